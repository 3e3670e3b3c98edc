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
import com.albevo.player.main.feed.list.basic.base.DownloadAware
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.v2.business.media.model.FeedItemWrapper

/**
 * Download button (icon font) at the card's end, level with the cover's bottom.
 */
class BasicDownload @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), LayoutFeedModelBinder, DownloadAware, ClickBindable {

    private lateinit var dispatch: ClickBindable.ClickDispatch2
    private var feedModelExtra: FeedItemWrapper? = null

    init {
        setTextSize(20f)
        gravity = Gravity.CENTER
        typeface = loadFont(R.font.ky_iconfont, Typeface.DEFAULT)
        setTextColor(getColorRes(R.color.ky_color_FFA6A6A6))
        setOnClickListener { v: View -> bindView(v) }
    }

    override fun setType(type: Int) {
        setTextSize(if (type == 0) 20f else 24f)
    }

    override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        val side = dpToPxInt(32f)
        return ConstraintLayout.LayoutParams(side, side).also {
            it.bottomToBottom = ViewIdRegistry.idForClass(BasicCover::class.java)
            it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            it.marginEnd = dpToPxInt(15f)
        }
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        this.feedModelExtra = feedModelExtra
        setDownloaded(feedModelExtra.feedModel.isDownloaded)
    }

    override fun setDownloaded(downloaded: Boolean) {
        setText(if (downloaded) R.string.icon_a_36_4_yixiazai else R.string.icon_a_36_4_xiazai)
    }

    override fun bindView(view: View) {
        if (feedModelExtra?.feedModel?.isExpire == true) return
        dispatch.onClick(view)
    }

    override fun setClickDispatch(dispatch: ClickBindable.ClickDispatch2) {
        this.dispatch = dispatch
    }
}
