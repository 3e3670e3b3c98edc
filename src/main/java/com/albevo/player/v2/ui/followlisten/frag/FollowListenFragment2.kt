/*
 * Shows a follow-listen room's song list in a RecyclerView, filled by MemberListPresenter through
 * the FollowListenSongView callbacks appendSongs, showTopSongs and finishRefresh. Loads start on
 * first visibility, on the other visibility callback, and on load-more or retry. Two LiveMirror
 * events reorder the adapter's item list, which is the shared state every method edits. After each
 * full load and each reorder, moveCurrentSongToTop puts the player's current song at index 0, and
 * the loaded flag stops later visibility changes from reloading.
 */
package com.albevo.player.v2.ui.followlisten.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.services.base.NetworkUtils
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.ui.followlisten.adapter.FollowListenAdapter
import com.albevo.player.v2.ui.followlisten.player.FollowListenPlayer
import com.albevo.player.v2.ui.followlisten.presenter.FollowListenSongView
import com.albevo.player.v2.ui.followlisten.presenter.MemberListPresenter
import com.albevo.player.v2.uicore.BaseStateFragment
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener
import util.ListUtils
import util.StringUtils

class FollowListenFragment2 : BaseStateFragment(), FollowListenSongView, LoadMoreListener, RetryListener {
    companion object {
        private const val KEY_ROOM_CODE = "roomCode"

        fun newInstance(code: String?): FollowListenFragment2 {
            val f = FollowListenFragment2()
            val b = Bundle()
            b.putString(KEY_ROOM_CODE, code)
            f.arguments = b
            return f
        }
    }

    /**
     * Read from the arguments in onCreate and passed to both the adapter and the presenter.
     */
    private var roomCode: String? = null
    private lateinit var adapter: FollowListenAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Set once appendSongs gets past the page-ready check, even for an empty result, so the first
     * visibility callback stops refreshing again.
     */
    private var loaded = false

    protected override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.recycler_view_only, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate and before the adapter is built, so the value is already
        // set for both.
        roomCode = arguments?.getString(KEY_ROOM_CODE)
        super.onCreate(savedInstanceState)
        adapter = FollowListenAdapter(context, roomCode)
        // Only the value 2 reorders the list; null and any other value are ignored.
        LiveMirror.getInstance().observe(
            this,
            "onFollowRoomPlayerStateChanged",
            Int::class.java
        ) { integer: Int? ->
            if (integer != null && integer == 2) {
                // 状态为 2 时，将当前歌曲移到最顶部
                moveCurrentSongToTop()
            }
        }
        // The Boolean payload is not used. The sort edits the adapter's list in place without
        // notifying, which is safe because moveCurrentSongToTop notifies in every branch. For
        // example, want-listen counts 3, 7, 5 become 7, 5, 3, and then the playing song is moved
        // to the front.
        LiveMirror.getInstance().observe(this, "followRoomSongListResort", Boolean::class.java) { b: Boolean? ->
            val items = adapter.getItems()
            if (items.size > 1) {
                // 按想听人数降序排列
                items.sortWith { s1: MusicItem, s2: MusicItem ->
                    compareValues(
                        s2.wantListenNum,
                        s1.wantListenNum,
                    )
                }
            }
            moveCurrentSongToTop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is created in onCreate and outlives the view, so its listeners are cleared
        // here and set again in onViewCreated.
        adapter.setLoadMoreListener(null)
        adapter.setLoadMoreCallback(null)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setLoadMoreListener(this)
        adapter.setLoadMoreCallback(this)
        val refreshContainer = view.findViewById<FrameLayout>(R.id.refreshContainer)
        // With descendant focus blocked, only the container itself can take focus, not its
        // children.
        refreshContainer.setFocusable(true)
        refreshContainer.setFocusableInTouchMode(true)
        refreshContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
    }

    override fun onVisibilityChanged(
        isVisibleToUser: Boolean,
        isFirstVisibleToUser: Boolean,
    ) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser)
        // The adapter is attached lazily, only the first time the page becomes visible.
        if (isFirstVisibleToUser) {
            recyclerView.adapter = adapter
        }
        // A refresh is sent only when the page is ready and no result has arrived yet.
        if (!isPageReady()) {
            return
        }
        if (loaded) {
            return
        }
        getPresenter(MemberListPresenter::class.java).onRefreshing()
    }

    override fun onVisibilityChanged(fromTop: Boolean) {
        // When offline, no request is sent; a toast is shown and any content already loaded stays
        // in place.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.http_load_failed)
            switchState(STATE_CONTENT)
            return
        }
        getPresenter(MemberListPresenter::class.java).onRefreshing()
    }

    override fun onLoadMore() {
        getPresenter(MemberListPresenter::class.java).onLoadmoring()
    }

    /**
     * The load-more footer retry asks for the next page again.
     */
    override fun onRetry() {
        onLoadMore()
    }

    override fun onRetry2() {
        // A full retry goes back to the loading state and reloads from the first page.
        switchState(STATE_LOADING)
        getPresenter(MemberListPresenter::class.java).onRefreshing()
    }

    protected override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(MemberListPresenter(this, roomCode))
    }

    protected override fun onReuseContentView(
        inflater: LayoutInflater,
        fragmentView: View?,
        savedInstanceState: Bundle?,
    ) {
        // The content view is reused as is, so the existing items are only redrawn.
        adapter.notifyDataSetChanged()
    }

    override fun appendSongs(
        songList: List<MusicItem?>?,
        isMore: Boolean,
    ) {
        if (!isPageReady()) {
            return
        }
        loaded = true
        // An empty result shows the empty state only if the adapter holds no content items;
        // otherwise it falls through to the replace path below.
        if (ListUtils.isEmpty(songList)) {
            if (adapter.getContentItemCount() <= 0) {
                adapter.getItems().clear()
                adapter.notifyDataSetChanged()
                switchState(STATE_EMPTY)
                return
            }
        }
        switchState(STATE_CONTENT)
        // Replaces the whole list rather than appending to it.
        adapter.getItems().clear()
        adapter.addItems(songList)
        // A true isMore keeps load-more IDLE so further pages can be requested; false marks the
        // list as at its End.
        adapter.setLoadMoreState(if (isMore) LoadMoreState.IDLE else LoadMoreState.End)
        moveCurrentSongToTop()
    }

    override fun showTopSongs(
        songList: ArrayList<MusicItem?>?,
        isMore: Boolean,
    ) {
        if (!isPageReady()) {
            return
        }
        switchState(STATE_CONTENT)
        val playing = FollowListenPlayer.getInstance().getPlayingMusic()
        var existingItem: MusicItem? = null
        // This loop keeps the last match, and only one entry is removed, so the playing song,
        // which is kept at index 0, is not added to the list a second time.
        if (playing != null && songList != null) {
            for (item in songList) {
                if (StringUtils.isEqual(item?.code, playing.code)) {
                    existingItem = item
                }
            }
        }
        if (existingItem != null && songList != null) {
            songList.remove(existingItem)
        }
        // Top songs are appended to the current list, not swapped in for it.
        adapter.addItems(songList)
        adapter.setLoadMoreState(if (isMore) LoadMoreState.IDLE else LoadMoreState.End)
    }

    override fun finishRefresh(isRefresh: Boolean) {
        // If items are already shown, a failure keeps them visible; only a load-more failure,
        // where isRefresh is false, sets ERROR so the footer can retry.
        if (adapter.getContentItemCount() > 0) {
            switchState(STATE_CONTENT)
            if (!isRefresh) {
                adapter.setLoadMoreState(LoadMoreState.ERROR)
            }
            return
        }
        switchState(STATE_ERROR)
    }

    // 把正在播放的歌曲放到列表最前面
    private fun moveCurrentSongToTop() {
        // For example, with items [A, B, C]: if C is playing, the list becomes [C, A, B]; if D is
        // playing, D is inserted to give [D, A, B, C]; if nothing is playing, the order is kept
        // and the list is only redrawn.
        val playing = FollowListenPlayer.getInstance().getPlayingMusic()
        var existingItem: MusicItem? = null
        if (playing != null) {
            for (item in adapter.getItems()) {
                if (StringUtils.isEqual(item.code, playing.code)) {
                    existingItem = item
                    break
                }
            }
        }
        if (existingItem != null) {
            adapter.getItems().remove(existingItem)
            adapter.getItems().add(0, existingItem)
            adapter.notifyDataSetChanged()
        } else if (playing != null) {
            adapter.getItems().add(0, playing)
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyDataSetChanged()
        }
    }
}
