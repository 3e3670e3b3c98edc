/*
 * Shows a horizontal, scrollable row of song cards built from SourceSlot entries. Each card is a
 * vertical column of three single-line text views: title, like and more. A click on any of them is
 * routed through the card's holder to FeedChildClickListener, which picks an action by the clicked
 * view's id: title plays a list, like sends the toggled like state to MediaObserverHub, more opens
 * a share dialog. bindData should run first, because it stores refreshId, currentFeed and
 * isContentReady, which the click paths read and onDestroy clears.
 */
package com.albevo.player.v2.ui.scene.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.util4.ScreenUtils
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory
import app.model.SourceSlot
import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.FeedItemWrapper as FeedModelExtra
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.MoreMenuActions
import com.albevo.player.v2.ui.scene.adapter.SceneChildClickListener
import com.albevo.player.v2.utils.LoginHelper
import com.albevo.player.v2.utils.ToastUtils

/**
 * The row of the selected scene's songs above the scene grid: one card per song with its title,
 * a like and a more button; a tap on the title plays the scene from that song.
 */
internal class SceneHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val manager = LinearLayoutManager(context, HORIZONTAL, false)
    private val adapter = MultiTypeAdapter(context, HeaderFactory())
    private val childClickListener = FeedChildClickListener(context)
    /**
     * Set by each bindData call and passed to openPlayList and MoreMenuActions, so those calls
     * carry the id of the latest bind.
     */
    private var refreshId: String = ""

    /** The song the header shows first: the first song of the list bound last. */
    var currentFeed: FeedItemWrapper? = null
        private set

    /** True once a non-empty list is bound. */
    var isContentReady = false
        private set

    init {
        layoutManager = manager
        setAdapter(adapter)
    }

    /**
     * currentFeed becomes the first slot whose source is a FeedItemWrapper, skipping any others:
     * for slots [other, A, B] it is A. An empty list gives null and isContentReady false. With
     * refresh set, the view jumps to position 0 at once, with no animation, unlike resetState.
     */
    fun bindData(list: List<SourceSlot>, refresh: Boolean, refreshId: String) {
        this.refreshId = refreshId
        adapter.setItems(list, true)
        isContentReady = list.isNotEmpty()
        currentFeed = list.firstNotNullOfOrNull { it.source as? FeedItemWrapper }
        if (refresh) {
            scrollToPosition(0)
        }
    }

    /** Scrolls back to the first song. */
    fun resetState() {
        // With no items there is no position 0 to aim the scroller at.
        if (adapter.itemCount > 0) {
            val scroller = SpeedSmoothScroller(context)
            scroller.targetPosition = 0
            manager.startSmoothScroll(scroller)
        }
    }

    /** Rebinds the cards on screen, so like state and titles follow the latest data. */
    fun refreshExposure() {
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        // Both positions are NO_POSITION when nothing is laid out. For first 2 and last 4, three
        // items from position 2 are rebound.
        if (first != NO_POSITION && last >= first) {
            adapter.notifyItemRangeChanged(first, last - first + 1)
        }
    }

    fun onDestroy() {
        adapter.clearItems()
        currentFeed = null
        isContentReady = false
    }

    private fun getRefreshId(): String = refreshId

    /** Entries without a song cannot be shared. */
    private fun shouldSkip(w: FeedModelExtra): Boolean = w.getFeedModel() == null

    /**
     * The position comes from a click and is checked against the current items, so it cannot index
     * past a list that has since shrunk. The full list and the clicked index are handed to
     * openPlayList, so playback starts at that song.
     */
    private fun handleIconClick(w: FeedModelExtra, position: Int) {
        val items = adapter.getItems()
        if (position < 0 || position >= items.size) {
            return
        }
        currentFeed = w
        PlayListController.getInstance().openPlayList(
            context.getString(R.string.track_title_scene_title), "", refreshId, items, position, items[position], "", "")
    }

    private inner class HeaderFactory : ViewHolderFactory {
        override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): MultiTypeViewHolder<*> {
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            // Fixed 120dp width; the height wraps the three 28dp rows.
            root.layoutParams = ViewGroup.LayoutParams(ScreenUtils.dpToPx(120f), ViewGroup.LayoutParams.WRAP_CONTENT)
            // Each call appends to root, so the call order below fixes the stacking: title on top,
            // then like, then more. The ids are what the click listener dispatches on.
            fun text(id: Int): TextView {
                val tv = TextView(context)
                tv.id = id
                tv.maxLines = 1
                root.addView(tv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(28f)))
                return tv
            }
            return HeaderHolder(root, text(R.id.tv_icon), text(R.id.tv_like), text(R.id.tv_more))
        }
    }

    private inner class HeaderHolder(view: View, private val title: TextView, private val like: TextView, more: TextView) :
        MultiTypeViewHolder<FeedItemWrapper>(view) {

        init {
            for (v in listOf(title, like, more)) {
                // The position is read when the click happens, not when the card is bound, so a
                // recycled holder reports its current slot. Clicks while the position is
                // NO_POSITION are dropped.
                v.setOnClickListener { clicked ->
                    val position = bindingAdapterPosition
                    val items = adapter.getItems()
                    if (position != NO_POSITION && position < items.size) {
                        childClickListener.onChildClick(clicked, items[position], position)
                    }
                }
            }
            more.text = "\u22EF"
        }

        override fun bindData(data: FeedItemWrapper) {
            title.text = data.getFeedModel()?.getTitle()
            // A missing song model counts as not liked, and the text picks one of two glyphs from
            // the selected state.
            like.isSelected = data.getFeedModel()?.isLiked() == true
            like.text = if (like.isSelected) "\u2665" else "\u2661"
        }
    }

    inner class FeedChildClickListener(context: Context) : SceneChildClickListener(context) {

        protected override fun onItemChildClick(view: View, multiModel: SourceSlot, position: Int) {
            // -1 is the value of NO_POSITION.
            if (position == -1) {
                return
            }
            when (view.id) {
                R.id.lav_icon, R.id.tv_icon -> handleIconClick(
                    multiModel.source as FeedModelExtra,
                    position
                )
                R.id.tv_like -> {
                    val w = multiModel.source as FeedModelExtra
                    if (shouldSkip(w)) return
                    // The toast is shown only when liking while logged out; it does not stop the
                    // notify call below.
                    if (!w.getFeedModel().isLiked()) {
                        if (!LoginHelper.isLoggedIn(context)) {
                            ToastUtils.showTipToast(
                                context, context.getString(
                                    R.string.feed_like_back
                                )
                            )
                        }
                    }
                    // toggles the current like state
                    MediaObserverHub.getInstance().notifyLikeWithExtra(!w.getFeedModel().isLiked(), w)
                }
                R.id.tv_more -> {
                    val w = multiModel.source as FeedModelExtra
                    // The dialog needs a non-empty list and an entry that has a song model.
                    if (!adapter.getItems().isNullOrEmpty() && !shouldSkip(w)) {
                        val moreMenuActions =
                            MoreMenuActions(context, getRefreshId())
                        moreMenuActions.showShareDialog(adapter.getItems(), w, position)
                    }
                }
            }
        }
    }

    inner class SpeedSmoothScroller constructor(context: Context?) : LinearSmoothScroller(context) {

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // The return value is milliseconds per pixel. At density 2.0 it is 1 ms per pixel, so
            // a 1000 px scroll takes about one second.
            return 2f / displayMetrics.density
        }

        public override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            // Lets the layout manager report which direction leads to the target, which the smooth
            // scroller needs before the target is laid out.
            return manager.computeScrollVectorForPosition(targetPosition)
        }
    }
}
