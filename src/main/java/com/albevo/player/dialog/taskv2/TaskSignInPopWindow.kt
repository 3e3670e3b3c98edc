package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.model.RewardAdModel2
import com.albevo.player.v2.business.h5.model.SignTaskModel

/**
 * The daily sign-in pop-up. Its first button watches a reward video (shown only when the sign task
 * offers one), the second opens the reward video page; both hand the callback which one was
 * pressed (true for the video), the bound sign task and its ad model.
 */
open class TaskSignInPopWindow(
    activity: Activity?,
    val callback: (Boolean, SignTaskModel?, RewardAdModel2?) -> Unit,
) : RewardLayoutPopup(activity) {

    var signTaskModel: SignTaskModel? = null
    private var rewardAdModel: RewardAdModel2? = null

    fun bindSignIn(data: SignTaskModel, rewardAdModel: RewardAdModel2?) {
        this.signTaskModel = data
        this.rewardAdModel = rewardAdModel
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        mMenuView.findViewById<TextView>(R.id.tvTitle)?.text = signTaskModel?.taskDesc
        mMenuView.findViewById<TextView>(R.id.tvCoin)?.text = signTaskModel?.tips
    }

    override fun bindButtons(watchVideo: View?, second: View?) {
        watchVideo?.visibility = if (signTaskModel?.isShowVideo == true) View.VISIBLE else View.GONE
        watchVideo?.setOnClickListener {
            callback(true, signTaskModel, rewardAdModel)
            dismiss()
        }
        second?.setOnClickListener {
            callback(false, signTaskModel, rewardAdModel)
            dismiss()
        }
    }
}
