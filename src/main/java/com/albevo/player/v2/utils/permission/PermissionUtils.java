package com.albevo.player.v2.utils.permission;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.albevo.player.services.base.AppContext2;

/**
 * Permission helpers for pages that cannot ask themselves, such as web pages.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Opens the system settings page of this app, where the user can grant permissions.
     */
    public static void openAppDetailsSettings() {
        Context context = AppContext2.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
