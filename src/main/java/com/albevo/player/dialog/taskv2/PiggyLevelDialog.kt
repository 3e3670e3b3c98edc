package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.modelv3.PiggyBankModel

/**
 * Tells that the piggy bank reached a new level: the level's name and its text. Either button
 * closes it.
 */
class PiggyLevelDialog(activity: Activity?, private val levelInfo: PiggyBankModel.LevelInfo) :
    TaskBasePopup(activity) {

    init {
        setLayoutIds(R.layout.pop_taskv2_reward, View.NO_ID)
    }

    private var cl: View? = null

    override fun getAnchorView(): View? = cl

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        cl = mMenuView.findViewById(R.id.cl)
        mMenuView.findViewById<TextView>(R.id.tvTitle)?.text = levelInfo.levelName
        mMenuView.findViewById<TextView>(R.id.tvCoin)?.text = levelInfo.levelInfoText
        mMenuView.findViewById<View>(R.id.tvSecond)?.visibility = View.GONE
        mMenuView.findViewById<View>(R.id.tvWatchVideo)?.setOnClickListener { dismiss() }
        mMenuView.findViewById<View>(R.id.ivClose)?.setOnClickListener { dismiss() }
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }
}
