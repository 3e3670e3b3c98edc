/*
 * Receives a loaded reward ad model, or an error message if loading failed.
 */
package com.albevo.player.v2.widget.ad;

import com.albevo.player.ad.business.model.RewardAdModel;

/**
 * 激励视频加载监听器。
 */
public interface RewardAdLoadListener {
    void onLoadSuccess(RewardAdModel adModel);

    void onLoadFailed(String errorMsg);
}
