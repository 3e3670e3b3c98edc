/*
 * Opens the page given by the url query parameter in CommonWebviewActivity, along with an optional
 * integer source.
 */
package com.cmcm.cmgame.router.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.cmcm.cmgame.activity.CommonWebviewActivity;
import com.cmcm.cmgame.router.UriHandler;

/**
 * h5: 拉起 H5 页面
 */
public class H5Handler implements UriHandler {

    /**
     * Gives 0 when source is absent or not an integer, so "abc" gives 0 and "5" gives 5.
     */
    private int parseSource(Uri uri) {
        String sourceString = uri.getQueryParameter("source");
        try {
            if (!TextUtils.isEmpty(sourceString)) {
                return Integer.parseInt(sourceString);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public boolean canHandle(Uri uri) {
        String url = uri.getQueryParameter("url");
        // The url must be both well formed and a network URL such as http or https.
        return URLUtil.isValidUrl(url) && URLUtil.isNetworkUrl(url);
    }

    @Override
    public void handle(Context context, Uri uri) {
        // Repeats the check because handle can be called without going through route.
        if (!canHandle(uri)) {
            return;
        }

        String url = uri.getQueryParameter("url");
        int source = parseSource(uri);
        CommonWebviewActivity.startWebview(context, url, source);
    }
}
