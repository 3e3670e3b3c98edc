// Stand-in for the OPPO log SDK (com.oplus.log): its debug switch, read from the log level.
package com.oplus.log;

import android.util.Log;

public class b_2 {
    /** Debug output is on when the "oplus.log" tag is loggable at DEBUG. */
    public static boolean i() {
        return Log.isLoggable("oplus.log", Log.DEBUG);
    }
}
