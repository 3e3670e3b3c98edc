package com.lanrenex.toolkits.android.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/**
 * Shows short toasts from text, string resources or a layout.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    /** Shows the view as the toast's view at the given gravity. */
    @SuppressWarnings("deprecation")
    public static void showCustomTip(Context context, View view, int gravity) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showCustomMessage(Context context, View view, int gravity) {
        showCustomTip(context, view, gravity);
    }

    /** Shows the inflated layout as the toast's view at the given gravity. */
    @SuppressWarnings("deprecation")
    public static void showLayout(Context context, @LayoutRes int layoutId, int gravity) {
        Toast toast = new Toast(context);
        toast.setView(LayoutInflater.from(context).inflate(layoutId, null));
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showRes(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showRes(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showText(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShort(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastRes(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showErrorToast(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showToastMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastMessage(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showTip(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTipToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTip(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showTextRes(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextRes(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showError(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showError(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showResource(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showResource(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showNotice(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showNotice(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showMessageToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessageToast(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showToastText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastText(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showTextToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextToast(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showResId(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showResId(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showErrorText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showErrorText(Context context, @StringRes int resId) {
        show(context, resId);
    }

    public static void showById(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showById(Context context, @StringRes int resId) {
        show(context, resId);
    }
}
