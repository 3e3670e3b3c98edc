/*
 * Builds the recycler view holders for the detail page from an integer view type. Each
 * detail-content type inflates the same frame layout and passes it to its own holder class,
 * together with the fragment view, the shared track info and a weak reference to the click
 * callback. Both ad types share one ad layout and holder, and any other type throws. The fragment
 * view and the video status listener are read when a holder is created. setFragmentView and
 * setVideoPlayStatusListener must therefore run before the holders that should receive them are
 * created.
 */
package com.albevo.player.v2.ui.modules.detailstyle2.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.detailstyle2.ClickCallback;
import com.albevo.player.v2.ui.modules.shortvideo.holder.ShortVideoAdHolder;
import com.albevo.player.v2.ui.video.base.VideoEventListener;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import java.lang.ref.WeakReference;

public class DetailHolderFactory implements ViewHolderFactory {

    public static final int TYPE_SHORT_VIDEO = 1;
    public static final int TYPE_SHORT_VIDEO_AD = 2;

    public static final int TYPE_DETAIL_VIDEO = 3;
    public static final int TYPE_DETAIL_PLAYLIST = 4;
    public static final int TYPE_DETAIL_LRC = 5;

    public static final int TYPE_AD = 6;


    public static final int TYPE_RECOMMEND = 8;


    public static final int TYPE_SIMILAR = 9;
    /**
     * Held weakly, so neither this factory nor its holders keep the click callback reachable. Once
     * the callback is collected, this reference reads as null.
     */
    private final WeakReference<ClickCallback> commonClickRef;

    private final TrackInfo trackBundle;
    private View fragmentView;
    /**
     * Null until setVideoPlayStatusListener runs, so any short-video holder created before that
     * call receives null instead of a reference.
     */
    private WeakReference<VideoEventListener> videoPlayStatusListener;

    public DetailHolderFactory(TrackInfo trackBundle, ClickCallback commonClick) {
        this.trackBundle = trackBundle;
        this.commonClickRef = new WeakReference<>(commonClick);
    }

    @Override
    public MultiTypeViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DETAIL_VIDEO: {
                return new DetailVideoHolder(fragmentView, inflateFrame(context, parent), trackBundle, commonClickRef);
            }
            case TYPE_SHORT_VIDEO: {
                // The short-video holder is the only holder that receives the video status
                // listener.
                return new ShortVideoHolder(fragmentView, inflateFrame(context, parent), trackBundle, videoPlayStatusListener, commonClickRef);
            }
            case TYPE_SHORT_VIDEO_AD:
            // Types 2 and 6 both map to the same ad holder and the same layout.
            case TYPE_AD: {
                return new ShortVideoAdHolder(LayoutInflater.from(context).inflate(R.layout.short_video_ad, parent, false));
            }
            case TYPE_DETAIL_PLAYLIST: {
                return new DetailPlaylistHolder(fragmentView, inflateFrame(context, parent), trackBundle, commonClickRef);
            }
            case TYPE_RECOMMEND: {
                return new DetailRecommendHolder(fragmentView, inflateFrame(context, parent), trackBundle, commonClickRef);
            }
            case TYPE_SIMILAR: {
                return new DetailSimilarHolder(fragmentView, inflateFrame(context, parent), trackBundle, commonClickRef);
            }
            case TYPE_DETAIL_LRC: {
                return new DetailLrcHolder(fragmentView, inflateFrame(context, parent), trackBundle, commonClickRef);
            }
            default: {
                // An unknown type fails immediately instead of returning a null holder to the
                // adapter.
                throw new IllegalArgumentException("not support type: " + viewType);
            }
        }
    }


    /**
     * The frame is inflated without attaching it to the parent, so the recycler view can attach it
     * itself. The parent only supplies the layout params.
     */
    private View inflateFrame(Context context, @NonNull ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.music_style_detail_frame, parent, false);
    }

    public TrackInfo getTrackBundle() {
        return trackBundle;
    }

    public void setFragmentView(View fragmentView) {
        this.fragmentView = fragmentView;
    }

    public void setVideoPlayStatusListener(VideoEventListener videoPlayStatusListener) {
        // Each call wraps the listener in a new reference. Holders created earlier keep the
        // reference they were given.
        this.videoPlayStatusListener = new WeakReference<>(videoPlayStatusListener);
    }
}
