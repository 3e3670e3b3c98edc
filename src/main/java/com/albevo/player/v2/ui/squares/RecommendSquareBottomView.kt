package com.albevo.player.v2.ui.squares

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.albevo.player.v2.business.media.model.FeedItemWrapper

/**
 * The bottom of a square card: why the work is recommended and how often. A tap asks to expand
 * the bound item; while it plays the reason is shown selected.
 */
class RecommendSquareBottomView(context: Context) : LinearLayout(context) {

    private val reasonView = TextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
    private val timesView = TextView(context)
    private var feed: FeedItemWrapper? = null
    private var onExpand: ((FeedItemWrapper?) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        addView(reasonView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(timesView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { onExpand?.invoke(feed) }
    }

    fun bind(feedModelExtra: FeedItemWrapper?) {
        feed = feedModelExtra
        val model = feedModelExtra?.feedModel
        reasonView.text = model?.recommendReason ?: model?.recommendTitle
        timesView.text = model?.recommendTimes
    }

    fun setOnExpand(onExpand: (FeedItemWrapper?) -> Unit) {
        this.onExpand = onExpand
    }

    fun setPlaying(playing: Boolean) {
        reasonView.isSelected = playing
    }
}
