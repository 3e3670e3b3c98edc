package com.albevo.player.v2.ui.modules.task.global;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Video task progress: the videos watched so far against the count of each stage, labelled with
 * the stage's reward amount.
 */
public class VideoBigTaskProgressView extends StageProgressView {

    public VideoBigTaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int videoNow, int[] rewardAmount, int[] pageTimes, boolean[] taken,
                            String showRewardType, OnNodeClickListener listener) {
        float[] thresholds = new float[pageTimes == null ? 0 : pageTimes.length];
        String[] labels = new String[thresholds.length];
        for (int i = 0; i < thresholds.length; i++) {
            thresholds[i] = pageTimes[i];
            labels[i] = rewardAmount != null && i < rewardAmount.length ? String.valueOf(rewardAmount[i]) : "";
        }
        setStages(videoNow, thresholds, labels, taken, listener);
    }
}
