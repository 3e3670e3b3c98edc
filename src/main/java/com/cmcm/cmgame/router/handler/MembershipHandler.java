/*
 * Opens the membership center with integer pageId and source extras read from page_id and source.
 * Any URI on this host is accepted.
 */
package com.cmcm.cmgame.router.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.membership.MembershipCenterActivity;
import com.cmcm.cmgame.router.UriHandler;

/**
 * vip: 拉起会员中心
 */
public class MembershipHandler implements UriHandler {
    @Override
    public void handle(Context context, Uri uri) {
        String page = uri.getQueryParameter("page_id");
        String source = uri.getQueryParameter("source");
        int pageId = 0;
        int src = 0;
        // Both parses share one try block, so a bad page_id skips the source parse.
        // page_id=x&source=2 gives 0 and 0, while page_id=3&source=y gives 3 and 0.
        try {
            if (!TextUtils.isEmpty(page)) {
                pageId = Integer.parseInt(page);
            }
            if (!TextUtils.isEmpty(source)) {
                src = Integer.parseInt(source);
            }
        } catch (Exception ignored) {
        }

        Intent intent = new Intent();
        intent.setClass(context, MembershipCenterActivity.class);
        // Missing values are passed as 0.
        intent.putExtra("pageId", pageId);
        intent.putExtra("source", src);
        context.startActivity(intent);
    }

    @Override
    public boolean canHandle(Uri uri) {
        return true;
    }
}
