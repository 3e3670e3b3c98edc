/*
 * Helpers for the task screens. One is a TextView countdown that turns into a close button; the
 * others are String lookups that map a patch type or source name to a popup title, icon, count and
 * subtitle. Type lookups match "exp" and "piece" and fall back to coin. Count and subtitle lookups
 * compare against localized resource strings, read TaskV3Helper's patch data and default to 0 or
 * an empty string.
 */
package com.albevo.player.v2.ui.modules.task.v3

import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.ui.modules.task.v3.helper.TaskV3Helper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 关闭倒计时
 */
fun TextView.closeCountDown(countDown: Int, block: () -> Unit) = GlobalScope.launch(Dispatchers.Main) {

    // With countDown 3, the text shows 3, 2, 1 one second apart; zero or a negative value goes
    // straight to the close icon. block becomes the click action only after the loop ends.
    for (i in 0 until countDown) {
        text = (countDown - i).toString()
        delay(1000)
    }
    text = ""
    setBackgroundResource(R.drawable.taskv2_invite_close_icon_new)
    setOnClickListener {
        block.invoke()
    }
}


/**
 *补丁弹窗标题
 */

fun String.getPatchTitle(): String = if (this == "exp") {
    AppContext2.getAppContext().getString(R.string.string_patch_exp)
} else if (this == "piece") {
    AppContext2.getAppContext().getString(R.string.string_patch_patch)
} else {
    AppContext2.getAppContext().getString(R.string.string_patch_coin)
}


/**
 *获取补丁弹窗icon的资源
 */

fun String.getPatchIconRes() = if (this == "exp") {
    R.drawable.icon_patch_pop_exp
} else if (this == "piece") {
    R.drawable.icon_patch_pop_ptach
} else {
    R.drawable.icon_patch_pop_coin
}


/**
 * 获取补丁弹窗的补丁数量
 */

fun String.getPatchCount(): Int {
    // The receiver must equal the resource text in the current locale. Any other string, including
    // an unknown name, gets the default count.
    return if (this == AppContext2.getAppContext().getString(R.string.string_patch_task_reward)) {
        TaskV3Helper.getPatchData()?.taskRewardCount ?: 0
    } else if (this ==(AppContext2.getAppContext().getString(R.string.string_patch_task_gift_box))) {
        TaskV3Helper.getPatchData()?.giftBoxCount ?: 0
    } else {
        TaskV3Helper.getPatchData()?.defaultCount ?: 0
    }
}

fun String.getPatchSubtitle(): String {
    return if (this == AppContext2.getAppContext().getString(R.string.string_patch_task_reward)) {
         TaskV3Helper.getPatchData()?.taskRewardSubtitle ?: ""
    } else if (this == AppContext2.getAppContext().getString(R.string.string_patch_task_gift_box)) {
        TaskV3Helper.getPatchData()?.giftBoxSubtitle ?: ""
    } else {
        TaskV3Helper.getPatchData()?.defaultSubtitle ?: ""
    }
}
