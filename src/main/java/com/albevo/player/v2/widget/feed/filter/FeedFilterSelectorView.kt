package com.albevo.player.v2.widget.feed.filter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevo.player.v2.business.media.model.FeedFilterConfigModel

/**
 * The feed filter options in rows, one row of chips per type (preference, scene, years). A tap
 * changes the selection through FeedFilterAdapter; the rows are redrawn right after it.
 */
class FeedFilterSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val adapters = ArrayList<FeedFilterAdapter>()

    init {
        orientation = VERTICAL
    }

    /**
     * Rebuilds the rows from the config. A type without items gets no row.
     */
    fun bindConfig(model: FeedFilterConfigModel, inPop: Boolean) {
        removeAllViews()
        adapters.clear()
        val items = model.filterList ?: emptyList()
        for (type in TYPES) {
            val group = items.filter { it.type == type }
            if (group.isEmpty()) {
                continue
            }
            val row = RecyclerView(context)
            row.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val adapter = FeedFilterAdapter(context)
            adapter.setInPop(inPop)
            adapter.setItems(group)
            row.adapter = adapter
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            adapters.add(adapter)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.dispatchTouchEvent(ev)
        // The click of a chip runs on ACTION_UP; the redraw is posted after it.
        if (ev.actionMasked == MotionEvent.ACTION_UP) {
            post { adapters.forEach { it.notifyDataSetChanged() } }
        }
        return handled
    }

    private companion object {
        val TYPES = listOf("preference", "scene", "years")
    }
}
