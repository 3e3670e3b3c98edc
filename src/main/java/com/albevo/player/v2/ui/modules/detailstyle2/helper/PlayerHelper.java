package com.albevo.player.v2.ui.modules.detailstyle2.helper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.utils.ChoreographerHelper;
import com.albevo.player.v2.widget.detail.NewDetailSeekBar;

import media.player.PlayerEvent;
import util.StringUtils;

/**
 * Keeps the short video page's progress bar (R.id.seekBar, when the layout has one) in step with
 * PlayerFacade for the bound feed, and shows the bound feed's title (R.id.videoTitle) over the
 * page's controls. register starts the frame callback, release stops it.
 */
public class PlayerHelper {

    private final NewDetailSeekBar seekBar;
    private final TextView titleView;
    private FeedItemWrapper feed;
    private boolean registered;

    private final ChoreographerHelper.FrameCallback frameCallback = new ChoreographerHelper.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            super.doFrame(frameTimeNanos);
            refreshProgress();
        }
    };

    public PlayerHelper(View rootView, TrackInfo trackInfo) {
        this.seekBar = rootView.findViewById(R.id.seekBar);
        this.titleView = rootView.findViewById(R.id.videoTitle);
        frameCallback.setDelay(200L);
    }

    public void register() {
        registered = true;
        ChoreographerHelper.start(frameCallback);
    }

    public void release() {
        registered = false;
        ChoreographerHelper.stop(frameCallback);
        feed = null;
    }

    public void bind(FeedItemWrapper feed) {
        this.feed = feed;
        if (titleView != null) {
            titleView.setText(feed.getFeedModel().getTitle());
        }
        if (seekBar != null) {
            seekBar.setProgress(0f);
        }
    }

    public void onPlayerStatusChanged(PlayerEvent status, String code, Bundle extra) {
        if (seekBar == null) {
            return;
        }
        switch (status) {
            case PENDING:
            case VIDEO_PENDING:
                seekBar.setLoading(true);
                break;
            case PREPARED:
            case VIDEO_PREPARED:
            case RESUMED:
            case VIDEO_RESUMED:
            case LOOP:
            case VIDEO_LOOP:
                seekBar.setLoading(false);
                if (registered) {
                    ChoreographerHelper.start(frameCallback);
                }
                break;
            case PAUSE:
                ChoreographerHelper.stop(frameCallback);
                break;
            case ERROR:
            case VIDEO_ERROR:
                seekBar.setLoading(false);
                break;
            default:
                break;
        }
    }

    private void refreshProgress() {
        FeedItemWrapper current = PlayerFacade.getInstance().getCurrentFeed();
        if (seekBar == null || feed == null || current == null || feed.getFeedModel() == null
                || current.getFeedModel() == null
                || !StringUtils.isEqual(feed.getFeedModel().getCode(), current.getFeedModel().getCode())) {
            return;
        }
        long duration = PlayerFacade.getInstance().getDuration();
        long position = PlayerFacade.getInstance().getPosition();
        seekBar.setProgress(duration == 0 ? 0f : position * 1f / duration);
    }
}
