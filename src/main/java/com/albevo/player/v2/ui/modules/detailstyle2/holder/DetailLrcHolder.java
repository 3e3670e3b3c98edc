package com.albevo.player.v2.ui.modules.detailstyle2.holder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.ui.modules.detailstyle2.ClickCallback;
import com.albevo.player.v2.ui.modules.detailstyle2.view.DetailFullLrcView;
import com.albevo.player.v2.ui.modules.newdetail.widget.AtlasRenderView;
import com.albevo.player.v2.utils.ChoreographerHelper;
import com.albevo.player.v2.widget.viewgroup.PraiseFrameLayout;

import java.lang.ref.WeakReference;

import media.player.PlayerEvent;

/**
 * Detail page of a gallery item: its pictures as swipeable pages, with the song's full lyrics over
 * them kept in step with playback while the song plays.
 */
public class DetailLrcHolder extends DetailBaseHolder {

    private DetailFullLrcView lrcView;
    private AtlasRenderView galleryView;

    private final ChoreographerHelper.FrameCallback syncCallback = new ChoreographerHelper.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            super.doFrame(frameTimeNanos);
            lrcView.syncToPlayTime(PlayerFacade.getInstance().getPosition());
        }
    };

    public DetailLrcHolder(View fragmentView, @NonNull View itemView, TrackInfo trackBundle, WeakReference<ClickCallback> commonClickWeakReference) {
        super(fragmentView, itemView, trackBundle, commonClickWeakReference);
        syncCallback.setDelay(200L);
    }

    @Override
    protected void addVideoView(PraiseFrameLayout parent) {
        galleryView = new AtlasRenderView(context);
        galleryView.setPraiseFrameLayout(parent);
        parent.addView(galleryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lrcView = new DetailFullLrcView(context);
        parent.addView(lrcView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void bindMultiModel(FeedItemWrapper multiModel) {
        super.bindMultiModel(multiModel);
        galleryView.setFeedModel(multiModel.getFeedModel());
        lrcView.loadLyrics(multiModel.getFeedModel());
    }

    @Override
    protected void onPlayStatusChanged(MusicItem model, PlayerEvent event, String code, Bundle bundle) {
        switch (event) {
            case PREPARED:
            case RESUMED:
            case LOOP:
            case VIDEO_PREPARED:
            case VIDEO_RESUMED:
            case VIDEO_LOOP:
                ChoreographerHelper.start(syncCallback);
                break;
            case PAUSE:
            case ERROR:
            case VIDEO_ERROR:
                ChoreographerHelper.stop(syncCallback);
                break;
            default:
                break;
        }
    }

    @Override
    protected void releaseVideo() {
        super.releaseVideo();
        ChoreographerHelper.stop(syncCallback);
    }
}
