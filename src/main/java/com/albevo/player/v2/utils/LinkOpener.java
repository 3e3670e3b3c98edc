/*
 * Opens a URI in whichever activity handles it, and falls back to copying the code to the
 * clipboard with a confirmation toast when the URI is empty or the launch throws.
 */
package com.albevo.player.v2.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.albevo.fm.R;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import util.StringUtils;

public class LinkOpener {
    public static void copyOrOpenLink(Context context, String code, String uri) {
        if (context == null) {
            return;
        }
        if (StringUtils.isEmpty(uri)) {
            ClipboardUtils.copyText(context, code);
            ToastUtils.show(context, context.getString(R.string.copy_success));
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        // Needed so the launch also works from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ClipboardUtils.copyText(context, code);
            ToastUtils.show(context, context.getString(R.string.copy_success));
        }
    }
}
