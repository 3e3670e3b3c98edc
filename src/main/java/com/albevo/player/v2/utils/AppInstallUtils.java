package com.albevo.player.v2.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks that WeChat, which the pay and share calls hand over to, is installed.
 */
public class AppInstallUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * @return true when WeChat is installed; otherwise shows message and returns false
     */
    public static boolean checkInstalled(Context context, String message) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.showMessageToast(context, message);
            return false;
        }
    }
}
