package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.model.RewardAdModel2
import com.albevo.player.v2.business.h5.model.TaskRewardModel

/**
 * The offline income pop-up: the coins earned while away and a button that watches a reward
 * video for more. The button hands the bound reward and its ad model to the callback.
 */
open class TaskOfflineIncomePopWindow(
    activity: Activity?,
    val callback: (TaskRewardModel?, RewardAdModel2?) -> Unit,
) : TaskBasePopup(activity) {

    init {
        setLayoutIds(R.layout.pop_taskv2_reward, View.NO_ID)
    }

    var rewardModel: TaskRewardModel? = null
    private var rewardAdModel: RewardAdModel2? = null
    private var cl: View? = null

    override fun getAnchorView(): View? = cl

    fun bindReward(data: TaskRewardModel, rewardAdModel: RewardAdModel2?) {
        this.rewardModel = data
        this.rewardAdModel = rewardAdModel
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        cl = mMenuView.findViewById(R.id.cl)
        mMenuView.findViewById<TextView>(R.id.tvTitle)?.text = rewardModel?.taskDesc
        mMenuView.findViewById<TextView>(R.id.tvCoin)?.text = (rewardModel?.rewardAmount ?: 0).toString()
        mMenuView.findViewById<View>(R.id.tvSecond)?.visibility = View.GONE
        mMenuView.findViewById<View>(R.id.tvWatchVideo)?.setOnClickListener {
            callback(rewardModel, rewardAdModel)
            dismiss()
        }
        mMenuView.findViewById<View>(R.id.ivClose)?.setOnClickListener {
            dismiss()
        }
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }
}
