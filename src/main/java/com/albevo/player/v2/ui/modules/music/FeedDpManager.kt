/*
 * Loads a banner-style feed ad for a FeedCategoryAdModel, shows it in a caller-supplied container
 * with a coin amount, and turns a click on the ad into a coin reward. Control runs from
 * requestFeedAd through the ad loader to showFeedAd. onRender there places the view and shows the
 * coin; onClick later posts the reward toast, which calls requestReward. requestReward fetches the
 * reward on a worker thread and then routes to a congratulations popup. Request state (lock,
 * isRequesting, requestCount) lives on the model, so each model throttles its own loads.
 */
package com.albevo.player.v2.ui.modules.music

import ad.event.AdEventListener
import ad.event.AdSlotListener
import ad.feed4.AbstractFeedAd
import ad.loader.AdManager
import elralin.AdEntry
import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.error3.ApiException
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.base.manager.ab.AbSwitchManager
import com.albevo.player.utils.encryptAes
import com.albevo.player.v2.business.h5.modelv3.FeedCategoryAdModel
import com.albevo.player.v2.business.h5.modelv3.RewardModel
import com.albevo.player.v2.utils.MainHandler
import com.albevo.player.v2.utils.NumberUtils
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.toast.ToastUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * A singleton that keeps no per-ad state of its own; every value that varies per ad comes in
 * through parameters or the model.
 */
object FeedDpManager {

    const val TAG = "SimpleFeedDpManager"
    /**
     * Read from the A/B switch once, on first access, and cached for the life of the process.
     */
    val isFeedFixAb by lazy {
        AbSwitchManager.getInstance().isSwitchOn("feed_fix_ab")
    }
    const val PASSWORD = "YOUR_AES_PASSWORD"
    const val IV = "YOUR_AES_IV"

    private fun requestReward(activity: Activity, coin: Int, taskType: String, taskId: String) {
        // The reward lookup is a blocking backend call, so it runs on the worker pool, and the
        // popup is shown from the success callback.
        WorkPoolAgent.getInstance().submit {
            fetchRewardModel(coin, taskType, taskId)
        }.success {
            showRewardPopup(activity, it as RewardModel)
        }.error {
            ignoreError(it)
        }
            .apply()
    }

    private fun ignoreError(e: Throwable): Boolean {
        return false
    }

    private fun fetchRewardModel(
        coin: Int,
        taskType: String,
        taskId: String
    ): RewardModel {
        // The coin amount is sent AES-encrypted as its decimal string, while the task type and id
        // go in plain form.
        return DomainFacade.getInstance().getBusinessManager().getTaskBusiness()
            .requestTaskReward(encryptAes(coin.toString()), taskType, taskId)
    }

    private fun showRewardPopup(activity: Activity, rewardModel: RewardModel) {
        // Builds a route URI whose query carries tracking labels from string resources plus the
        // amount and business names returned by the backend.
        val uri =
            Uri.parse("/congratulationsPopWindow").buildUpon().appendQueryParameter(
                "rewardType", activity.getString(R.string.h5_taskv2_congratulations_coin)
            )
                .appendQueryParameter("position", activity.getString(R.string.track_app_position_home))
                .appendQueryParameter("businessMain", activity.getString(R.string.track_app_position_feed_ad2))
                .appendQueryParameter("businessSub", activity.getString(R.string.track_feed_ad_dp))
                .appendQueryParameter(
                    "rewardAmount",
                    rewardModel.amount.toString()
                )
                .appendQueryParameter(
                    "businessName",
                    rewardModel.businessName
                )
                .appendQueryParameter(
                    "videoOverbusinessName",
                    rewardModel.videoOverbusinessName
                )
                .build()
        RouteBuilder(activity, uri).navigate()
    }

    /**
     * Takes the same path as calculateCoin, but with the model fields passed one by one.
     */
    fun calculateFixCoin(
        fixCoin: Int,
        radio: String,
        rewardMin: Int,
        rewardMax: Int,
        adReference: AbstractFeedAd<*>
    ): Int {
        // A positive fixed amount always wins, and the random path is skipped.
        if (fixCoin > 0) {
            return fixCoin
        }
        return NumberUtils.randomCoin(
            (adReference.ad?.price ?: 0f) * radio.toDouble(),
            rewardMin,
            rewardMax
        ).toInt()
    }

    /**
     * Because the non-fixed result comes from randomCoin, two calls for the same ad may return
     * different amounts.
     */
    fun calculateCoin(model: FeedCategoryAdModel, adReference: AbstractFeedAd<*>): Int {
        if (model.fixCoin > 0) {
            return model.fixCoin
        }
        return NumberUtils.randomCoin(
            (adReference.ad?.price ?: 0f) * model.radio.toDouble(),
            model.rewardMin,
            model.rewardMax
        ).toInt()
    }

    fun requestFeedAd(
        context: Activity,
        model: FeedCategoryAdModel,
        adContainer: ViewGroup,
        dpViewGroup: ViewGroup,
        tvDpCoin: TextView,
        callBack: (Boolean) -> Unit
    ) {
        // Stops once the count reaches the cap. This also bounds the retries that onError starts.
        if (model.requestCount >= model.requestMaxCount) {
            "requestCount:${model.requestCount} requestMaxCount:${model.requestMaxCount}"
            return
        }
        // The lock plus isRequesting make sure only one load is in flight per model. A second call
        // while one is pending does nothing.
        synchronized(model.lock) {
            if (!model.isRequesting) {
                val extras = JSONObject()
                try {
                    extras.put(
                        "app_position",
                        context.getString(R.string.track_app_position_feed_dp)
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                model.isRequesting = true
                // The count goes up before the load starts, so failed attempts also use up the
                // cap.
                model.requestCount++
                "requestFeedAd=" + model.slotId
                // The width is the screen width in dp minus 30 and the height is 70. For example,
                // a 360dp-wide screen asks for 330 by 70.
                AdManager.getInstance().loadBannerAd(
                    context,
                    model.slotId,
                    ScreenUtils.pxToDp(
                        ScreenUtils.getScreenWidth(context).toFloat()
                    ).toFloat() - 30,
                    70f,
                    extras,
                    object : AdSlotListener {
                        // Clears the flag first so that the recursive call can pass the
                        // isRequesting check and retry at once.
                        override fun onError(e: ApiException) {
                            model.isRequesting = false
                            requestFeedAd(context, model, adContainer, dpViewGroup, tvDpCoin, callBack)
                        }

                        override fun onAdLoaded(feedAdWrapper: AbstractFeedAd<*>) {
                            model.isRequesting = false
                            showFeedAd(
                                feedAdWrapper,
                                context,
                                extras,
                                model,
                                adContainer,
                                callBack,
                                tvDpCoin
                            )
                        }

                    })
            }
        }
    }

    private fun showFeedAd(
        feedAdWrapper: AbstractFeedAd<*>,
        activity: Activity,
        extras: JSONObject,
        model: FeedCategoryAdModel,
        adContainer: ViewGroup,
        callBack: (Boolean) -> Unit,
        tvDpCoin: TextView
    ) {
        // The listener is an anonymous object, so renderedCoin is kept for each rendered ad.
        feedAdWrapper.render(activity, extras, object : AdEventListener {
            override fun onShow(adEntry: AdEntry<*>?) {
            }

            override fun onShowError(adEntry: AdEntry<*>?, s: String) {
                "onAdRenderError$s"
            }

            // Holds the amount shown on screen so that a click pays that same amount rather than
            // drawing a new random one.
            private var renderedCoin: Int? = null

            override fun onClick(adEntry: AdEntry<*>?) {
                // If the click comes before onRender, the coin is worked out now.
                val coin = renderedCoin ?: calculateCoin(model, feedAdWrapper)
                // The toast and reward request run 3000 ms after the click. The ad is removed and
                // the callback gets false at once.
                MainHandler.mainHandler.postDelayed({
                    showRewardToast(activity, coin, model)
                }, 3000L)
                adContainer.removeAllViews()
                callBack.invoke(false)
            }

            override fun onClose(adEntry: AdEntry<*>?) {
            }

            // Replaces anything already in the container with this ad's view, then shows the coin
            // label as "+" followed by the amount and unit, and reports true.
            override fun onRender(iCombineAd: AdEntry<*>) {
                adContainer.removeAllViews()
                adContainer.addView(feedAdWrapper.adView)
                tvDpCoin.visibility = View.VISIBLE
                val coin = calculateCoin(model, feedAdWrapper)
                renderedCoin = coin
                tvDpCoin.text =
                    "+${coin}${
                        activity.getString(
                            R.string.great_red_packet_unit_coin
                        )
                    }"
                callBack.invoke(true)
            }

            // Shows the toast first, then starts the reward request with the model's task type and
            // id.
            private fun showRewardToast(context: Activity, coin: Int, model: FeedCategoryAdModel) {
                ToastUtils.showShort(
                    context,
                    context.getString(R.string.reward_get_look_from_task)
                )
                requestReward(context, coin, model.taskType, model.taskId)
            }
        })
    }
}
