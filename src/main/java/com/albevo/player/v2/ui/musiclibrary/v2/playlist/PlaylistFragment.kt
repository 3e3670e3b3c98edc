/*
 * Base playlist screen that hosts a feed list. onCreate reads the sign and page title from the
 * arguments, tags a TrackInfo with the title and builds the FeedAdapterV2. createContentView then
 * attaches that adapter to a RecyclerView, installs the empty and error views and starts the first
 * load. Subclasses supply data by overriding initNetData2 for the first page and refreshPlaylist
 * for later pages; the base versions do nothing.
 */
package com.albevo.player.v2.ui.musiclibrary.v2.playlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.albevo.fm.R
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory
import app.color.dpToPx
import app.color.dpToPxInt
import app.util4.ScreenUtils

/**
 * 歌单
 *
 */
abstract class PlaylistFragment : AbstractFeedFragment() {

    private lateinit var trackPageTitle: String
    /**
     * Tracking data passed to the adapter; onCreate sets both pageTitle and channel to the same
     * page title.
     */
    private val trackBundle = TrackInfo()
    internal var playlistCallback: TitleChangeCallback? = null

    companion object {
        internal const val PAGE_TITLE = "page_title"
        internal const val SIGN = "sign"
    }

    /**
     * Set in onCreate from the arguments, or empty when they lack it, and read by subclasses when
     * loading; reading it before onCreate throws.
     */
    internal lateinit var sign: String


    override fun showLoadingOnFirstLoad(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sign = arguments?.getString(SIGN).orEmpty()
        channelId = arguments?.getString(PAGE_TITLE).orEmpty()
        trackPageTitle = channelId
        trackBundle.pageTitle = channelId
        trackBundle.channel = trackPageTitle
        // The adapter has to exist here, because createContentView attaches it and the load-more
        // hooks below are registered on it.
        feedAdapter = FeedAdapterV2(activity, FeedHolderFactory(), player, trackBundle)
        // Both load-more hooks call refreshPlaylist, and neither hook is registered when a
        // subclass returns false from isEmptyViewEnabled.
        if (isEmptyViewEnabled()) {
            feedAdapter.setLoadMoreListener {
                refreshPlaylist()
            }
            feedAdapter.setLoadMoreCallback {
                refreshPlaylist()
            }
        }
        // Stable ids are set while no RecyclerView holds the adapter yet, since RecyclerView
        // rejects this change once observers are registered.
        feedAdapter.setHasStableIds(true)
    }

    open fun isEmptyViewEnabled(): Boolean {
        return true
    }

    fun setTitleChangeCallback(titleChangeCallback: TitleChangeCallback?) {
        playlistCallback = titleChangeCallback
    }

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val root = layoutInflater.inflate(R.layout.recycler_view_only, null)
        recyclerView = root.findViewById(R.id.recyclerView)
        recyclerView.setPadding(0, 0, 0, ScreenUtils.dpToPx(20f))
        recyclerView.adapter = feedAdapter
        val itemAnimator = recyclerView.itemAnimator
        // With change animations off, an updated item is rebound in place instead of cross-fading.
        if (itemAnimator is androidx.recyclerview.widget.DefaultItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        val ctx = root.context
        initEmptyView2(ctx)

        if (isUserVisible() && !isHidden) {
            feedAdapter.onResumeHolders()
        } else {
            feedAdapter.onPauseHolders()
        }

        // Runs after the empty and error views are set, so the first result already has them to
        // switch to.
        initNetData2()
        return root
    }

    /**
     * 请求首页网络数据
     */
    open fun initNetData2() {
    }

    /**
     * 加载更多
     */
    internal open fun refreshPlaylist() {
    }

    /**
     * 初始化空态和错误态UI
     */
    private fun initEmptyView2(context: Context) {
        // Scales 47 dp by the screen height relative to 812 dp. If dpToPx scales both values
        // alike, a 1624 px tall screen gives 47 * 1624 / 812 = 94 px of top padding.
        val offset =
            dpToPx(47f) * ScreenUtils.getScreenHeight(context) / dpToPx(812f)
        // 错误态
        val errorView = LayoutInflater.from(context).inflate(R.layout.refresh_error_layout_warp, null)
        errorView.findViewById<View>(R.id.refreshRetry)!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                initNetData2()
            }
        })
        errorView.setPadding(0, offset.toInt(), 0, 0)
        setErrorView(errorView)
        // 空态View
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_list_layout_wrap, null)
        emptyView.setPadding(0, offset.toInt(), 0, 0)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(250f)
        )
        val tvAction = emptyView.findViewById<TextView>(R.id.tv_action)!!
        // The empty state shows only the description text, with its action hidden.
        tvAction.visibility = View.GONE
        val tvDesc = emptyView.findViewById<TextView>(R.id.tv_desc)!!
        tvDesc.text = emptyView.resources.getString(R.string.empty_song_sheet_music_title)
        setEmptyView(emptyView)
    }

    interface TitleChangeCallback {

        fun onTitleChanged(title: String?);
    }

    /**
     * No-op callback, open so a caller can override onTitleChanged only where needed.
     */
    open class EmptyTitleChangeCallback : TitleChangeCallback {
        override fun onTitleChanged(title: String?) {
        }
    }
}
