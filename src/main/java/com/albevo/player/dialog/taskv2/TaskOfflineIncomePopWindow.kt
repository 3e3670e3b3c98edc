package com.albevo.player.dialog.taskv2

import android.app.Activity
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
) : RewardLayoutPopup(activity) {

    var rewardModel: TaskRewardModel? = null
    private var rewardAdModel: RewardAdModel2? = null

    fun bindReward(data: TaskRewardModel, rewardAdModel: RewardAdModel2?) {
        this.rewardModel = data
        this.rewardAdModel = rewardAdModel
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        mMenuView.findViewById<TextView>(R.id.tvTitle)?.text = rewardModel?.taskDesc
        mMenuView.findViewById<TextView>(R.id.tvCoin)?.text = (rewardModel?.rewardAmount ?: 0).toString()
    }

    override fun bindButtons(watchVideo: View?, second: View?) {
        second?.visibility = View.GONE
        watchVideo?.setOnClickListener {
            callback(rewardModel, rewardAdModel)
            dismiss()
        }
    }
}
