/*
 * A muted, looping video player view that plays while at least half of it is visible and pauses
 * otherwise. From attach to detach, a runnable re-posts itself on the handler every
 * checkIntervalMs, and each run passes the visibility result to updatePlayback. Window focus
 * changes call the same method. updatePlayback sends one action-16 report for each visible
 * stretch, using gameId, tabId and templateId, so callers set those before the view shows.
 */
package com.cmcm.cmgame.cmnew.videocard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.utils.ViewUtils;
import com.tanjinc.omgvideoplayer.BaseVideoPlayer;

public class AutoPlayVideoView extends BaseVideoPlayer {

    /**
     * Bound to the looper of the thread that builds the view, so the checks run on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Milliseconds between visibility checks, and also the delay before the first check after
     * attach.
     */
    public int checkIntervalMs = 500;

    private String videoUrl;
    /**
     * Set once the shown event is reported for the current visible stretch, and cleared when the
     * view stops being playable, so each time it reappears it reports once more.
     */
    private boolean reported;

    /**
     * Empty by default, while tabId and templateId stay null until set.
     */
    private String gameId = "";
    private String tabId;
    private String templateId;

    public AutoPlayVideoView(Context context) {
        super(context, new BaseVideoPlayer.b_2().b(R.layout.item_card_video_controller_video)
                .d(BaseVideoPlayer.d_2.TextureView)
                .c(BaseVideoPlayer.a_2.FULL_SCREEN)
                .e(BaseVideoPlayer.e_2.MEDIA_PLAYER));
        configurePlayer();
    }

    // periodically plays or pauses depending on how much of the view is visible
    private Runnable playbackChecker = new Runnable() {
        @Override
        public void run() {
            boolean playable = isVisibleEnough();
            updatePlayback(playable);

            // Rescheduling keeps the loop running until onDetachedFromWindow clears the handler.
            handler.postDelayed(playbackChecker, checkIntervalMs);
        }
    };

    private void updatePlayback(boolean playable) {
        if (playable) {
            if (!isPlaying()) {
                start();
            }
            if (!reported) {
                // action 16: video shown while playing
                new ReportTracker().setAction(16)
                        .setGameId(gameId)
                        .setTabId(tabId)
                        .setTemplateId(templateId)
                        .report();
                reported = true;
            }
        } else {
            if (isPlaying()) {
                pause();
            }
            // Clearing the flag here means hiding the view, or losing focus, lets the next visible
            // stretch report again.
            reported = false;
        }
    }

    private void configurePlayer() {
        setMute(true);
        enableMultiPlay(true);
        setReplay(true);
        useVideoCache(true);
        setScreenOnWhilePlaying(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a new loop, and the first check comes one interval later.
        handler.postDelayed(playbackChecker, checkIntervalMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending callback and message on this handler, which stops the
        // re-posting loop for the detached view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        new StringBuilder().append("onWindowFocusChanged: ").append(hasWindowFocus);
        // Losing window focus pauses playback at once, and regaining it starts playback before the
        // next periodic check if enough of the view is visible.
        updatePlayback(hasWindowFocus && isVisibleEnough());
    }

    @Override
    public void setVideoUrl(String url) {
        super.setVideoUrl(url);
        videoUrl = url;
    }

    private boolean isVisibleEnough() {
        // Half of the view is the threshold used by both the periodic check and the focus handler.
        return ViewUtils.isVisible(this, 0.5f);
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
