/*
 * Four-span grid layout manager, matching the holder's decoration math, that answers false to both
 * scroll checks.
 */
package com.albevo.player.v2.ui.modules.task.global

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 禁止滑动的布局
 */
class NonScrollableGridLayoutManager(context: Context) : GridLayoutManager(context, 4) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
