/*
 * Reuses every behaviour of NewUserGuideSuccessPop with a different layout. That layout needs the
 * same view ids for the buttons, coin text and anchor to be wired.
 */
package com.albevo.player.dialog.taskv2.invitecode

import android.app.Activity
import com.albevo.fm.R
import com.albevo.player.dialog.taskv2.TaskDialogListener
import com.albevo.player.v2.business.h5.model.InviteInfoModel
import com.albevo.player.v2.business.h5.model.PopWindowConfig

/**
 * 新手引导填写成功重要提醒
 *
 */
open class NewUserGuideOfficialPop(
    activity: Activity?,
    callback: (Boolean, InviteInfoModel?, PopWindowConfig?) -> Unit
) :
    NewUserGuideSuccessPop(activity, callback), TaskDialogListener {

    init {
        // This init runs after the parent's init, so this layout id is the one set last.
        setLayoutIds(R.layout.pop_task_newuser_guide_success_offical, -1)
    }
}
