package com.cmcm.cmgame.utils;

import android.app.Activity;

/**
 * Tells whether an activity can no longer show anything (finishing or destroyed).
 */
public class RetrofitClient {
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
