/*
 * Shows a popup for users without an invite code and reports whether it was closed or the receive
 * button was tapped. The constructor inflates the layout, and onContentViewReady wires both
 * buttons and keeps the cl view as the anchor. Each click dismisses with animation and then passes
 * the caller-set model and autoWindowModel to the callback. The show event and the receive click
 * send tracking events that carry the welfare page title only when autoWindowModel has
 * isFillInviteCode set, and an empty string otherwise.
 */
package com.albevo.player.dialog.taskv2.invitecode

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.albevo.fm.R
import com.albevo.player.dialog.taskv2.TaskBasePopup
import com.albevo.player.dialog.taskv2.TaskDialogListener
import com.albevo.player.dialog.taskv2.TaskPopupHelper
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.InviteCodeModel
import com.albevo.player.v2.business.h5.model.PopWindowConfig
import com.albevo.player.v2.third.track.TrackHelper

open class NoInviteCodeDialog(
    activity: Activity?,
    // first argument is true when the popup is closed, false when the receive button is pressed
    val callback: (Boolean, InviteCodeModel?, PopWindowConfig?) -> Unit
) : TaskBasePopup(activity), TaskDialogListener {

    /**
     * Stays null until onContentViewReady assigns it, so getAnchorView returns null before that.
     */
    var cl: View? = null

    /**
     * The caller sets this, and the dialog only passes it to the callback, null or not.
     */
    var model: InviteCodeModel? = null

    var autoWindowModel: PopWindowConfig? = null

    init {
        setLayoutIds(R.layout.pop_task_newuser_guide_write_no_code, -1)
    }

    private fun onReceiveClick(view: View) {
        // Dismissal starts before tracking and the callback run.
        dismissAnimated()
        TrackHelper.trackPageElement(
            AppContext2.getContext().getString(R.string.track_newuser_guide_no_office_code_pop_receive),
            AppContext2.getContext().getString(R.string.track_newuser_guide_no_office_code_pop),
            if (autoWindowModel?.isFillInviteCode == true) AppContext2.getContext().getString(R.string.track_page_title_my_welfare)
            else ""
        )
        // The false value marks the receive path, as opposed to the close path.
        callback.invoke(false, model, autoWindowModel)
    }

    private fun onCloseClick(view: View) {
        dismissAnimated()
        callback.invoke(true, model, autoWindowModel)
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        cl = mMenuView.findViewById(R.id.cl)
        val receive = mMenuView.findViewById<View?>(R.id.tvButton)
        // The nullable lookup means a layout without this id leaves the button unwired instead of
        // throwing.
        receive?.setOnClickListener { onReceiveClick(it) }
        val close = mMenuView.findViewById<View?>(R.id.ivClose)
        close?.setOnClickListener { onCloseClick(it) }
    }

    override fun onShown() {
        super.onShown()
        TrackHelper.trackPageElement(
            AppContext2.getContext().getString(R.string.track_newuser_guide_pop_show),
            AppContext2.getContext().getString(R.string.track_newuser_guide_no_office_code_pop),
            if (autoWindowModel?.isFillInviteCode == true) AppContext2.getContext().getString(R.string.track_page_title_my_welfare)
            else ""
        )
    }

    override fun onShowAt(anchor: View) {
        super.onShowAt(anchor)
        // The popup is placed relative to the anchor with no gravity and zero x and y offsets.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
    }

    override fun isCancelable(): Boolean {
        return TaskPopupHelper.isCancelable(this)
    }

    override fun isOutsideCancelable(): Boolean {
        return TaskPopupHelper.isOutsideCancelable(this)
    }

    override fun getAnchorView(): View? {
        return cl
    }

    override fun canDismiss(): Boolean {
        return false
    }
}
