/*
 * Follows the author of a music item from a detail-page click. onFollowClick returns early when
 * the shared MediaPool already marks that user id as followed, and otherwise calls follow. follow
 * and unfollow send any login type other than 1 to the "/login" route. Otherwise they set the
 * item's flag, broadcast the new state by user id through MediaObserverHub, show a toast and
 * record a tracking event.
 */
package com.albevo.player.v2.ui.modules.newdetail.action;

import android.content.Context;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.utils.ToastUtils;
import com.lanrenex.base.compass.RouteBuilder;
import app.navigation.UrlRouter;

import java.util.HashMap;

public class FollowAction {
    
    /**
     * Unlike follow, this has no tracking switch: every unfollow that passes the login gate sends
     * an event under the same element title with a cancel-follow remark.
     */
    private void unfollow(Context context, MusicItem item, String pageTitle) {
        if (AccountManager.getInstance2().getLoginType() != 1) {
            UrlRouter.route(new RouteBuilder(context, "/login"));
            return;
        }
        item.setFollowed(false);
        MediaObserverHub.getInstance().updateFollow(false, item.getUserID());
        ToastUtils.showMessageToast(context, context.getString(R.string.cancel_follow_success));
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_title", pageTitle);
        map.put("remarks", context.getString(R.string.track_remark_cancel_follow));
        TrackHelper.trackElementWithParams(context.getString(R.string.track_element_follow_title), map);
    }
    
    /**
     * The track flag lets a caller change the follow state without an element event. The login
     * gate returns before any state changes, so the item and hub are untouched.
     */
    private void follow(Context context, MusicItem item, boolean track, String pageTitle) {
        if (AccountManager.getInstance2().getLoginType() != 1) {
            UrlRouter.route(new RouteBuilder(context, "/login"));
            return;
        }
        item.setFollowed(true);
        MediaObserverHub.getInstance().updateFollow(true, item.getUserID());
        ToastUtils.showMessageToast(context, context.getString(R.string.follow_success));
        if (track) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("page_title", pageTitle);
            map.put("remarks", context.getString(R.string.track_remark_follow));
            TrackHelper.trackElementWithParams(context.getString(R.string.track_element_follow_title), map);
        }
    }
    
    public void onFollowClick(View view, MusicItem item, TrackInfo trackBundle) {
        // The check is made in the shared pool by user id, not on the item's own flag.
        if (MediaPool.getInstance().isUserFollowed(item.getUserID())) {
            return;
        }
        follow(view.getContext(), item, true, trackBundle.getPageTitle());
    }
}
