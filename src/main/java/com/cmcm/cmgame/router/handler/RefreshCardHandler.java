/*
 * Accepts a card refresh URI only when both the scene and view_id query parameters are non-empty.
 */
package com.cmcm.cmgame.router.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.router.UriHandler;

/**
 * refresh_card: 刷新指定卡片
 */
public class RefreshCardHandler implements UriHandler {
    @Override
    public boolean canHandle(Uri uri) {
        String scene = uri.getQueryParameter("scene");
        if (TextUtils.isEmpty(scene)) {
            return false;
        }
        // For example, scene=home&view_id= is refused because view_id is empty.
        return !TextUtils.isEmpty(uri.getQueryParameter("view_id"));
    }

    @Override
    public void handle(Context context, Uri uri) {

    }
}
