package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.Gravity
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
) : TaskBasePopup(activity) {

    init {
        setLayoutIds(R.layout.pop_taskv2_reward, View.NO_ID)
    }

    var signTaskModel: SignTaskModel? = null
    private var rewardAdModel: RewardAdModel2? = null
    private var cl: View? = null

    override fun getAnchorView(): View? = cl

    fun bindSignIn(data: SignTaskModel, rewardAdModel: RewardAdModel2?) {
        this.signTaskModel = data
        this.rewardAdModel = rewardAdModel
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        cl = mMenuView.findViewById(R.id.cl)
        mMenuView.findViewById<TextView>(R.id.tvTitle)?.text = signTaskModel?.taskDesc
        mMenuView.findViewById<TextView>(R.id.tvCoin)?.text = signTaskModel?.tips
        val watchVideo = mMenuView.findViewById<View>(R.id.tvWatchVideo)
        watchVideo?.visibility = if (signTaskModel?.isShowVideo == true) View.VISIBLE else View.GONE
        watchVideo?.setOnClickListener {
            callback(true, signTaskModel, rewardAdModel)
            dismiss()
        }
        mMenuView.findViewById<View>(R.id.tvSecond)?.setOnClickListener {
            callback(false, signTaskModel, rewardAdModel)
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
