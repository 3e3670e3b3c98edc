/*
 * Toggles the like state of a feed item from a click, recording a click event before notifying
 * observers through MediaObserverHub.
 */
package com.albevo.player.v2.ui.modules.newdetail.action;

import android.content.Context;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import util.StringUtils;

public class LikeAction {
    
    
    /**
     * 喜欢
     */
    public void onLikeClick(View view, FeedItemWrapper feedModelExtra, TrackInfo trackBundle) {
        MusicItem music = feedModelExtra.getFeedModel();
        Context context = view.getContext();
        // Draft-box items only get a toast: no tracking and no state change.
        if (music.isDraftBox()) {
            ToastUtils.show(context, R.string.local_publish_music_operation);
            return;
        }
        boolean liked = music.isLiked();
        String target = context.getResources().getString(R.string.track_element_like);
        // origin names the action taken from the current state, unlike when already liked and like
        // otherwise. target is always the like element.
        String origin = liked ? context.getResources().getString(R.string.track_element_unlike) : context.getResources().getString(R.string.track_element_like);
        if (StringUtils.isNotEmpty(target)) {
            TrackHelper.trackFeedBundleElementClick(target, origin, trackBundle, feedModelExtra);
        }
        // The hub receives the inverted state, e.g. liked true sends false. This method does not
        // set the item's own flag.
        MediaObserverHub.getInstance().notifyLikeWithExtra(!liked, feedModelExtra);
    }
}
