package com.albevo.player.v2.ui.scene

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util4.ScreenUtils

/** Spacing of the two-column scene grid: 6dp around each card, none around the header slot. */
class SceneItemDecoration : RecyclerView.ItemDecoration() {

    private val space = ScreenUtils.dpToPx(6f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (position == RecyclerView.NO_POSITION || adapter == null || adapter.getItemViewType(position) == 0) {
            return
        }
        outRect.set(space, space, space, space)
    }
}
