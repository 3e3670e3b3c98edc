package com.albevo.player.v2.utils;

import android.os.Handler;
import android.os.Looper;

/** One Handler on the main looper, shared by the whole app under the names its callers use. */
public class MainHandler {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler handler = mainHandler;
    public static final Handler HANDLER = mainHandler;
    public static final Handler INSTANCE = mainHandler;

    public static boolean post(Runnable r) {
        return mainHandler.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return mainHandler.postDelayed(r, delayMillis);
    }
}
