package com.albevo.player.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.albevo.player.services.base.AppContext2;

/**
 * The "draw over other apps" permission that the lock page needs.
 */
public final class OverlayUtils {

    private OverlayUtils() {
    }

    public static boolean isGranted() {
        return Settings.canDrawOverlays(AppContext2.getContext());
    }

    /**
     * Opens the system page for this app's overlay permission; the result comes back to the
     * activity's onActivityResult with requestCode.
     */
    public static void requestOverlay(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}
