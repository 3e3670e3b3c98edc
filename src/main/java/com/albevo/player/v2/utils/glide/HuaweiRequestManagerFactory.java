/*
 * Glide connectivity-monitor factory whose monitors do nothing, meant for Huawei or Honor devices
 * below API 23 (M). The static check reads Build.BRAND and the SDK level. build ignores its
 * context and listener and returns a fresh monitor with empty callbacks.
 */
package com.albevo.player.v2.utils.glide;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Locale;

public class HuaweiRequestManagerFactory implements com.bumptech.glide.manager.ConnectivityMonitorFactory {

    /**
     * @return true if the device brand is Huawei or Honor.
     */
    private static boolean isHuaweiOrHonor() {
        // Lower-casing with Locale.ROOT makes the match independent of case and the device locale;
        // for example "HONOR" becomes "honor".
        String brand = android.os.Build.BRAND.toLowerCase(Locale.ROOT);
        return brand.contains("huawei") || brand.contains("honor");
    }

    public static boolean needsHuaweiWorkaround() {
        // Both conditions must hold: a Honor device on API 22 gives true, and the same device on
        // API 23 gives false.
        return isHuaweiOrHonor() && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M;
    }

    @NonNull
    @Override
    public com.bumptech.glide.manager.ConnectivityMonitor build(@NonNull Context context,
                             @NonNull com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener requestManagerTreeNode) {
        // Returns a monitor that ignores all lifecycle events
        return new com.bumptech.glide.manager.ConnectivityMonitor() {

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onDestroy() {
            }
        };
    }
}
