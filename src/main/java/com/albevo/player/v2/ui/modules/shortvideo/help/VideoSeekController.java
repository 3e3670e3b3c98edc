/*
 * Ties a DetailSeekBar to the shared PlayerFacade for a short-video page. A ChoreographerHelper
 * frame callback, posted in onResume and removed in onPlayStop, reads position and duration and
 * moves the bar. It does so only while the controller is active, the user is not dragging, and the
 * player's current feed has the bound item's code. Dragging pauses playback and swaps the user
 * info, actions, record and barrage views for a time indicator; release seeks, reports tracking
 * and resumes. After 3000 ms without interaction, playing hides the play button and disables the
 * bar, while a paused player shows the button.
 */
package com.albevo.player.v2.ui.modules.shortvideo.help;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.utils.ChoreographerHelper;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.albevo.player.v2.widget.detail.DetailSeekBar;
import util.StringUtils;

import java.util.Locale;

public class VideoSeekController {

    private final ImageView playButton;
    private final View userInfoView;
    private final View actionsView;
    private final View recordView;
    private final View barrageView;
    private final LinearLayout seekIndicator;
    private final TextView currentTimeText;
    private final TextView durationText;
    private final DetailSeekBar seekBar;
    private final Context context;
    private FeedItemWrapper feedModelExtra;
    private MusicItem feedModel;
    /**
     * Set by onPlayStart and onPlayStop and read on each frame in updateProgress.
     */
    private volatile boolean isActive;
    private boolean isSeeking;
    private final TrackInfo trackPage;
    /**
     * Millisecond timestamp of the last drag or markInteraction call. onPlayStart resets it to 0,
     * so the 3000 ms idle check passes on the first frame.
     */
    private long lastInteractionTime;

    public VideoSeekController(View rootView, TrackInfo trackPage) {
        this.trackPage = trackPage;
        this.context = rootView.getContext();
        this.playButton = rootView.findViewById(R.id.videoPlayAction);
        this.userInfoView = rootView.findViewById(R.id.videoUserInfo);
        this.actionsView = rootView.findViewById(R.id.actionsParent);
        this.recordView = rootView.findViewById(R.id.videoRecordParent);
        this.barrageView = rootView.findViewById(R.id.barrageContainer);
        this.seekIndicator = rootView.findViewById(R.id.videoSeekIndicator);
        this.currentTimeText = rootView.findViewById(R.id.videoSeekCurrent);
        this.durationText = rootView.findViewById(R.id.videoSeekDuration);
        this.seekBar = rootView.findViewById(R.id.videoSeekBar);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Drag-start progress as a fraction; with the bar range of 0 to 10000, a progress of
            // 1000 gives 0.1.
            private float startRatio;
            private boolean wasPlaying;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    long totalDuration = PlayerFacade.getInstance().getDuration();
                    if (totalDuration > 0) {
                        // Bar progress runs from 0 to 10000. Progress 2500 with a duration of
                        // 200000 gives 50000, shown as "00:50". The times are skipped while the
                        // duration is not positive.
                        currentTimeText.setText(formatMillis(progress * totalDuration / 10000));
                        durationText.setText(formatMillis(totalDuration));
                    }
                    lastInteractionTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startRatio = seekBar.getProgress() * 1f / 10000;
                // The play state is captured before toggle pauses playback, so release knows
                // whether to resume.
                wasPlaying = PlayerFacade.getInstance().isPlaying();
                setSeeking(true);
                if (wasPlaying) {
                    PlayerFacade.getInstance().toggle();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setSeeking(false);
                long totalDuration = PlayerFacade.getInstance().getDuration();
                int progress = seekBar.getProgress();
                if (totalDuration > 0) {
                    PlayerFacade.getInstance().seekTo(totalDuration * progress / 10000);
                    // Tracking detail is "start,end" in whole seconds: duration 200000, startRatio
                    // 0.1 and progress 2500 give "20,50".
                    String detail = ((int) (totalDuration * startRatio / 1000)) + "," + ((int) (totalDuration * progress / 10000 / 1000));
                    TrackHelper.trackFeedBundleElementClick(context.getResources().getString(R.string.track_element_play_control_seek), detail, trackPage, feedModelExtra);
                }
                if (wasPlaying) {
                    // toggle flips the state, so it is called only when the player is not already
                    // playing.
                    if (!PlayerFacade.getInstance().isPlaying()) {
                        PlayerFacade.getInstance().toggle();
                    }
                }
            }
        });

        this.frameCallback.setInterval(200);
    }

    private final ChoreographerHelper.FrameCallback frameCallback = new ChoreographerHelper.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            super.doFrame(frameTimeNanos);
            updateProgress();
        }
    };

    private void updateProgress() {
        FeedItemWrapper feed = PlayerFacade.getInstance().getCurrentFeed();
        long position = PlayerFacade.getInstance().getPosition();
        long duration = PlayerFacade.getInstance().getDuration();
        // Player state is read first, but nothing changes while the controller is inactive or no
        // item is bound.
        if (!isActive || seekBar == null) {
            return;
        }
        if (feed == null || feedModel == null) {
            return;
        }
        // A zero duration gives 0 instead of NaN or Infinity from the float division.
        float progress = (duration == 0 ? 0f : position * 1f / duration);
        // The code comparison keeps another feed's progress off this bar.
        if (!isSeeking && StringUtils.isEqual(feedModel.getCode(), feed.getFeedModel().getCode())) {
            seekBar.setProgress(progress);
        }
        // For example, 3001 ms after the last interaction with playback on, the bar is disabled
        // and the play button hidden. A paused player shows the play button instead.
        if (System.currentTimeMillis() - lastInteractionTime > 3000 && !isSeeking) {
            if (PlayerFacade.getInstance().isPlaying()) {
                postPlayButtonVisibility(false);
            } else {
                MainHandler.mainHandler.post(this::showPlayButton);
            }
        }
    }

    /**
     * One flag drives both parts: true enables the bar and shows the play button, false disables
     * and hides them.
     */
    private void applySeekEnabled(boolean enable) {
        seekBar.setSeekBarEnable(enable);
        playButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private void setSeeking(boolean seeking) {
        isSeeking = seeking;
        seekIndicator.setVisibility(seeking ? View.VISIBLE : View.GONE);
        userInfoView.setVisibility(seeking ? View.GONE : View.VISIBLE);
        actionsView.setVisibility(seeking ? View.GONE : View.VISIBLE);
        // The record view is touched only for non-video items, matching
        // VideoRecordHelper.bindFeed, which keeps it hidden for "video".
        if (feedModel != null && !StringUtils.isEqual(feedModel.getType(), "video")) {
            recordView.setVisibility(seeking ? View.GONE : View.VISIBLE);
        }
        barrageView.setVisibility(seeking ? View.GONE : View.VISIBLE);
        if (feedModel != null) {
            // DanmuModelPool is told when seeking starts and stops for the bound item's code.
            DanmuModelPool.INSTANCE.onSeek(feedModel.getCode(), seeking);
        }
    }

    /**
     * feedItemWrapper must be non-null, as it is dereferenced at once.
     */
    public void bindFeed(FeedItemWrapper feedItemWrapper) {
        this.feedModelExtra = feedItemWrapper;
        this.feedModel = feedModelExtra.getFeedModel();
    }

    /**
     * Tapping while the bar is enabled hides the controls. While it is disabled, a loading bar
     * ignores the tap; otherwise the tap is tracked and the controls are shown.
     */
    public void onPlayClicked() {
        if (seekBar.isSeekBarEnable()) {
            postPlayButtonVisibility(false);
        } else {
            if (seekBar.isLoading()) {
                return;
            }
            TrackHelper.trackFeedBundleElementClick(context.getResources().getString(R.string.track_element_play_control_show), null, trackPage, feedModelExtra);
            postPlayButtonVisibility(true);
        }
    }

    /**
     * Resets the bar to 0 and the idle timer; the frame callback itself is posted in onResume.
     */
    public void onPlayStart() {
        this.isActive = true;
        this.isSeeking = false;
        this.lastInteractionTime = 0;
        if (seekBar != null) {
            seekBar.setProgress(0f);
        }
    }

    public void onPlayStop() {
        this.isActive = false;
        ChoreographerHelper.removeFrameCallback(frameCallback);
        if (seekBar != null) {
            seekBar.resetProgress();
        }
    }

    public void setLoading(boolean loading) {
        if (seekBar != null) {
            seekBar.setLoading(loading);
        }
    }

    public void onResume() {
        setLoading(false);
        ChoreographerHelper.postFrameCallback(frameCallback);
    }

    /**
     * Minutes are not wrapped at 60: 125000 gives "02:05" and 3723000 gives "62:03".
     */
    private String formatMillis(long mills) {
        return String.format(Locale.US, "%02d:%02d",
                mills / 60000,
                mills / 1000 % 60);
    }

    private void showPlayButton() {
        playButton.setVisibility(View.VISIBLE);
    }

    private void postPlayButtonVisibility(boolean show) {
        MainHandler.mainHandler.post(() -> applySeekEnabled(show));
    }

    /**
     * Restarts the 3000 ms idle countdown that hides the play controls.
     */
    public void markInteraction() {
        this.lastInteractionTime = System.currentTimeMillis();
    }
}
