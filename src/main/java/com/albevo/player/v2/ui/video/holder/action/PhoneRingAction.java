/*
 * Handles the ring button for a feed item. Items whose source is 'kuyinyue' open a color-ring page
 * built from the item's link, preferring the video link. All others download the audio URL through
 * RingtoneHelper and log whether setting the ring succeeded.
 */
package com.albevo.player.v2.ui.video.holder.action;

import android.content.Context;
import android.view.View;

import com.albevo.fm.R;
import com.albevo.player.ColorRingUtils;
import com.albevo.player.manager.RingtoneHelper;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;

import util.StringUtils;

public class PhoneRingAction {
    public void onRingClick(View card, FeedItemWrapper wrapper, TrackInfo bundle) {
        Context ctx = card.getContext();
        MusicItem music = wrapper.getFeedModel();
        if (StringUtils.equals(music.getItemSource(), "kuyinyue")) {
            String interactionUrl = music.getKuyinyueVideoUrl();
            String trackElement;
            // No video ring available: fall back to the audio color ring
            if (StringUtils.isEmpty(interactionUrl)) {
                interactionUrl = music.getKuyinyueUrl();
                trackElement = ctx.getString(R.string.track_element_detail_set_color_ring);
            } else {
                trackElement = ctx.getString(R.string.track_element_detail_set_video_color_ring);
            }
            // The tracking element follows the link chosen: video color ring when the video link
            // exists, audio color ring after the fallback.
            ColorRingUtils.openColorRing(ctx, ColorRingUtils.buildColorRingUrl(interactionUrl));
            TrackHelper.trackFeedBundleElementClick(trackElement, "", bundle, wrapper);
        } else {
            // The result arrives in a callback, so tracking happens only after RingtoneHelper
            // reports back.
            RingtoneHelper.downloadRingtone(ctx, music.getUrl(), result ->
                    trackSetPhoneRing(ctx, bundle, wrapper, result));
        }
    }

    private static void trackSetPhoneRing(Context ctx, TrackInfo bundle, FeedItemWrapper wrapper, boolean result) {
        // The result is tracked as '1' on success and '0' on failure, with no reason attached.
        TrackHelper.trackFeedBundleElementClick(ctx.getString(R.string.track_element_set_phone_ring),
                result ? "1" : "0", bundle, wrapper);
    }
}
