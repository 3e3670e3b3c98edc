package com.albevo.player.v2.ui.modules.speed;

import android.app.AlertDialog;
import android.content.Context;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.third.track.TrackInfo;

import java.text.DecimalFormat;

/**
 * Lets the user pick a playback speed for the current feed. The choice goes through
 * PlaybackSpeed.updateSpeed, and the listener is told afterwards so the caller can refresh its
 * label.
 */
public class SpeedDialog {
    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    private FeedItemWrapper feed;
    private TrackInfo trackInfo;
    private Runnable onSpeedChangedListener;

    public void setFeed(FeedItemWrapper feed) {
        this.feed = feed;
    }

    public void setTrackInfo(TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    public void setOnSpeedChangedListener(Runnable listener) {
        this.onSpeedChangedListener = listener;
    }

    public void show(Context context) {
        DecimalFormat df = new DecimalFormat("#.##");
        String suffix = context.getString(R.string.chang_speed_times);
        String[] labels = new String[SPEEDS.length];
        int checked = -1;
        float current = PlaybackSpeed.INSTANCE.getSpeed();
        for (int i = 0; i < SPEEDS.length; i++) {
            labels[i] = df.format(SPEEDS[i]) + suffix;
            if (SPEEDS[i] == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.chang_speed_times_button)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    PlaybackSpeed.INSTANCE.updateSpeed(SPEEDS[which]);
                    TrackHelper.trackFeedBundleElementClick(context.getString(R.string.track_element_change_speed_times), labels[which], trackInfo, feed);
                    if (onSpeedChangedListener != null) {
                        onSpeedChangedListener.run();
                    }
                    dialog.dismiss();
                })
                .show();
    }
}
