/*
 * Shows a feed item's play, like, comment and download counts in a row of text views with icon
 * glyphs. `bindFeedModel` stores the item, and `setLiked` and `setDownloaded` later read their
 * counts from it. Clicks on icons are forwarded to their text views, and text view clicks pass
 * through `bindView` to the dispatcher from `setClickDispatch`. `setType` scales text sizes, and
 * `getLayoutParams2` places the view against other feed children found through ViewIdRegistry.
 */
package app.feed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.color.dpToPxInt
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.base.ClickBindable
import com.albevo.player.main.feed.list.basic.base.DownloadAware
import com.albevo.player.main.feed.list.basic.base.FeedModelListener
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.base.LikeAware
import com.albevo.player.main.feed.list.basic.children.FeedDescriptionTextView
import com.albevo.player.main.feed.list.basic.children.FeedLabelTextView
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.utils.TextStyleUtils

class WorksCountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), LayoutFeedModelBinder, FeedModelListener, LikeAware, DownloadAware,
    ClickBindable {

    private var feedModel: FeedItemWrapper? = null
    /**
     * lateinit: a click on a non-expired item before setClickDispatch has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dispatch: ClickBindable.ClickDispatch2

    private val playedText: TextView
    private val likeText: TextView
    private val likeIcon: TextView
    private val commentText: TextView
    private val commentIcon: TextView
    private val downloadText: TextView
    private val downloadIcon: TextView

    init {
        // Inflating with this as the root attaches the layout's views to this LinearLayout, so the
        // findViewById calls below require those ids in the layout.
        inflate(context, R.layout.layout_works_count, this)
        playedText = findViewById(R.id.playedText)
        likeText = findViewById(R.id.likeText)
        likeIcon = findViewById(R.id.likeIcon)
        commentText = findViewById(R.id.commentText)
        commentIcon = findViewById(R.id.commentIcon)
        downloadText = findViewById(R.id.downloadText)
        downloadIcon = findViewById(R.id.downloadIcon)

        TextStyleUtils.setMediumStroke(playedText)
        TextStyleUtils.setMediumStroke(likeText)
        TextStyleUtils.setMediumStroke(commentText)
        TextStyleUtils.setMediumStroke(downloadText)
        likeText.setOnClickListener { v: View -> bindView(v) }
        // Icon clicks are forwarded through performClick, so the dispatcher always receives a text
        // view rather than an icon.
        likeIcon.setOnClickListener { v: View? -> likeText.performClick() }
        commentText.setOnClickListener { v: View -> bindView(v) }
        commentIcon.setOnClickListener { v: View? -> commentText.performClick() }
        downloadText.setOnClickListener { v: View -> bindView(v) }
        downloadIcon.setOnClickListener { v: View? -> downloadText.performClick() }
    }


    /**
     * The glyph is a string resource shown as text; the count comes from the stored item, so
     * before bindFeedModel the text is set to null.
     */
    override fun setLiked(liked: Boolean) {
        likeIcon.setText(if (liked) R.string.icon_a_36_6_liked else R.string.icon_a_36_4_like)
        likeIcon.setTextColor(if (liked) ContextCompat.getColor(context, R.color.color_FFFF2B3D) else ContextCompat.getColor(context, R.color.ky_color_FFA6A6A6))
        likeText.text = feedModel?.feedModel?.likeCount
    }

    override fun setDownloaded(downloaded: Boolean) {
        // Unlike setLiked, only the glyph changes here and the icon color is left as it is.
        downloadIcon.setText(if (downloaded) R.string.icon_a_36_4_yixiazai else R.string.icon_a_36_4_xiazai)
        downloadText.text = feedModel?.feedModel?.downloadCount
    }

    override fun setType(type: Int) {
        // Only direct children that are TextViews are resized; for type 2, child 0 gets 16f and
        // child 1 gets 13f, and for an unknown type they get 14f and 10f.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView) {
                // Even and odd children get different text sizes for each type
                var size = 14f
                if (i % 2 == 0) {
                    when (type) {
                        3 -> size = 17f
                        2 -> size = 16f
                        1 -> size = 15f
                    }
                } else {
                    when (type) {
                        3 -> size = 14f
                        2 -> size = 13f
                        1 -> size = 12f
                        else -> size = 10f
                    }
                }
                child.setTextSize(size)
            }
        }
    }

    public override fun getLayoutParams2(): ConstraintLayout.LayoutParams {
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // The view is centered vertically on the description view and sits between the label's end
        // and the description's start, with a 6dp end margin.
        layoutParams.topToTop = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
        layoutParams.bottomToBottom = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
        layoutParams.startToEnd = ViewIdRegistry.idForClass(FeedLabelTextView::class.java)
        layoutParams.endToStart = ViewIdRegistry.idForClass(FeedDescriptionTextView::class.java)
        layoutParams.marginEnd = 6f.dpToPxInt()
        return layoutParams
    }

    override fun onFeedModelExtra(feedModelExtra: FeedItemWrapper) {
        // INVISIBLE rather than GONE keeps the view's space in the constraint layout for new
        // works.
        this.visibility = if (feedModelExtra.feedModel.isNewWork) INVISIBLE else VISIBLE
    }

    override fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        // Stored first because setLiked and setDownloaded read the like and download counts from
        // this field.
        this.feedModel = feedModelExtra
        playedText.text = feedModelExtra.feedModel.playCount
        commentText.text = feedModelExtra.feedModel.commentCount
        setLiked(feedModelExtra.feedModel.isLiked)
        setDownloaded(feedModelExtra.feedModel.isDownloaded)
    }

    override fun bindView(view: View) {
        // Clicks on expired items are dropped; a null item does not block the dispatch.
        if (feedModel?.feedModel?.isExpire == true) return
        dispatch.onClick(view)
    }

    override fun setClickDispatch(dispatch: ClickBindable.ClickDispatch2) {
        this.dispatch = dispatch
    }
}
