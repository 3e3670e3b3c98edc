package com.albevo.player.main.svideo.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.model.SourceSlot
import com.albevo.fm.R
import com.albevo.player.main.svideo.presenter.VideoStreamPresenter
import com.albevo.player.main.svideo.presenter.VideoStreamView
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.uicore.BaseFragment
import com.bumptech.glide.Glide
import com.lanrenex.ui.app.mvp.MvpPresenter

/**
 * The video stream page: the videos of the current play list, one per page of a vertical pager.
 * Turning to a page plays that video from the same list; without a list an empty notice shows.
 */
class VideoStreamFragment : BaseFragment(), VideoStreamView {
    private var pager: ViewPager2? = null
    private var emptyView: TextView? = null
    private val items = ArrayList<SourceSlot>()
    private var refreshId: String = ""

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(VideoStreamPresenter(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        root.setBackgroundColor(Color.BLACK)
        val viewPager = ViewPager2(inflater.context)
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager.adapter = VideoAdapter()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                playAt(position)
            }
        })
        root.addView(viewPager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val empty = TextView(inflater.context)
        empty.setTextColor(Color.WHITE)
        empty.gravity = Gravity.CENTER
        empty.setText(R.string.empty_play_list)
        empty.visibility = View.GONE
        root.addView(empty, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        pager = viewPager
        emptyView = empty
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findPresenter(VideoStreamPresenter::class.java)?.loadCurrentPlayList()
    }

    override fun onError() {
        items.clear()
        pager?.adapter?.notifyDataSetChanged()
        emptyView?.visibility = View.VISIBLE
    }

    override fun showVideoList(list: List<SourceSlot>?, channel: String?, refreshId: String?) {
        this.refreshId = refreshId ?: ""
        items.clear()
        list?.let { items.addAll(it) }
        emptyView?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        pager?.adapter?.notifyDataSetChanged()
        // Opens on the item the list is playing, when it has one.
        val current = PlayListController.getInstance().currentPlayList
        val index = if (current != null && current.refreshId == this.refreshId) current.playIndex else 0
        if (index in items.indices) {
            pager?.setCurrentItem(index, false)
        }
    }

    private fun playAt(position: Int) {
        if (position !in items.indices) {
            return
        }
        PlayListController.getInstance().jumpToModel(refreshId, position, items[position])
    }

    private inner class VideoAdapter : RecyclerView.Adapter<VideoHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder {
            val page = FrameLayout(parent.context)
            page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return VideoHolder(page)
        }

        override fun onBindViewHolder(holder: VideoHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }

    private class VideoHolder(page: FrameLayout) : RecyclerView.ViewHolder(page) {
        private val cover = ImageView(page.context)
        private val title = TextView(page.context)

        init {
            cover.scaleType = ImageView.ScaleType.FIT_CENTER
            page.addView(cover, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            title.setTextColor(Color.WHITE)
            title.textSize = 16f
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.setMargins(40, 0, 40, 120)
            page.addView(title, params)
        }

        fun bind(slot: SourceSlot) {
            val music = (slot.source as? FeedItemWrapper)?.feedModel
            title.text = music?.title ?: ""
            // A song without a video shows its own cover.
            Glide.with(cover).load(music?.videoCover?.takeIf { it.isNotEmpty() } ?: music?.feedCover).into(cover)
        }
    }
}
