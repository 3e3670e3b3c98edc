/*
 * Loads native ads for an AdRewardModel and pays out the reward after an ad has been watched.
 * requestAd takes the model's lock, marks it loading, counts the attempt and sends the request
 * through FeedRefreshHelper or AdManager, depending on an A/B switch. Results go to parseMaterial
 * with an AdLoadListener, which accepts the ad or calls requestAd again until retryCount reaches
 * maxRetryCount. A reward is a Runnable kept in rewardRunnable and posted on MainHandler. When it
 * runs, it fetches channel info on a worker pool, then shows the success toast and popup and
 * invokes rewardCallback. cancelReward removes whichever runnable is stored at that moment.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.color.getStringRes
import app.error3.ApiException
import app.task.callback.ResultCallback
import ad.loader.AdManager
import ad.nativead2.BaseNativeAdapter
import com.albevo.fm.R
import com.albevo.player.base.manager.ab.AbSwitchManager
import com.albevo.player.dialog.AdPositionType
import com.albevo.player.services.base.AnonymityIdManager
import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.Logger
import com.albevo.player.v2.business.h5.modelv3.AdRewardModel
import com.albevo.player.v2.business.h5.modelv3.ChannelInfoModel
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.v3.helper.ToastHelper
import com.albevo.player.v2.utils.MainHandler
import com.albevo.player.v2.utils.ToastUtils
import com.albevo.player.v2.utils.feed.refresh.FeedRefreshHelper
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class TaskAdLoader(val context: Context) {

    /**
     * Holds the most recently created reward or countdown runnable, so cancelReward and
     * AdLoadListener.onCompleted can remove it from MainHandler.
     */
    internal var rewardRunnable: Runnable? = null

    @JvmOverloads
    fun requestAd(adConfig: AdRewardModel, isRetry: Boolean = false) {
        if (AnonymityIdManager.getInstance().isEnabled) return

        // Only an Activity context can load ads. With any other context the call returns without
        // touching loading or retryCount.
        val activityTemp = (context as? Activity) ?: return

        // Every attempt is counted, including the first. With maxRetryCount 3, calls one to three
        // proceed and the fourth invokes onMaxRetry.
        if (adConfig.retryCount >= adConfig.maxRetryCount) {
            "加载超过最大次数次数 retry: ${adConfig.retryCount} maxcount:${adConfig.maxRetryCount}"
            adConfig.onMaxRetry?.invoke()
            return
        }

        val adModelTemp = adConfig.adConfigModel ?: return

        synchronized(adConfig.lock) {
            // A second call while a load is in flight returns here. loading is cleared only by the
            // listener's accept or reject, by onError or by a null feed result.
            if (adConfig.loading) return

            adConfig.loading = true
            adConfig.retryCount += 1
            "downTypeRetryCount:${adConfig.retryCount}"

            val extras = if (adModelTemp.paramExt != null) {
                JSONObject(adModelTemp.paramExt)
            } else {
                JSONObject()
            }

            try {
                // The app_position is written into the same extras that travel with the request
                // and later into parseMaterial.
                extras.put("app_position", getAppPosition(adConfig))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // The two paths differ only in transport. Both end in handleAdResult, and both clear
            // loading and call requestAd again when the request fails.
            if (AbSwitchManager.getInstance().isSwitchOn("feed_ad_refresh_new_2_v2")) {
                FeedRefreshHelper.fetchAd(activityTemp, adModelTemp.adGroupId, extras, ResultCallbackHandler(adConfig, this, extras, activityTemp)::onResult)
            } else {
                val requestExtras = extras

                AdManager.getInstance().requestSplash(
                    activityTemp, adModelTemp.adGroupId, requestExtras, object : ResultCallback {
                        override fun onAdLoaded(result: BaseNativeAdapter<*>) {
                            handleAdResult(result, requestExtras, adConfig, activityTemp)
                        }

                        override fun onError(throwable: ApiException?) {
                            Logger.log(TAG, "${" onLoadFailure:"}${throwable?.code ?: 0} ${throwable?.message ?: ""}")
                            adConfig.loading = false
                            // Loading is cleared first so this retry is not dropped by the guard
                            // above; the retry limit still applies.
                            requestAd(adConfig, true)
                        }
                    })
            }
        }
    }

    fun handleAdResult(result: BaseNativeAdapter<*>, extras: JSONObject, adConfig: AdRewardModel, activityTemp: Activity) {
        // The listener is bound to this adapter, so a rejected ad is destroyed and replaced by a
        // fresh request.
        result.parseMaterial(activityTemp, extras, AdLoadListener(adConfig, this, result, activityTemp))
    }

    companion object {
        const val TAG = "TaskAdLoader"

        /**
         * Called after the first 1000 ms of startRewardCountdown, so only the remainder is waited
         * here. For example, a delayMillis of 15500 waits 14500 ms more, and 500 is clamped to 0.
         */
        private fun scheduleReward(loader: TaskAdLoader, adConfig: AdRewardModel, coin: Int, delayMillis: Long) {
            val runnable = loader.createRewardRunnable(adConfig, coin)
            val delay = (delayMillis - 1000).let { if (it < 0) 0L else it }
            MainHandler.handler.postDelayed(runnable, delay)
        }

        private fun loadAdInBackground(adConfig: AdRewardModel, coin: Int, loader: TaskAdLoader) {
            // The channel-info fetch runs on the worker pool; a success continues in
            // onRewardLoaded and errors are handed to ignoreError.
            WorkPoolAgent.create().doWork {
                fetchRewardData(adConfig, coin)
            }.onSuccess { data ->
                onRewardLoaded(loader, adConfig, data)
            }.onError {
                ignoreError(it)
            }.apply()
        }

        /**
         * Asks for channel info for the model's positionId with the coin amount worked out when
         * the ad completed.
         */
        private fun fetchRewardData(adConfig: AdRewardModel, coin: Int) = DomainFacade.getInstance().businessManager.h5Business.getChannelInfo(adConfig.positionId, coin)

        private fun onRewardLoaded(loader: TaskAdLoader, adConfig: AdRewardModel, data: ChannelInfoModel) {
            // The toast and popup appear only for a positive coin, while rewardCallback below runs
            // for any result, including 0.
            if (data.coin > 0) {
                loader.showRewardSuccessToast(adConfig)
                loader.showCongratulationsPop(data, adConfig)
            }
            val rewardInvokeMethod = "rewardInvokeMethod:${if (adConfig.rewardCallback == null) "null" else "non"}"
            adConfig.rewardCallback?.invoke(data.coin.toLong())
        }

        private fun ignoreError(throwable: Throwable): Boolean {
            return false
        }
    }

    internal fun createRewardRunnable(adConfig: AdRewardModel, coin: Int): Runnable {
        // The runnable is stored as rewardRunnable so that a later cancelReward, or the next
        // completed ad, can remove it before it runs.
        val runnable = Runnable { loadAdInBackground(adConfig, coin, this) }
        rewardRunnable = runnable
        return runnable
    }

    /**
     * Maps holderName to the tracking position; unknown holders get the mini ad string. For
     * example, "FeedAdLoader" yields the home and feed ad strings joined by ';' with a trailing
     * ";;".
     */
    private fun getAppPosition(adConfig: AdRewardModel): String = when (adConfig.holderName) {
        "TaskV3JinGangHolder" -> AppContext2.getAppContext().getString(R.string.track_app_position_jin_gang_ad)
        AdPositionType.Companion.getName() -> getStringRes(R.string.track_app_position_all) + ";" + getStringRes(R.string.track_page_title_push) + ";;"
        "FeedAdLoader" -> AppContext2.getAppContext().getString(R.string.track_app_position_home) + ";" + AppContext2.getAppContext().getString(R.string.track_app_position_feed_ad) + ";;"
        else -> AppContext2.getAppContext().getString(R.string.track_app_position_mini_ad)
    }

    /**
     * Uses the same holderName keys as getAppPosition and getPosition, so a new holder has to be
     * added to all three to be tracked consistently.
     */
    private fun getBusinessMainPosition(adConfig: AdRewardModel): String = when (adConfig.holderName) {
        "TaskV3JinGangHolder" -> AppContext2.getAppContext().getString(R.string.track_app_position_jin_gang_main)
        AdPositionType.Companion.getName() -> getStringRes(R.string.track_page_title_push)
        "FeedAdLoader" -> AppContext2.getAppContext().getString(R.string.track_app_position_feed_ad)
        else -> AppContext2.getAppContext().getString(R.string.track_app_position_mini_ad)
    }

    private fun getPosition(adConfig: AdRewardModel): String = when (adConfig.holderName) {
        "TaskV3JinGangHolder" -> AppContext2.getAppContext().getString(R.string.track_app_position_jin_gang_position)
        AdPositionType.Companion.getName() -> getStringRes(R.string.track_app_position_all)
        "FeedAdLoader" -> AppContext2.getAppContext().getString(R.string.track_app_position_home)
        else -> AppContext2.getAppContext().getString(R.string.track_app_position_mini_ad)
    }

    private fun showCongratulationsPop(model: ChannelInfoModel, adConfig: AdRewardModel) {
        if (model.coin <= 0) return
        // Builds a route to "/congratulationsPopWindow" with the positions, the reward amount and
        // the business names as query parameters; it is opened through RouteBuilder with this
        // loader's context.
        val uri = Uri.parse("/congratulationsPopWindow").buildUpon()
            .appendQueryParameter("position", getPosition(adConfig))
            .appendQueryParameter("businessMain", getBusinessMainPosition(adConfig))
            .appendQueryParameter("type", "customize")
            .appendQueryParameter("videoOverType", "customize")
            .appendQueryParameter("rewardAmount", model.coin.toString())
            .appendQueryParameter("rewardType", AppContext2.getAppContext().getString(R.string.h5_taskv2_congratulations_coin))
            .appendQueryParameter("businessName", model.businessName)
            .appendQueryParameter("videoOverbusinessName", model.videoOverBusinessName)
            .build()
        RouteBuilder(context, uri).open()
    }

    private fun showRewardSuccessToast(adConfig: AdRewardModel?) {
        // The toast is skipped only when isSuccessToastShown is true, and a null model still shows
        // it. This method never sets the flag itself.
        if (adConfig?.isSuccessToastShown != true) {
            val successMessage = AppContext2.getAppContext().getString(R.string.toast_task_ad_reward_time_success)
            ToastHelper.showToastWithHook(context, successMessage, RewardEnabledCheck)
            TrackHelper.trackPageElement(
                AppContext2.getAppContext().getString(R.string.track_app_position_jin_gang_success),
                AppContext2.getAppContext().getString(R.string.track_app_position_jin_gang_main), ""
            )
        }
    }


    /**
     * The toast shows whole seconds truncated, so 15500 ms reads 15. The first 1000 ms wait is
     * stored as the reward runnable too, so cancelReward before then removes it.
     */
    fun startRewardCountdown(adConfig: AdRewardModel, coin: Int, delayMillis: Long) {
        if (coin > 0) {
            val text = AppContext2.getAppContext().getString(R.string.toast_task_ad_reward_time, TimeUnit.MILLISECONDS.toSeconds(delayMillis))
            ToastUtils.showMessageToast(context, text)
        }
        // The reward is not fetched before 1000 ms, because the whole delay is 1000 plus the
        // larger of delayMillis−1000 and 0.
        val countdown = Runnable { scheduleReward(this, adConfig, coin, delayMillis) }
        rewardRunnable = countdown
        MainHandler.handler.postDelayed(countdown, 1000)
    }


    fun cancelReward() {
        // Only a stored runnable is removed and tracked, and clearing the field makes a second
        // call do nothing. rewardRunnable is not cleared after the runnable has run, so a later
        // call removes nothing but still records the event.
        rewardRunnable?.let {
            MainHandler.handler.removeCallbacks(it)
            rewardRunnable = null
            TrackHelper.trackPageElement(
                context.getString(R.string.track_app_position_jin_gang_wwc),
                context.getString(R.string.track_app_position_jin_gang_main), ""
            )
        }
    }

}
