/*
 * Shows a full-width popup telling a new user they were bound to an inviter, fills in the
 * inviter's nickname, reward and avatar from model, and reports the user's choice through
 * callback. The caller must set model and autoWindowModel before the content view is built,
 * because onContentViewReady reads them only once. Each button dismisses the popup, logs a
 * tracking event, then calls callback with a flag that is false for the open button and true for
 * the close button, plus both models. Every tracking event adds the welfare page title only when
 * isFillInviteCode is true, and is empty otherwise.
 */
package com.albevo.player.dialog.taskv2.invitecode

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.dialog.taskv2.TaskBasePopup
import com.albevo.player.dialog.taskv2.TaskDialogListener
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.h5.model.InviteInfoModel
import com.albevo.player.v2.business.h5.model.PopWindowConfig
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.glide.GlideImageHelper
import util.StringUtils

open class AutoBindGuideDialog(activity: Activity?, val callback: (Boolean, InviteInfoModel?, PopWindowConfig?) -> Unit) : TaskBasePopup(activity),
    TaskDialogListener {

    /**
     * Root container looked up in onContentViewReady; it stays null until then, so getAnchorView
     * returns null before the view is built.
     */
    var cl: View? = null

    var model: InviteInfoModel? = null
    var autoWindowModel: PopWindowConfig? = null

    init {
        setLayoutIds(R.layout.pop_task_newuser_guide_auto_bind, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        cl = mMenuView.findViewById(R.id.cl)

        // With no model the texts, amount and avatar keep their layout defaults.
        model?.let {
            mMenuView.findViewById<TextView>(R.id.tvBindWho)?.text = activity.getString(R.string.newuser_guide_auto_bind_with_who, it.nickname)
            mMenuView.findViewById<TextView>(R.id.tvWhoHasGetReward)?.text = activity.getString(R.string.newuser_guide_auto_bind_who_has_get_reward, it.nickname)
            // When inviteRewardText parses to 0 with 0 as the default, the amount and its unit go
            // INVISIBLE and keep their space. For example "0" gives 0L and hides both, while "5"
            // gives 5L and tvMoney shows "5".
            if (StringUtils.parseLong(it.inviteRewardText, 0) == 0L) {
                mMenuView.findViewById<TextView>(R.id.tvMoney)?.visibility = View.INVISIBLE
                mMenuView.findViewById<TextView>(R.id.tvMoneyUnit)?.visibility = View.INVISIBLE
            } else {
                mMenuView.findViewById<TextView>(R.id.tvMoney)?.text = it.inviteRewardText
            }
            GlideImageHelper.loadWithDefaultPlaceholder(mMenuView.findViewById<ImageView>(R.id.civAvatar), it.avatar)
        }
        mMenuView.findViewById<View>(R.id.ivOpen)?.setOnClickListener { view ->
            dismissAnimated()
            TrackHelper.trackPageElement(
                AppContext2.getContext().getString(R.string.track_newuser_guide_auto_bind_pop_button_open),
                AppContext2.getContext().getString(R.string.track_newuser_guide_auto_bind_pop),
                if (autoWindowModel?.isFillInviteCode == true)
                    AppContext2.getContext().getString(R.string.track_page_title_my_welfare) else ""
            )
            // false marks the open choice; the close handler below passes true through the same
            // callback.
            callback(false, model, autoWindowModel)
        }
        mMenuView.findViewById<View>(R.id.ivClose)?.setOnClickListener { view ->
            dismissAnimated()
            TrackHelper.trackPageElement(
                AppContext2.getContext().getString(R.string.track_newuser_guide_auto_bind_pop_button_close),
                AppContext2.getContext().getString(R.string.track_newuser_guide_auto_bind_pop),
                if (autoWindowModel?.isFillInviteCode == true)
                    AppContext2.getContext().getString(R.string.track_page_title_my_welfare) else ""
            )
            callback(true, model, autoWindowModel)
        }
    }

    override fun onShown() {
        super.onShown()
        TrackHelper.trackPageElement(
            AppContext2.getContext().getString(R.string.track_newuser_guide_pop_show),
            AppContext2.getContext().getString(R.string.track_newuser_guide_auto_bind_pop),
            if (autoWindowModel?.isFillInviteCode == true)
                AppContext2.getContext().getString(R.string.track_page_title_my_welfare) else ""
        )
    }

    override fun canDismiss(): Boolean {
        // Always false for this popup, whatever the base class would report.
        return false
    }

    override fun getAnchorView(): View? {
        return cl
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        // Places the popup at the window origin of the given view, with no gravity and no offset.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }
}
