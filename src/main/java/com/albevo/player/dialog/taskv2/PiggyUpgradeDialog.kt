package com.albevo.player.dialog.taskv2

import android.app.Activity
import com.albevo.player.v2.business.h5.modelv3.RedPacketDataModel

/**
 * Shown after the piggy bank was upgraded (the red packet data of the answer carries nothing to
 * show yet). Either button closes it.
 */
class PiggyUpgradeDialog(activity: Activity?, model: RedPacketDataModel?) :
    RewardLayoutPopup(activity)

