/*
 * Handles "/userInfoCollect" by sending a page-element tracking event and showing
 * UserInfoCollectDialog with the request bundle as its arguments. A request without a bundle does
 * nothing.
 */
package com.albevo.player.mine.setting.helper;

import android.content.Context;
import android.os.Bundle;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.ui.adapter.UserInfoCollectDialog;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;

import router.Route;
import util.StringUtils;

@Route(locations = "/userInfoCollect")
public class UserInfoCollectPage extends BaseRouteHandler {
    @Override
    protected void handle(CompassRequest request) {
        Bundle bundle = request.getBundle();
        if (bundle != null) {
            String pageTitle = bundle.getString("page_title");
            Context context = request.getContext();
            // A missing or empty page_title falls back to a string resource for the tracking call.
            if (StringUtils.isEmpty(pageTitle)) {
                pageTitle = context.getString(R.string.track_user_info_collect_task);
            }
            TrackHelper.trackPageElement(
                context.getString(R.string.track_user_info_collect_dialog),
                pageTitle,
                ""
            );
            UserInfoCollectDialog dialog = new UserInfoCollectDialog();
            // The whole bundle is passed on, so the dialog gets the same extras the route
            // received.
            dialog.setArguments(bundle);
            dialog.showDialog(context);
        }
    }
}
