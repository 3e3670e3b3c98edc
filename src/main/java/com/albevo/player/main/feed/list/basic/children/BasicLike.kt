package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.color.dpToPxInt
import app.color.getColorRes
import app.color.loadFont
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.ClickBindable
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.base.LikeAware
import com.albevo.player.v2.business.media.model.FeedItemWrapper

/**
 * Like button (icon font) at the card's end, left of the download button. A tap is busy until the
 * new like state comes back through setLiked.
 */
class BasicLike @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), LayoutFeedModelBinder, LikeAware, ClickBindable {

    private lateinit var dispatch: ClickBindable.ClickDispatch2
    private var feedModelExtra: FeedItemWrapper? = null
    private var shownLiked = false
    private var busy = false

    init {
        setTextSize(20f)
        gravity = Gravity.CENTER
        typeface = loadFont(R.font.ky_iconfont, Typeface.DEFAULT)
        setOnClickListener { v: View -> bindView(v) }
    }

    override fun setType(type: Int) {
        setTextSize(if (type == 0) 20f else 24f)
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        val side = dpToPxInt(32f)
        return ConstraintLayout.LayoutParams(side, side).also {
            it.bottomToBottom = ViewIdRegistry.idForClass(BasicCover::class.java)
            it.endToStart = ViewIdRegistry.idForClass(BasicDownload::class.java)
            it.marginEnd = dpToPxInt(8f)
        }
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        this.feedModelExtra = feedModelExtra
        setLiked(feedModelExtra.feedModel.isLiked)
    }

    override fun setLiked(liked: Boolean) {
        busy = false
        shownLiked = liked
        setText(if (liked) R.string.icon_a_36_6_liked else R.string.icon_a_36_4_like)
        setTextColor(getColorRes(if (liked) R.color.color_FFFF2B3D else R.color.ky_color_FFA6A6A6))
    }

    /** Whether the button shows the given like state, i.e. no change is pending on it. */
    fun isLikeAllowed(liked: Boolean): Boolean = shownLiked == liked

    fun isBusy(): Boolean = busy

    override fun bindView(view: View) {
        if (feedModelExtra?.feedModel?.isExpire == true) return
        busy = true
        dispatch.onClick(view)
    }

    override fun setClickDispatch(dispatch: ClickBindable.ClickDispatch2) {
        this.dispatch = dispatch
    }
}
