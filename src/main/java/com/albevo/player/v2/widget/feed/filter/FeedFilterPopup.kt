/*
 * A popup window as wide as its parent that hosts the selector view made by FeedFilterManager and
 * forwards config binding to it. It is dismissed by outside touches and drawn over a solid
 * background.
 */
package com.albevo.player.v2.widget.feed.filter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import com.albevo.player.v2.business.media.model.FeedFilterConfigModel
import com.albevo.player.v2.utils.feed.filter.FeedFilterManager
import com.lanrenex.toolkits.android.shape.ShapeBuilder

class FeedFilterPopup(context: Context) : PopupWindow(context) {

    private val selectorView: FeedFilterSelectorView

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        contentView = FeedFilterManager.createSelectorView(context)
        // The cast throws unless createSelectorView returns a FeedFilterSelectorView.
        selectorView = contentView as FeedFilterSelectorView

        setBackgroundDrawable(
            ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
                .setSolidColor(Color.WHITE)
                .build()
        )
    }

    fun bindConfig(feedFilterConfigModel: FeedFilterConfigModel) {
        // Every bind from this popup passes true as the second argument, unlike the feed's own
        // selector.
        selectorView.bindConfig(feedFilterConfigModel, true)
    }

}
