package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.modelv3.RedPacketDataModel

/**
 * Shown after the piggy bank was upgraded (the red packet data of the answer carries nothing to
 * show yet, so its title tells the upgrade). Either button closes it.
 */
class PiggyUpgradeDialog(activity: Activity?, model: RedPacketDataModel?) :
    RewardLayoutPopup(activity) {

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        mMenuView.findViewById<TextView>(R.id.tvTitle)?.setText(R.string.piggy_upgraded)
    }
}
