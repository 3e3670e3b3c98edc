package com.lanrenex.toolkits.android.toast;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Short toasts for screen helpers: a string resource, or the message of a failed request.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(Context context, @StringRes int resId) {
        ToastUtils.show(context, resId);
    }

    /**
     * An empty message shows nothing.
     */
    public static void showErrorToast(Context context, String message) {
        if (message != null && !message.isEmpty()) {
            ToastUtils.show(context, message);
        }
    }
}
