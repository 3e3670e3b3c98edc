/*
 * Builds custom toast views from layouts and hands them to the toolkit's ToastUtils, which shows
 * them centred. The message and tip variants inflate the same layout and size the message's parent
 * container to screen width minus 107 dp with wrapping height. They differ only in which toolkit
 * method displays the view. The icon variant uses a second layout and fills an icon text view as
 * well.
 */
package com.albevo.player.v2.utils;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import app.util4.ScreenUtils;
import com.albevo.fm.R;

public class ToastUtils {

    public static void showMessageToast(Context context, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_custom_msg, null);
        TextView msg = layout.findViewById(R.id.msg);
        if (msg != null) {
            ViewParent parent = msg.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                // For example, a real width of 1080 px with 107 dp equal to 321 px at density 3
                // gives 759 px.
                layoutParams.width = ScreenUtils.getRealWidth(context) - ScreenUtils.dpToPx(107.0F);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewGroup.setLayoutParams(layoutParams);
            }
            msg.setText(message);
        }
        // Both steps before this are skipped if the layout has no msg view, yet the toast is still
        // shown.
        com.lanrenex.toolkits.android.toast.ToastUtils.showCustomMessage(context, layout, Gravity.CENTER);
    }

    public static void showTipToast(Context context, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_custom_msg, null);
        TextView msg = layout.findViewById(R.id.msg);
        if (msg != null) {
            ViewParent parent = msg.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                layoutParams.width = ScreenUtils.getRealWidth(context) - ScreenUtils.dpToPx(107.0F);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewGroup.setLayoutParams(layoutParams);
            }
            msg.setText(message);
        }
        com.lanrenex.toolkits.android.toast.ToastUtils.showCustomTip(context, layout, Gravity.CENTER);
    }

    public static void showIconToast(Context context, String message, String icon, int color) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.ky_toast_custom_msg, null);
        TextView msg = layout.findViewById(R.id.msg);
        TextView iconView = layout.findViewById(com.kwad.sdk.R.id.icon);
        if (iconView != null) {
            // A color of 0 keeps the layout's own text color, which is what
            // showIconToastDefaultColor relies on. Fully transparent black therefore cannot be
            // requested.
            if (color != 0) {
                iconView.setTextColor(color);
            }
            // The icon string is parsed as HTML, so entities and tags in it are rendered rather
            // than shown as written.
            iconView.setText(Html.fromHtml(icon));
        }
        if (msg != null) {
            msg.setText(message);
        }
        com.lanrenex.toolkits.android.toast.ToastUtils.showCustomTip(context, layout, Gravity.CENTER);
    }

    public static void showIconToastDefaultColor(Context context, String message, String icon) {
        showIconToast(context, message, icon, 0);
    }
}
