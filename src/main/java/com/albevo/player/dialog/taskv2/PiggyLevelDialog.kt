package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.modelv3.PiggyBankModel

/**
 * Tells that the piggy bank reached a new level: the level's name and its text. Either button
 * closes it.
 */
class PiggyLevelDialog(activity: Activity?, private val levelInfo: PiggyBankModel.LevelInfo) :
    RewardLayoutPopup(activity) {

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        mMenuView.findViewById<TextView>(R.id.tvTitle)?.text = levelInfo.levelName
        mMenuView.findViewById<TextView>(R.id.tvCoin)?.text = levelInfo.levelInfoText
    }
}
