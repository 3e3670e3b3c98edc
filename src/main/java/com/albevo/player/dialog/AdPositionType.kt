/*
 * Supplies the background drawable and the callback objects that AdPositionType's ad window uses
 * for loading feed ads, routing results, tracking clicks and rewards, running a countdown and
 * fetching a delayed push reward. A feed ad load goes through FeedAdLoadListener. On failure it
 * starts another load through AdPositionType.loadFeedAd with one fewer retry. On success it
 * renders the ad and passes the view to the callback, and AdResultCallback then binds that view
 * and dismisses the window. The small lambda classes turn function types into named methods that
 * forward to the window's presenter, tracking and dismiss calls.
 */
package com.albevo.player.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import ad.event.AdEventListener
import ad.event.AdSlotListener
import ad.feed4.AbstractFeedAd
import ad.nativead2.BaseNativeAdapter
import elralin.AdEntry
import res.ResUtils
import app.error3.ApiException
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.H5Model
import com.albevo.player.v2.business.h5.modelv3.AdRewardModel
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.v3.helper.ToastHelper
import com.albevo.player.v2.ui.note.musician.upgrade.SheetStateListener
import com.albevo.player.v2.utils.AsyncChain
import com.albevo.player.v2.utils.MainHandler
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import org.json.JSONObject

internal object BackgroundFactories {
    /**
     * Each call builds a new shape with two colours and a 15dp corner radius converted to pixels.
     * It reads a colour resource from the app context, so that context must be available when the
     * drawable is created.
     */
    val BackgroundDrawableFactory: () -> Drawable = {
        ShapeBuilder.Builder(0).setOrientation(0)
            .setColors(intArrayOf(
                Color.parseColor("#FFF87932"),
                AppContext2.getAppContext().resources.getColor(R.color.color_FFFF2B3D)))
            .setCornerRadius(ScreenUtils.dpToPx(15F))
            .build()
    }
}


/**
 * Handles one feed ad load attempt. retries is the number of attempts still allowed, so starting
 * at 2 permits up to three loads before callback(false, null) is reported.
 */
private class FeedAdLoadListener(
    private val mid: Int,
    private val activity: Activity,
    private val json: JSONObject,
    private val clickAction: () -> Unit,
    private val callback: (isSuccess: Boolean, adView: View?) -> Unit,
    private val retries: Int,
) : AdSlotListener {
    override fun onLoadFailure(exception: ApiException) {
        AdPositionType.logEvent()
        "onLoadFailure,mid=$mid"

        // 加载失败时在剩余次数内重试
        if (retries > 0) {
            // The same callback and clickAction are passed on, so the final outcome still reaches
            // the first caller. For example, retries 1 leads to one more attempt with 0, and if
            // that attempt fails it reports false.
            AdPositionType.loadFeedAd(activity, mid, retries - 1, callback, clickAction)
        } else {
            callback(false, null)
        }
    }

    override fun onLoadSuccess(feedAdWrapper: AbstractFeedAd<*>) {
        AdPositionType.logEvent()
        "onLoadSuccess,mid=$mid"

        // The caller's callback is invoked only from onAdRenderSucceed. onShowError does nothing,
        // so a render error leaves the callback uncalled.
        feedAdWrapper.render(activity, json, object : AdEventListener {
            override fun onShowError(ad: AdEntry<*>?, error: String) {
            }

            override fun onAdShow(ad: AdEntry<*>?) {
            }

            override fun onAdClick(ad: AdEntry<*>?) {
                AdPositionType.logEvent()
                clickAction()
            }

            override fun onAdClose(ad: AdEntry<*>?) {
            }

            override fun onAdRenderSucceed(ad: AdEntry<*>) {
                AdPositionType.logEvent()

                "onAdRenderSucceed,mid=$mid,${feedAdWrapper.adView},${feedAdWrapper.adView.width},type=${ad.creative.adType()}"

                callback(true, feedAdWrapper.adView)
            }
        })
    }

}

/**
 * Adapts a nullable (Boolean, String?) callback to a function with no arguments. When the callback
 * is null, invoke does nothing. The failure message is "loadFailMethod" followed by the model's
 * method name.
 */
private class LoadFailCallbackLambda(
    private val callback: ((Boolean, String?) -> Unit)?,
    private val model: AdRewardModel,
) : () -> Unit {

    fun reportLoadFail() {
        callback?.invoke(false, "loadFailMethod${model.methodName()}")
    }

    override fun invoke() {
        reportLoadFail()
    }
}


private class AdResultCallback(
    private val callback: ((Boolean, String?) -> Unit)?,
    private val window: AdPositionType,
) : (Boolean, View?) -> Unit {

    /**
     * On success the callback is notified first, then the view is bound and the window dismissed.
     * A success that arrives with a null adView throws at the !! operator.
     */
    fun onAdResult(isSuccess: Boolean, adView: View?) {
        if (isSuccess) {
            callback?.invoke(true, null)
            window.bindFeedView(adView!!)
            window.dismiss()
        } else {
            callback?.invoke(false, null)
        }
    }

    override fun invoke(p1: Boolean, p2: View?) {
        onAdResult(p1, p2)
    }
}

private class ReplaceAdCloseLambda(
    private val callback: ((Boolean, String?) -> Unit)?,
    private val window: AdPositionType,
) : (BaseNativeAdapter<*>) -> Unit {

    /**
     * Closing the replacement ad is reported as success: the callback receives true before the
     * window is dismissed.
     */
    fun onReplaceAdClosed(ad: BaseNativeAdapter<*>) {
        callback?.invoke(true, null)
        window.dismiss()
    }

    override fun invoke(p1: BaseNativeAdapter<*>) {
        onReplaceAdClosed(p1)
    }

}

private class RewardTrackLambda(
    private val taskAdReplaceModel: AdRewardModel,
    private val window: AdPositionType,
) : (Long) -> Unit {
    /**
     * The value l is appended as text to trackName(""), so 30 is tracked as that name followed by
     * "30".
     */
    fun trackReward(l: Long) {
        val taskAdModel = taskAdReplaceModel.currentAd()
        val bannerModel =
            taskAdModel?.material?.description()
        TrackHelper.trackPageElement(
            AppContext2.getAppContext().getString(R.string.track_push_ad_reward),
            window.pageName(),
            window.trackName("")  + l
        )
    }

    override fun invoke(p1: Long) {
        trackReward(p1)
    }
}

private class PushClickTrackLambda(
    private val taskAdReplaceModel: AdRewardModel,
    private val window: AdPositionType,
) : () -> Unit {

    /**
     * Uses an empty description when there is no current ad or material. The presenter is told
     * about the click only after the tracking call.
     */
    fun trackPushClick() {
        val taskAdModel = taskAdReplaceModel.currentAd()
        TrackHelper.trackPageElement(
            AppContext2.getAppContext().getString(R.string.track_element_push_click),
            window.pageName(),
            window.trackName(taskAdModel?.material?.description() ?: "")
        )
        window.mPresenter.onAdClicked()
    }

    override fun invoke() {
        trackPushClick()
    }

}

/**
 * Ties window.countdownRunnable to the sheet's state. The delay is showSeconds() converted to
 * milliseconds, so 5 becomes 5000 ms.
 */
private class UpgradeCountdownListener(
    private val view: View,
    private val window: AdPositionType,
) : SheetStateListener() {
    override fun onShown() {
        super.onShown()
        view.postDelayed(window.countdownRunnable, window.rewardModel().showSeconds() * 1000L)
    }

    override fun onPause() {
        super.onPause()
        AdPositionType.logEvent()
        // Removing the runnable on pause stops the countdown from firing while the sheet is
        // paused. onResume posts it again with the full delay, so the countdown starts over rather
        // than continuing.
        view.removeCallbacks(window.countdownRunnable)
    }

    override fun onResume() {
        super.onResume()
        AdPositionType.logEvent()
        view.postDelayed(window.countdownRunnable, window.rewardModel().showSeconds() * 1000L)
    }

    override fun onConfirm() {
        window.mPresenter.onAdDismissed()
    }

    /**
     * Closing the sheet calls closeWindow(true), while confirming only notifies the presenter
     * through onAdDismissed.
     */
    override fun onClose() {
        window.closeWindow(true)
    }
}

private class DelayedRewardTask(
    private val window: AdPositionType,
    private val model: H5Model,
    private val activity: Activity,
) : () -> Unit {
    /**
     * Tracks the push click and notifies the presenter right away, then waits rewardDelaySeconds()
     * converted to milliseconds before requesting the reward for model.rewardId().
     */
    fun onPushShown() {
        AdPositionType.logEvent()

        TrackHelper.trackPageElement(
            AppContext2.getAppContext().getString(R.string.track_element_push_click),
            window.pageName(),
            window.trackName(window.rewardModel().elementId())
        )

        window.mPresenter.onAdClicked()

        // 延迟后请求奖励结果，成功时发放奖励并提示
        MainHandler.mainHandler.postDelayed({
            AsyncChain.shared.work {
                DomainFacade.getInstance().businessFactory().h5Business().loadPushReward(model.rewardId())
            }.onSuccess {
                // Only a successful request grants the reward. It passes the window reward model's
                // amount, type and title, then shows a toast and tracks the amount.
                window.onRewardGranted(
                    window.rewardModel().rewardAmount(),
                    window.rewardModel().rewardType(),
                    window.rewardModel().rewardTitle()
                )
                ToastHelper.showToast(activity, ResUtils.getString(R.string.feed_push_dp_reward))
                TrackHelper.trackPageElement(
                    ResUtils.getString(R.string.track_push_ad_reward),
                    window.pageName(),
                    window.trackName("") + window.rewardModel().rewardAmount()
                )
            }.onError {
                false
            }.apply()
        }, model.rewardDelaySeconds() * 1000L)
    }

    override fun invoke() {
        onPushShown()
    }
}
