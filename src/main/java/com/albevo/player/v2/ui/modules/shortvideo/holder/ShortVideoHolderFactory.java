/*
 * Creates the two kinds of short-video feed holders from an adapter view type. Both get the same
 * VideoEventListener, and only the content holder also receives the TrackInfo.
 */
package com.albevo.player.v2.ui.modules.shortvideo.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.video.base.VideoEventListener;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

public class ShortVideoHolderFactory implements ViewHolderFactory {

    private final TrackInfo trackBundle;
    private final VideoEventListener listener;

    public ShortVideoHolderFactory(TrackInfo trackBundle, VideoEventListener listener) {
        this.trackBundle = trackBundle;
        this.listener = listener;
    }

    @Override
    public MultiTypeViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
        // View type 20 makes an ad holder and 21 a content holder; any other value throws, so the
        // adapter must report only these two. Layouts are inflated with attachToRoot false, so the
        // RecyclerView adds each item view itself.
        switch (viewType) {
            // short video ad item
            case 20:
                return new ShortVideoAdViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.short_video_ad, parent, false), listener);
            // short video content item
            case 21:
                return new ShortVideoViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.short_frame, parent, false), trackBundle, listener);
            default:
                throw new IllegalArgumentException("not support short video type: " + viewType);
        }
    }

    /**
     * Returns the same TrackInfo that is handed to every content holder.
     */
    public TrackInfo getTrackBundle() {
        return trackBundle;
    }
}
