/*
 * Shows a paged feed in a RecyclerView and drives its loading through a PlaylistPresenter.
 * createContentView builds the adapter, registers this fragment for load-more and retry events,
 * and starts the first refresh. Visibility changes, page retry and load-more ask the presenter
 * again. The PlaylistCallback built in createPresenters handles the answers: a refresh result
 * replaces the items, a paged result appends them. It then sets the page state and decides whether
 * load-more stays open, capped by the max_num argument read in onCreate.
 */
package com.albevo.player.v2.ui.followlisten.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.albevo.fm.R
import com.albevo.player.manager.musicV2.PlayCounter
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.services.base.NetworkUtils
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.modules.music.feedv2.AbstractFeedFragment
import com.albevo.player.v2.ui.modules.music.feedv2.holder.FeedHolderFactory
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener
import feed.FeedPage

class PlayListPreviewFragment : AbstractFeedFragment(), LoadMoreListener,
    RetryListener {
    /**
     * Cap on how many items the list may load; a negative value means no cap. For example, with
     * 50, a page ending at 40 items stays open and one reaching 60 ends.
     */
    private var maxItemNum = -1

    override fun getPageName(): String {
        return "PlayListPreviewFragment"
    }

    override fun onVisibilityChanged(isFromTop: Boolean) {
        super.onVisibilityChanged(isFromTop)
        // Offline: shows a toast and the content state and skips the refresh, so the items already
        // loaded stay on screen.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.http_load_failed)
            setState(STATE_CONTENT)
            return
        }
        val presenter = findPresenter(
            PlaylistPresenter::class.java
        )
        // isFromTop is passed on as the refresh flag, so only a change from the top reloads from
        // the start.
        presenter.refresh(isFromTop)
    }

    /**
     * Page-level retry: shows the loading state, then reloads from the first page. The footer
     * retry in onRetry only repeats load-more.
     */
    override fun onRetry2() {
        setState(STATE_LOADING)
        val presenter = findPresenter(
            PlaylistPresenter::class.java
        )
        presenter.refresh(true)
    }

    override fun onLoadMore() {
        val presenter = findPresenter(
            PlaylistPresenter::class.java
        )
        presenter?.refresh(false)
    }

    override fun onRetry() {
        onLoadMore()
    }

    override fun onReuseContentView(
        inflater: LayoutInflater,
        view: View?,
        savedInstanceState: Bundle?
    ) {
        // A reused view keeps its adapter, so its rows are rebound instead of reloaded.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(
            PlaylistPresenter(
                object : PlaylistCallback {
                    override fun onRefreshing(isRefresh: Boolean?) {
                        // On failure, items already shown stay visible. A failed load-more marks
                        // the footer as an error; a list with nothing loaded switches to the error
                        // state.
                        if (feedAdapter.contentItemCount > 0) {
                            setState(STATE_CONTENT)
                            if (isRefresh == false) {
                                feedAdapter.setLoadMoreState(LoadMoreState.ERROR)
                            }
                        } else {
                            setState(STATE_ERROR)
                        }
                    }

                    override fun onLoaded(
                        result: Any?,
                        isRefresh: Boolean?
                    ) {
                        // Results that are not a FeedPage are ignored, and the load-more state is
                        // left unchanged.
                        if (result !is FeedPage) {
                            return
                        }
                        val adapter = feedAdapter
                        // When feeds is null the items stay as they are, but the load-more state
                        // below is still updated.
                        if (result.feeds != null) {
                            val emptyData = result.feeds.isEmpty()
                            if (isRefresh ?: false) {
                                if (!emptyData) {
                                    // A refresh that returns data starts a new refresh id. Later
                                    // pages are appended to the PlayListController under that same
                                    // id.
                                    player.refreshId =
                                        PlayCounter.getInstance().nextId().toString()
                                }
                                adapter.items = result.feeds
                                setState(if (emptyData) 16 else 64)
                            } else {
                                adapter.addItems(result.feeds)
                                setState(STATE_CONTENT)
                                if (!emptyData) {
                                    PlayListController.getInstance()
                                        .appendModels(player.refreshId, result.feeds)
                                }
                            }
                        }
                        // Load-more stays idle only if the server has more and the cap allows it.
                        // For example, with hasMore and a cap of 20, 20 loaded items give End;
                        // with a cap of -1 it stays IDLE.
                        val size: Int = adapter.items?.size ?: 0
                        adapter.setLoadMoreState(
                            if (result.isHasMore && (size < maxItemNum || maxItemNum < 0)) LoadMoreState.IDLE else LoadMoreState.End
                        )
                    }

                    override fun onError(message: String?) {
                        // Null or blank messages produce no toast.
                        if (!message.isNullOrBlank()) {
                            ToastUtils.showToast(context, message)
                        }
                    }
                }, arguments
            )
        )
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView = inflater.inflate(R.layout.recycler_view_only, container, false)
        recyclerView = contentView.findViewById(R.id.recyclerView)
        // The track info has empty channel, referrer and url fields, and its page title comes from
        // its own getter.
        val trackInfo = TrackInfo()
        trackInfo.pageTitle = trackInfo.getPageTitle()
        trackInfo.channel = ""
        trackInfo.referrer = ""
        trackInfo.url = ""
        val adapter = PlayListPreviewAdapter(
            trackInfo,
            context, FeedHolderFactory(),
            player
        )
        adapter.setLoadMoreListener(this)
        // The fragment is registered twice, once as load-more listener and once as callback.
        adapter.setLoadMoreCallback(this)
        feedAdapter = adapter

        recyclerView.adapter = adapter
        // The first page is requested as soon as the view and adapter exist.
        findPresenter(
            PlaylistPresenter::class.java
        ).refresh(true)
        return contentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        channelId = arguments?.getString("title")
        // The -1 fallback (no cap) applies only when arguments is null.
        maxItemNum = arguments?.getInt("max_num") ?: -1

        // Both fields are set before the base onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setEmptyImage(R.drawable.icon_empty_like)
    }

    companion object {
        @JvmStatic
        fun create(bundle: Bundle?): PlayListPreviewFragment {
            val fragment = PlayListPreviewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
