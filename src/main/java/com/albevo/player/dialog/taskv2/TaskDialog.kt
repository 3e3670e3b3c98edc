package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.model.AutoListPopWindowModel
import com.albevo.player.v2.utils.BasePopWindow
import java.util.LinkedList

/**
 * The task pop-ups of an auto list, shown one after another: each shows the head item of the
 * list, and dismissing it shows the next, until the list is empty.
 */
open class TaskDialog(
    activity: Activity,
    private val item: AutoListPopWindowModel.AutoListItem,
    private val rest: LinkedList<AutoListPopWindowModel.AutoListItem>,
    private val lifeCallback: BasePopWindow.LifeCallback,
) : RewardLayoutPopup(activity) {

    companion object {
        @JvmStatic
        fun show(
            activity: Activity?,
            lifeCallback: BasePopWindow.LifeCallback,
            items: LinkedList<AutoListPopWindowModel.AutoListItem>,
        ) {
            activity ?: return
            val item = items.pollFirst() ?: return
            val dialog = TaskDialog(activity, item, items, lifeCallback)
            dialog.addLifeCallback(lifeCallback)
            dialog.show()
        }
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        mMenuView.findViewById<TextView>(R.id.tvTitle)?.text = item.itemTitle
        mMenuView.findViewById<TextView>(R.id.tvCoin)?.text = item.itemDesc
    }

    override fun onDismissCleanup() {
        super.onDismissCleanup()
        show(activity, lifeCallback, rest)
    }
}
