package com.albevo.player.v2.widget.ad;

import com.albevo.player.ad.business.model.RewardAdModel;

/**
 * 激励广告交互监听器。
 */
public interface RewardAdActionListener {

    /**
     * 广告开始
     *
     * @param adModel      广告模型
     * @param requestId    请求id
     * @param adSessionKey 广告会话key
     */
    void onRewardAdStart(RewardAdModel adModel, String requestId, String adSessionKey);

    /**
     * 广告关闭
     *
     * @param adModel      广告模型
     * @param requestId    请求id
     * @param adSessionKey 广告会话key
     */
    void onRewardAdClose(RewardAdModel adModel, String requestId, String adSessionKey);

    /**
     * 点击广告
     *
     * @param adModel      广告模型
     * @param requestId    请求id
     * @param adSessionKey 广告会话key
     */
    void onRewardAdClick(RewardAdModel adModel, String requestId, String adSessionKey);

    /**
     * 广告奖励
     *
     * @param adModel      广告模型
     * @param rewardAmount 奖励数量
     * @param success      是否成功
     * @param adSessionKey 广告会话key
     */
    void onRewardAdReward(RewardAdModel adModel, long rewardAmount, boolean success, String adSessionKey);

    /**
     * 广告完成
     *
     * @param adModel        广告模型
     * @param reachedEnd     是否播放完整
     * @param adSessionKey   广告会话key
     */
    void onRewardAdFinish(RewardAdModel adModel, boolean reachedEnd, boolean endedByFeature, String adSessionKey);

    /**
     * 广告错误
     *
     * @param adModel  广告模型
     * @param errorMsg 错误消息
     */
    void onRewardAdError(RewardAdModel adModel, String errorMsg);

    /**
     * 广告跳过
     *
     * @param adModel      广告模型
     * @param skipPage     跳过页面
     * @param adSessionKey 广告会话key
     */
    void onRewardAdSkip(RewardAdModel adModel, String skipPage, String adSessionKey);
}
