/*
 * Shows a list of video items tied to the feed currently playing, loads their pages through
 * CommentPresenter, and reports taps and scrolls through TrackHelper. The current feed is read
 * from PlayListController's current play list each time it is needed. onViewCreated builds the
 * list and asks for the first page of that feed's code, and player PENDING events carrying a new
 * code ask again. The presenter answers through onFeedListLoaded and onFeedListUpdated, which
 * replace or append adapter items and set the load-more state. Tapping an item either toggles
 * playback or opens a new play list built from the adapter items that follow position 0.
 */
package com.albevo.player.v2.ui.videointercept

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.presenter.CommentPresenter
import app.comment.presenter.CommentView
import app.comment2.CommentList
import app.model.SourceSlot
import com.albevo.fm.R
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.manager.musicV2.PlayCounter
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedModelExtra
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.MoreMenuActions
import com.albevo.player.v2.ui.videointercept.adapter.VideoInterceptAdapter
import com.albevo.player.v2.uicore.BaseFragment
import com.lanrenex.toolkits.android.toast.ToastUtils
import com.lanrenex.ui.app.mvp.MvpPresenter
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener
import media.player.PlayerEvent
import util.ListUtils
import util.StringUtils

class VideoInterceptFragment : BaseFragment(),
    CommentView, LoadMoreListener, RetryListener {

    companion object {
        fun newInstance(): VideoInterceptFragment {
            val args = Bundle()
            val fragment = VideoInterceptFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shared by every tracking call here and by MoreMenuActions; its page title and channel are
     * filled in by initView.
     */
    private val trackBundle = TrackInfo()

    /**
     * When withCurrentFeed is true, currentFeedModel is attached, and it is null when the play
     * list has no current FeedModelExtra.
     */
    private fun trackClick(element_name: String, remarks: String, withCurrentFeed: Boolean) {
        if (withCurrentFeed) {
            val currentFeed = currentFeedModel
            TrackHelper.trackFeedBundleElementClick(element_name, remarks, trackBundle, currentFeed)
        } else {
            TrackHelper.trackBundleElementClick(element_name, remarks, trackBundle)
        }

    }

    private fun trackFeedClick(element_name: String, remarks: String, data: FeedModelExtra) {
        TrackHelper.trackFeedBundleElementClick(element_name, remarks, trackBundle, data)
    }

    /**
     * Returns true and shows a toast only for a non-null, expired feed; expire reason 2 picks the
     * other tip text. Callers stop their action on true. context!! throws if the fragment is
     * detached.
     */
    private fun checkExpired(data: FeedModelExtra?): Boolean {
        if (data != null && data.feedModel.isExpire()) {
            val type = data.feedModel.getExpireReason()
            var tip = context!!.getString(R.string.music_expire_tip)
            if (type == 2) {
                tip = context!!.getString(R.string.music_expire_valid_tip)
            }
            ToastUtils.show(context, tip)
            return true
        }
        return false
    }

    /**
     * Tells the host activity whether the list has scrolled past its first row; first visible
     * position 0 gives false, 3 gives true.
     */
    private fun updateScrollState() {
        val lm = rvContent?.layoutManager as LinearLayoutManager

        val firstItem = lm.findFirstVisibleItemPosition()
        val act = activity as VideoInterceptActivity?
        act?.onListScrolled(firstItem > 0)
    }

    /**
     * Position -1 is ignored. The click is tracked before the expiry check, so taps on expired
     * items are still reported.
     */
    private fun onMoreClick(position: Int) {
        if (position == -1) {
            return
        }
        val item = adapter?.items?.get(position) as SourceSlot
        val feed = item.source as FeedModelExtra
        val element_name = context!!.getString(R.string.track_element_video_intercept_click_more)
        val remarks = context!!.getString(R.string.track_remarks_video_intercept_small)
        trackClick(element_name, remarks, false)
        if (checkExpired(feed)) {
            return
        }

        val moreMenuActions = MoreMenuActions(context, trackBundle)


        // Skips adapter position 0 and ends at the content count, so position - 1 indexes this
        // sublist; for example, tapped position 3 becomes index 2.
        val list = adapter!!.items?.subList(1, adapter!!.getContentItemCount())
        moreMenuActions.showShareDialog(list, feed, position - 1)
    }

    /**
     * If the tapped feed matches both the play list's current model and the player's current feed,
     * playback is toggled and the expiry check is skipped. Otherwise an expired feed stops here,
     * and any other feed opens a new play list.
     */
    private fun onAudioClick(position: Int) {
        if (position == -1) {
            return
        }
        val item = adapter?.items?.get(position) as SourceSlot
        val feed = item.source as FeedModelExtra
        val element_name = getString(R.string.track_element_video_intercept_click_audio)
        val remarks = getString(R.string.track_remarks_video_intercept_small)
        trackFeedClick(element_name, remarks, feed)
        val currentPlayList = PlayListController.getInstance().getCurrentPlayList()
        val currentPlayFeed = currentPlayList?.getCurrentModel()?.source
        if (currentPlayFeed is FeedModelExtra) {
            val playFeed = PlayerFacade.getInstance().getCurrentFeed()
            if (feed.feedModel.isSameSong(currentPlayFeed) &&
                playFeed != null &&
                feed.feedModel.isSameSong(playFeed)
            ) {
                PlayerFacade.getInstance().toggle()
                return
            }
        }
        if (checkExpired(feed)) {
            return
        }
        // The list jumps back to its first row before the new play list starts.
        val lm = rvContent?.layoutManager as LinearLayoutManager
        lm.scrollToPositionWithOffset(0, 0)

        // Each call gets a fresh id from PlayCounter. It passes the same sublist and the position
        // - 1 mapping used in onMoreClick, along with the tapped slot itself.
        PlayListController.getInstance().openPlayList(
            trackBundle.pageTitle,
            trackBundle.fullChannel,
            PlayCounter.getInstance().nextId().toString(),
            adapter!!.items?.subList(1, adapter!!.getContentItemCount()),
            position - 1,
            adapter?.items!![position] as SourceSlot,
            "",
            ""
        )
    }


    private var rvContent: RecyclerView? = null
    private var adapter: VideoInterceptAdapter? = null

    private val currentFeedModel: FeedModelExtra?
        get() {
            val currentPlayList = PlayListController.getInstance().getCurrentPlayList()
            // Returns null when there is no play list or it has no current model. Otherwise the
            // source is returned if it is a FeedModelExtra, and null if it is not.
            val currentItem = currentPlayList?.getCurrentModel() ?: return null

            return currentItem.source as? FeedModelExtra
        }


    /**
     * The loading state is shown before the code check, so a feed with an empty code shows loading
     * but requests nothing. With no current feed nothing happens.
     */
    private fun refreshFeedState() {
        val feed = currentFeedModel ?: return
        (findPresenter(CommentPresenter::class.java))?.showLoadingState()
        if (StringUtils.isEmpty(feed.feedModel.code)) {
            return
        }

        (findPresenter(CommentPresenter::class.java))?.loadVideos(true, feed.feedModel.code)
    }

    private fun initView(view: View) {
        trackBundle.setPageTitle(getString(R.string.track_title_video_intercept_title))
        trackBundle.setChannel(getString(R.string.track_title_video_intercept_channel))
        rvContent = view.findViewById(R.id.rv_content)
        rvContent?.layoutManager = LinearLayoutManager(activity)
        // Keeps the last dy seen. When scrolling settles to idle after movement, it tracks
        // scroll-to-bottom for a positive delta (for example dy = 12) or scroll-to-top for a
        // negative one. A new drag clears the value, so idle with no movement since then tracks
        // nothing.
        rvContent?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // last vertical scroll delta; reset when the user starts dragging
            var top = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (rvContent?.scrollState == RecyclerView.SCROLL_STATE_IDLE && top != 0) {
                    val element_name = getString(
                        if (top > 0) R.string.track_element_video_intercept_scroll_bottom
                        else R.string.track_element_video_intercept_scroll_top
                    )
                    trackClick(element_name, "", false)
                } else if (rvContent?.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    top = 0
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                top = dy
            }
        })
        // Item callbacks from the adapter are routed through OnItemActionListenerHolder to the
        // private handlers below.
        adapter = VideoInterceptAdapter(activity, OnItemActionListenerHolder())
        rvContent?.adapter = adapter
        // A second listener updates the activity on every scroll step, separately from the
        // tracking listener.
        rvContent?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateScrollState()
            }
        })
    }

    /**
     * A row's retry reloads the whole feed from its first page through refreshFeedState, not just
     * the next page.
     */
    private inner class OnItemActionListenerHolder : VideoInterceptAdapter.OnItemActionListener {
        override fun onRetry(position: Int) {
            refreshFeedState()
        }

        override fun onMoreItemClick(position: Int) {
            onMoreClick(position)
        }

        override fun onClick(position: Int) {
            onAudioClick(position)
        }
    }

    /**
     * stopScroll comes first so that a running fling cannot carry the list away again after the
     * jump to the top.
     */
    fun onReturnClick() {
        val element_name = context!!.getString(R.string.track_element_video_intercept_click_return)
        trackClick(element_name, "", false)
        rvContent?.stopScroll()
        val lm = rvContent?.layoutManager as LinearLayoutManager
        lm.scrollToPositionWithOffset(0, 0)
    }

    /**
     * Asks for the next page (refresh = false) of the current feed; onRetry reuses this path.
     */
    override fun onLoadMore() {
        val feed = currentFeedModel ?: return
        val element_name = context!!.getString(R.string.track_element_video_intercept_click_load)
        trackClick(element_name, "", false)
        (findPresenter(CommentPresenter::class.java))?.loadVideos(false, feed.feedModel.code)
    }

    /**
     * Holds the last contentAction that started a load, so that repeated PENDING events for the
     * same code do not reload the list.
     */
    private var code: String? = null
    override fun onPlayerStatusChanged(
        status: PlayerEvent?,
        contentAction: String?,
        content: Bundle?
    ) {
        if (activity == null) {
            return
        }

        // Only a PENDING or VIDEO_PENDING event with a non-empty contentAction that differs from
        // code starts a refresh. Every status still reaches the adapter unless the activity is
        // gone.
        if (status === PlayerEvent.PENDING || status === PlayerEvent.VIDEO_PENDING) {
            if (!StringUtils.equals(contentAction, code)) {
                if (StringUtils.isNotEmpty(contentAction)) {
                    code = contentAction
                    (findPresenter(CommentPresenter::class.java))?.showLoadingState()
                    if (StringUtils.isEmpty(contentAction)) {
                        return
                    }
                    (findPresenter(CommentPresenter::class.java))?.loadVideos(true, contentAction!!)
                }
            }
        }
        adapter!!.updatePlayerStatus(status, contentAction, content)
    }

    override fun onFeedListLoaded(
        isRefresh: Boolean,
        items: List<SourceSlot>?,
        musicCode: String,
        hasMore: Boolean
    ) {
        // Code "0" replaces the items and turns load-more off without looking at the current feed.
        // Any other code is dropped when there is no current feed or the code differs from it,
        // which discards results for a song that is no longer current.
        if (musicCode != "0") {
            val feed = currentFeedModel ?: return
            if (!StringUtils.equals(musicCode, feed.feedModel.code)) {
                return
            }
            // A refresh with items replaces the list and attaches the load-more hooks. An empty
            // result changes nothing on either branch, and a non-refresh appends. hasMore picks
            // IDLE or End, so End stops further onLoadMore calls.
            if (isRefresh && !ListUtils.isEmpty(items)) {
                adapter!!.items = items
                adapter!!.setLoadMoreListener(this)
                adapter!!.setLoadMoreCallback(this)
                adapter!!.setLoadMoreState(if (hasMore) LoadMoreState.IDLE else LoadMoreState.End)
            } else {
                if (!ListUtils.isEmpty(items)) {
                    adapter!!.addItems(items)
                    adapter!!.setLoadMoreState(if (hasMore) LoadMoreState.IDLE else LoadMoreState.End)
                }
            }
        } else {
            adapter!!.setLoadMoreListener(null)
            adapter!!.setLoadMoreCallback(null)
            adapter!!.items = items
        }
    }

    /**
     * A refresh replaces the items and turns load-more off. A non-refresh call with items sets
     * ERROR, and the retry from that footer comes back through onRetry to onLoadMore.
     */
    override fun onFeedListUpdated(
        isRefresh: Boolean,
        items: List<SourceSlot>?,
        musicCode: String,
        hasMore: Boolean
    ) {
        if (isRefresh) {
            adapter!!.items = items
            adapter!!.setLoadMoreListener(null)
            adapter!!.setLoadMoreCallback(null)
        } else {
            if (!ListUtils.isEmpty(items)) {
                adapter!!.setLoadMoreState(LoadMoreState.ERROR)
            }
        }
    }

    /**
     * Views and the adapter are built before the first request, so results for the current feed
     * have a list to land in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        refreshFeedState()
    }

    override fun onPlayingStateChanged(feed: CommentList?, currentPlayingId: String?) {
        adapter!!.updatePlayingState(feed, currentPlayingId)
    }

    override fun isPlayerListenerEnabled(): Boolean {
        return true
    }

    /**
     * The only presenter here; each findPresenter(CommentPresenter) call looks up this instance.
     */
    override fun createPresenters(): Array<MvpPresenter> {
        return arrayOf(CommentPresenter(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.fragment_video_intercept, container, false)
    }

    override fun onRetry() {
        onLoadMore()
    }

    /**
     * With an empty code the playing state is cleared through onPlayingStateChanged(null, null).
     * Otherwise comments are loaded with type "video" when the feed's type equals "video", and
     * "music" for any other type, including null.
     */
    fun onShareClick() {
        val feed = currentFeedModel ?: return
        if (StringUtils.isEmpty(feed.feedModel.code)) {
            onPlayingStateChanged(null, null)
        } else {
            (findPresenter(CommentPresenter::class.java))?.loadComments(
                feed.feedModel.code,
                if (!StringUtils.equals(
                        feed.feedModel.getType(),
                        "video"
                    )
                ) "music" else "video"
            )
        }
    }
}
