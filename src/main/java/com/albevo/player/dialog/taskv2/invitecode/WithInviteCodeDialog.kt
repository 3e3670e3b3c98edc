/*
 * Shows the official invite code from model, lets the user copy it, and on confirm copies it
 * again, dismisses the popup, tracks the action and hands the model to the callback. The model
 * must be set before onContentViewReady runs, because the code text and the copy listener are
 * bound only if it is non-null at that moment. Closing only dismisses the popup and never calls
 * the callback. The show and confirm tracking events use autoWindowModel's isFillInviteCode to
 * decide whether they carry the welfare page title.
 */
package com.albevo.player.dialog.taskv2.invitecode

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.dialog.taskv2.TaskBasePopup
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.InviteCodeModel
import com.albevo.player.v2.business.h5.model.PopWindowConfig
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.ClipboardUtils
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import app.util4.ScreenUtils

open class WithInviteCodeDialog(
    activity: Activity?,
    val callback: (InviteCodeModel?) -> Unit
) : TaskBasePopup(activity) {

    var cl: View? = null

    var model: InviteCodeModel? = null
    var autoWindowModel: PopWindowConfig? = null

    init {
        setLayoutIds(R.layout.pop_task_newuser_guide_write_with_code, -1)
    }

    /**
     * Copies only, with no dismissal or tracking, and the view only supplies the context.
     */
    private fun copyInviteCode(model: InviteCodeModel, view: View) {
        ClipboardUtils.copyText(view.context, model.officialInviteCode)
    }

    private fun onConfirmClick(view: View) {
        // When model is null nothing is copied, but dismissal and tracking still run and the
        // callback receives null.
        model?.let {
            ClipboardUtils.copyText(view.context, it.officialInviteCode)
        }
        dismissAnimated()
        TrackHelper.trackPageElement(
            AppContext2.getContext().getString(R.string.track_newuser_guide_code_copy_and_to_reward_page),
            AppContext2.getContext().getString(R.string.track_newuser_guide_office_code_pop),
            if (autoWindowModel?.isFillInviteCode == true) AppContext2.getContext().getString(R.string.track_page_title_my_welfare)
            else ""
        )
        callback.invoke(model)
    }

    private fun onCloseClick(view: View) {
        // Unlike the no-code dialog, closing sends nothing to the caller, so the callback fires
        // only on confirm.
        dismissAnimated()
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        cl = mMenuView.findViewById(R.id.cl)
        // The local copy lets the smart cast work and keeps the model read here in the copy
        // listener, even if the property changes later.
        val mModel = model
        if (mModel != null) {
            val code = mMenuView.findViewById<TextView>(R.id.tvInviteCode)
            code?.text = mModel.officialInviteCode
            val copy = mMenuView.findViewById<View>(R.id.tvInviteCopy)
            copy?.setOnClickListener { copyInviteCode(mModel, it) }
        }
        val confirm = mMenuView.findViewById<View?>(R.id.tvButton)
        confirm?.setOnClickListener { onConfirmClick(it) }
        val close = mMenuView.findViewById<View?>(R.id.ivClose)
        close?.setOnClickListener { onCloseClick(it) }

        // This runs whether or not model is null, so the copy button is styled even when it has no
        // listener.
        val inviteCode = mMenuView.findViewById<View>(R.id.tvInviteCopy)
        // The background is built in code as a 1dp stroke with 8dp corners, converted to pixels,
        // and replaces any background set in the layout.
        val inviteCodeBackground = ShapeBuilder.Builder(0)
            .stroke(ScreenUtils.dpToPx(1f), Color.parseColor("#fff2d26e"), 0, 0)
            .corners(ScreenUtils.dpToPx(8f))
            .build()
        inviteCode?.background = inviteCodeBackground
    }

    override fun onShown() {
        super.onShown()
        TrackHelper.trackPageElement(
            AppContext2.getContext().getString(R.string.track_newuser_guide_pop_show),
            AppContext2.getContext().getString(R.string.track_newuser_guide_office_code_pop),
            if (autoWindowModel?.isFillInviteCode == true) AppContext2.getContext().getString(R.string.track_page_title_my_welfare)
            else ""
        )
    }

    override fun onShowAt(anchor: View) {
        super.onShowAt(anchor)
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
    }

    override fun getAnchorView(): View? {
        return cl
    }

    override fun canDismiss(): Boolean {
        return false
    }
}
