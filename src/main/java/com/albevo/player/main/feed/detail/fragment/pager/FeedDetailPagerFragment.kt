/*
 * Shows the paged detail screen for the feed item that PlayerFacade reports as current. onCreate
 * builds the title bar, pager, action, preload and guide widgets, and onCreateView attaches them
 * to the inflated layout with one shared TrackInfo. After that, data reaches the widgets from
 * three places: player status events, like/follow/download/playlist observers registered for the
 * view's lifetime, and visibility changes. Each like, follow and download callback first checks
 * that the change concerns the current feed, and playlist and selection callbacks are ignored
 * while the page is not visible.
 */
package com.albevo.player.main.feed.detail.fragment.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.feedmodel.FeedActionListener
import app.feedmodel.PlayerStateListener
import app.model.SourceSlot
import com.albevo.fm.R
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.main.feed.detail.widget.action.FeedActionController
import com.albevo.player.main.feed.detail.widget.pager.DetailPagerWidget
import com.albevo.player.main.feed.detail.widget.preload.DetailPreloadWidget
import com.albevo.player.main.feed.detail.widget.titlebar.DetailTitleBarWidget
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.manager.musicV2.PlayListManager
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.business.media.pool.MediaUser
import com.albevo.player.v2.business.media.pool.observer.DownloadObserver
import com.albevo.player.v2.business.media.pool.observer.LikeObserver
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub
import com.albevo.player.v2.business.media.pool.observer.UserObserver
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.modules.detailstyle2.helper.KeepScreenOnHelper
import com.albevo.player.v2.uicore.BaseFragment
import com.lanrenex.ui.app.mvp.MvpPresenter
import ralmedex.RalmeDexBinder
import media.player.PlayerEvent
import util.ListUtils
import util.StringUtils

/**
 * Implements the listener interfaces itself, so the same instance is what gets added to and
 * removed from MediaObserverHub and PlayListController.
 */
class FeedDetailPagerFragment : BaseFragment(), FeedActionListener, LikeObserver,
    UserObserver, PlayListController.PlaylistObserver, DownloadObserver, PlayerStateListener {

    /**
     * All widgets are created in onCreate, so touching them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var detailPagerWidget: DetailPagerWidget
    private lateinit var detailActionWidget: FeedActionController
    private lateinit var detailTitleBarWidget: DetailTitleBarWidget
    private lateinit var detailPreloadWidget: DetailPreloadWidget
    private lateinit var detailGuideWidget: RalmeDexBinder
    private lateinit var offScreenHelper: KeepScreenOnHelper
    /**
     * One instance is passed to every widget in onCreateView, so they all report the same page
     * title and channel.
     */
    private lateinit var trackBundle: TrackInfo

    /**
     * Matches by the feed model's code. It returns false whenever nothing is currently playing, so
     * callbacks for other items are dropped.
     */
    private fun isCurrentFeedModel(changedFeedModel: MusicItem?): Boolean {
        val current = PlayerFacade.getInstance().getCurrentFeed()
        return current != null && StringUtils.equals(
            current.getFeedModel().code,
            changedFeedModel?.code
        )
    }

    /**
     * Download state is shown only by the action widget.
     */
    override fun onDownloadChanged(downloaded: Boolean, changedFeedModel: MusicItem?) {
        if (!isCurrentFeedModel(changedFeedModel)) return
        detailActionWidget.setDownloaded(downloaded)
    }

    override fun onFollowChanged(followed: Boolean, mediaUser: MediaUser?) {
        val current = PlayerFacade.getInstance().getCurrentFeed()
        // Follow is matched on the current feed's userID against the user's uid, not on the feed
        // code.
        if (current == null || !StringUtils.equals(current.getFeedModel().userID, mediaUser?.uid)) return
        // Both the pager and the title bar show follow state, so both are updated.
        detailPagerWidget.setFollowed(followed)
        detailTitleBarWidget.setFollowed(followed)
    }

    override fun onPlayListChanged(
        channel: String?,
        refreshId: String?,
        index: Int,
        list: List<SourceSlot>?
    ) {
        // Playlist updates that arrive while hidden are dropped, and a null list is ignored.
        if (!isPageVisible()) return
        list?.let { detailPagerWidget.updateList(refreshId, it) }
    }

    override fun onSelectChanged(select: Boolean) {
        if (!isPageVisible()) return
        detailPagerWidget.onSelectChanged(select)
        // On selection, the pager is rebound to the current feed so it reflects whatever played
        // while it was unselected.
        if (select) {
            val item = PlayerFacade.getInstance().getCurrentFeed()
            if (item != null) {
                detailPagerWidget.bindFeedModel(item)
            }
        }
    }

    override fun onLikeChanged(liked: Boolean, changedFeedModel: MusicItem?) {
        if (!isCurrentFeedModel(changedFeedModel)) return
        detailActionWidget.setLiked(liked)
    }

    /**
     * The pager receives every event before any rebinding, while the action widget and screen
     * helper receive it afterwards, with the new item already bound on pending events.
     */
    override fun onPlayerStatusChanged(
        kyPlayerStatus: PlayerEvent,
        musicCode: String?,
        bundle: Bundle?
    ) {
        super.onPlayerStatusChanged(kyPlayerStatus, musicCode, bundle)
        detailPagerWidget.onPlayerStatusChanged(kyPlayerStatus, musicCode, bundle)
        when (kyPlayerStatus) {
            // Both pending kinds mean a new item is loading, so all four binding widgets switch to
            // the current feed. The preload widget is never bound here.
            PlayerEvent.VIDEO_PENDING, PlayerEvent.PENDING -> {
                val item = PlayerFacade.getInstance().getCurrentFeed()
                if (item != null) {
                    detailPagerWidget.bindFeedModel(item)
                    detailActionWidget.bindFeedModel(item)
                    detailTitleBarWidget.bindFeedModel(item)
                    detailGuideWidget.bindFeedModel(item)
                }
            }
            else -> {

            }
        }
        detailActionWidget.onPlayerStatusChanged(kyPlayerStatus)
        offScreenHelper.onPlayerStatusChanged(kyPlayerStatus, musicCode, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val trackInfo = TrackInfo().apply {
            pageTitle = getString(R.string.track_video_detail_page_title)
            val first = PlayListManager.getInstance().getFirstItem()
            // When the play list is empty, the channel falls back to the detail-songs string
            // resource.
            channel = first?.channel ?: getString(R.string.track_channel_detail_songs)
        }
        this.trackBundle = trackInfo
        this.detailPagerWidget = DetailPagerWidget()
        this.detailActionWidget = FeedActionController()
        this.detailTitleBarWidget = DetailTitleBarWidget()
        this.detailPreloadWidget = DetailPreloadWidget()
        this.detailGuideWidget = RalmeDexBinder()
        offScreenHelper = KeepScreenOnHelper(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the view. The cast throws if the
        // layout root is not a ConstraintLayout.
        val view = inflater.inflate(
            R.layout.fragment_detail_1,
            container,
            false
        ) as ConstraintLayout
        // Widgets are attached in this order, each given the fragment, the root view and the
        // shared TrackInfo.
        detailTitleBarWidget.attach(this, view, trackBundle)
        detailPagerWidget.attach(this, view, trackBundle)
        detailActionWidget.attachTrackBundle(this, view, trackBundle)
        detailPreloadWidget.attach(this, view, trackBundle)
        detailGuideWidget.attachTrackBundle(this, view, trackBundle)
        return view
    }

    /**
     * Unregisters the same four observers that onViewCreated adds, so no callback reaches widgets
     * whose views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MediaObserverHub.getInstance().removeLikeObserver(this)
        MediaObserverHub.getInstance().removeUserObserver(this)
        MediaObserverHub.getInstance().removeDownloadObserver(this)
        PlayListController.getInstance().removeObserver(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        MediaObserverHub.getInstance().addLikeObserver(this)
        MediaObserverHub.getInstance().addUserObserver(this)
        MediaObserverHub.getInstance().addDownloadObserver(this)
        PlayListController.getInstance().addObserver(this)
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean, isFirstVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser)
        // isVis lives in the companion object, so with several instances it holds whichever
        // reported last.
        isVis = isVisibleToUser

        // The widgets get their first binding only on the first visible moment. Later feeds arrive
        // through player status events.
        if (isFirstVisibleToUser) {
            var current = PlayerFacade.getInstance().getCurrentFeed()
            val musicQueue = PlayListManager.getInstance().getFirstItem()
            // Nothing is playing yet: fall back to the queued item at the play index
            if (current == null && musicQueue != null && musicQueue.playList != null
                && ListUtils.isValidIndex(musicQueue.playList, musicQueue.playIndex)
            ) {
                // For example, a play list of 3 slots with playIndex 1 uses the second slot. Only
                // FeedItemWrapper sources are used; any other source leaves current null, and
                // nothing is bound.
                val model = musicQueue.playList!![musicQueue.playIndex].source
                if (model is FeedItemWrapper) {
                    current = model
                }
            }
            if (current != null) {
                detailPagerWidget.bindFeedModel(current)
                detailActionWidget.bindFeedModel(current)
                detailTitleBarWidget.bindFeedModel(current)
                detailGuideWidget.bindFeedModel(current)
            }
        }

        // The screen is kept on only while this page is visible.
        if (isVisibleToUser) {
            offScreenHelper.enable()
        } else {
            offScreenHelper.disable()
        }

        // The pager is told on returns to view but not on the first appearance, which the binding
        // above already handles.
        if (isVisibleToUser && !isFirstVisibleToUser) {
            detailPagerWidget.onVisibleAgain()
        }
    }

    /**
     * This page uses no MVP presenters.
     */
    override fun createPresenters(): Array<MvpPresenter?> {
        return arrayOfNulls<MvpPresenter>(0)
    }

    /**
     * Always reports auto-play as enabled.
     */
    override fun isAutoPlayEnabled(): Boolean {
        return true
    }

    companion object {
        // Last visibility state reported to this page
        @JvmStatic
        var isVis: Boolean = true
    }
}
