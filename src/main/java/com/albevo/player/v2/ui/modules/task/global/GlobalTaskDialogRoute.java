/*
 * Handles the "/globalTaskDialog" route, which first passes through LogoutRequiredInterceptor, by
 * showing the global task dialog fragment. When teenager mode handles the request instead, the
 * dialog is not opened.
 */
package com.albevo.player.v2.ui.modules.task.global;

import android.content.Context;

import com.albevo.fm.R;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.v2.compass.LogoutRequiredInterceptor;
import com.albevo.player.v2.third.track.TrackHelper;
import com.lanrenex.base.compass.BaseRouteHandler;
import com.lanrenex.base.compass.CompassRequest;

import router.Route;

@Route(interceptors = {LogoutRequiredInterceptor.class}, locations = {"/globalTaskDialog"})
public class GlobalTaskDialogRoute extends BaseRouteHandler {

    public GlobalTaskDialogRoute() {
        super();
    }

    @Override
    protected void handleRoute(final CompassRequest needle) {
        Context context = needle.getContext();
        // A true result means teenager mode has already taken over the context. The handler then
        // only records the teenager-mode event, with an empty extra, and returns without showing
        // the dialog.
        if (TeenagerModeHelper.INSTANCE.enterIfEnabled(context)) {
            TrackHelper.trackPageElement(context.getString(R.string.track_teenager_mode_dialog), context.getString(R.string.track_teenager_mode_home), "");
            return;
        }
        new GlobalTaskDialogFragment().showDialog(context);
    }
}
