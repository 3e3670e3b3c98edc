package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPxInt
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.base.PlayingListener
import com.albevo.player.main.feed.list.basic.base.PositionListener
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import java.util.Locale

/**
 * The playing position (mm:ss) laid over the bottom of the cover; shown only while the item plays.
 */
class BasicPlayPosition @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), LayoutFeedModelBinder, PlayingListener, PositionListener {

    init {
        setTextSize(10f)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        includeFontPadding = false
        visibility = GONE
    }

    override fun setType(type: Int) {
        setTextSize(if (type == 0) 10f else 12f)
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.startToStart = ViewIdRegistry.idForClass(BasicCover::class.java)
            it.endToEnd = ViewIdRegistry.idForClass(BasicCover::class.java)
            it.bottomToBottom = ViewIdRegistry.idForClass(BasicCover::class.java)
            it.bottomMargin = dpToPxInt(4f)
        }
    }

    // A rebound (recycled) row starts hidden until its item plays.
    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        text = null
        visibility = GONE
    }

    override fun onPlayingChanged(playing: Boolean) {
        visibility = if (playing) VISIBLE else GONE
    }

    // The position comes in milliseconds.
    override fun onPositionChanged(position: Long) {
        val seconds = position / 1000
        text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
