package com.albevo.player.main.feed.list.basic

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.color.dpToPxInt
import app.feed.widget.WorksTop
import com.albevo.player.main.feed.list.basic.base.ClickBindable
import com.albevo.player.main.feed.list.basic.base.TrackListener
import com.albevo.player.main.feed.list.basic.children.BasicCover
import com.albevo.player.main.feed.list.basic.children.BasicDownload
import com.albevo.player.main.feed.list.basic.children.BasicDuration
import com.albevo.player.main.feed.list.basic.children.BasicLike
import com.albevo.player.main.feed.list.basic.children.BasicPlayPosition
import com.albevo.player.main.feed.list.basic.children.BasicTitle
import com.albevo.player.main.feed.list.basic.children.FeedDescriptionTextView
import com.albevo.player.main.feed.list.basic.children.FeedDividerView
import com.albevo.player.main.feed.list.basic.children.FeedLabelTextView
import com.albevo.player.main.feed.list.basic.children.MoreFeedButton
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.business.media.pool.MediaUser
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.modules.music.feedv2.holder.MusicFeedListener
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder
import media.player.PlayerEvent
import util.StringUtils

/**
 * The generic feed card: a CardContainer whose children are attached through ViewIdRegistry.
 * Subclasses change the base view (createView), the children (addChildren) and which of the
 * title, header and footer show. Clicks on the children go to the adapter's item click.
 */
open class BaseFeedCard(context: Context) : MultiTypeViewHolder<FeedItemWrapper>(CardContainer(context)), MusicFeedListener {

    private var feedModelExtra: FeedItemWrapper? = null

    init {
        val card = itemView as CardContainer
        card.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val base = createView(card)
        addChildren(card)
        // A card that attaches its own cover (FeedCoverView shares BasicCover's registry id) keeps
        // only that one, so the id names a single view.
        if (base is BasicCover && (0 until card.childCount).any { card.getChildAt(it) !== base && card.getChildAt(it) is BasicCover }) {
            card.removeView(base)
        }
        card.setClickDispatch(object : ClickBindable.ClickDispatch2 {
            override fun onClick(view: View) {
                feedModelExtra?.let { dispatchClick(view, it, adapterPosition) }
            }
        })
    }

    /** The view the card is built around: the cover. */
    open fun createView(card: CardContainer): View = ViewIdRegistry.attachToCard(BasicCover(card.context), card)

    open fun addChildren(card: CardContainer) {
        val context = card.context
        with(ViewIdRegistry) {
            attachToCard(BasicPlayPosition(context), card)
            // The title and the description end before the like button, which stands left of the
            // download one; the download stands left of the more button while that shows (the
            // playing row), so the cover's height holds them side by side.
            attachAndGetParams(BasicTitle(context), card).endToStart = idForClass(BasicLike::class.java)
            attachToCard(BasicDuration(context), card)
            attachToCard(FeedLabelTextView(context), card)
            attachAndGetParams(FeedDescriptionTextView(context), card).also {
                it.endToStart = idForClass(BasicLike::class.java)
                it.goneStartMargin = dpToPxInt(6f)
            }
            attachToCard(MoreFeedButton(context), card)
            attachToCard(BasicLike(context), card)
            attachAndGetParams(BasicDownload(context), card).also {
                it.endToEnd = ConstraintLayout.LayoutParams.UNSET
                it.endToStart = idForClass(MoreFeedButton::class.java)
                it.marginEnd = dpToPxInt(8f)
                it.goneEndMargin = dpToPxInt(15f)
            }
            attachToCard(FeedDividerView(context), card)
        }
    }

    fun bindTrackInfo(trackInfo: TrackInfo?) {
        if (trackInfo == null) return
        val card = itemView as CardContainer
        for (i in 0 until card.childCount) {
            (card.getChildAt(i) as? TrackListener)?.onTrackBundle(trackInfo)
        }
    }

    override fun bindData(data: FeedItemWrapper) {
        feedModelExtra = data
        onBindFeedModel(data)
        val current = PlayerFacade.getInstance().currentFeed
        (itemView as CardContainer).onPlayingChanged(PlayerFacade.getInstance().isPlaying && data.feedModel.isSameSong(current))
    }

    /**
     * The feed page hands every player event to its holders: the children hear that this card's
     * song plays (ready again) or stops (paused, ended, failed, or another song starts).
     */
    override fun onPlayerStatusChanged(status: PlayerEvent, musicCode: String?, ext: Bundle?) {
        val feed = feedModelExtra ?: return
        val mine = StringUtils.equals(feed.feedModel.code, musicCode)
        val card = itemView as CardContainer
        when (status) {
            PlayerEvent.PAUSE, PlayerEvent.COMPLETE, PlayerEvent.VIDEO_COMPLETE, PlayerEvent.ERROR, PlayerEvent.VIDEO_ERROR,
            PlayerEvent.AUDIO_EXPIRE, PlayerEvent.VIDEO_EXPIRE -> if (mine) card.onPlayingChanged(false)
            PlayerEvent.PENDING, PlayerEvent.VIDEO_PENDING -> if (!mine) card.onPlayingChanged(false)
            else -> if (mine && status.isDone) card.onPlayingChanged(true)
        }
    }

    open fun onBindFeedModel(feedModelExtra: FeedItemWrapper) {
        val card = itemView as CardContainer
        card.bindFeedModel(feedModelExtra)
        for (i in 0 until card.childCount) {
            val child = card.getChildAt(i)
            if ((child is BasicTitle && !isTitleVisible()) || (child is WorksTop && !isHeaderVisible())
                || (child is FeedDividerView && !isFooterVisible())) {
                child.visibility = View.GONE
            }
        }
    }

    override fun onRecycled() {
        super.onRecycled()
        onRecycle()
    }

    /** Drops the bound item, so a click on a recycled card sends nothing. */
    open fun onRecycle() {
        feedModelExtra = null
    }

    /** The feed adapter pauses, resumes and destroys every holder it keeps; a plain card has nothing to do then. */
    override fun onPause() {}

    override fun onResume() {}

    override fun onDestroy() {}

    /** Of the feed page's other events a plain card takes none. */
    override fun onDownloadChanged(downloaded: Boolean, model: MusicItem?) {}

    override fun onMusicalNoteChanged(code: String?, note: String?) {}

    override fun onLikeChanged(liked: Boolean, model: MusicItem?) {}

    override fun onFollowChanged(followed: Boolean, user: MediaUser?) {}

    open fun isTitleVisible(): Boolean = true

    open fun isHeaderVisible(): Boolean = true

    open fun isFooterVisible(): Boolean = true
}
