package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App facts under the short names their callers use: a = version code, e = first install time.
 */
public class b1_2 {
    public static int a(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** First install time in ms, or 0 when unknown. */
    public static long e() {
        PackageInfo info = packageInfo(LoginUtils.getAppContext());
        return info == null ? 0L : info.firstInstallTime;
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
