/*
 * Grid layout with a set span count that turns off scrolling in both directions, so the rewards
 * grid stays fixed.
 */
package com.albevo.player.v2.ui.modules.task.v3

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager

class TimeRewardGridLayoutManager(activity: Activity?, spanCount: Int) :
    GridLayoutManager(activity, spanCount) {

    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false
}
