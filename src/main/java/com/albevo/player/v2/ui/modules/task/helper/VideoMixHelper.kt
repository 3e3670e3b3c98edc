/*
 * Shows a mixed reward video ad through the reward ad loader and turns its listener events into
 * one finish result for the owner. requestVideo builds the ad parameters, tags them with an
 * app_position string, and passes an anonymous WatchVideoCallback to showRewardVideo, which wraps
 * it in VideoMixAdListener. The listener pauses playback when an ad loads, resumes it on a result
 * or error, and reports onSkip, onFinish, onVerify and onError. The anonymous callback turns these
 * into toasts and the FinishListener result, then forwards each to rewardCallbackWrapper. isSkip
 * is shared across those events and is reset at the start of each request.
 */
package com.albevo.player.v2.ui.modules.task.helper

import ads.popup.AdListener2
import elralin.AdEntry
import android.app.Activity
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.Logger
import com.albevo.player.v2.business.h5.model.AdConfigModel
import com.albevo.player.v2.third.ad.AdManager
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.v3.helper.ToastHelper
import com.albevo.player.v2.utils.AsyncChain
import com.albevo.player.v2.utils.ToastUtils
import com.lanrenex.domain.DomainFacade
import org.json.JSONObject
import ad.loader.AdManager as RewardAdLoader

class VideoMixHelper(
    val activity: Activity,
    val callback: FinishListener
) {

    /**
     * Set when requestVideo starts and cleared in handleResult once the listener reports a finish,
     * including the finish it sends on error.
     */
    var isRequest = false
    /**
     * Marks that onSkip (sent from the listener's onAdClose) arrived before onFinish; onFinish
     * reads and clears it, and requestVideo resets it for each request.
     */
    var isSkip = false
    @JvmField var skipRes = R.string.h5_taskv2_mix_skip
    @JvmField var errorRes = R.string.h5_taskv2_no_prepare_try_again
    /**
     * When true, onError still logs and forwards the message but shows no error toast.
     */
    var errorResIgnore = false
    private var isPlayingBefore = false
    private var isRoomPlayingBefore = false

    /**
     * Receives every event after requestVideo's own handling; it is read at each event, so
     * replacing it while an ad is showing affects only later events.
     */
    @JvmField var rewardCallbackWrapper: WatchVideoCallback? = null

    interface FinishListener {
        fun onFinish(isSuccess: Boolean)
    }

    interface WatchVideoCallback {
        fun onSkip()

        fun onShow()

        fun onAdClick()

        fun onVerify(isVerified: Boolean)

        fun onFinish(isVerified: Boolean, isError: Boolean)

        fun onError(message: String?)
    }

    /** Empty implementation of [WatchVideoCallback] to override only the needed events. */
    open class WatchVideoCallbackAdapter : WatchVideoCallback {
        override fun onSkip() {
        }

        override fun onShow() {
        }

        override fun onAdClick() {
        }

        override fun onVerify(isVerified: Boolean) {
        }

        override fun onFinish(isVerified: Boolean, isError: Boolean) {
        }

        override fun onError(message: String?) {
        }
    }

    /**
     * Reports to the owner first and only then clears isRequest, so isRequest is still true while
     * the owner's onFinish runs.
     */
    private fun handleResult(isSuccess: Boolean) {
        callback.onFinish(isSuccess)
        isRequest = false
    }

    fun setErrorRes(res: Int) {
        errorRes = res
    }

    fun setSkipRes(res: Int) {
        skipRes = res
    }

    fun setRewardCallbackWrapper(callback: WatchVideoCallback?) {
        rewardCallbackWrapper = callback
    }

    // The names the global task dialog calls these by.

    fun setErrorTips(res: Int) = setErrorRes(res)

    fun setSkipTips(res: Int) = setSkipRes(res)

    fun showVideo(model: AdConfigModel, businessPosition: String, businessMain: String) =
        requestVideo(model, businessPosition, businessMain)

    fun showVideoWithSub(model: AdConfigModel, businessPosition: String, businessMain: String, businessSub: String) =
        requestVideo(model, businessPosition, businessMain, businessSub)

    fun showAccelerateVideo(model: AdConfigModel, businessPosition: String) =
        requestVideo(model, businessPosition)

    fun reset() {
    }

    fun showRewardVideo(
        @NonNull activity: Activity, groupId: Int,
        @Nullable jsonObject: JSONObject, callback: WatchVideoCallback? = null
    ) {
        // Combined ads are initialised on AdManager before the loader shows the mixed reward ad
        // for groupId; with a null callback the listener still pauses and resumes playback and
        // tracks rewards but forwards nothing.
        AdManager.getInstance().initCombineAds()
        RewardAdLoader.getInstance().showMixRewardAd(
            activity, groupId, jsonObject,
            VideoMixAdListener(activity, callback),
        )
    }

    @JvmOverloads
    fun requestVideo(
        model: AdConfigModel,
        businessPosition: String = "",
        businessMain: String = "",
        businessSub: String = "",
        businessFunction: String = "",
        invokeByWeb: Boolean = false
    ) {
        isRequest = true
        // When invoked from the web, paramExt is parsed as given and no app_position is added;
        // otherwise a null paramExt yields an empty object.
        val paramObj: JSONObject = if (invokeByWeb) {
            JSONObject(model.paramExt)
        } else {
            model.paramExt?.let { JSONObject(it) } ?: JSONObject()
        }
        if (!invokeByWeb) {
            // Order is position, main, function, sub; the first three are always kept even when
            // empty, and sub only when non-empty. Example: position p, main m, empty function and
            // sub s gives p;m;;s; while an empty sub gives p;m;; because a trailing separator is
            // always appended.
            val appPositionBuilder = ArrayList<String>().apply {
                listOf(
                    businessPosition,
                    businessMain,
                    businessFunction,
                    businessSub,
                ).forEachIndexed { index, s ->
                    if (index <= 2 || s.isNotEmpty()) {
                        this.add(s)
                    }
                }
            }
            val appPositionValue = appPositionBuilder.joinToString(";") + ";"
            paramObj.put("app_position", appPositionValue)
        }
        // Cleared per request so a skip left from an earlier ad cannot trigger the toast here.
        isSkip = false
        // Set when an unverified result arrives before onStart, so the close can still show the
        // skip toast.
        var unverifiedBeforeSkip = false
        showRewardVideo(
            activity,
            model.adGroupId,
            paramObj,
            object : WatchVideoCallback {
                override fun onSkip() {
                    // The listener calls onStart from its onAdClose. It marks that the ad reached
                    // that point, so an unverified result before or after it counts as a skip.
                    isSkip = true
                    // Covers the order where an unverified, non-error onFinish came first: the
                    // skip toast is shown here and both flags are cleared so it appears only once.
                    if (unverifiedBeforeSkip) {
                        ToastUtils.showMessageToast(
                            activity,
                            AppContext2.getAppContext().getString(skipRes)
                        )
                        unverifiedBeforeSkip = false
                        isSkip = false
                    }
                    rewardCallbackWrapper?.onSkip()
                }

                override fun onFinish(isVerified: Boolean, isError: Boolean) {
                    // The owner's result is the verification flag alone, so both an error and an
                    // unverified close report false.
                    handleResult(isVerified)
                    rewardCallbackWrapper?.onFinish(isVerified, isError)
                    // Computed before isSkip is cleared below; it is true only for an unverified,
                    // non-error result with no onSkip yet, so a later onSkip shows the toast.
                    // Example: onFinish(false, false) then onSkip toasts in onSkip; onSkip then
                    // onFinish(false, false) toasts here; a verified result never toasts.
                    unverifiedBeforeSkip = !isVerified && !isError && !isSkip
                    if (isSkip) {
                        if (!isVerified) {
                            ToastUtils.showMessageToast(
                                activity,
                                AppContext2.getAppContext().getString(skipRes)
                            )
                        }
                        isSkip = false
                    }
                }

                // The listener sends onFinish(false, true) just before this, so the owner already
                // has a false result when the error toast shows.
                override fun onError(message: String?) {
                    Logger.log(TAG, message)
                    if (!errorResIgnore) {
                        ToastUtils.showMessageToast(
                            activity,
                            AppContext2.getAppContext().getString(errorRes)
                        )
                    }
                    rewardCallbackWrapper?.onError(message)
                }

                override fun onShow() {
                    rewardCallbackWrapper?.onShow()
                }

                override fun onAdClick() {
                    rewardCallbackWrapper?.onAdClick()
                }

                override fun onVerify(isVerified: Boolean) {
                    rewardCallbackWrapper?.onVerify(isVerified)
                }
            }
        )
    }

    companion object {
        const val TAG = "VideoMixHelper"
    }

    /**
     * Adapts the loader's AdListener2 events to WatchVideoCallback and pauses and resumes playback
     * around the ad.
     */
    private class VideoMixAdListener(
        private val activity: Activity,
        private val callback: WatchVideoCallback?
    ) : AdListener2 {

        override fun onAdExpose() {
            Logger.log(TAG, "onExposure")
            callback?.onShow()
        }

        /**
         * Playback resumes first, then onFinish is sent before onVerify, so observers see the
         * finish result before the verification event.
         */
        override fun onVideoStateChanged(isVerified: Boolean) {
            Logger.log(TAG, "onAdClose")
            AdPlaybackController.resumePlayback(activity)
            callback?.onFinish(isVerified, false)
            callback?.onVerify(isVerified)
        }

        /**
         * Tracks the watch-video invoke element, then, for a non-null hash, requests the reward
         * through AsyncChain and shows the coin toast on success.
         */
        override fun onAdTagShow(hashStr: String?) {
            TrackHelper.trackPageElement(
                AppContext2.getAppContext()
                    .getString(R.string.track_element_name_watch_video_invoke),
                AppContext2.getAppContext()
                    .getString(R.string.track_page_title_watch_video),
                ""
            )
            if (hashStr != null) {
                AsyncChain.instance.work { fetchReward(hashStr) }
                    .onSuccess { showRewardToast(activity, it) }
                    .onError { ignoreError(it) }
                    .apply()
            }
        }

        /**
         * Returns the coin amount the task business grants for the hash; a null amount reaches
         * showRewardToast unchanged.
         */
        private fun fetchReward(hashStr: String): Int? {
            return DomainFacade.getInstance().getComponent().getTaskBusiness().requestVideoReward(hashStr)
        }

        private fun ignoreError(it: Throwable): Boolean {
            return false
        }

        /**
         * Tracks the reward element with the coin amount as its value, then shows a coin toast
         * whose hint is formatted with that amount.
         */
        private fun showRewardToast(activity: Activity, rewardCoin: Int?) {
            TrackHelper.trackPageElement(
                AppContext2.getAppContext()
                    .getString(R.string.track_element_name_watch_video_reward),
                AppContext2.getAppContext()
                    .getString(R.string.track_page_title_watch_video),
                rewardCoin.toString()
            )
            ToastHelper.showCoinToast(
                activity, AppContext2.getAppContext().getString(R.string.task_reward_provide_title),
                AppContext2.getAppContext().getString(R.string.task_reward_provide_hint, rewardCoin)
            )
        }

        /**
         * Resumes playback and reports a failed, errored finish before passing the message on.
         */
        override fun onError(message: String?) {
            Logger.log(TAG, "onError")
            AdPlaybackController.resumePlayback(activity)
            callback?.onFinish(false, true)
            callback?.onError(message)
        }

        /**
         * Reports only a skip; the result arrives separately through onVideoStateChanged or
         * onError.
         */
        override fun onAdClose() {
            callback?.onSkip()
        }

        /**
         * Pauses playback for the loaded ad entry; the matching resume happens in
         * onVideoStateChanged or onError.
         */
        override fun onAdLoad(combineAd: AdEntry<*>) {
            AdPlaybackController.pauseForAd(combineAd, activity)
        }

        override fun onAdReward(isVerified: Boolean) {
            // 不处理
        }

        override fun onAdClick() {
            callback?.onAdClick()
        }
    }
}
