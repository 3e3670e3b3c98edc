package com.albevo.player.v2.ui.publishv2.v4.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.albevo.player.v2.business.publish.model.PublishMediaItem
import com.albevo.player.v2.ui.publishv2.widget.preview.AtlasPreviewView

/** Mode 2, an atlas work: its images side by side, one page each, as the publish preview shows them. */
class AtlasFinallyPreView(context: Context) : BaseAbsPreView2(context) {

    private val adapter = AtlasPreviewView.AtlasAdapter()

    init {
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImages(images: List<PublishMediaItem>?) {
        adapter.setImages(images)
    }
}
