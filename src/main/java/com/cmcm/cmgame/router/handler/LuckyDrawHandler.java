/*
 * Opens LuckyDrawActivity with an integer source extra read from the query.
 */
package com.cmcm.cmgame.router.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.LuckyDrawActivity;
import com.cmcm.cmgame.router.UriHandler;

/**
 * lucky_draw: 幸运抽卡界面
 */
public class LuckyDrawHandler implements UriHandler {

    @Override
    public void handle(Context context, Uri uri) {
        // Stays 0 when source is missing or not an integer.
        int source = 0;
        String sourceValue = uri.getQueryParameter("source");
        try {
            if (!TextUtils.isEmpty(sourceValue)) {
                source = Integer.parseInt(sourceValue);
            }
        } catch (Exception ignored) {

        }

        Intent intent = new Intent();
        // The Intent names the activity class directly and is started from the supplied context.
        intent.setClass(context, LuckyDrawActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    public boolean canHandle(Uri uri) {
        // No parameters are required, so route reaches handle for any cfgame or cfaction URI with
        // this host.
        return true;
    }
}
