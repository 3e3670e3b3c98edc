package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.model.TaskRewardModel2
import com.albevo.player.v2.ui.modules.task.helper.TaskHelper
import com.albevo.player.web.WebActionHelper

/**
 * The global task page's sign-in pop-up for the new sign-in model: the task and its reward; the
 * first button (only when the model offers a video) opens the reward video page, the second and
 * the close button just close it.
 */
class SignInSelectDialog(activity: Activity?) : RewardLayoutPopup(activity) {

    companion object {
        fun show(activity: Activity, model: TaskRewardModel2) {
            val dialog = SignInSelectDialog(activity)
            dialog.model = model
            dialog.show()
        }
    }

    private var model: TaskRewardModel2? = null

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        mMenuView.findViewById<TextView>(R.id.tvTitle)?.text = model?.taskDesc
        mMenuView.findViewById<TextView>(R.id.tvCoin)?.text = "+${model?.rewardAmount ?: 0}"
    }

    override fun bindButtons(watchVideo: View?, second: View?) {
        watchVideo?.visibility = if (model?.isShowVideo == true) View.VISIBLE else View.GONE
        watchVideo?.setOnClickListener {
            WebActionHelper.routeWebUrl(
                it.context,
                WebActionHelper.buildRewardVideoJson(TaskHelper.getRewardVideoData())
            )
            dismiss()
        }
        second?.setOnClickListener { dismiss() }
    }
}
