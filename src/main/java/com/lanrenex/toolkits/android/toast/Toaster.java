package com.lanrenex.toolkits.android.toast;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Short names for {@link ToastUtils}.
 */
public final class Toaster {

    private Toaster() {
    }

    public static void show(Context context, CharSequence text) {
        ToastUtils.show(context, text);
    }

    public static void show(Context context, @StringRes int resId) {
        ToastUtils.show(context, resId);
    }

    public static void showRes(Context context, @StringRes int resId) {
        ToastUtils.show(context, resId);
    }

    public static void showMessage(Context context, CharSequence text) {
        ToastUtils.show(context, text);
    }

    public static void showMessage(Context context, @StringRes int resId) {
        ToastUtils.show(context, resId);
    }
}
