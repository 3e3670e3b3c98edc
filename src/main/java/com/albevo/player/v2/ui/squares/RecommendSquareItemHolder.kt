/*
 * Renders one feed card for the recommend square by extending SimpleFeedHolder with its own
 * layout. The card is white and rounded, has side and top margins, and holds a
 * RecommendSquareBottomView inside flRecommend. bindFeed hands the feed item and the onExpand
 * callback to that bottom view after the superclass has bound, and setPlaying forwards the play
 * state to it as well. Expired items get a grey background and lower opacity.
 */
package com.albevo.player.v2.ui.squares

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.ui.modules.music.holderv2.SimpleFeedHolder
import com.lanrenex.toolkits.android.shape.ShapeBuilder

class RecommendSquareItemHolder(context: Context, val onExpand: (feedModelExtra: FeedItemWrapper?) -> Unit) : SimpleFeedHolder(context) {

    /**
     * Created once in init and reused across binds, so every bind has to refresh it.
     */
    private val recommendSquareBottomView: RecommendSquareBottomView

    init {
        background = ShapeBuilder.Builder(0)
            .solid(ContextCompat.getColor(context, R.color.white))
            .corner(ScreenUtils.dpToPx(10f).toFloat())
            .build()

        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = ScreenUtils.dpToPx(15f)
            marginEnd = ScreenUtils.dpToPx(15f)
            topMargin = ScreenUtils.dpToPx(10f)
        }

        // Relies on the layout from getLayoutId already being inflated when this init runs.
        val flContainer = findViewById<FrameLayout>(R.id.flRecommend)
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recommendSquareBottomView = RecommendSquareBottomView(context).apply {
            layoutParams = lp
        }
        flContainer.addView(recommendSquareBottomView)

        // Clicks on the spacer go to this holder's own click listener.
        findViewById<View>(R.id.flRecommendSpace).setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_recommend_feed_simply
    }

    override fun bindFeed(feedModelExtra: FeedItemWrapper, isWorkRecommended: Boolean) {
        super.bindFeed(feedModelExtra, isWorkRecommended)

        recommendSquareBottomView.bind(feedModelExtra)
        // onExpand is set again on every bind, so the bottom view always holds the current
        // callback.
        recommendSquareBottomView.setOnExpand(onExpand)
    }

    override fun bindExpire(expire: Boolean) {
        // 蒙层
        background = if (expire) {
            ShapeBuilder.Builder(0)
                .solid(ContextCompat.getColor(context, R.color.ky_color_FFEBECED))
                .corner(ScreenUtils.dpToPx(10f).toFloat())
                .build()
        } else {
            ShapeBuilder.Builder(0)
                .solid(ContextCompat.getColor(context, R.color.white))
                .corner(ScreenUtils.dpToPx(10f).toFloat())
                .build()
        }
        // Both the background and alpha are set on every call, so a recycled holder goes back to
        // the normal look when expire is false.
        alpha = if (expire) 0.35f else 1f
    }

    override fun bindLike(like: Boolean) {
        // Colour and icon text are set in both branches, so a reused holder never keeps the
        // previous item's like state.
        likeView.setTextColor(if (like) ContextCompat.getColor(context, R.color.color_FFFF2B3D) else ContextCompat.getColor(context, R.color.ky_color_FF1A1A1A))
        likeView.setText(if (like) R.string.icon_a_36_6_liked else R.string.icon_a_36_4_like)
    }

    override fun setPlaying(playing: Boolean) {
        super.setPlaying(playing)
        recommendSquareBottomView.setPlaying(playing)
    }
}
