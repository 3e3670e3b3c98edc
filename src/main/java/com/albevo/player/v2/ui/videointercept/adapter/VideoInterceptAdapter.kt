package com.albevo.player.v2.ui.videointercept.adapter

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.comment2.CommentList
import app.comment2.ReplyComment
import app.model.MultiValue
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory
import media.player.PlayerEvent
import util.StringUtils

/**
 * The rows of the video intercept screen, by slot position (see CommentPresenter): 0 loading,
 * 1 header with the song's reply comments, 2 a video of the song, 3 the load error with retry.
 */
class VideoInterceptAdapter private constructor(context: Context?, private val factory: Factory) :
    MultiTypeAdapter(context, factory) {

    constructor(context: Context?, listener: OnItemActionListener) : this(context, Factory(listener))

    interface OnItemActionListener {
        fun onRetry(position: Int)
        fun onMoreItemClick(position: Int)
        fun onClick(position: Int)
    }

    /** Marks the row whose code is the one the player reports, while the player is ready. */
    fun updatePlayerStatus(status: PlayerEvent?, contentAction: String?, content: Bundle?) {
        factory.playingCode = contentAction
        factory.playing = status != null && status.isReady
        notifyItemRangeChanged(0, contentItemCount)
    }

    /** Shows the reply comments in the header row; null clears them. */
    fun updatePlayingState(feed: CommentList?, currentPlayingId: String?) {
        factory.comments = feed
        notifyItemRangeChanged(0, contentItemCount)
    }

    private class Factory(val listener: OnItemActionListener) : ViewHolderFactory {
        var playingCode: String? = null
        var playing = false
        var comments: CommentList? = null

        override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): MultiTypeViewHolder<*> {
            return when (viewType) {
                0 -> PlainHolder(ProgressBar(context))
                1 -> HeaderHolder(TextView(context))
                2 -> VideoHolder(context)
                else -> ErrorHolder(ImageView(context))
            }
        }

        inner class PlainHolder(view: View) : MultiTypeViewHolder<MultiValue>(view) {
            override fun bindData(data: MultiValue) {}
        }

        inner class HeaderHolder(private val text: TextView) : MultiTypeViewHolder<MultiValue>(text) {
            override fun bindData(data: MultiValue) {
                val lines = comments?.items?.mapNotNull { (it.source as? ReplyComment)?.content }
                text.text = lines?.joinToString("\n") ?: ""
            }
        }

        inner class ErrorHolder(icon: ImageView) : MultiTypeViewHolder<MultiValue>(icon) {
            init {
                icon.setImageResource(android.R.drawable.ic_menu_rotate)
                icon.setOnClickListener { listener.onRetry(adapterPosition) }
            }

            override fun bindData(data: MultiValue) {}
        }

        inner class VideoHolder(context: Context) : MultiTypeViewHolder<FeedItemWrapper>(LinearLayout(context)) {
            private val title = TextView(context)
            private val more = ImageView(context)

            init {
                val root = itemView as LinearLayout
                root.gravity = Gravity.CENTER_VERTICAL
                root.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                more.setImageResource(android.R.drawable.ic_menu_more)
                root.addView(more)
                more.setOnClickListener { listener.onMoreItemClick(adapterPosition) }
            }

            override fun bindData(data: FeedItemWrapper) {
                val music = data.feedModel
                title.text = music?.title
                title.isSelected = playing && music != null && StringUtils.equals(music.code, playingCode)
                itemView.setOnClickListener { listener.onClick(adapterPosition) }
            }
        }
    }
}
