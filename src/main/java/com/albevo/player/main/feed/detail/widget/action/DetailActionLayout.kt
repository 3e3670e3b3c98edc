package com.albevo.player.main.feed.detail.widget.action

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPxInt
import com.albevo.player.main.feed.detail.widget.action.base.ActionItemView
import com.albevo.player.main.feed.detail.widget.action.base.DownloadStateListener
import com.albevo.player.main.feed.detail.widget.action.base.LikeStateListener
import com.albevo.player.main.feed.detail.widget.action.base.PlayerStatusListener
import com.albevo.player.main.feed.detail.widget.action.impl.CollectActionView
import com.albevo.player.main.feed.detail.widget.action.impl.CommentActionView
import com.albevo.player.main.feed.detail.widget.action.impl.DownloadAction
import com.albevo.player.main.feed.detail.widget.action.impl.HateAction
import com.albevo.player.main.feed.detail.widget.action.impl.LikeAction
import com.albevo.player.main.feed.detail.widget.action.impl.MoreAction
import com.albevo.player.main.feed.detail.widget.action.impl.PlayModeButton
import com.albevo.player.main.feed.detail.widget.action.impl.PlayNextAction
import com.albevo.player.main.feed.detail.widget.action.impl.PlaylistAction
import com.albevo.player.main.feed.detail.widget.action.impl.PreviousTrackButton
import com.albevo.player.main.feed.detail.widget.action.impl.RewardButton
import com.albevo.player.main.feed.detail.widget.action.impl.RingActionView
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackInfo
import media.player.PlayerEvent

/**
 * The detail page's actions: a column of labelled actions at the end (like, comment, download,
 * collect, ring, dislike, reward, more; bottom up) over a row of player controls along the
 * bottom. Model, track bundle and state changes go to every action that takes them.
 */
class DetailActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val actions = ArrayList<ActionItemView>()

    init {
        var below = LayoutParams.PARENT_ID
        val column = listOf(
            LikeAction(context), CommentActionView(context), DownloadAction(context), CollectActionView(context),
            RingActionView(context), HateAction(context), RewardButton(context), MoreAction(context)
        )
        // The column starts above the control row, which is 64dp high.
        column.forEachIndexed { i, action ->
            addAction(action, LayoutParams(dpToPxInt(48f), dpToPxInt(64f)).apply {
                endToEnd = LayoutParams.PARENT_ID
                marginEnd = dpToPxInt(12f)
                if (i == 0) {
                    bottomToBottom = LayoutParams.PARENT_ID
                    bottomMargin = dpToPxInt(72f)
                } else {
                    bottomToTop = below
                }
            })
            below = action.id
        }
        val row = listOf(PlayModeButton(context), PreviousTrackButton(context), PlayNextAction(context), PlaylistAction(context))
        row.forEachIndexed { i, action ->
            addAction(action, LayoutParams(0, dpToPxInt(64f)).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                if (i == 0) startToStart = LayoutParams.PARENT_ID else startToEnd = row[i - 1].id
                if (i == row.size - 1) endToEnd = LayoutParams.PARENT_ID
            })
        }
        for (i in 0 until row.size - 1) {
            (row[i].layoutParams as LayoutParams).endToStart = row[i + 1].id
        }
    }

    private fun addAction(action: ActionItemView, params: LayoutParams) {
        action.id = View.generateViewId()
        addView(action, params)
        action.attachToLayout()
        actions.add(action)
    }

    fun setTrackBundle(trackBundle: TrackInfo) {
        actions.forEach { it.setTrackBundle(trackBundle) }
    }

    fun setFeedModel(feedModelExtra: FeedItemWrapper) {
        actions.forEach { it.bindModel(feedModelExtra) }
    }

    fun setLiked(liked: Boolean) {
        actions.forEach { (it as? LikeStateListener)?.setLiked(liked) }
    }

    fun setDownloaded(downloaded: Boolean) {
        actions.forEach { (it as? DownloadStateListener)?.setDownloaded(downloaded) }
    }

    fun onPlayerStatusChanged(status: PlayerEvent) {
        actions.forEach { (it as? PlayerStatusListener)?.onPlayerStatusChanged(status) }
    }
}
