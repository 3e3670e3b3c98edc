package com.albevo.player.main.feed.detail.widget.pager

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.model.SourceSlot
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackInfo
import com.bumptech.glide.Glide
import media.player.PlayerEvent
import util.StringUtils

/**
 * The vertical pager behind the feed detail page: one page (the cover) per feed of the play
 * queue. Settling on another page while the page is selected plays that feed; the pager follows
 * the playing feed otherwise.
 */
class DetailPagerWidget {
    private var recyclerView: RecyclerView? = null
    private val feeds = ArrayList<FeedItemWrapper>()
    private var refreshId: String? = null
    private var selected = true

    fun attach(fragment: Fragment, parent: ViewGroup, trackBundle: TrackInfo) {
        val pager = RecyclerView(parent.context)
        pager.layoutManager = LinearLayoutManager(parent.context, RecyclerView.VERTICAL, false)
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.adapter = PageAdapter()
        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    playPage(manager.findFirstCompletelyVisibleItemPosition())
                }
            }
        })
        parent.addView(pager, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        recyclerView = pager
    }

    private fun playPage(position: Int) {
        if (!selected || position !in feeds.indices) return
        val feed = feeds[position]
        if (indexOf(PlayerFacade.getInstance().currentFeed) != position) {
            PlayerFacade.getInstance().play(feed)
        }
    }

    private fun indexOf(feed: FeedItemWrapper?): Int {
        val code = feed?.feedModel?.code ?: return -1
        return feeds.indexOfFirst { StringUtils.equals(it.feedModel.code, code) }
    }

    /** Takes the queue's feeds; a new refreshId replaces them, the same one keeps the position. */
    fun updateList(refreshId: String?, list: List<SourceSlot>) {
        this.refreshId = refreshId
        feeds.clear()
        list.mapNotNullTo(feeds) { it.source as? FeedItemWrapper }
        recyclerView?.adapter?.notifyDataSetChanged()
        bindFeedModel(PlayerFacade.getInstance().currentFeed ?: return)
    }

    fun onSelectChanged(select: Boolean) {
        selected = select
    }

    /** Shows the page of the given feed, adding it when the queue has not reached the pager yet. */
    fun bindFeedModel(item: FeedItemWrapper) {
        var index = indexOf(item)
        if (index < 0) {
            feeds.add(item)
            index = feeds.size - 1
            recyclerView?.adapter?.notifyItemInserted(index)
        }
        recyclerView?.scrollToPosition(index)
    }

    fun onPlayerStatusChanged(status: PlayerEvent, musicCode: String?, bundle: Bundle?) {
        val index = feeds.indexOfFirst { StringUtils.equals(it.feedModel.code, musicCode) }
        if (index >= 0) {
            recyclerView?.adapter?.notifyItemChanged(index)
        }
    }

    fun onVisibleAgain() {
        bindFeedModel(PlayerFacade.getInstance().currentFeed ?: return)
    }

    fun setFollowed(followed: Boolean) {
        val index = indexOf(PlayerFacade.getInstance().currentFeed)
        if (index >= 0) {
            feeds[index].feedModel.isFollowed = followed
        }
    }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val cover = ImageView(parent.context)
            cover.scaleType = ImageView.ScaleType.CENTER_CROP
            cover.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(cover) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cover = holder.itemView as ImageView
            Glide.with(cover).load(feeds[position].feedModel.feedCover).into(cover)
        }

        override fun getItemCount(): Int = feeds.size
    }
}
