/*
 * Shows publish items from PublishPresenter in a four-column grid inside a state-switching
 * fragment, with paging through the adapter's load-more footer. The adapter is built in onCreate
 * but attached to the RecyclerView only on first visibility, and the first refresh runs once the
 * page is ready and nothing has loaded yet. The presenter calls appendList, which passes a list to
 * setItems, and showList, which passes a page to addItems. Both set the footer to IDLE or End from
 * hasMore, while onLoadError picks the footer ERROR state or the full error state depending on
 * whether content exists.
 */
package com.albevo.player.v2.ui.publishv2.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import app.util4.ScreenUtils
import com.albevo.player.services.base.NetworkUtils
import util.ListUtils
import com.albevo.player.v2.business.publish.model.PublishModel
import com.albevo.player.v2.ui.publishv2.v4.adapter.LocalVideoAdapter
import com.albevo.player.v2.ui.publishv2.v4.presenter.PublishPresenter
import com.albevo.player.v2.ui.publishv2.v4.presenter.PublishView
import com.albevo.player.v2.uicore.BaseStateFragment
import com.albevo.player.v2.utils.publish.PaddingItemDecoration
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener

class PublishGridFragment : BaseStateFragment(), PublishView, LoadMoreListener, RetryListener {

    companion object {
        fun create(): PublishGridFragment {
            return PublishGridFragment()
        }
    }

    private lateinit var adapter: LocalVideoAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Set by the first appendList call that gets past isPageReady, so later visibility changes no
     * longer trigger a refresh.
     */
    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = LocalVideoAdapter(context)
    }


    /**
     * The adapter is created in onCreate and outlives this view, so the listeners set in
     * onViewCreated are cleared here and set again when a new view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter.setLoadMoreListener(null)
        adapter.setLoadMoreCallback(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        val gridLayoutManager = GridLayoutManager(activity, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                // The load-more footer takes all 4 spans, so it fills a whole row, while each
                // content item takes one cell.
                return if (adapter.isLoadMoreItemType(i)) gridLayoutManager.spanCount else 1
            }
        }
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(PaddingItemDecoration(ScreenUtils.dpToPx(4f)))
        adapter.setLoadMoreListener(this)
        adapter.setLoadMoreCallback(this)
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean, isFirstVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser)
        if (isFirstVisibleToUser) {
            // The adapter is attached only on first visibility, so a page that is never shown does
            // not bind any items.
            recyclerView.adapter = adapter

        }
        if (!isPageReady()) {
            return
        }

        // For example, if the page becomes visible before it is ready, nothing loads, and the next
        // visible call with loaded still false starts the refresh.
        if (!loaded) {
            findPresenter(PublishPresenter::class.java).refresh()
        }
    }

    override fun onVisibilityChanged(isFromTop: Boolean) {
        // Without a network connection, this shows a toast and the content state instead of
        // refreshing.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.http_load_failed)
            switchState(STATE_CONTENT)
            return
        }
        findPresenter(PublishPresenter::class.java).refresh()
    }

    override fun onReload() {
        switchState(STATE_LOADING)
        findPresenter(PublishPresenter::class.java).refresh()
    }

    override fun onLoadMore() {
        findPresenter(PublishPresenter::class.java).loadMore()
    }

    /**
     * A retry from the footer repeats the same loadMore request.
     */
    override fun onRetry() {
        onLoadMore()
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(PublishPresenter(this))
    }

    override fun appendList(list: List<PublishModel.PublishItem?>?, hasMore: Boolean) {
        if (!isPageReady()) {
            return
        }
        loaded = true
        // An empty result switches to the empty state only when the adapter holds no content;
        // otherwise it still reaches setItems and the footer update.
        if (ListUtils.isEmpty(list)) {
            //第一次请求无数据 展示emptyView
            if (adapter.getContentItemCount() <= 0) {
                switchState(STATE_EMPTY)
                return
            }
        }
        switchState(STATE_CONTENT)
        adapter.setItems(list)

        //设置loadMore状态
        adapter.setLoadMoreState(if (hasMore) LoadMoreState.IDLE else LoadMoreState.End)
    }

    fun getFirstItem(): PublishModel.PublishItem? {
        // Returns null when the adapter has no items, so callers must handle an empty grid.
        if (adapter.items == null || adapter.items.isEmpty()) {
            return null
        }
        return adapter.items[0]
    }

    override fun showList(list: List<PublishModel.PublishItem?>?, hasMore: Boolean) {
        if (!isPageReady()) {
            return
        }
        switchState(STATE_CONTENT)
        adapter.addItems(list)
        //设置loadMore状态
        adapter.setLoadMoreState(if (hasMore) LoadMoreState.IDLE else LoadMoreState.End)
    }

    override fun onLoadError(hasMore: Boolean) {
        // If content is already shown, only the footer shows the error and the loaded items stay
        // visible; with no content, the whole page switches to the error state.
        if (adapter.getContentItemCount() > 0) {
            switchState(STATE_CONTENT)
            adapter.setLoadMoreState(LoadMoreState.ERROR)
        } else {
            switchState(STATE_ERROR)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.recycler_view_only, container, false)
    }

    override fun onReuseContentView(inflater: LayoutInflater, view: View?, savedInstanceState: Bundle?) {
        // A reused content view already has the adapter attached, so its items are only rebound.
        adapter.notifyDataSetChanged()
    }
}
