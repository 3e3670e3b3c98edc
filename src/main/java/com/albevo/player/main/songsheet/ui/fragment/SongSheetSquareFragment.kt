/*
 * Shows a list of song sheets filtered by a row of tabs, built on BaseSongSheetFragment. onCreate
 * builds the refresh header, and onViewCreated then installs it and binds the filter tab view and
 * the error and empty views. loadData and refreshData ask SongSheetPresenter for groups.
 * showFilterTabs turns the groups into tabs, settles the selected type id and reloads the list.
 * Tab clicks and the error view's retry button also call loadList(true) for the chosen id.
 */
package com.albevo.player.main.songsheet.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.color.dpToPxInt
import com.albevo.fm.R
import com.albevo.player.main.songsheet.business.model.SongSheetGroup
import com.albevo.player.main.songsheet.presenter.SongSheetPresenter
import com.albevo.player.main.songsheet.ui.channel.FilterTabItem
import com.albevo.player.main.songsheet.ui.channel.FilterTabView
import com.albevo.player.main.songsheet.ui.channel.SubChannelAdapter
import com.albevo.player.services.base.NetworkUtils
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.ui.modules.music.channels.ChannelEditManager
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.toast.ToastUtils
import feed.header.FeedRefreshHeader

/**
 * 广场的歌单列表
 */
class SongSheetSquareFragment : BaseSongSheetFragment() {
    companion object {

        @JvmStatic
        fun newInstance(
            typeId: String?,
            isHasBanner: Boolean = false
        ): SongSheetSquareFragment {
            // typeId may be null and is stored as given under "type_id".
            val fragment = SongSheetSquareFragment()
            val args = Bundle()
            args.putString("type_id", typeId)
            args.putBoolean("is_has_banner", isHasBanner)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onViewCreated so that showStatusView can reveal it and reach its parent; it stays
     * null until then.
     */
    private var rootView: View? = null
    /**
     * onVisibleChanged checks isInitialized before using it, so a visibility change before
     * onViewCreated does not throw.
     */
    private lateinit var filterTabView: FilterTabView

    private lateinit var refreshHeader: FeedRefreshHeader
    private fun addStatusViews() {
        val errorView = LayoutInflater.from(context).inflate(R.layout.refresh_error_layout, null)
        // The retry is throttled and reloads the list with refresh set.
        errorView.findViewById<View>(R.id.refreshRetry)!!.setOnClickListener(object :
            ThrottledClickListener() {
            override fun onIntervalClick(v: View?) {
                loadList(true)
            }
        })
        setErrorView(errorView)
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_list_layout, null)
        // The empty view hides its action button and shows only the empty song sheet title.
        emptyView.findViewById<TextView>(R.id.tv_action)!!.visibility = View.GONE
        val tvDesc = emptyView.findViewById<TextView>(R.id.tv_desc)!!
        tvDesc.text = emptyView.resources.getString(R.string.empty_song_sheet_title)
        setEmptyView(emptyView)
    }

    override fun showNoData() {
        showStatusView(64)
    }

    override fun loadData(refresh: Boolean) {
        // The refresh flag is not used here. Without a network, this shows a toast and status 64
        // and never calls the presenter.
        if (!NetworkUtils.isAvailable(context)) {
            ToastUtils.show(context, R.string.http_load_failed)
            showStatusView(64)
            return
        }
        findPresenter(SongSheetPresenter::class.java).loadGroups()
    }

    override fun refreshData() {
        findPresenter(SongSheetPresenter::class.java).loadGroups()
    }

    override fun showFilterTabs(data: List<SongSheetGroup>?) {
        var isTabSelected = false
        val tabItemList = ArrayList<FilterTabItem>()
        // If the current id is blank, the first group's id is taken. If it still matches no tab,
        // the first tab's id is used. For example, a selected id "7" with groups "3" and "5" marks
        // no tab and ends as "3".
        if (getSelectedTypeId().isBlank()) {
            setSelectedTypeId(data?.getOrNull(0)?.getId() ?: "")
        }
        data?.forEach {
            val oneTab = FilterTabItem()
            oneTab.setId(it.getId())
            oneTab.setName(it.getTitle())

            if (getSelectedTypeId() == oneTab.getId()) {
                isTabSelected = true
                oneTab.setSelected(true)
            }
            tabItemList.add(oneTab)
        }
        if (tabItemList.isNotEmpty()) {
            filterTabView.visibility = View.VISIBLE
            if (!isTabSelected) {
                setSelectedTypeId(tabItemList.getOrNull(0)?.getId() ?: "")
            }
            filterTabView.setTabs(
                tabItemList,
                tabClick
            )
            // Each non-empty result reloads the list, so every group reload also refreshes the
            // list.
            loadList(true)
        } else {
            filterTabView.visibility = View.GONE
            showStatusView(64)
        }
    }

    private val tabClick =
        object : SubChannelAdapter.OnSubChannelClickListener {
            override fun onSubChannelClick(
                view: View,
                subChannelEntity: FilterTabItem?,
                position: Int
            ) {
                // Clicks that arrive after the fragment is no longer alive are ignored.
                if (!isAlive()) {
                    return
                }
                setSelectedTypeId(subChannelEntity?.getId() ?: "")
                loadList(true)
            }
        }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun setContentBackground(rootView: View?) {
        rootView?.setBackgroundColor(Color.WHITE)
    }

    override fun showStatusView(error: Int) {
        super.showStatusView(error)
        rootView?.visibility = View.VISIBLE

        // Codes 16 and 32 bring the parent container to the front and hide the recommend helper's
        // view. Any other code shows that view again.
        if (error == 16 || error == 32) {
            if (rootView is ViewGroup) {
                val parent = (rootView as ViewGroup).parent
                if (parent is ViewGroup) {
                    parent.bringToFront()
                }
            }
            getRecommendHelper()?.rootView?.visibility = View.GONE
        } else {
            getRecommendHelper()?.rootView?.visibility = View.VISIBLE
        }
    }

    override fun onVisibleChanged(
        currentVisibleState: Boolean,
        oldVisibleState: Boolean
    ) {
        // While isEditing returns true, the whole change is dropped, including the super call and
        // the broadcast below.
        if (ChannelEditManager.isEditing(oldVisibleState)) {
            return
        }
        super.onVisibleChanged(currentVisibleState, oldVisibleState)
        if (!currentVisibleState) {
            if (::filterTabView.isInitialized) {
                filterTabView.onHidden()
            }
        }
        // Posts false on "home_tab_red_refresh_state" after each visibility change that is not
        // skipped.
        LiveMirror.getInstance()
            .post("home_tab_red_refresh_state", false)
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        this.rootView = rootView
        // refreshHeader must already exist from onCreate. It is installed at full width and 80dp
        // high.
        setRefreshHeader(
            refreshHeader,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(80F))
        )
        filterTabView = rootView.findViewById(R.id.filterTabView)!!
        addStatusViews()
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent. An empty View is the fallback if inflation
        // yields null.
        return inflater.inflate(R.layout.songsheet_fragment_song_sheet_square_v2, null)
            ?: View(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so it exists before onViewCreated uses it. Its tips text is cleared.
        refreshHeader = FeedRefreshHeader(context)
        refreshHeader.getTipsView().text = ""
    }
}
