/*
 * Toggles following the author of a music item. The current state comes from MediaPool by user id,
 * not from the item's own flag. A user whose login type is not 1 is routed to /login and nothing
 * changes. Otherwise the item flag is set, MediaObserverHub is told by user id, a toast is shown
 * and a tracking event is logged with the page title from bundle.
 */
package com.albevo.player.v2.ui.video.holder.action;

import android.content.Context;
import android.view.View;

import app.navigation.UrlRouter;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.util.HashMap;

public class FollowAction {
    /**
     * bundle is dereferenced for its page title, so it must not be null.
     */
    public void onFollowClick(View card, MusicItem music, TrackInfo bundle) {
        if (MediaPool.getInstance().isUserFollowed(music.getUserID())) {
            cancelFollow(card.getContext(), music, bundle.getPageTitle());
        } else {
            follow(card.getContext(), music, true, bundle.getPageTitle());
        }
    }

    private void follow(Context ctx, MusicItem music, boolean trackNeeded, String pageName) {
        if (AccountManager.getInstance2().getLoginType() != 1) {
            UrlRouter.route(new RouteBuilder(ctx, "/login"));
        } else {
            music.setFollowed(true);
            // The change is broadcast by the author's user id rather than by item.
            MediaObserverHub.getInstance().updateFollow(true, music.getUserID());
            ToastUtils.show(ctx, R.string.follow_success);
            // onFollowClick always passes true, so every follow made from here is logged.
            if (trackNeeded) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("page_title", pageName);
                params.put("remarks", ctx.getString(R.string.track_remark_follow));
                TrackHelper.trackElementWithParams(ctx.getString(R.string.track_element_follow_title), params);
            }
        }
    }

    private void cancelFollow(Context ctx, MusicItem music, String pageName) {
        if (AccountManager.getInstance2().getLoginType() != 1) {
            UrlRouter.route(new RouteBuilder(ctx, "/login"));
        } else {
            music.setFollowed(false);
            MediaObserverHub.getInstance().updateFollow(false, music.getUserID());
            ToastUtils.show(ctx, R.string.cancel_follow_success);
            HashMap<String, Object> params = new HashMap<>();
            params.put("page_title", pageName);
            // Follow and unfollow log the same element title and differ only in the remark.
            params.put("remarks", ctx.getString(R.string.track_remark_cancel_follow));
            TrackHelper.trackElementWithParams(ctx.getString(R.string.track_element_follow_title), params);
        }
    }
}
