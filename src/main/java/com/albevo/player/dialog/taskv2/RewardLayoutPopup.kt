package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.albevo.fm.R

/**
 * A task pop-up on pop_taskv2_reward that only tells something: no second button, and both the
 * main button and the close button close it. Subclasses fill the title and coin lines.
 */
abstract class RewardLayoutPopup(activity: Activity?) : TaskBasePopup(activity) {

    init {
        setLayoutIds(R.layout.pop_taskv2_reward, View.NO_ID)
    }

    private var cl: View? = null

    override fun getAnchorView(): View? = cl

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        cl = mMenuView.findViewById(R.id.cl)
        mMenuView.findViewById<View>(R.id.tvSecond)?.visibility = View.GONE
        mMenuView.findViewById<View>(R.id.tvWatchVideo)?.setOnClickListener { dismiss() }
        mMenuView.findViewById<View>(R.id.ivClose)?.setOnClickListener { dismiss() }
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }
}
