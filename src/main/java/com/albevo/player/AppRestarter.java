package com.albevo.player;

import android.app.Activity;
import android.content.Intent;

/**
 * Restarts the app after a logout or account removal: the launcher activity starts again in a
 * fresh task and the current task is finished.
 */
public final class AppRestarter {

    private AppRestarter() {
    }

    public static void restart(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finishAffinity();
    }
}
