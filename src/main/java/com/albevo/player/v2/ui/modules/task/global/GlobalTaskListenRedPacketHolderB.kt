package com.albevo.player.v2.ui.modules.task.global

import android.view.View

/**
 * The listen red packet grid in its "b" layout (view type 4). It binds and claims packets exactly
 * as GlobalTaskListenRedPacketHolder; only the inflated layout differs.
 */
class GlobalTaskListenRedPacketHolderB(itemView: View) : GlobalTaskListenRedPacketHolder(itemView)
