// Stand-in for ByteDance APMInsight (com.apm.insight): collects caught exceptions in memory.
package com.apm.insight;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class k_2 {
    private static final k_2 INSTANCE = new k_2();
    private final List<Throwable> caught = new ArrayList<>();

    public static k_2 a() {
        return INSTANCE;
    }

    public synchronized void d(String tag, Throwable throwable) {
        caught.add(throwable);
        Log.w(tag, throwable);
    }
}
