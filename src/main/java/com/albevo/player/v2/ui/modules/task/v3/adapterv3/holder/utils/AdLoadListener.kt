/*
 * Reacts to the parse events of one loaded native ad for one AdRewardModel. onResumed decides
 * under syncLock whether the ad's material fits the holder: it either hands the adapter to the
 * model or destroys it and asks the loader for another ad. onProgress also destroys the ad and
 * retries. onCompleted runs the completion callback and may start the delayed reward through the
 * loader's reward runnable. Every retry path clears loading before calling requestAd, because
 * requestAd returns early while loading is true.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils

import android.app.Activity
import ad.nativead2.BaseNativeAdapter
import elralin.AdEntry
import app.task.callback.TaskEventListener
import com.albevo.fm.R
import com.albevo.player.base.manager.account.AccountManager
import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.Logger
import com.albevo.player.v2.business.h5.modelv3.AdRewardModel
import com.albevo.player.v2.utils.MainHandler
import com.albevo.player.v2.utils.ToastUtils
import util.StringUtils
import java.util.concurrent.TimeUnit

class AdLoadListener(private val adConfig: AdRewardModel,
    private val loader: TaskAdLoader,
    private val adapter: BaseNativeAdapter<*>,
    private val activity: Activity
) : TaskEventListener {

    override fun onProgress(entry: AdEntry<*>?, message: String?) {
        Logger.log(TaskAdLoader.TAG, "${" onAdRenderError:"}${message ?: ""}")
        // Cleared first so that the requestAd below is not ignored; requestAd still stops at
        // maxRetryCount and then calls onMaxRetry.
        adConfig.loading = false
        adapter.onDestroy()
        loader.requestAd(adConfig, true)
    }


    override fun onCompleted(entry: AdEntry<*>?) {
        // Runs for every completion, before the login-type and isAllowReward checks that decide
        // whether a reward follows.
        adConfig.onComplete?.invoke()
        if (AccountManager.getInstance2().loginType != 0 && AccountManager.getInstance2().loginType != 2
            && adConfig.isAllowReward
        ) {
            // Removes a reward still pending from an earlier ad, because createRewardRunnable
            // below replaces loader.rewardRunnable and the old one could no longer be cancelled.
            if (loader.rewardRunnable != null) {
                MainHandler.handler.removeCallbacks(loader.rewardRunnable!!)
            }
            val coin = adConfig.resolveCoin(adapter)

            val isAppAd = adConfig.nativeAdapter?.getMaterial()?.duration == 1
            // A non-empty toastText is shown only when the material duration is 1. In every other
            // case the countdown toast appears only for a positive coin.
            if (isAppAd && StringUtils.isNotEmpty(adConfig.toastText)) {
                ToastUtils.showMessageToast(activity, adConfig.toastText)
            } else if (coin > 0) {
                val text = AppContext2.getAppContext().getString(R.string.toast_task_ad_reward_time, TimeUnit.MILLISECONDS.toSeconds(adConfig.jumpTimeMillis))
                ToastUtils.showMessageToast(activity, text)
            }
            // The whole jumpTimeMillis is waited here, unlike startRewardCountdown, which splits
            // its delay into 1000 ms plus the rest.
            MainHandler.handler.postDelayed(loader.createRewardRunnable(adConfig, coin), adConfig.jumpTimeMillis)
        }
    }

    override fun onResumed(entry: AdEntry<*>) {
        synchronized(adConfig.syncLock) {
            val adSourceTypeCheck = if (adConfig.holderName != "TaskV3JinGangHolder") {
                // Holders other than "TaskV3JinGangHolder" need the material duration in
                // allowedTypes, or duration 2 when allowedTypes is null; "TaskV3JinGangHolder"
                // skips this check.
                adConfig.allowedTypes?.contains(adapter.material.duration) ?: (adapter.material.duration == 2)
            } else true
            // "qm" channel ads of type 1 with a second image are switched to type 2
            if (StringUtils.equals(entry.getCreative().getAdSource(), "qm")) {
                if (adapter.material.adType == 1 && StringUtils.isNotEmpty(adapter.material.imageUrl)) {
                    adapter.material.adType = 2
                    adapter.material.adView = null
                }
            }
            val adTypeCheck = {
                val isSelfRenderAd = adapter.material.adType == 3 || adapter.material.adType == 2
                isSelfRenderAd
            }
            // Both checks must pass: for example, a duration allowed for the holder with adType 1
            // still fails and triggers a retry.
            if (adSourceTypeCheck && adTypeCheck()) {
                adConfig.setLoadedAd(adapter)
                adConfig.onLoaded?.invoke(adapter)
                adConfig.loading = false
            } else {
                Logger.log(TaskAdLoader.TAG, " 类型错误!")
                adConfig.loading = false
                // The rejected adapter is destroyed before the new request, so it never reaches
                // setLoadedAd.
                adapter.onDestroy()
                loader.requestAd(adConfig, true)
            }
        }
    }

    /**
     * This and the callbacks below do nothing, so only onProgress, onCompleted and onResumed
     * change adConfig or the loader.
     */
    override fun onPending(entry: AdEntry<*>?) {

    }

    override fun onCancelled(entry: AdEntry<*>?) {
    }

    override fun onFailed(entry: AdEntry<*>?, message: String?) {
    }

    override fun onPaused(entry: AdEntry<*>?) {
    }

    override fun onStarted(entry: AdEntry<*>?) {
    }

    override fun onRetrying(entry: AdEntry<*>?) {
    }

    override fun onSkipped(entry: AdEntry<*>?) {
    }

    override fun onRemoved(entry: AdEntry<*>?) {
    }
}
