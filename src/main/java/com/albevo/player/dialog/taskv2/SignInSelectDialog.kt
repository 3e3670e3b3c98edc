package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.Gravity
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
class SignInSelectDialog(activity: Activity?) : TaskBasePopup(activity) {

    companion object {
        fun show(activity: Activity, model: TaskRewardModel2) {
            val dialog = SignInSelectDialog(activity)
            dialog.model = model
            dialog.show()
        }
    }

    init {
        setLayoutIds(R.layout.pop_taskv2_reward, View.NO_ID)
    }

    private var model: TaskRewardModel2? = null
    private var cl: View? = null

    override fun getAnchorView(): View? = cl

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        cl = mMenuView.findViewById(R.id.cl)
        mMenuView.findViewById<TextView>(R.id.tvTitle)?.text = model?.taskDesc
        mMenuView.findViewById<TextView>(R.id.tvCoin)?.text = "+${model?.rewardAmount ?: 0}"
        val watchVideo = mMenuView.findViewById<View>(R.id.tvWatchVideo)
        watchVideo?.visibility = if (model?.isShowVideo == true) View.VISIBLE else View.GONE
        watchVideo?.setOnClickListener {
            WebActionHelper.routeWebUrl(
                it.context,
                WebActionHelper.buildRewardVideoJson(TaskHelper.getRewardVideoData())
            )
            dismiss()
        }
        mMenuView.findViewById<View>(R.id.tvSecond)?.setOnClickListener { dismiss() }
        mMenuView.findViewById<View>(R.id.ivClose)?.setOnClickListener { dismiss() }
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }
}
