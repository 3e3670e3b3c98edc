/*
 * Loads reward ads on a worker pool and opens the reward activity to show them, through one
 * process-wide instance. loadRewardAd runs the domain-layer request as a background task and tells
 * the load listener about success, a null result, or a thrown error. showRewardAd stores the
 * action listener in the singleton, where getActionListener returns it until clearActionListener
 * removes it. Only one listener is held at a time, so each show replaces the previous one.
 */
package com.albevo.player.v2.widget.ad;

import android.app.Activity;

import com.albevo.player.ad.business.model.RewardAdModel;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import java.util.HashMap;

/**
 * 激励广告管理
 */
public class RewardAdManager {
    private RewardAdActionListener actionListener;

    /**
     * 加载激励视频
     */
    public void loadRewardAd(HashMap<String, Object> startParams, RewardAdLoadListener loadAdListener) {
        // The request's return value goes to notifyLoadResult, and any error it throws goes to
        // notifyLoadError.
        WorkPoolAgent.get()
                .task(() -> requestRewardAd(startParams))
                .result(adModel -> notifyLoadResult(loadAdListener, adModel))
                .error(error -> notifyLoadError(loadAdListener, error))
                .apply();
    }

    public void showRewardAd(Activity activity, RewardAdModel adModel, RewardAdActionListener actionListener) {
        this.actionListener = actionListener;
        AlbeVoRewardActivity.start(activity, adModel);
    }

    public static RewardAdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 请求激励视频
     */
    private static RewardAdModel requestRewardAd(HashMap params) {
        return DomainFacade.getInstance().getBusinessCenter().getAdBusiness().getRewardAd(params);
    }

    /**
     * 通知加载成功/失败
     */
    private static void notifyLoadResult(RewardAdLoadListener listener, RewardAdModel adModel) {
        if (listener != null) {
            if (adModel != null) {
                listener.onLoadSuccess(adModel);
            } else {
                // A null model counts as a failure, with the message "data is null".
                listener.onLoadFailed("data is null");
            }
        }
    }

    /**
     * 通知加载异常
     */
    private static boolean notifyLoadError(RewardAdLoadListener listener, Throwable error) {
        if (listener != null) {
            // Passes on the throwable's localized message, which may be null.
            listener.onLoadFailed(error.getLocalizedMessage());
        }
        new StringBuilder().append("error").append(error.getLocalizedMessage());
        return false;
    }

    public RewardAdActionListener getActionListener() {
        return actionListener;
    }

    /**
     * 清除交互监听
     */
    public void clearActionListener() {
        this.actionListener = null;
    }

    /**
     * 单例模式
     */
    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call; class initialisation keeps it to a single instance.
         */
        private static RewardAdManager instance = new RewardAdManager();

        static RewardAdManager getInstance() {
            return instance;
        }
    }
}
