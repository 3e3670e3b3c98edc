package com.albevo.player.main.songsheet.ui.channel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R

/**
 * The row of song sheet type tabs above the square list: the tabs scroll sideways, and the arrow
 * at the end opens a ChannelPopWindow with every tab in a grid. A tab picked in either place is
 * highlighted in both and passed to the listener given to setTabs.
 */
class FilterTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tabList = RecyclerView(context)
    private val expandView = ImageView(context)
    private var tabAdapter: SubChannelAdapter? = null
    private var popWindow: ChannelPopWindow? = null
    private var tabs: List<FilterTabItem> = emptyList()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        tabList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addView(tabList, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        expandView.setImageResource(R.drawable.icon_arrow_down_level)
        expandView.setOnClickListener { togglePopWindow() }
        addView(expandView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTabs(items: List<FilterTabItem>, listener: SubChannelAdapter.OnSubChannelClickListener?) {
        tabs = items
        val clickListener = object : SubChannelAdapter.OnSubChannelClickListener {
            override fun onSubChannelClick(view: View, model: FilterTabItem?, position: Int) {
                // A pick in the popup closes it and moves the row to the same tab.
                if (popWindow?.isShowing2() == true) {
                    popWindow?.dismiss()
                }
                model?.let { tabAdapter?.selectChannel(it) }
                val index = tabs.indexOf(model)
                if (index >= 0) {
                    tabList.scrollToPosition(index)
                }
                listener?.onSubChannelClick(view, model, position)
            }
        }
        tabAdapter = SubChannelAdapter(context, clickListener).also {
            tabList.adapter = it
            it.setItems(items)
        }
        popWindow = ChannelPopWindow(this, clickListener)
    }

    private fun togglePopWindow() {
        val window = popWindow ?: return
        if (window.isShowing2()) {
            window.dismiss()
            return
        }
        window.setSubChannels(tabs)
        setExpanded(true)
        window.show()
    }

    /** Turns the arrow up while the popup is open. */
    fun setExpanded(expanded: Boolean) {
        expandView.rotation = if (expanded) 180f else 0f
    }

    /** Closes the popup when the page is hidden. */
    fun onHidden() {
        if (popWindow?.isShowing2() == true) {
            popWindow?.dismiss()
        }
    }
}
