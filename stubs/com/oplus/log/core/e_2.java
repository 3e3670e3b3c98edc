// Stand-in for the OPPO log SDK (com.oplus.log): log writer settings.
package com.oplus.log.core;

public class e_2 {
    /** Writer settings: how many lines are buffered before they are written out. */
    public static class b_2 {
        public int a = 32;
    }
}
