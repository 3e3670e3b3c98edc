/*
 * Decides whether an exit ad may be shown, fetches the quit-window model and loads a banner ad
 * into a container. shouldShowExitAd combines appExitModel with a persisted daily counter and the
 * in-memory exitShowTime. On a new day it resets the counter, and it spends one unit only when
 * enough time has passed. exitShowTime is not persisted, so it restarts at 0 in each process while
 * the count survives. showExitAd records a tracking click, requests a banner and swaps the
 * rendered view into flAd.
 */
package com.albevo.player.v2.ui.main.preview

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import ad.event.AdEventListener
import ad.event.AdSlotListener
import ad.feed4.AbstractFeedAd
import ad.loader.AdManager
import elralin.AdEntry
import app.error3.ApiException
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.utils.isSameDayByTime
import com.albevo.player.v2.business.h5.model.QuitWindowModel
import com.albevo.player.v2.persistent.sp.AppConfigPersistent
import com.albevo.player.v2.third.track.TrackHelper
import com.lanrenex.base.worker.WorkPoolAgent
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import org.json.JSONObject

object ExitAdManager {

    const val exitConfigKey = "app_exit_config"

    /**
     * Starting at 0 means the first check in a process passes the interval test whenever quota
     * remains.
     */
    var exitShowTime: Long = 0L

    var appExitModel: AppExitModel? = null

    fun shouldShowExitAd(): Boolean {
        // Without an appExitModel, no exit ad is shown and the daily quota is not touched.
        val model = appExitModel ?: return false
        val maxCount = model.getShowCount()
        val interval = model.getIntervalMillis()
        val persistent = PersistentManager.getInstance()
        val config = persistent.get(AppConfigPersistent::class.java)
        // Restore the daily quota when a new day starts
        if (!isSameDayByTime(config.getExitTime(), System.currentTimeMillis())) {
            config.setExitTime(System.currentTimeMillis())
            config.setExitCount(maxCount)
        }
        // Read after the possible reset, so the decrement below starts from the restored quota.
        val count = config.getExitCount()
        if (model.isEnabled()) {
            if (config.getExitCount() < 1) {
                return false
            } else {
                // Keep a minimum interval between two exit ads
                if (System.currentTimeMillis() - exitShowTime > interval) {
                    exitShowTime = System.currentTimeMillis()
                    config.setExitCount(count - 1)
                    return true
                }
            }
        }
        return false
    }

    /**
     * The fetch runs through WorkPoolAgent. The callback receives the model on success and null on
     * error.
     */
    fun loadQuitModel(onCallBack: (QuitWindowModel?) -> Unit) {
        WorkPoolAgent.newInstance()
            .doWork {
                DomainFacade.getInstance().getBusinessManager().getH5Business().getQuitWindow()
            }.onResult { quitWindowModel ->
                onCallBack.invoke(quitWindowModel)
            }.onError {
                onCallBack.invoke(null)
                false
            }.apply()
    }

    fun showExitAd(
        activity: Activity,
        appPosition: String,
        flAd: FrameLayout,
        remarks: String,
        rdFeedAdGroupId: Int
    ) {
        TrackHelper.trackSystemClick(
            activity.getString(R.string.track_element_call_ad),
            activity.getString(R.string.track_page_title_exit),
            remarks
        )
        val parameter = JSONObject()
        parameter.put("app_position", appPosition)
        // The width is the screen width in dp minus 115, so a 360 dp screen gives 245f. The same
        // parameter object, carrying app_position, is passed to both load and render.
        AdManager.getInstance().loadBannerAd(
            activity,
            rdFeedAdGroupId,
            (ScreenUtils.pxToDp(ScreenUtils.getScreenWidth(activity).toFloat()) - 115).toFloat(),
            0f,
            parameter,
            object : AdSlotListener {
                // Load errors are ignored, so flAd keeps whatever visibility and content it had.
                override fun onError(e: ApiException) {
                }

                override fun onAdLoaded(feedAdWrapper: AbstractFeedAd<*>) {
                    feedAdWrapper.render(activity, parameter, object : AdEventListener {
                        override fun onRender(iCombineAd: AdEntry<*>) {
                            // Clearing first leaves flAd holding only this ad's view.
                            flAd.removeAllViews()
                            flAd.visibility = View.VISIBLE
                            flAd.addView(feedAdWrapper.getAdView())
                        }

                        override fun onShow(adEntry: AdEntry<*>?) {

                        }

                        override fun onShowError(adEntry: AdEntry<*>?, s: String) {

                        }

                        override fun onClick(adEntry: AdEntry<*>?) {

                        }

                        override fun onClose(adEntry: AdEntry<*>?) {

                        }

                    })
                }

            })
    }
}
