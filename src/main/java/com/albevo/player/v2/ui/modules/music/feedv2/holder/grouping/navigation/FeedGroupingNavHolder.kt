package com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping.navigation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.v2.business.config.model.HomeChannelNavModel
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper
import com.albevo.player.v2.ui.modules.music.feedv2.holder.NavigationAdapter
import com.albevo.player.v2.ui.modules.music.feedv2.holder.NavigationViewHolder
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory

/**
 * The navigation row of the grouping feed (view type 40): the channel's entries in one scrolling
 * row, 5.5 of them across the screen, time-reward entries with their own holder.
 */
class FeedGroupingNavHolder(view: View) : MultiTypeViewHolder<HomeChannelNavModel>(view), HolderLifecycle {

    private val row = RecyclerView(view.context)
    private var adapter: NavigationAdapter? = null

    init {
        row.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        (view as ViewGroup).addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun bindData(data: HomeChannelNavModel) {
        val current = adapter ?: NavigationAdapter(itemView.context, Factory(data.channel), data.channel).also {
            adapter = it
            row.adapter = it
        }
        current.setItems(data.navs)
    }

    override fun onPause() {
        adapter?.recyclableHolders?.forEach { (it as? HolderLifecycle)?.onPause() }
    }

    override fun onResume() {
        adapter?.recyclableHolders?.forEach { (it as? HolderLifecycle)?.onResume() }
    }

    override fun onDestroy() {
        HolderLifecycleHelper.dispatchDestroy(this)
    }

    private class Factory(private val channel: String?) : ViewHolderFactory {
        override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): MultiTypeViewHolder<*>? {
            val inflater = LayoutInflater.from(context)
            return when (viewType) {
                NavigationViewHolder.NavigationViewFactory.TYPE_NORMAL ->
                    NavigationFeedHolder(inflater.inflate(R.layout.music_list_menu, parent, false))
                NavigationViewHolder.NavigationViewFactory.TYPE_TIME_REWARD ->
                    NavigationChannelHolder(inflater.inflate(R.layout.music_list_menu_time_reward, parent, false), channel ?: "")
                else -> null
            }
        }
    }
}
