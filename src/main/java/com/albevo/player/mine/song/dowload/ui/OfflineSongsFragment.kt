/*
 * Shows the offline songs in a feed-style RecyclerView and loads them page by page through a
 * ListPresenter. createContentView binds the views and calls setupViews, which builds the
 * FeedAdapterV2 and registers this fragment as its load-more listener and callback. The presenter
 * loads the list for subChannelId the first time the page is visible, on visibility changes, on
 * retry and on load-more. Results come back through onFeedLoaded or onFeedFailed, which fill the
 * adapter and set both the page state and the load-more state.
 */
package com.albevo.player.mine.song.dowload.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.color.loadFont
import channel.presenter.ListPresenter
import ad.callback.CacheListView
import com.albevo.fm.R
import com.albevo.player.main.svideo.helper.VideoStreamHelper
import com.albevo.player.mine.song.recent.RecentBottomListFragment
import com.albevo.player.manager.musicV2.PlayCounter
import com.albevo.player.manager.musicV2.PlayListController
import feed.FeedPage
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedAdapterV2
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory
import com.albevo.player.v2.utils.ColorUtils2
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener
import util.ListUtils

class OfflineSongsFragment : AbstractFeedFragment(), CacheListView, LoadMoreListener, RetryListener {
    private lateinit var tvMore: TextView

    private fun setupViews() {
        // subChannelId is the key passed to every loadList call in this fragment.
        channelId = resources.getString(R.string.track_page_title_offline)
        subChannelId = getString(R.string.offline_tab_title2)
        setEmptyTips(R.string.no_download_title, R.string.no_download_subTitle_v3)
        setEmptyImage(R.drawable.icon_empty_like)
        val info = TrackInfo()
        info.pageTitle = channelId
        info.channel = subChannelId
        info.referrer = ""
        info.url = ""
        feedAdapterV2 = FeedAdapterV2(activity, FeedHolderFactory(), player, info)
        feedAdapterV2.shareFlags.shareCanDel = true
        feedAdapterV2.setSourceInfo(channelId, "/offline")

        VideoStreamHelper.bindFeedAdapter(this.feedAdapterV2, this.subChannelId, "/offline", "", "", "")
        feedAdapterV2.setLoadMoreListener(this)
        feedAdapterV2.setLoadMoreCallback(this)
        recyclerView.adapter = feedAdapterV2
        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        // The icon font is loaded only while the fragment has a context.
        if (context != null) {
            tvMore.typeface = loadFont(R.font.ky_iconfont)
        }
        tvMore.setTextColor(ColorUtils2.getColorById(R.color.ky_color_FF666666))
        tvMore.background = ShapeBuilder.Builder(1)
            .setSolidColor(ColorUtils2.getColorById(R.color.ky_color_FFF7F8FA))
            .build()
        tvMore.setText(R.string.icon_a_36_4_more_big)
        tvMore.setOnClickListener(object : ThrottledClickListener() {
            // Acts only when the page is ready: it drops the presenter's cached list, sets the
            // state used for an empty result and empties the adapter.
            private fun refreshAfterLogin(owner: OfflineSongsFragment){
                if (owner.isPageReady) {
                    owner.getPresenter(ListPresenter::class.java).cleanCache()
                    owner.setState(16)
                    owner.feedAdapterV2.clearItems()
                }
            }

            override fun onIntervalClick(view: View?) {
                val fragment = RecentBottomListFragment.newInstance()
                fragment.setListener { refreshAfterLogin(this@OfflineSongsFragment) }
                fragment.show(context)
            }
        })
    }

    override fun onFeedLoaded(model: FeedPage?, isRefresh: Boolean, autoPlay: Boolean) {
        if (model != null && !ListUtils.isEmpty(model.feeds) ) {
            if (isRefresh) {
                // A refresh takes a new refresh id from PlayCounter before replacing the items;
                // later pages are appended to PlayListController under that same id.
                player.refreshId = PlayCounter.getInstance().nextId().toString()
                feedAdapterV2.items = model.feeds
            } else {
                feedAdapterV2.addItems(model.feeds)
                PlayListController.getInstance().appendModels(player.refreshId, model.feeds)
            }
            setState(64)
        } else {
                // A null model, or one with no feeds, sets state 16 for refreshes and page loads
                // alike.
                setState(16)
        }
        // Paging stays open only when a model came back and reports more; a null model ends it.
        feedAdapterV2.setLoadMoreState(if ((model?.hasMore() == true)) LoadMoreState.IDLE else LoadMoreState.End)
    }

    override fun onVisibilityChanged(isFromTop: Boolean) {
        super.onVisibilityChanged(isFromTop)
        // isFromTop goes in the slot where the first-visible load passes true and onLoadMore
        // passes false.
        getPresenter(ListPresenter::class.java).loadList(this.subChannelId, isFromTop, false)
    }

    override fun onRetry2() {
        // Sets state 4, then requests the list with the same arguments as the first-visible load.
        setState(4)
        getPresenter(ListPresenter::class.java).loadList(this.subChannelId, true, false)
    }

    override fun onFeedFailed(isRefresh: Boolean) {
        // When items are already shown, a failure keeps state 64 and marks the load-more footer as
        // failed only for a page load; when nothing is shown it sets state 32.
        if (feedAdapterV2.contentItemCount > 0) {
            setState(64)
            if (!isRefresh) {
                feedAdapterV2.setLoadMoreState(LoadMoreState.ERROR)
            }
        } else {
            setState(32)
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(R.layout.download_offline_fragment, container, false)
        tvMore = root.findViewById(R.id.tvMore)
        recyclerView = root.findViewById(R.id.recyclerView)
        recyclerView.adapter = feedAdapterV2
        // tvMore and recyclerView must be bound before setupViews, which styles tvMore and assigns
        // the adapter again.
        setupViews()
        return root
    }

    override fun onReuseContentView(inflater: LayoutInflater, container: View?, savedInstanceState: Bundle?) {
        // A reused view keeps its adapter, so its rows are rebound without loading again.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean, isFirstVisibleToUser: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser, isFirstVisibleToUser)
        if (isFirstVisibleToUser) {
            getPresenter(ListPresenter::class.java).loadList(this.subChannelId, true, false)
        }
    }

    override fun onLoadMore() {
        getPresenter(ListPresenter::class.java).loadList(this.subChannelId, false, false)
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(ListPresenter(this))
    }

    /**
     * A retry from the adapter repeats the page load, not a full refresh.
     */
    override fun onRetry() {
        onLoadMore()
    }


}
