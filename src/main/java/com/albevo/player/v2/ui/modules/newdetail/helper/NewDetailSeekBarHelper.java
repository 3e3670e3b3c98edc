/*
 * Drives the detail page's seek bar from the shared player and lets the user drag it to seek. A
 * frame callback is started and stopped by player status events. On each tick it reads position
 * and duration and posts the played fraction to the bar. It skips the update during a drag, or
 * when the feed set through setFeedModel is not the one playing. During a drag the listener pauses
 * playback and shows a floating time bubble that follows the thumb; on release it seeks or stops,
 * then resumes only if it had been playing. Seek bar progress uses a 0 to 10000 scale throughout.
 */
package com.albevo.player.v2.ui.modules.newdetail.helper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;
import com.albevo.player.v2.utils.ChoreographerHelper;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.widget.detail.NewDetailSeekBar;
import com.albevo.player.v2.widget.detail.NewDetailSeekBarTopView;

import media.player.PlayerEvent;
import util.StringUtils;
import app.util4.ScreenUtils;

import java.util.Locale;

public class NewDetailSeekBarHelper {
    private static final String TAG = "NewDetailSeekBarHelper";

    private final View rootView;
    private final Context context;
    private final NewDetailSeekBarTopView topView;
    private final NewDetailSeekBar seekBar;

    // 数据
    private TrackInfo trackBundle;
    private long lastPosition;
    private boolean unusedFlag;
    private FeedItemWrapper feedModel;
    /**
     * Set while the user drags; refreshProgress skips updates so the timer does not pull the thumb
     * back under the finger.
     */
    private boolean seeking = false;

    /**
     * Field initializers run before this body, so frameCallback already exists when its delay is
     * set at the end. The listener reads trackBundle and feedModel at event time, so later calls
     * to setTrackBundle or setFeedModel take effect for the next drag.
     */
    public NewDetailSeekBarHelper(View rootView, TrackInfo trackBundle) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        this.trackBundle = trackBundle;

        // 进度条
        this.topView = rootView.findViewById(R.id.seekBarTopView);
        this.seekBar = rootView.findViewById(R.id.seekBar);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Whether playback was running when the drag began, so release resumes only what the
            // drag paused.
            private boolean tracking = false;
            // Progress at drag start as a fraction from 0 to 1, reported in the seek tracking
            // event as whole seconds.
            private float startProgress = 0;

            // Applies the released position: the very end of the scale stops the player and
            // reports 0, otherwise progress maps to milliseconds. Example: duration 200000 ms,
            // progress 5000 gives 100000 ms; with startProgress 0.25 the tracking string is
            // "50,100".
            private void seekToProgress(long currentProgress, long duration) {
                long alteredCurrentPosition;
                if (currentProgress == 10000L) {
                    PlayerFacade.getInstance().stop();
                    alteredCurrentPosition = 0;
                } else {
                    alteredCurrentPosition = duration * currentProgress / 10000L;
                    PlayerFacade.getInstance().seekTo(alteredCurrentPosition);
                }
                String extendInfo = (int) (duration * startProgress / 1000f) + "," + (int) (alteredCurrentPosition / 1000L);
                TrackHelper.trackFeedBundleElementClick(context.getString(R.string.track_element_play_control_seek), extendInfo, trackBundle, feedModel);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move and relabel the bubble, so progress set by code leaves it
                // alone.
                if (fromUser) {
                    long duration = PlayerFacade.getInstance().getDuration();
                    // With no known duration the time label is left unchanged but the bubble still
                    // moves.
                    if (duration > 0) {
                        long alteredCurrentPosition = duration * progress / 10000L;
                        String position = formatTime(alteredCurrentPosition);
                        String durationText = formatTime(duration);
                        topView.setTimeText(position, durationText);
                    }
                    updateTopViewPosition(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                topView.setVisibility(View.VISIBLE);
                startProgress = seekBar.getProgress() * 1.0f / 10000f;
                tracking = PlayerFacade.getInstance().isPlaying();
                setSeeking(true);
                // Pauses through toggle only when playing, so touching the bar never starts a
                // paused track.
                if (tracking) {
                    PlayerFacade.getInstance().toggle();
                }
                TrackHelper.trackFeedBundleElementClick(context.getString(R.string.track_element_play_control_show), null, trackBundle, feedModel);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                topView.setVisibility(View.GONE);
                setSeeking(false);
                long duration = PlayerFacade.getInstance().getDuration();
                long currentProgress = seekBar.getProgress();
                // A zero or unknown duration skips the seek entirely, leaving playback where it
                // was.
                if (duration > 0) {
                    seekToProgress(currentProgress, duration);
                }
                // Toggles back only when the drag itself paused playback and the player is still
                // not playing, so this toggle never pauses it.
                if (tracking && !PlayerFacade.getInstance().isPlaying()) {
                    PlayerFacade.getInstance().toggle();
                }
            }
        });

        // 给个默认
        frameCallback.setDelay(200L);
    }

    // 进度回调
    private final ChoreographerHelper.FrameCallback frameCallback = new ChoreographerHelper.FrameCallback() {
        // Delegates to the base callback, then refreshes progress on each tick between
        // startFrameCallback and stopFrameCallback.
        @Override
        public void doFrame(long frameTimeNanos) {
            super.doFrame(frameTimeNanos);
            refreshProgress();
        }
    };

    // 刷新进度
    private void refreshProgress() {

        FeedItemWrapper currentFeed = PlayerFacade.getInstance().getCurrentFeed();
        long position = PlayerFacade.getInstance().getPosition();
        long duration = PlayerFacade.getInstance().getDuration();

        // Nothing is drawn until setFeedModel has supplied a model and the player has a current
        // feed.
        if (seekBar != null && currentFeed != null && feedModel != null && feedModel.getFeedModel() != null) {
            MusicItem item = feedModel.getFeedModel();
            // Fraction of the track played; example: position 30000 of 120000 ms gives 0.25. A
            // zero duration gives 0 instead of a float NaN or infinity.
            float progress = (duration == 0 ? 0f : position * 1f / duration);
            // Skips while dragging, when another item is playing (codes compared), or when this
            // item is marked expired.
            if (!seeking && StringUtils.isEqual(item.getCode(), currentFeed.getFeedModel().getCode()) && !item.isExpire()) {
                setProgressAsync(progress, duration);
            }
        }
    }

    // 更新进度方块
    private void updateTopViewPosition(int progress) {
        // Thumb x in pixels, scaled against the full real screen width; example: progress 5000 on
        // a 1080 px screen gives 540.
        float currentMargin = progress * 1.0f / 10000f * ScreenUtils.getRealWidth(context);
        // Half the bubble width, used to centre it on the thumb; the measured width is 0 before
        // the bubble's first layout.
        int seekWidth = topView.getMeasuredWidth() / 2;
        float position = currentMargin - seekWidth;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        // Past this point the bubble would run off the right edge, so it is pinned to the end with
        // a negative end margin. Example: 1080 px screen, 200 px bubble gives max 980; progress
        // 9500 gives 1026 and end margin -46; progress 5000 gives start margin 440.
        float maxPosition = ScreenUtils.getRealWidth(context) - seekWidth;
        if (currentMargin > maxPosition) {
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            // Removing the opposite rule keeps only one alignment active, because rules added on
            // earlier calls stay in the layout params.
            params.removeRule(RelativeLayout.ALIGN_PARENT_START);
            params.setMargins(0, 0, (int) -(currentMargin - maxPosition), 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            params.setMargins((int) position, 0, 0, 0);
        }
        topView.setLayoutParams(params);

    }

    // 更新进度
    private void updateTimeText(float progress, long duration) {
        // progress is the 0 to 1 fraction, so it is scaled by duration to get milliseconds.
        String position = formatTime((long)(progress * duration));
        String durationText = formatTime(duration);
        topView.setTimeText(position, durationText);
    }

    private void startFrameCallback() {
        ChoreographerHelper.start(frameCallback);
    }

    private void stopFrameCallback() {
        ChoreographerHelper.stop(frameCallback);
    }

    private String formatTime(long time) {
        // Formats two zero-padded fields: whole seconds divided by 60, then the remaining seconds.
        // Examples: 125000 ms gives 02:05, and 3725000 ms gives 62:05.
        long totalSecond = time / 1000;
        long hour = totalSecond / 60;
        long second = totalSecond % 60;
        return String.format(Locale.US, "%02d:%02d", hour, second);
    }

    /**********************************************************************************************/
    /************************************ 修改和获取状态 ********************************************/
    /**********************************************************************************************/

    public void setFeedModel(FeedItemWrapper feedModel) {
        this.feedModel = feedModel;
    }

    public void setTrackBundle(TrackInfo trackBundle) {
        this.trackBundle = trackBundle;
    }

    /**
     * Maps player events to bar state. Pending disables the bar and shows loading. Prepared
     * re-enables it and starts polling. Resumed and loop restart polling, and PAUSE stops it.
     * Errors only clear the loading indicator, leaving an earlier disable in place.
     */
    public void onPlayerStatusChanged(PlayerEvent status, String code, Bundle extra) {
        switch (status) {
            case VIDEO_PENDING:
            case PENDING: {
                setSeekBarEnabled(false);
                setLoading(true);
            }
            break;
            case VIDEO_PREPARED:
            case PREPARED: {
                hideLoading();
                setSeekBarEnabled(true);
                startFrameCallback();
            }
            break;
            case VIDEO_RESUMED:
            case RESUMED: {
                startFrameCallback();
            }
            break;
            case VIDEO_LOOP:
            case LOOP: {
                startFrameCallback();
            }
            break;
            case PAUSE: {
                stopFrameCallback();
            }
            break;
            case VIDEO_ERROR:
            case ERROR: {
                setLoading(false);
            }
            break;
            default:
                break;
        }
    }

    private void setSeeking(Boolean state) {
        seeking = state;
    }

    private void setLoading(Boolean loading) {
        seekBar.setLoading(loading);
    }

    /**
     * Applies the change through the main handler rather than directly, unlike setLoading, which
     * changes the bar at once.
     */
    private void setSeekBarEnabled(Boolean enable) {
        MainHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 改变状态
                seekBar.setSeekBarEnable(enable);
            }
        });
    }

    /**
     * Posts the bar position and the time text together to the main handler, so both are applied
     * on the main thread from one tick's values.
     */
    private void setProgressAsync(float progress, long duration) {
        MainHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(progress);
                updateTimeText(progress, duration);
            }
        });
    }

    private void hideLoading() {
        setLoading(false);
    }
}
