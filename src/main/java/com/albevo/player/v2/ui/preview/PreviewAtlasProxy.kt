package com.albevo.player.v2.ui.preview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Shows the pictures of a PvAtlas one page at a time, swiped sideways.
 */
class PreviewAtlasProxy(context: Context, atlas: PvAtlas) : PreviewHost {

    private val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val imageView = ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                return object : RecyclerView.ViewHolder(imageView) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val imageView = holder.itemView as ImageView
                Glide.with(imageView).load(atlas.urls[position]).into(imageView)
            }

            override fun getItemCount(): Int = atlas.urls.size
        }
    }

    override fun getView(): View = recyclerView

    override fun release() {
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            Glide.with(child).clear(child)
        }
    }
}
