/*
 * Shows ads in the download flow: a full-screen interstitial and a feed ad drawn into a caller's
 * FrameLayout. Both loaders return at once on a null activity, call initCombineAds, tag a
 * JSONObject with an "app_position" string and request through the ad loader. The interstitial
 * sets the splash manager's insert flag and pauses playback when it loads, then clears the flag
 * and resumes playback on exposure, close or error. The feed ad fills and shows the container on
 * render, and hides it on close, render error or load failure. SOURCE is top-level mutable state
 * that setRemark overwrites.
 */
@file:JvmName("DownloadAdHelper")

package com.albevo.player.mine.song.dowload.ui.v2.helper

import ad.config.AdConfig
import ad.event.AdEventListener
import ad.event.AdSlotListener
import ad.feed4.AbstractFeedAd
import ad.interstitial.InterstitialWrapper
import ad.listener.AdEventListener as InterstitialEventListener
import ad.listener.TypedAdListener
import ad.loader.AdManager as AdLoader
import elralin.AdEntry
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.error3.ApiException
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.ad.business.model.SplashManager
import com.albevo.player.services.base.AppContext2
import com.albevo.player.services.base.Logger
import com.albevo.player.v2.third.ad.AdManager
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.helper.AdPlaybackController
import com.albevo.player.v2.utils.ViewUtils2
import org.json.JSONException
import org.json.JSONObject

const val TAG = "dealDownloadProcess"

/**
 * Read from string resources when this file's class is first loaded, so a Context must already be
 * available through AppContext2 by then.
 */
var SOURCE: String = AppContext2.getAppContext().getString(R.string.gold_egg_reward_title)

/**
 * 加载插屏广告
 */
fun loadInterstitialAd(activity: Activity?, groupId: Int) {
    activity ?: return
    AdManager.getInstance().initCombineAds()

    val json = JSONObject()
    // If put fails, the stack trace is printed and the request goes ahead with the JSON as it
    // stands.
    try {
        json.put("app_position", activity.getString(R.string.download_v2_title))
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    Logger.log(TAG, "loadInterstitialAd:$groupId")

    AdLoader.getInstance()
        .showFullScreenAd(activity,
            groupId,
            json,
            object : TypedAdListener {
                override fun onAdLoaded(interstitialWrapper: InterstitialWrapper<*>) {
                    // This flag stays set until one of the exposure, close or error callbacks
                    // below clears it.
                    SplashManager.getInstance().isInsertSplash = true

                    val adEntity: AdEntry<*> = interstitialWrapper.data
                    // This pause is undone only by resumePlayback in onAdExposed, onAdClosed or
                    // onAdError. The load, click and video-complete callbacks leave playback
                    // paused.
                    AdPlaybackController.pauseForAd(adEntity, activity)

                    TrackHelper.trackPageElement(activity.getString(R.string.track_download_dialog_cp),
                        activity.getString(R.string.track_download_dialog_title),
                        "")

                    interstitialWrapper.show(activity,
                        json,
                        object : InterstitialEventListener {

                            override fun onAdLoaded(iCombineAd: AdEntry<*>?) {
                            }

                            // Playback resumes as soon as the ad is exposed, while it may still be
                            // on screen. A later close calls resumePlayback a second time.
                            override fun onAdExposed(iCombineAd: AdEntry<*>?) {
                                SplashManager.getInstance().isInsertSplash = false

                                AdPlaybackController.resumePlayback(activity)
                            }

                            override fun onAdClosed(iCombineAd: AdEntry<*>?) {
                                SplashManager.getInstance().isInsertSplash = false

                                AdPlaybackController.resumePlayback(activity)
                            }

                            override fun onAdError(iCombineAd: AdEntry<*>?, error: String) {
                                SplashManager.getInstance().isInsertSplash = false

                                AdPlaybackController.resumePlayback(activity)
                            }

                            override fun onAdClicked(iCombineAd: AdEntry<*>?) {
                            }

                            override fun onVideoComplete() {
                            }
                        })

                }

                // A load failure only logs. The flag and playback were not touched yet, so there
                // is nothing to undo.
                override fun onError(e: ApiException) {
                    Logger.log(TAG, "onError:" + e.message)
                }

            }
        )


}

/**
 * 拉取信息流广告并展示到 adView
 */
fun loadFeedAd(activity: Activity?, id: Int, adView: FrameLayout) {
    activity ?: return

    ViewUtils2.setCornerRadius(adView, 6f)

    AdManager.getInstance().initCombineAds()
    val json = JSONObject()
    try {
        json.put("app_position", activity.getString(R.string.track_download_home))
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    Logger.log(TAG, "requestFeedAd:$id")

    AdLoader.getInstance()
        .loadBannerAd(activity,
            id,
            ScreenUtils.pxToDp(ScreenUtils.getScreenWidth(activity) * 300 / 375F) - 30f,
            0f,
            json,
            object : AdSlotListener {
                override fun onAdLoaded(feedWrapper: AbstractFeedAd<*>) {
                    feedWrapper.render(activity, json, object : AdEventListener {
                        override fun onShow(entry: AdEntry<*>?) {
                        }

                        override fun onClick(entry: AdEntry<*>?) {
                            Logger.log(TAG, "onAdClick")
                        }

                        override fun onClose(entry: AdEntry<*>) {
                            Logger.log(TAG, "onAdClose")

                            hideAdView(adView)
                        }

                        override fun onShowError(entry: AdEntry<*>, errorMsg: String) {
                            Logger.log(TAG, "onAdRenderError:$errorMsg")

                            hideAdView(adView)
                        }

                        override fun onRender(iCombineAd: AdEntry<*>) {
                            // Clearing first leaves only the new ad view in the container.
                            // Android's addView throws if the child still has another parent.
                            adView.removeAllViews()
                            adView.visibility = View.VISIBLE
                            adView.addView(feedWrapper.adView)
                            Logger.log(TAG, "onAdRenderSucceed")

                            TrackHelper.trackPageElement(activity.getString(R.string.track_download_dialog_xxl),
                                activity.getString(R.string.track_download_dialog_title),
                                "")
                        }

                    })
                }

                // On a failed load the container is hidden and no retry is made.
                override fun onError(e: ApiException) {
                    Logger.log(TAG, "onLoadFailure:" + e.message)
                    hideAdView(adView)
                }

            }
        )


}

/**
 * 下载场景的广告配置，当前固定回调默认配置
 */
fun chooseAdGroup(context: Context, onCallBack: (data: AdConfig, choiceTwo: Boolean, groupId: Int) -> Unit) {

    // The callback runs synchronously before this function returns, with a fresh default AdConfig,
    // true and group 0 on every call.
    val adConfig = AdConfig()

    onCallBack(adConfig, true, 0)
}

/**
 * GONE, unlike INVISIBLE, also frees the space the container took in the layout.
 */
fun hideAdView(adView: FrameLayout) {
    adView.visibility = View.GONE
}

/** Sets the source remark that the download flow tracks (the same value as [SOURCE]). */
fun setRemark(remark: String) {
    SOURCE = remark
}
