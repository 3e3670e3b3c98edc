package com.albevo.player.v2.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanrenex.toolkits.android.toast.ToastUtils;

/**
 * Checks that the app a payment link opens is installed; when it is not, the given message is
 * shown and false is returned.
 */
public final class PayAppUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private PayAppUtils() {
    }

    public static boolean isWechatInstalled(Context context, String errorMessage) {
        return checkInstalled(context, WECHAT_PACKAGE, errorMessage);
    }

    public static boolean isAlipayInstalled(Context context, String errorMessage) {
        return checkInstalled(context, ALIPAY_PACKAGE, errorMessage);
    }

    private static boolean checkInstalled(Context context, String packageName, String errorMessage) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.show(context, errorMessage);
            return false;
        }
    }
}
