/*
 * Shows the coin amount from model in a popup that tells a new user their entry succeeded. Both
 * buttons dismiss it, record a tracking event, and report to callback with a flag, model and
 * autoWindowModel. Continue sends false and Close sends true, so the caller can tell how the popup
 * ended. Assign model and autoWindowModel before the content view is ready, because the coin text
 * is filled in only once and onShown reads autoWindowModel.
 */
package com.albevo.player.dialog.taskv2.invitecode

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.dialog.taskv2.TaskBasePopup
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.InviteInfoModel
import com.albevo.player.v2.business.h5.model.PopWindowConfig
import com.albevo.player.v2.third.track.TrackHelper

/**
 * 新手引导填写成功重要提醒
 *
 */
open class NewUserGuideSuccessPop(
    activity: Activity?,
    val callback: (Boolean, InviteInfoModel?, PopWindowConfig?) -> Unit
) :
    TaskBasePopup(activity) {

    init {
        setLayoutIds(R.layout.pop_task_newuser_guide_success, -1)
    }

    var cl: View? = null

    /**
     * Read once in onContentViewReady; assigning it afterwards does not update the displayed coin
     * text.
     */
    var model: InviteInfoModel? = null

    var autoWindowModel: PopWindowConfig? = null

    private fun onContinueClick(view: View) {
        dismissAnimated()
        TrackHelper.trackPageElement(
            AppContext2.getContext().getString(R.string.track_newuser_guide_success_pop_button_continue),
            AppContext2.getContext().getString(R.string.track_newuser_guide_success_pop),
            if (autoWindowModel?.isFillInviteCode == true) AppContext2.getContext().getString(R.string.track_page_title_my_welfare) else ""
        )
        // false marks the Continue path.
        callback.invoke(false, model, autoWindowModel)
    }


    private fun onCloseClick(view: View) {
        dismissAnimated()
        TrackHelper.trackPageElement(
            AppContext2.getContext().getString(R.string.track_newuser_guide_success_pop_button_close),
            AppContext2.getContext().getString(R.string.track_newuser_guide_success_pop),
            if (autoWindowModel?.isFillInviteCode == true) AppContext2.getContext().getString(R.string.track_page_title_my_welfare) else ""
        )
        // true marks the Close path; otherwise it is the same as Continue.
        callback.invoke(true, model, autoWindowModel)
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        cl = mMenuView.findViewById<View>(R.id.cl)
        // When model is null, tvMoney keeps whatever text the layout defines.
        model?.let {
            mMenuView.findViewById<TextView>(R.id.tvMoney)?.text = it.coin
        }
        mMenuView.findViewById<View>(R.id.tvButton)?.setOnClickListener {
            onContinueClick(it)
        }
        mMenuView.findViewById<View>(R.id.ivClose)?.setOnClickListener {
            onCloseClick(it)
        }
    }

    override fun onShown() {
        super.onShown()
        TrackHelper.trackPageElement(
            AppContext2.getContext().getString(R.string.track_newuser_guide_pop_show),
            AppContext2.getContext().getString(R.string.track_newuser_guide_success_pop),
            if (autoWindowModel?.isFillInviteCode == true) AppContext2.getContext().getString(R.string.track_page_title_my_welfare) else ""
        )
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }

    /**
     * Returns cl, which is null until onContentViewReady has run.
     */
    override fun getAnchorView(): View? {
        return cl
    }

    /**
     * Not dismissible through TaskBasePopup's own check; only the two buttons close it.
     */
    override fun canDismiss(): Boolean {
        return false
    }
}
