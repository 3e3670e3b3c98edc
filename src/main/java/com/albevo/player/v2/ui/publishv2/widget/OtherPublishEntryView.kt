/*
 * Inflates the publish-entry layout into this ConstraintLayout and styles its card and publish
 * button with drawn shapes instead of drawable resources. The close control hides the whole entry.
 * The publish button sends a tracking event and then routes to the tools dialog. The event's
 * element label depends on whether the view was created with a MusicRelateActivityV2 context.
 */
package com.albevo.player.v2.ui.publishv2.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.fm.R
import com.albevo.player.services.base.AppContext
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.musiclibrary.MusicRelateActivityV2
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.toolkits.android.shape.Shape
import app.navigation.UrlRouter
import res.ResUtils

class OtherPublishEntryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating attaches the layout's children to this view, so each findViewById below
        // depends on this call running first.
        inflate(context, R.layout.view_publish_entry, this)
        findViewById<View>(R.id.cl_content).background =
            Shape.ShapeBuilder(0).solidColor(Color.WHITE).radius(ResUtils.dpToPx(10f)).build()
        findViewById<View>(R.id.tv_close).setOnClickListener {
            // This hides the entire entry, not only the card, and GONE also frees its layout
            // space; nothing in this class shows it again.
            this.visibility = View.GONE
        }
        findViewById<View>(R.id.tv_publish).apply {
            // The horizontal gradient (angle 0) runs from a fixed orange to a color resource, with
            // 15dp corners to give a pill shape.
            background = Shape.ShapeBuilder(0).gradientColor(
                intArrayOf(
                    Color.parseColor("#F87932"),
                    AppContext.getContext().resources.getColor(R.color.color_FFFF2B3D)
                )
            ).gradientAngle(0f).radius(ResUtils.dpToPx(15f)).build()
            setOnClickListener {
                val element: String
                // The element label tells the two hosts apart; every context other than
                // MusicRelateActivityV2 is reported as the music category.
                if (context is MusicRelateActivityV2) {
                    element = ResUtils.getStringRes(R.string.track_element_resemblance_music_page)
                } else {
                    element = ResUtils.getStringRes(R.string.music_category)
                }
                TrackHelper.trackPageElement(
                    ResUtils.getStringRes(R.string.track_element_other_publish_entry_push),
                    element,
                    ""
                )
                // Routing happens after the tracking call, so the event is recorded even if the
                // dialog fails to open.
                UrlRouter.route(RouteBuilder(context, "/dialog/tools"))
            }
        }
    }
}
