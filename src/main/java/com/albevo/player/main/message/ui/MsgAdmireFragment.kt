/*
 * Shows a paged list of gift messages and lets the user open each one. createContentView builds
 * the adapter, connects its load-more and retry hooks to this fragment, and then starts the first
 * refresh. Pages come from MessageMusicalNotePresenter through loadPage(true) to refresh or
 * loadPage(false) to load more. The presenter replies through the ItemListView callbacks. These
 * callbacks replace or append adapter items and pick the page state or the load-more footer state.
 * The recycler view and adapter fields stay null until createContentView runs, so every use of
 * them is null-safe.
 */
package com.albevo.player.main.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.ColorRingUtils
import com.albevo.player.main.message.presenter.MessageMusicalNotePresenter
import com.albevo.player.main.message.ui.adapter.MsgAdmireAdapter
import com.albevo.player.main.message.ui.adapter.MsgAdmireViewHolder
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.push.RenneViaActivity
import com.albevo.player.v2.uicore.BaseStateFragment
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener
import ui.contract2.ItemListView
import app.message.model.GiftMessage
import app.message.model.MusicNoteList
import util.ListUtils
import util.StringUtils

//点赞页面
class MsgAdmireFragment : BaseStateFragment(), ItemListView, LoadMoreListener,
    RetryListener {
    private var recyclerView: RecyclerView? = null

    private var adapter: MsgAdmireAdapter? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.recycler_view_only, container, false).also {
            recyclerView = it.findViewById(R.id.recyclerView)
        }
        // The view-holder factory ignores viewType, so every row inflates the same item layout.
        adapter = MsgAdmireAdapter(context, itemClickListener) { context, parent, viewType ->
            MsgAdmireViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.message_item_msg_admire,
                    parent, false
                )
            )
        }
        recyclerView?.adapter = adapter
        // Both adapter hooks receive this fragment, which implements LoadMoreListener and
        // RetryListener.
        adapter?.setLoadMoreListener(this)
        adapter?.setLoadMoreCallback(this)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        setEmptyTips(R.string.message_admire_activity, R.string.message_list_empty)
        // The request starts only after the adapter is attached, so the presenter's callbacks find
        // a non-null adapter.
        initData()
        return view
    }

    /**
     * This property is initialised when the fragment is constructed, which happens before
     * createContentView passes it to the adapter.
     */
    private val itemClickListener = object : MsgAdmireAdapter.ItemClickListener {
        override fun onItemClick(giftMessage: GiftMessage?) {
            giftMessage?.let {
                trackItemClick(it)
                // A "listen_room" message opens its link through ColorRingUtils. Any other media
                // type opens RenneViaActivity for the music code with the "mn_reward_rank" action.
                if (StringUtils.isEqual(it.mediaType,"listen_room")){
                    ColorRingUtils.openColorRing(context,giftMessage.link)
                }else{
                    val intent = RenneViaActivity.createIntentWithAction(context,giftMessage.musicCode,"mn_reward_rank")
                    startActivity(intent)
                }
            }
        }

    }

    private fun trackItemClick(loveMusicMsg:GiftMessage){
        val trackParams = HashMap<String, Any?>()
        trackParams["page_title"] = getString(R.string.track_msg_page)
        trackParams["music_id"] = loveMusicMsg.musicId
        trackParams["music_code"] = loveMusicMsg.musicCode
        trackParams["remarks"] = loveMusicMsg.musicalNum
        TrackHelper.trackElementWithParams(getString(R.string.track_msg_click_music_note), trackParams)
    }

    /**
     * On a refresh, items are replaced only when the page is non-empty. An empty refresh keeps the
     * rows already shown. A load-more page is always appended.
     */
    private fun updateData(model: MusicNoteList, isRefresh: Boolean) {
        if (isRefresh) {
            // The presenter's refresh() is called before the new items are set.
            findPresenter(MessageMusicalNotePresenter::class.java).refresh()
            if (model.musicNotes.isNotEmpty()) {
                adapter?.setItems(model.musicNotes)
            }
        } else {
            adapter?.addItems(model.musicNotes)
        }
    }

    override
    /**
     * Every visibility change reloads the first page, but unlike initData it does not call
     * showState(4) first.
     */
    fun onVisibilityChanged(isFromTop: Boolean) {
        requestRefresh()
    }

    private fun showToast(resId: Int) {
        context?.let {
            ToastUtils.show(it, resId)
        }
    }

    override
    fun onRefreshSuccess(model: MusicNoteList?) {
        if (model != null) {
            updateData(model, true)
        }
        adapter?.let {
            // The state comes from the adapter's item count after the update. For example, an
            // empty refresh while 5 old rows remain gives size 5 and then showState(64).
            val size = it.items?.size ?: 0
            showState(if (size == 0) 16 else 64)
        }
    }

    override
    fun onRefreshFailed(e: Throwable?) {
        showToast(R.string.network_error)
        adapter?.let {
            val size = it.items?.size ?: 0
            // A failed refresh keeps the existing rows if there are any; only an empty list gets
            // the other state.
            showState(if (size == 0) 32 else 64)
        }
    }

    override
    fun onRefreshStart() {

    }

    override
    fun onLoadMoreSuccess(model: MusicNoteList?) {
        if (model != null) {
            updateData(model, false)
        }
        // A page with notes sets the footer to IDLE, so more pages can be loaded. An empty page
        // sets it to End.
        updateLoadMoreState(!ListUtils.isEmpty(model?.musicNotes))
    }

    override
    fun onLoadMoreFailed(e: Throwable?) {
        showToast(R.string.network_error)
        adapter?.setLoadMoreState(LoadMoreState.ERROR)
    }

    fun updateLoadMoreState(hasMore: Boolean) {
        if (hasMore) {
            adapter?.setLoadMoreState(LoadMoreState.IDLE)
        } else {
            adapter?.setLoadMoreState(LoadMoreState.End)
        }
    }

    override fun onRetry() {
        // A retry asks only for the next page again; it does not refresh the list.
        onLoadMore()
    }

    protected override
    fun onReload() {
        // A reload goes through initData, so the page state is set before the first page is
        // requested again.
        initData()
    }

    private fun initData() {
        showState(4)
        requestRefresh()
    }

    override
    fun onLoadMore() {
        requestLoadMore()
    }

    private fun requestRefresh() {
        findPresenter(MessageMusicalNotePresenter::class.java).loadPage(true)
    }

    private fun requestLoadMore() {
        findPresenter(MessageMusicalNotePresenter::class.java).loadPage(false)
    }

    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(
            MessageMusicalNotePresenter(this)
        )
    }
}
