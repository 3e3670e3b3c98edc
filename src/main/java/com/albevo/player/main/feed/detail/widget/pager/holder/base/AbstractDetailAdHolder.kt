/*
 * A base view holder for a feed detail page that ties a lyrics widget and a reward widget to one
 * bound feed item. It drives both widgets from player events and holder lifecycle callbacks.
 * bindData stores the item, and bindPlayback drops any event whose music code differs from that
 * item's code. Pause, resume and prepare events go through loadDetailAd, which picks an
 * AvoidAdMode from the player's current playing state. Subclasses supply initViews, which runs in
 * init before the widgets bind to the layout.
 */
package com.albevo.player.main.feed.detail.widget.pager.holder.base

import android.content.Context
import android.os.Bundle
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.main.feed.detail.widget.action.base.FollowStateListener
import com.albevo.player.main.feed.detail.widget.action.expand.DetailRewardWidget
import com.albevo.player.main.feed.detail.widget.lrc.DetailLrcWidget
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.common.manager.misc.MiscConfigManager
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycle
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper as LifecycleHelper
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder
import evtevex.AvoidAdMode
import media.player.PlayerEvent
import util.StringUtils

/**
 * 文 件 名: AbstractDetailAdHolder
 */
abstract class AbstractDetailAdHolder(context: Context) : MultiTypeViewHolder<FeedItemWrapper>(
    DetailHolderLayout(context),
), PagerHolderCallback, HolderLifecycle, FollowStateListener {

    /**
     * Null until bindData runs, and the paths that need it return or skip while it is null.
     */
    protected var feedModel: FeedItemWrapper? = null

    fun getCurrentFeedModel(): FeedItemWrapper? {
        return feedModel
    }

    private val detailLrcWidget: DetailLrcWidget = DetailLrcWidget()
    val detailRewardWidget: DetailRewardWidget = DetailRewardWidget()

    init {
        initViews()
        // The widgets bind after initViews has run, so any subclass setup in initViews is done
        // before either widget sees the layout.
        if (itemView is DetailHolderLayout) {
            detailLrcWidget.bindLayout(itemView)
            detailRewardWidget.bindLayout(itemView)
        }
    }

    /**
     * 执行广告逻辑
     */
    private fun loadDetailAd(isCloseLastAd: Boolean) {
        // A playing player gives Before and anything else gives PAUSE, while isCloseLastAd passes
        // through unchanged. For example, a PAUSE event with the player stopped calls
        // handleAvoidAd(PAUSE, model, false).
        if (PlayerFacade.getInstance().isPlaying) {
            val model = feedModel ?: return
            detailLrcWidget.handleAvoidAd(AvoidAdMode.Before, model, isCloseLastAd)
        } else {
            val model = feedModel ?: return
            detailLrcWidget.handleAvoidAd(AvoidAdMode.PAUSE, model, isCloseLastAd)
        }
    }

    override fun onAttached() {
        // Super runs first, then the lyrics widget, then the reward widget, and onDetached keeps
        // the same order.
        super.onAttached()
        detailLrcWidget.onAttached()
        detailRewardWidget.onAttached()
    }


    override fun onDetached() {
        super.onDetached()
        detailLrcWidget.onDetached()
        detailRewardWidget.onDetached()
    }

    override fun bindPlayback(kyPlayerStatus: PlayerEvent, musicCode: String?, bundle: Bundle?) {
        val xCode = feedModel?.feedModel?.code
        // Only the holder whose bound item matches the event's music code reacts, so holders bound
        // to other items ignore it.
        if (!StringUtils.isEqual(musicCode, xCode)) return
        when (kyPlayerStatus) {
            PlayerEvent.PENDING, PlayerEvent.VIDEO_PENDING -> {
                feedModel?.let {
                    detailLrcWidget.onPlaybackStart(it)
                    detailRewardWidget.onPlaybackStart(it)
                }
            }

            PlayerEvent.PAUSE -> {
                loadDetailAd(false)
            }

            PlayerEvent.RESUMED, PlayerEvent.VIDEO_RESUMED -> {
                // This is the only path that passes true for isCloseLastAd.
                loadDetailAd(true)
            }

            PlayerEvent.PREPARED -> {
                // Only audio PREPARED turns looping on, while VIDEO_PREPARED only loads the ad.
                PlayerFacade.getInstance().setLooping(true)
                loadDetailAd(false)

            }

            PlayerEvent.VIDEO_PREPARED -> {
                loadDetailAd(false)
            }


            else -> {}
        }
    }

    override fun bindData(feedModelExtra: FeedItemWrapper) {
        feedModel = feedModelExtra
        // Only the lyrics widget receives the new model here.
        detailLrcWidget.updateFeedModel(feedModelExtra)
        // If the player's current feed equals the new item, both widgets get the same start calls
        // a PENDING event would give.
        if (PlayerFacade.getInstance().currentFeed == feedModelExtra) {
            detailLrcWidget.onPlaybackStart(feedModelExtra)
            detailRewardWidget.onPlaybackStart(feedModelExtra)
        }
    }

    override fun onResume() {
        LifecycleHelper.dispatchResume(this)
        // The ad loads only when the config object exists and isPrefetch is true, and a null
        // config skips it.
        val menu = MiscConfigManager.getInstance().detailAdControl
        if (menu?.isPrefetch == true) {
            loadDetailAd(false)
        }
    }


    override fun reportTrack(trackBundle: TrackInfo) {
        detailLrcWidget.setTrackBundle(trackBundle)
        // Both widgets receive the same TrackInfo instance.
        detailRewardWidget.setTrackBundle(trackBundle)
    }

    /**
     * 初始化控件和子布局
     */
    abstract fun initViews()

    override fun onDestroy() {
        // Lifecycle dispatch only, with no widget calls, and onPause below does the same.
        LifecycleHelper.dispatchDestroy(this)
    }

    override fun onPause() {
        LifecycleHelper.dispatchPause(this)
    }

    override fun setFollowed(followed: Boolean) {
        // Follow state goes only to the lyrics widget.
        detailLrcWidget.setFollowed(followed)
    }
}
