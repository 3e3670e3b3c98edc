/*
 * Shows a full-width popup to a new user who is about to leave, with one confirm button and two
 * ways out. Only the confirm button calls callback, passing the model and config that the caller
 * set beforehand. The close icon and the leave text both log the same leave event and then
 * dismiss, without calling back. Showing the popup logs a show event, and each event carries the
 * welfare page title only when isFillInviteCode is true.
 */
package com.albevo.player.dialog.taskv2.invitecode

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.albevo.fm.R
import com.albevo.player.dialog.taskv2.TaskBasePopup
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.InviteInfoModel
import com.albevo.player.v2.business.h5.model.PopWindowConfig
import com.albevo.player.v2.third.track.TrackHelper

open class LeaveGuideDialog(activity: Activity?, val callback: (InviteInfoModel?, PopWindowConfig?) -> Unit) : TaskBasePopup(activity) {

    /**
     * Null until onContentViewReady looks it up; getAnchorView returns it.
     */
    var cl: View? = null

    /**
     * Not shown in the layout; it is only forwarded to callback on confirm.
     */
    var model: InviteInfoModel? = null
    var autoWindowModel: PopWindowConfig? = null

    init {
        setLayoutIds(R.layout.pop_task_newuser_guide_leave, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        cl = mMenuView.findViewById(R.id.cl)
        // Confirm dismisses first, then logs the event and hands both models to callback.
        mMenuView.findViewById<View>(R.id.tvButton)?.setOnClickListener { view ->
            dismissAnimated()
            TrackHelper.trackPageElement(
                AppContext2.getContext().getString(R.string.track_newuser_guide_leave_pop_button_confirm),
                AppContext2.getContext().getString(R.string.track_newuser_guide_leave_pop),
                if (autoWindowModel?.isFillInviteCode == true)
                    AppContext2.getContext().getString(R.string.track_page_title_my_welfare) else ""
            )
            callback(model, autoWindowModel)
        }
        // Logs before dismissing; this is the same event the leave text sends, so the logs cannot
        // tell the two apart.
        mMenuView.findViewById<View>(R.id.ivClose)?.setOnClickListener {
            TrackHelper.trackPageElement(
                AppContext2.getContext().getString(R.string.track_newuser_guide_leave_pop_button_leave),
                AppContext2.getContext().getString(R.string.track_newuser_guide_leave_pop),
                if (autoWindowModel?.isFillInviteCode == true)
                    AppContext2.getContext().getString(R.string.track_page_title_my_welfare) else ""
            )
            dismissAnimated()
        }
        mMenuView.findViewById<View>(R.id.tvLeave)?.setOnClickListener {
            TrackHelper.trackPageElement(
                AppContext2.getContext().getString(R.string.track_newuser_guide_leave_pop_button_leave),
                AppContext2.getContext().getString(R.string.track_newuser_guide_leave_pop),
                if (autoWindowModel?.isFillInviteCode == true)
                    AppContext2.getContext().getString(R.string.track_page_title_my_welfare) else ""
            )
            dismissAnimated()
        }
    }

    override fun onShown() {
        super.onShown()
        TrackHelper.trackPageElement(
            AppContext2.getContext().getString(R.string.track_newuser_guide_pop_show),
            AppContext2.getContext().getString(R.string.track_newuser_guide_leave_pop),
            if (autoWindowModel?.isFillInviteCode == true)
                AppContext2.getContext().getString(R.string.track_page_title_my_welfare) else ""
        )
    }

    override fun canDismiss(): Boolean {
        // Always false for this popup.
        return false
    }

    override fun getAnchorView(): View? {
        return cl
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        // Shows at the given view's window origin, with no gravity and zero offsets.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }

}
