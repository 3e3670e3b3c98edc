/*
 * Shows the recently played songs in a single RecyclerView and can pass them to a song-plan
 * callback. createContentView builds the adapter and the SongPlanCallback from the fragment
 * arguments, and RecentPlayListPresenter is then asked to load the list. The presenter reports
 * back through the PlayerListener object, which fills or extends the adapter and sets the base
 * fragment's state codes. Songs sent on the "searchAddSongComplete" LiveMirror channel are
 * appended to the same adapter. The adapter and the callback are lateinit, so the presenter
 * callbacks and addRecentSongs need createContentView to have run first.
 */
package com.albevo.player.main.songsheet.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.main.songsheet.ui.adapter.RecentPlayedAdapter
import com.albevo.player.mine.song.recent.presenter.RecentPlayListPresenter
import com.albevo.player.services.base.NetworkUtils
import com.albevo.player.v2.uicore.BaseStateFragment
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState
import app.model.SourceSlot as MultiModel
import feed.FeedPage
import app.playerlistener.PlayerListener
import song.plan.SongPlanCallback
import plan.SongPlanCallbackFactory

class RecentPlayedSongFragment : BaseStateFragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var recentlyPlayedAdapter: RecentPlayedAdapter
    private lateinit var extraData: String

    companion object {
        @JvmStatic
        fun newInstance(addSongStrategy: Int = 0, extra: String? = ""): RecentPlayedSongFragment {
            val fragment = RecentPlayedSongFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_DATA, extra)
            bundle.putInt(ADD_SONG_STRATEGY, addSongStrategy)
            fragment.arguments = bundle
            return fragment
        }
        private const val EXTRA_DATA = "extra_data"
        private const val ADD_SONG_STRATEGY = "add_song_strategy"
    }

    private lateinit var addSongStrategy : SongPlanCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here because createContentView runs later and passes it to the callback factory.
        extraData = arguments?.getString(EXTRA_DATA, "") ?: ""
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.recycler_view_only, container, false)
        val recyclerView = view as RecyclerView
        // The strategy code defaults to 0 when it is missing. The factory picks the callback from
        // it, and the adapter and addRecentSongs share that one instance.
        val i = arguments?.getInt(ADD_SONG_STRATEGY, 0) ?: 0
        addSongStrategy = SongPlanCallbackFactory.create(recyclerView.context, i, extraData)
        recentlyPlayedAdapter =
            RecentPlayedAdapter(
                recyclerView.context,
                workerCompat,
                addSongStrategy
            )
        // Both hooks call loadRecentSongs(false), so results are added to the current items rather
        // than replacing them.
        recentlyPlayedAdapter.setLoadMoreListener { onRefreshRequested() }
        recentlyPlayedAdapter.setLoadMoreCallback {
            onLoadMoreRequested()
        }
        recyclerView.adapter = recentlyPlayedAdapter
        this.recyclerView = recyclerView
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEmptyTips(R.string.no_recent_list_title, R.string.no_recent_list_subTitle)
        setEmptyImage(R.drawable.icon_empty_like)
        // Songs added from search are appended to this list
        LiveMirror.getInstance()
            .observe(this, "searchAddSongComplete", MutableList::class.java) { o ->
                addSearchedSongs(o as MutableList<*>)
            }
        // The first load passes true so the list is replaced.
        loadRecentSongs(true)
    }

    private fun addSearchedSongs(list: MutableList<*>) {
        for (data in list) {
            // Each element is cast to MultiModel, so any other type throws ClassCastException.
            recentlyPlayedAdapter.addItem(data as MultiModel)
        }
    }

    private fun onRefreshRequested() {
        loadRecentSongs(false)
    }

    private fun onLoadMoreRequested() {
        loadRecentSongs(false)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // With no network, a toast is shown and state 64 is set without loading. Otherwise the
        // list is reloaded with replace set to true.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.http_load_failed)
            setState(64)
            return
        }
        loadRecentSongs(true)
    }

    override fun onReuseContentView(inflater: LayoutInflater, view: View?, savedInstanceState: Bundle?) {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun loadRecentSongs(replace: Boolean) {
        // Fetches the presenter instance returned by createPresenters.
        getPresenter(RecentPlayListPresenter::class.java).loadRecentList("", replace)
    }

    override fun onRetry2() {
        // Sets state 4 and then reloads with replace set to true.
        setState(4)
        loadRecentSongs(true)
    }

    fun addRecentSongs() {
		val list = recentlyPlayedAdapter.items
        // Nothing is passed on when the items are null or empty.
        if (list?.isNotEmpty() == true) {
            addSongStrategy.onSongListsLoaded(list)
        }
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(
            RecentPlayListPresenter(
                object : PlayerListener{
                    override fun onPrepared(playFromStart: Boolean) {
                        // If content items exist, state 64 is set, and the footer shows ERROR only
                        // when playFromStart is false. With no items, state 32 is set.
                        if (recentlyPlayedAdapter.contentItemCount > 0) {
                            setState(64)
                            if (!playFromStart) {
                                recentlyPlayedAdapter.setLoadMoreState(LoadMoreState.ERROR)
                            }
                        } else {
                            setState(32)
                        }
                    }

                    override fun onTrackChanged(page: FeedPage?, refresh: Boolean) {
                        if (null != page) {
                            // A refresh replaces the items and sets state 16 for null or empty
                            // feeds, otherwise 64. A non-refresh appends the feeds and sets state
                            // 64. A null page leaves the items unchanged.
                            if (refresh) {
                                recentlyPlayedAdapter.setItems(page.feeds)
                                setState(if (page.feeds.isNullOrEmpty()) 16 else 64)
                            } else {
                                recentlyPlayedAdapter.addItems(page.feeds)
                                setState(64)
                            }
                        }
                        // This runs even for a null page. The footer goes IDLE only when a
                        // non-null page has more items, otherwise End.
                        recentlyPlayedAdapter.setLoadMoreState(
                            if (null != page && page.isHasMore) LoadMoreState.IDLE else LoadMoreState.End)
                    }

                    override fun onPlayStateChanged(isPlaying: Boolean) {
                    }

                },
            )
        )
    }
}
