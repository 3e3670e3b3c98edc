package com.albevo.player.v2.ui.scene.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.MultiValue
import app.util4.ScreenUtils
import com.albevo.player.v2.utils.glide.GlideImageHelper
import com.bumptech.glide.Glide
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory
import track.FeedItem

/**
 * The grid of the scene screen: slot type 0 is the blank space above the grid, type 1 a card with
 * the entry's cover and title.
 */
open class SceneAdapter(context: Context) : MultiTypeAdapter(context, Factory) {

    private object Factory : ViewHolderFactory {
        override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): MultiTypeViewHolder<*> {
            return if (viewType == TYPE_ITEM) SceneViewHolder.create(context) else PlaceholderHolder(View(context))
        }
    }

    /** The blank header slot takes the grid's whole width, so the first card does not stand beside an empty cell. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val grid = recyclerView.layoutManager as? GridLayoutManager ?: return
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (getItemViewType(position) == TYPE_ITEM) 1 else grid.spanCount
        }
    }

    class PlaceholderHolder(view: View) : MultiTypeViewHolder<MultiValue>(view) {
        override fun bindData(data: MultiValue) {}
    }

    class SceneViewHolder(itemView: View, private val cover: ImageView, private val title: TextView) :
        MultiTypeViewHolder<FeedItem>(itemView) {

        private var item: FeedItem? = null

        override fun bindData(data: FeedItem) {
            item = data
            title.text = data.title
            GlideImageHelper.loadRoundedSmall(cover, data.cover ?: data.image)
        }

        /** Binds the current entry again, e.g. after playback changed. */
        fun refresh() {
            item?.let { bindData(it) }
        }

        /** Stops the cover load of this card. */
        fun release() {
            Glide.with(cover).clear(cover)
        }

        companion object {
            fun create(context: Context): SceneViewHolder {
                val root = LinearLayout(context)
                root.orientation = LinearLayout.VERTICAL
                root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val cover = ImageView(context)
                cover.scaleType = ImageView.ScaleType.CENTER_CROP
                root.addView(cover, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(120f)))
                val title = TextView(context)
                title.gravity = Gravity.CENTER_VERTICAL
                title.maxLines = 1
                root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(32f)))
                return SceneViewHolder(root, cover, title)
            }
        }
    }

    companion object {
        const val TYPE_ITEM = 1
    }
}
