package com.albevo.player.main.songsheet.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.isRuleB
import app.songsheet.view.SongSheetLoadCallback
import com.albevo.fm.R
import com.albevo.player.main.songsheet.business.model.SongSheetCategory
import com.albevo.player.main.songsheet.business.model.SongSheetGroup
import com.albevo.player.main.songsheet.business.model.SongSheetPage
import com.albevo.player.main.songsheet.presenter.SongSheetPresenter
import com.albevo.player.mine.song.songsheet.ui.activity.SongSheetDetailActivity
import com.albevo.player.ui.visible.UserVisibleRefreshFragment
import com.bumptech.glide.Glide
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder
import com.lanrenex.ui.widgets.refresh.RefreshHeader

/**
 * Base of the song sheet square pages: a page's own header view above the list of song sheets of
 * the selected type, pull to refresh, and the empty/error status views. Subclasses pick the type
 * (setSelectedTypeId) and call loadList.
 */
abstract class BaseSongSheetFragment : UserVisibleRefreshFragment(), SongSheetLoadCallback {

    /** The recommend block shown below the list; null while the page has none. */
    class RecommendHelper(val rootView: View?)

    private var selectedTypeId = ""
    private var trackPageTitle: String? = null
    private var lastVisible = false
    private var recommendHelper: RecommendHelper? = null
    private lateinit var sheetAdapter: SheetAdapter

    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    abstract fun showNoData()

    abstract fun loadData(refresh: Boolean)

    abstract fun refreshData()

    abstract fun showFilterTabs(data: List<SongSheetGroup>?)

    open fun setContentBackground(rootView: View?) {
    }

    open fun onViewCreated(rootView: View) {
    }

    open fun onVisibleChanged(currentVisibleState: Boolean, oldVisibleState: Boolean) {
    }

    /** Codes are the refresh states: 16 empty, 32 error, 64 content. */
    open fun showStatusView(error: Int) {
        switchState(error)
    }

    fun getSelectedTypeId(): String = selectedTypeId

    fun setSelectedTypeId(typeId: String) {
        selectedTypeId = typeId
    }

    fun setTrackPageTitle(title: String?) {
        trackPageTitle = title
    }

    fun isAlive(): Boolean = isFragmentAlive

    fun getRecommendHelper(): RecommendHelper? = recommendHelper

    fun setRefreshHeader(header: RefreshHeader, lp: ViewGroup.LayoutParams) {
        addHeaderView(header, lp)
    }

    fun loadList(refresh: Boolean) {
        findPresenter(SongSheetPresenter::class.java).loadSongSheets(selectedTypeId, refresh)
    }

    override fun createPresenters(): Array<MvpPresenter> = arrayOf(SongSheetPresenter(this))

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        root.addView(onCreateContentView(inflater, root, savedInstanceState))
        sheetAdapter = SheetAdapter(inflater.context)
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = sheetAdapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page loads when the last row comes into view.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadList(false)
                }
            }
        })
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentBackground(root)
        // the first load shows the loading view, which wraps this shimmer
        setShimmerView(inflater.inflate(R.layout.layout_shimmer_loading, null))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
        loadData(true)
    }

    override fun onUserVisibleChanged(visible: Boolean, first: Boolean) {
        super.onUserVisibleChanged(visible, first)
        val old = lastVisible
        lastVisible = visible
        onVisibleChanged(visible, old)
    }

    override fun canRefresh(state: com.lanrenex.ui.widgets.refresh.RefreshState?): Boolean = isRefreshEnabled()

    override fun onRefresh() {
        refreshData()
    }

    override fun onCategoriesLoaded(list: List<SongSheetCategory>?) {
    }

    override fun onGroupsLoaded(list: List<SongSheetGroup>?) {
        showFilterTabs(list)
    }

    override fun onSongSheetsLoaded(list: List<SongSheetPage>?, isRefresh: Boolean) {
        if (isRefresh) {
            sheetAdapter.setItems(list.orEmpty())
        } else if (!list.isNullOrEmpty()) {
            sheetAdapter.addItems(list)
        }
        if (sheetAdapter.contentItemCount == 0) {
            showStatusView(16)
        } else {
            showStatusView(64)
        }
    }

    override fun onLoadComplete() {
    }

    override fun showError(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            ToastUtils.show(context, msg)
        }
        if (sheetAdapter.contentItemCount == 0) {
            showStatusView(32)
        }
    }

    override fun setRefreshing(isRefresh: Boolean) {
        if (isRefresh && sheetAdapter.contentItemCount == 0) {
            switchState(STATE_LOADING)
        }
    }

    /** One row per song sheet: cover, title and subtitle; a tap opens the sheet's page as another's sheet (role 1). */
    private class SheetAdapter(context: android.content.Context) :
        SingleTypeAdapter<SongSheetPage, SheetHolder>(context) {
        override fun createContentViewHolder(viewGroup: ViewGroup, viewType: Int): SheetHolder =
            SheetHolder(LayoutInflater.from(context).inflate(R.layout.view_item_song_sheet, viewGroup, false))

        override fun onItemClick(v: View, child: SongSheetPage, position: Int) {
            SongSheetDetailActivity.start(v.context, child.id, null, child.title, 1, isRuleB())
        }
    }

    private class SheetHolder(view: View) : SingleViewHolder<SongSheetPage>(view) {
        private val cover: ImageView = view.findViewById(R.id.icon)!!
        private val title: TextView = view.findViewById(R.id.title)!!
        private val subtitle: TextView = view.findViewById(R.id.num)!!

        override fun bindData(data: SongSheetPage) {
            title.text = data.title
            subtitle.text = data.subtitle
            Glide.with(cover).load(data.cover).into(cover)
        }
    }
}
