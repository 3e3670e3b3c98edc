/*
 * Handles a like tap on a feed item: it ignores taps from unsupported view types, blocks draft-box
 * items with a toast, records a tracking event, then asks MediaObserverHub to broadcast the
 * flipped like state.
 */
package com.albevo.player.v2.ui.video.holder.action;

import android.content.Context;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.widget.textview.ImageTextView;
import com.albevo.player.v2.widget.video.ActionIcon;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import util.StringUtils;

public class LikeAction {

    public void toggleLike(View view, FeedItemWrapper feedModelExtra, TrackInfo trackBundle) {
        MusicItem musicItem = feedModelExtra.getFeedModel();

        // Only ActionIcon, ImageTextView and the feed-detail LikeAction widget go on; any other
        // view returns with no toast and no tracking.
        if (!(view instanceof ActionIcon
                || view instanceof ImageTextView
                || view instanceof com.albevo.player.main.feed.detail.widget.action.impl.LikeAction)) {
            return;
        }

        Context context = view.getContext();
        if (musicItem.isDraftBox()) {
            ToastUtils.show(context, R.string.local_publish_music_operation);
            return;
        }
        boolean isLiked = musicItem.isLiked();
        String elementLabel = context.getResources()
                .getString(R.string.track_element_like);
        // The title names the action about to happen, so an item that is already liked is tracked
        // with the unlike string.
        String elementTitle = isLiked
                ? context.getResources().getString(R.string.track_element_unlike)
                : context.getResources().getString(R.string.track_element_like);
        if (StringUtils.isNotEmpty(elementLabel)) {
            TrackHelper.trackElement(elementLabel, elementTitle, trackBundle, feedModelExtra);
        }
        // The state is flipped through the hub, not on musicItem here; for example isLiked true
        // sends false.
        MediaObserverHub.getInstance().notifyLikeWithExtra(!isLiked, feedModelExtra);
    }
}
