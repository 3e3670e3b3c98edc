/*
 * Opens the cube screen. It requires non-empty scene and title query parameters, which handle
 * passes straight to CubeActivity.startCube.
 */
package com.cmcm.cmgame.router.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.activity.CubeActivity;
import com.cmcm.cmgame.router.UriHandler;

/**
 * cube: 魔方界面
 */
public class CubeHandler implements UriHandler {

    @Override
    public boolean canHandle(Uri uri) {
        String scene = uri.getQueryParameter("scene");
        if (TextUtils.isEmpty(scene)) {
            return false;
        }
        // For example, scene=a&title= is refused because the title is empty.
        return !TextUtils.isEmpty(uri.getQueryParameter("title"));
    }

    @Override
    public void handle(Context context, Uri uri) {
        String scene = uri.getQueryParameter("scene");
        String title = uri.getQueryParameter("title");
        CubeActivity.startCube(context, scene, title);
    }
}
