/*
 * Shows the task pop-ups (offline income, daily sign-in, congratulations and reward-over) on the
 * activity held in `activity`, and sends a tracking event as each one is shown, closed or clicked.
 * The offline income and sign-in windows are built lazily and cached in fields. Each field is
 * cleared when its window fails to show or is dismissed with animation, so the next request builds
 * a fresh window. Their button callbacks fill a GoWhereModel through the open fill methods and
 * pass it to startGoWhere, or route to a web reward video. The tracking page is chosen by
 * comparing taskDesc with the sign-in window description string.
 */
package com.albevo.player.v2.ui.modules.task.helper

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.albevo.fm.R
import com.albevo.player.dialog.congratulations.CongratulationsDialogs
import com.albevo.player.dialog.congratulations.RewardOverPopWindow
import com.albevo.player.dialog.taskv2.TaskOfflineIncomePopWindow
import com.albevo.player.dialog.taskv2.TaskSignInPopWindow
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.RewardAdModel2
import com.albevo.player.v2.business.h5.model.SignTaskModel
import com.albevo.player.v2.business.h5.model.TaskRewardModel
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.web.WebActionHelper as UrlUtils
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.base.worker.WorkPoolAgent
import util.StringUtils

/**
 * Open so that subclasses can override fillOfflineGoWhere and fillSignInGoWhere and change what
 * the window buttons send to startGoWhere.
 */
open class TaskPopupHelper(
    var activity: Activity?,
    workPoolAgent: WorkPoolAgent,
) : TaskHelper(workPoolAgent) {
    /**
     * Cached sign-in window: null until getSignInPopWindow first runs, and set back to null by the
     * window's own onShowFailed and dismissAnimated overrides.
     */
    private var signInPopWindow: TaskSignInPopWindow? = null
    /**
     * Cached offline income window, with the same lifecycle as signInPopWindow.
     */
    private var offlineIncomePopWindow: TaskOfflineIncomePopWindow? = null

    /**
     * Picks one of two displays: the routed congratulations window when the reward module exists
     * and is enabled, otherwise the cached offline income window bound to this data.
     */
    fun showOfflineReward(data: TaskRewardModel, rewardAdModel: RewardAdModel2?) {
        // With no activity, nothing is shown and no window is created.
        if(activity==null) return
        val house = data.rewardModuleModel
        if (house != null) {
            activity?:return
            // An enabled reward module is shown through the routed congratulations pop window
            if(house.isEnable){
                // The route carries every display detail as a query parameter. The reward amount
                // is turned into a string, and the business names come from the reward module.
                RouteBuilder(
                    activity!!, Uri.parse("/congratulationsPopWindow")
                        .buildUpon()
                        .appendQueryParameter(
                            "rewardType",
                            activity!!.getString(R.string.h5_taskv2_congratulations_coin)
                        )
                        .appendQueryParameter("type", "customize")
                        .appendQueryParameter("videoOverType","customize")
                        .appendQueryParameter(
                            "position",
                            activity!!.getString(R.string.track_app_position_home)
                        )
                        .appendQueryParameter(
                            "businessMain",
                            activity!!.getString(R.string.track_offline_business_main)
                        )
                        .appendQueryParameter(
                            "rewardTextExtra",
                            activity!!.getString(R.string.track_offline_business_main)
                        )
                        .appendQueryParameter("rewardAmount", data.rewardAmount.toString())
                        .appendQueryParameter("businessName", house.businessName)
                        .appendQueryParameter("videoOverbusinessName", house.overBusinessName)
                        .build()
                ).open()
                // Returning here keeps the offline income window from also appearing for the same
                // reward.
                return
            }
        }
        // Reached when rewardModuleModel is null or its isEnable is false.
        val offlineIncomePopWindow = getOfflineIncomePopWindow()
        offlineIncomePopWindow?.let { item ->
            item.bindReward(data, rewardAdModel)
            item.show()
        }
    }

    /**
     * Reuses or builds the sign-in window, binds the task to it and shows it, or does nothing when
     * there is no activity.
     */
    fun showSignInPopWindow(data: SignTaskModel, rewardAdModel: RewardAdModel2?) {
        if(activity==null) return
        val signInPopWindow = getSignInPopWindow()
        signInPopWindow?.let { item ->
            if (StringUtils.equals(
                    data.taskDesc,
                    AppContext2.getAppContext().getString(R.string.h5_taskv2_type_desc_sign_in_window)
                )) {
                TrackHelper.trackElementClickBasic(
                    activity!!.getString(R.string.track_element_h5_taskv2_daily_pop),
                    activity!!.getString(R.string.track_element_h5_taskv2),
                )
            }
            item.bindSignIn(data, rewardAdModel)
            item.show()
        }
    }
    /**
     * Shows nothing unless the activity is a FragmentActivity. A null business is passed on as an
     * empty string.
     */
    fun showCongratulationsDialog(
        workPoolAgent: WorkPoolAgent,
        type: String,
        coin: Double,
        businessPosition: String,
        business: String?,
    ) {
        // Copying the mutable property into a local lets the `is` check smart-cast it for the show
        // call.
        val activity = activity
        if (activity is FragmentActivity) {
            CongratulationsDialogs.show(
                activity,
                workPoolAgent,
                business ?: "",
                businessPosition,
                "",
                type,
                coin,
                AppContext2.getAppContext().getString(R.string.h5_taskv2_congratulations_coin),
                {
                    // The callback receives the created dialog, so lifeCallback is attached to
                    // that dialog as well.
                    it.addLifeCallback(lifeCallback)
                },
                null,
                null,
                "double",
                "replace",
            )
        }
    }
    /**
     * Returns the cached offline window, building it on the first call or after the field was
     * cleared. lifeCallback is added on every call, including when the cached window is reused.
     */
    fun getOfflineIncomePopWindow(): TaskOfflineIncomePopWindow? {
        if (offlineIncomePopWindow == null) {
            // The lambda runs when the user chooses to watch the video, and gets the bound reward
            // model and ad model.
            offlineIncomePopWindow = object : TaskOfflineIncomePopWindow(activity, TaskOfflineIncomePopWindow@{ it, rewardAdModel ->
                activity ?: return@TaskOfflineIncomePopWindow
                TrackHelper.trackElementClickBasic(
                    activity!!.getString(R.string.track_element_h5_taskv2_offline_pop_watchvideo),
                    activity!!.getString(R.string.track_element_h5_taskv2_offline_pop)
                )
                // The taskType passed here is replaced inside fillOfflineGoWhere, so the fallback
                // empty string does not reach startGoWhere.
                val goWhereModel = GoWhereModel(it?.taskType ?: "")
                // Goes through the open fill method, so a subclass can change the target before
                // startGoWhere runs.
                fillOfflineGoWhere(goWhereModel, rewardAdModel = rewardAdModel, it,activity!!)
                startGoWhere(activity!!, goWhereModel)
            }) {
                // Dismissal is tracked as a close of the offline pop-up. The event is skipped once
                // the activity is gone.
                override fun onDismissed() {
                    super.onDismissed()
                    activity ?: return
                    TrackHelper.trackElementClickBasic(
                        activity!!.getString(R.string.track_element_h5_taskv2_offline_pop_close),
                        activity!!.getString(R.string.track_element_h5_taskv2_offline_pop)
                    )
                }

                override fun onShown() {
                    super.onShown()
                    activity ?: return
                    TrackHelper.trackElementClickBasic(
                        activity!!.getString(R.string.track_element_h5_taskv2_offline_pop_show),
                        activity!!.getString(R.string.track_element_h5_taskv2),
                    )
                }

                // Dropping the cached reference makes the next getOfflineIncomePopWindow call
                // build a new window instead of reusing one that failed.
                override fun onShowFailed() {
                    super.onShowFailed()
                    this@TaskPopupHelper.offlineIncomePopWindow = null
                }

                // Clearing the field after the animated dismissal means a dismissed window is
                // never shown again.
                override fun dismissAnimated() {
                    super.dismissAnimated()
                    this@TaskPopupHelper.offlineIncomePopWindow = null
                }
            }
        }
        offlineIncomePopWindow?.addLifeCallback(lifeCallback)
        return offlineIncomePopWindow
    }

    /**
     * Copies the ad model, task id and model into the target. A null task gives an empty id and a
     * null model.
     */
    open fun fillOfflineGoWhere(
        goWhereModel: GoWhereModel,
        rewardAdModel: RewardAdModel2?,
        it: TaskRewardModel?,
        activityReal:Activity
    ) {
        goWhereModel.rewardAdModel = rewardAdModel
        goWhereModel.taskId = it?.taskId ?: ""
        // taskType is always set to the offline window description, whatever the constructor
        // received.
        goWhereModel.taskType = activityReal.getString(R.string.h5_taskv2_type_desc_offline_window)
        goWhereModel.model=it?.model
    }

    /**
     * Like showCongratulationsDialog, this does nothing unless the activity is a FragmentActivity,
     * and it attaches lifeCallback to the created window.
     */
    fun showRewardDialog(workPoolAgent: WorkPoolAgent) {
        val activity = activity
        if (activity is FragmentActivity) {
            RewardOverPopWindow.show(activity, workPoolAgent) {
                it.addLifeCallback(lifeCallback)
            }
        }
    }
    /**
     * Same caching and lifeCallback pattern as getOfflineIncomePopWindow, applied to the sign-in
     * window.
     */
    fun getSignInPopWindow(): TaskSignInPopWindow? {
        if (signInPopWindow == null) {
            // isLookVideo selects the path: true leads to startGoWhere with a "task" GoWhereModel,
            // false routes to a web reward video.
            signInPopWindow = object : TaskSignInPopWindow(activity, TaskSignInPopWindow@{ isLookVideo, it, rewardAdModel ->
                activity ?: return@TaskSignInPopWindow
                if (isLookVideo) {
                    val goWhereModel = GoWhereModel("task")
                    fillSignInGoWhere(goWhereModel, rewardAdModel, it)
                    // Both cases send the watch-video element. Only the page differs: the daily
                    // pop when taskDesc matches the sign-in description, otherwise the tomorrow
                    // pop.
                    it?.let { item ->
                        if (StringUtils.equals(
                                item.taskDesc,
                                AppContext2.getAppContext().getString(R.string.h5_taskv2_type_desc_sign_in_window)
                            )
                        ) {
                            TrackHelper.trackElementClickBasic(
                                activity!!.getString(R.string.track_element_h5_taskv2_daily_pop_watchvideo),
                                activity!!.getString(R.string.track_element_h5_taskv2_daily_pop)
                            )
                        } else {
                            TrackHelper.trackElementClickBasic(
                                activity!!.getString(R.string.track_element_h5_taskv2_daily_pop_watchvideo),
                                activity!!.getString(R.string.track_element_h5_taskv2_tomorrow_pop)
                            )
                        }
                    }
                    startGoWhere(activity!!, goWhereModel)

                }else{
                    // The second-button element and page also depend on the taskDesc match. No
                    // event is sent when the task model is null.
                    it?.let { item ->
                        if (StringUtils.equals(
                                item.taskDesc,
                                AppContext2.getAppContext().getString(R.string.h5_taskv2_type_desc_sign_in_window)
                            )
                        ) {
                            TrackHelper.trackElementClickBasic(
                                activity!!.getString(R.string.track_element_h5_taskv2_daily_pop_btn2),
                                activity!!.getString(R.string.track_element_h5_taskv2_daily_pop)
                            )
                        } else {
                            TrackHelper.trackElementClickBasic(
                                activity!!.getString(R.string.track_element_h5_taskv2_tomorrow_pop_btn2),
                                activity!!.getString(R.string.track_element_h5_taskv2_tomorrow_pop)
                            )
                        }
                    }
                    // This path does not use GoWhereModel. It builds reward video JSON from
                    // TaskHelper.getRewardVideoData and routes it as a web URL.
                    UrlUtils.routeWebUrl(
                        activity,
                        UrlUtils.buildRewardVideoJson(TaskHelper.getRewardVideoData())
                    )
                }
            }) {
                override fun onDismissed() {
                    super.onDismissed()
                    // Uses the task model bound to the window, and reads strings from the app
                    // context, so this event does not depend on the activity being present.
                    signTaskModel?.let {
                        if (StringUtils.equals(
                                it.taskDesc,
                                AppContext2.getAppContext().getString(R.string.h5_taskv2_type_desc_sign_in_window)
                            )
                        ) {
                            TrackHelper.trackElementClickBasic(
                                AppContext2.getAppContext().getString(R.string.track_element_h5_taskv2_sign_pop_close),
                                AppContext2.getAppContext().getString(R.string.track_element_h5_taskv2_daily_pop)
                            )
                        } else {
                            TrackHelper.trackElementClickBasic(
                                AppContext2.getAppContext().getString(R.string.track_element_h5_taskv2_sign_pop_close),
                                AppContext2.getAppContext().getString(R.string.track_element_h5_taskv2_tomorrow_pop)
                            )
                        }
                    }
                }

                // Sends the show event on the daily or tomorrow page, chosen by the same taskDesc
                // comparison used for dismissal.
                override fun onShown() {
                    super.onShown()
                    signTaskModel?.let {
                        if (StringUtils.equals(
                                it.taskDesc,
                                AppContext2.getAppContext().getString(R.string.h5_taskv2_type_desc_sign_in_window)
                            )
                        ) {
                            TrackHelper.trackElementClickBasic(
                                AppContext2.getAppContext().getString(R.string.track_element_h5_taskv2_show),
                                AppContext2.getAppContext().getString(R.string.track_element_h5_taskv2_daily_pop)
                            )
                        } else {
                            TrackHelper.trackElementClickBasic(
                                AppContext2.getAppContext().getString(R.string.track_element_h5_taskv2_show),
                                AppContext2.getAppContext().getString(R.string.track_element_h5_taskv2_tomorrow_pop)
                            )
                        }
                    }
                }

                // Clears the cache so a window that failed to show is not reused.
                override fun onShowFailed() {
                    super.onShowFailed()
                    this@TaskPopupHelper.signInPopWindow = null
                }

                // After the animated dismissal the field is emptied, and the next request builds a
                // fresh sign-in window.
                override fun dismissAnimated() {
                    super.dismissAnimated()
                    this@TaskPopupHelper.signInPopWindow = null
                }
            }
        }
        signInPopWindow?.addLifeCallback(lifeCallback)
        return signInPopWindow
    }

    /**
     * Unlike the offline version, taskType is taken from the task itself. A null task leaves an
     * empty id and type and a null model.
     */
    open fun fillSignInGoWhere(
        goWhereModel: GoWhereModel,
        rewardAdModel: RewardAdModel2?,
        it: SignTaskModel?
    ) {
        goWhereModel.rewardAdModel=rewardAdModel
        goWhereModel.taskId = it?.taskId ?: ""
        goWhereModel.taskType = it?.taskType ?: ""
        goWhereModel.model = it?.model
    }
}
