/*
 * Shows a two-column grid of scene content with a header and a horizontal scene picker, loads both
 * through ScenePresenter, and switches the play list when the user picks another scene. On view
 * creation the fragment registers with SceneManager and asks for the first grid page. Each refresh
 * delivery to onListLoaded then requests the scene list. When that list arrives in
 * onNextPageLoaded, it fills the picker and selects the scene matching playListId. A pick calls
 * trackSceneChange directly with songs SceneManager already holds, or asks the presenter to load
 * them; player events refresh the visible cells, and onDestroy unregisters and releases them.
 */
package com.albevo.player.v2.ui.scene

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.get
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.SourceSlot
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.manager.musicV2.PlayCounter
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.main.PortalActivity
import com.albevo.player.v2.ui.scene.adapter.SceneAdapter
import com.albevo.player.v2.ui.scene.presenter.ScenePresenter
import com.albevo.player.v2.ui.scene.presenter.SceneView
import com.albevo.player.v2.ui.scene.widget.SceneHeaderView
import com.albevo.player.v2.ui.scene.widget.SceneReportDialog
import com.albevo.player.v2.ui.scene.widget.SceneScrollPicker
import com.albevo.player.v2.uicore.BaseFragment
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.albevo.player.v2.utils.helper.PlayViewHelper
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener
import media.player.PlayerEvent
import track.FeedItem
import java.util.HashMap

/**
 * Acts as the presenter's SceneView, SceneManager's listener and the adapter's load-more and retry
 * listener, so all loaded data and events come back through the overrides below.
 */
class SceneFragment : BaseFragment(), SceneView, SceneManager.SceneListener, LoadMoreListener, RetryListener {

    /**
     * Tracking context passed to openPlayListWithScene; initViews fills pageTitle by host activity
     * and sets channel, which is also sent with every song load.
     */
    private val trackBundle = TrackInfo()

    private lateinit var viewRuler: SceneScrollPicker
    private lateinit var ivImage: ImageView
    private lateinit var adapter: SceneAdapter
    private lateinit var rlState: View
    private lateinit var empty: View
    private lateinit var error: View
    private var viewHeader: SceneHeaderView? = null
    private var rvContent: RecyclerView? = null
    private var playViewHelper: PlayViewHelper? = null
    /**
     * Scene id of the play list that was playing when the view was built, parsed to Int; 0 means
     * none, and onNextPageLoaded then selects the first scene.
     */
    private var playListId: Int = 0
    /**
     * Cleared by initViews and set back by the first trackSceneChange, so that first call only
     * binds the header while every later call tracks and may switch the play list.
     */
    private var firstPlay = true

    private fun showEmptyState() {
        rlState.visibility = View.VISIBLE
        empty.visibility = View.VISIBLE
        error.visibility = View.GONE
    }

    /**
     * Sorts in place with SceneComparator, so the caller's list, which is later handed to the
     * adapter, is reordered; null, empty and one-element lists are left as they are.
     */
    private fun sortData(data: ArrayList<SourceSlot>?) {
        if (data == null || data.isEmpty()) {
            return
        }
        if (data.size > 1) {
            data.sortWith(SceneComparator())
        }
    }

    /**
     * Loads the cover of the header's current feed as a circle into ivImage; nothing happens while
     * the header or its current feed is null.
     */
    private fun updateHeaderImage(){
        viewHeader?.currentFeed?.let {
            GlideImageHelper.loadCircle(ivImage, it.feedModel.coverUrl())
        }
    }

    /**
     * 切换到场景
     */
    override fun trackSceneChange(key: String, list: List<SourceSlot>, title: String) {
        // The header is rebound even on the skipped first call, so it always shows the songs of
        // the chosen scene.
        viewHeader?.bindData(list, true, "")
        viewHeader?.resetState()
        if (!firstPlay) {
            firstPlay = true
            return
        }
        val bundle = HashMap<String, Any?>()
        val pageTitle: String = AppContext2.getAppContext().getString(R.string.track_title_scene_title)
        bundle["page_title"] = pageTitle
        bundle["remarks"] = title
        TrackHelper.trackElementWithParams(AppContext2.getAppContext().getString(R.string.track_element_scene_change), bundle)
        val ownSessionId = PlayListController.getInstance().currentPlayList
        val bSessionId = key
        // Switches only when something is already playing, it belongs to another scene, there are
        // songs, and key is still SceneManager's current scene; the last check ignores a call for
        // a scene that is no longer selected.
        if (ownSessionId != null && ownSessionId.sceneId != bSessionId && list.isNotEmpty() && bSessionId == SceneManager.getCurrentSceneId()) {
            // Playback starts at the first unplayed song, e.g. played, unplayed, unplayed gives
            // index 1, and list[index] is passed as the starting slot together with a new id from
            // PlayCounter.
            val index = findFirstUnplayedIndex(list)
            PlayListController.getInstance().openPlayListWithScene(
                    trackBundle.pageTitle, trackBundle.fullChannel, PlayCounter.getInstance().nextId().toString(), list,
                    index, list[index], "", "", key, title)
        }
    }

    /**
     * Returns the position of the first FeedItemWrapper slot whose feedModel is not played; other
     * slot types and null sources are skipped, and 0 comes back when none qualifies, including on
     * an empty list. indexOf returns the loop's own position unless an earlier slot is equal to
     * it.
     */
    private fun findFirstUnplayedIndex(list: List<SourceSlot>):Int{
        for (slot in list) {
            val source = slot.source
            source?.let {
                if (it is FeedItemWrapper){
                    if (!it.feedModel.isPlayed){
                        return list.indexOf(slot)
                    }
                }
            }
        }
        return 0
    }

    /**
     * Hides the loading/empty/error overlay only when the grid has items and the header reports
     * its content ready; without a header the overlay is left as it is.
     */
    private fun hideRlState() {
        viewHeader?.let {
            if (adapter.items != null && adapter.items.isNotEmpty() && it.isContentReady) {
                rlState.visibility = View.GONE
            }
        }
    }

    private fun initViews(view: View) {
        // The page title for tracking depends on the host: the scene title inside SceneActivity,
        // another title string anywhere else.
        if (context is SceneActivity) {
            trackBundle.pageTitle = AppContext2.getApplication().getString(R.string.track_title_scene_title)
        } else {
            trackBundle.pageTitle = AppContext2.getApplication().getString(R.string.track_teenager_mode_home)
        }
        trackBundle.channel = AppContext2.getApplication().getString(R.string.track_title_scene_title)
        rvContent = view.findViewById(R.id.rv_content)
        viewHeader = view.findViewById(R.id.view_header)
        viewRuler = view.findViewById(R.id.view_ruler)
        ivImage = view.findViewById(R.id.iv_image)
        empty = view.findViewById(R.id.re_empty)
        error = view.findViewById(R.id.re_error)
        rlState = view.findViewById(R.id.rl_state)
        // Retry on the error overlay reloads from the first page.
        error.findViewById<View>(R.id.refreshRetry).setOnClickListener {
            getPresenter(ScenePresenter::class.java).refresh(true)
        }
        val tvReport = view.findViewById<TextView>(R.id.tv_report)
        tvReport.background = ShapeBuilder.Builder(0)
            .solidColor(Color.parseColor("#2ef7f8fa"))
            .cornerRadius(ScreenUtils.dpToPx(16f)).build()

        val tvBack = view.findViewById<View>(R.id.tv_back)
        tvBack.background = ShapeBuilder.Builder(1)
            .solidColor(Color.parseColor("#2ef7f8fa")).build()

        // Back finishes the host activity unless it is PortalActivity, where the button is also
        // hidden below.
        tvBack.setOnClickListener {
            if (context is Activity && context !is PortalActivity) {
                (context as Activity).finish()
            }
        }
        tvBack.visibility = if (context is PortalActivity) View.GONE else View.VISIBLE

        tvReport.setOnClickListener {
            SceneReportDialog().show(context)
        }

        // Each pick makes the scene SceneManager's current one before its songs are looked up,
        // which the current-scene check in trackSceneChange relies on; cached songs switch at
        // once, otherwise the presenter loads them.
        viewRuler.setOnSelectedListener { ruler, _ ->
            val selectItem = ruler.getSelectedItem() as FeedItem
            SceneManager.setCurrentSceneId(selectItem.id)
            val sceneFeedList = SceneManager.getSceneFeedList(selectItem.id)
            if (sceneFeedList != null && sceneFeedList.isNotEmpty()) {
                trackSceneChange(selectItem.id, sceneFeedList, selectItem.title)
            } else {
                loadSceneSongs(selectItem)
            }
        }

        // White grid background with 20dp rounded top corners only.
        rvContent!!.background = ShapeBuilder.Builder(0)
            .cornerRadii(ScreenUtils.dpToPx(20f),ScreenUtils.dpToPx(20f),0f,0f)
            .solidColor(Color.parseColor("#FFFFFF")).build()
        rvContent!!.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        // Created here but attached to rvContent only on the first non-empty refresh in
        // onListLoaded; it reports load-more and retry back to this fragment.
        adapter = SceneFragmentAdapter(this, requireContext())
        adapter.setLoadMoreListener(this)
        adapter.setLoadMoreCallback(this)
        rvContent!!.addItemDecoration(SceneItemDecoration())
        // 首次选中场景时不上报，也不切换播放列表
        firstPlay = false

        val currentPlayList = PlayListController.getInstance().currentPlayList
        // When no scene has been chosen yet, the playing list's scene id is parsed as a decimal
        // Int, e.g. "12" gives 12, so the picker later opens on that scene; a null or empty id
        // keeps 0.
        if (playListId == 0 && currentPlayList != null) {
            currentPlayList.sceneId?.let {
                if (it.isNotEmpty()) {
                    playListId = it.toInt()
                }
            }
        }
        // Registered before the first request so SceneManager callbacks reach this fragment;
        // onDestroy unregisters it.
        SceneManager.register(this)
        getPresenter(ScenePresenter::class.java).refresh(true)
    }

    /** Loads the scene's songs; once they come, SceneManager switches to them while the scene is still the selected one. */
    fun loadSceneSongs(scene: FeedItem) {
        getPresenter(ScenePresenter::class.java).loadSceneSongs(trackBundle.channel, scene.id, scene.title ?: "")
    }

    /** Picks the scene on the ruler (a card's tap), which then switches as on a pick there. */
    fun selectScene(scene: FeedItem) {
        viewRuler.selectItem(scene)
    }

    override fun onListLoaded(data: ArrayList<SourceSlot>?, refresh: Boolean) {
        // A refresh with data replaces the items and sets load-more to IDLE. An empty refresh
        // shows the empty overlay with load-more ERROR, and an empty next page marks the end. The
        // grid is untouched while rvContent is null.
        rvContent?.let {
            sortData(data)
            if (data != null && data.isNotEmpty()) {
                if (refresh) {
                    hideRlState()
                    adapter.clearItems()
                    adapter.items = data
                    // Attaching only once keeps later refreshes from resetting the RecyclerView's
                    // adapter.
                    if (it.adapter == null) {
                        it.adapter = adapter
                    }
                } else {
                    adapter.addItems(data)
                }
                adapter.setLoadMoreState(LoadMoreState.IDLE)
            } else {
                if (refresh) {
                    showEmptyState()
                    adapter.setLoadMoreState(LoadMoreState.ERROR)
                } else {
                    adapter.setLoadMoreState(LoadMoreState.End)
                }
            }
        }
        // Runs after every refresh delivery, even empty or null ones, passing "0" when no preferred
        // scene was found.
        if (refresh) {
            getPresenter(ScenePresenter::class.java).loadNextPage(playListId.toString())
        }
    }

    override fun onNextPageLoaded(data: ArrayList<FeedItem>?) {
        if (data != null && data.isNotEmpty()) {
            // Checked again here, when the grid already holds the refreshed items.
            hideRlState()
            viewRuler.setData(data)
            var selectIndex = 0
            // The preferred scene is found with indexOf on a probe FeedItem carrying only its id,
            // so the match goes through FeedItem.equals; no match (-1) or playListId 0 selects the
            // first scene.
            if (playListId != 0) {
                val item = FeedItem()
                item.id = playListId.toString()
                selectIndex = data.indexOf(item)
                if (selectIndex == -1) {
                    selectIndex = 0
                }
            }
            viewRuler.setSelectedPosition(selectIndex)
        } else {
            showEmptyState()
        }
        // The picker is shown only when there are scenes.
        viewRuler.visibility =if (data != null && data.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun onPlayerStatusChanged(
        kyPlayerStatus: PlayerEvent?,
        musicCode: String?,
        bundle: Bundle?
    ) {
        super.onPlayerStatusChanged(kyPlayerStatus, musicCode, bundle)
        // Every handled event refreshes the visible cells. Only PREPARED events also reload the
        // header cover, and pause or errors start the play-view animation instead of showing it.
        when (kyPlayerStatus) {
            PlayerEvent.PREPARED, PlayerEvent.VIDEO_PREPARED -> {
                playViewHelper?.show()
                updateHeaderImage()
                refreshItems()
            }
            PlayerEvent.RESUMED, PlayerEvent.VIDEO_RESUMED -> {
                playViewHelper?.show()
                refreshItems()
            }
            PlayerEvent.PAUSE, PlayerEvent.ERROR, PlayerEvent.VIDEO_ERROR -> {
                playViewHelper?.startAnimation()
                refreshItems()
            }
            PlayerEvent.COMPLETE, PlayerEvent.VIDEO_COMPLETE -> {
                playViewHelper?.show()
                refreshItems()
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SceneManager.unregister(this)
        viewHeader?.onDestroy()
        playViewHelper?.unregisterObserver()

        // Only cells currently attached to the RecyclerView are released; holders of other types
        // are left alone.
        rvContent?.let { rv->
            val childCount = rv.childCount
            for (i in 0 until childCount) {
               val child = rv.getChildAt(i)
                when (val holder = rv.getChildViewHolder(child)){
                    is SceneAdapter.SceneViewHolder ->{
                        holder.release()
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(): SceneFragment {
            return SceneFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    /**
     * Only a failed refresh shows the error overlay; a failed next page leaves the screen
     * unchanged here.
     */
    override fun onLoadError(refresh: Boolean) {
        if (refresh) {
            rlState.visibility = View.VISIBLE
            error.visibility = View.VISIBLE
            empty.visibility = View.GONE
        }
    }

    /**
     * Updates only the attached cells rather than the whole adapter, then the header's exposure
     * state; called on each handled player event.
     */
    fun refreshItems() {
        rvContent?.let { rv ->
            val childCount = rv.childCount
            for (i in 0 until childCount) {
                val holder = rv.getChildViewHolder(rv[i])
                when (holder) {
                    is SceneAdapter.SceneViewHolder -> {
                        holder.refresh()
                    }
                }
            }
        }
        viewHeader?.refreshExposure()
    }

    /**
     * Load-more and its retry both ask for the next page with refresh(false), whose result arrives
     * in onListLoaded with refresh set to false.
     */
    override fun onLoadMore() {
        getPresenter(ScenePresenter::class.java).refresh(false)
    }

    override fun onRetry() {
        getPresenter(ScenePresenter::class.java).refresh(false)
    }

    /**
     * Creates the one ScenePresenter that the getPresenter calls in this fragment look up, with
     * this fragment as its SceneView.
     */
    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf<MvpPresenter>(ScenePresenter(this))
    }

    fun shouldAutoLoad(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_scene, container, false)
    }
}
