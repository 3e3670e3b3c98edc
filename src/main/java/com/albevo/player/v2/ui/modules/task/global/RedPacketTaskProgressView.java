package com.albevo.player.v2.ui.modules.task.global;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Listen red packet progress: the minutes listened so far against the minutes of each reward.
 */
public class RedPacketTaskProgressView extends StageProgressView {

    public RedPacketTaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindProgress(long taskId, float listenMinutes, float[] rewardMinutes, boolean[] rewardTaken,
                             String showRewardType, OnNodeClickListener listener) {
        String[] labels = new String[rewardMinutes == null ? 0 : rewardMinutes.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = Math.round(rewardMinutes[i]) + "min";
        }
        setStages(listenMinutes, rewardMinutes, labels, rewardTaken, listener);
    }
}
