// Stand-in for ByteDance APMInsight (com.apm.insight): its log helper.
package com.apm.insight.l;

import android.util.Log;

public class q_2 {
    public static void i(Throwable throwable) {
        Log.w("apminsight", throwable);
    }
}
