/*
 * A constraint-layout entry card that inflates its own layout and rounds its background. Tapping
 * the next view opens the recommend-publish route and records a tracking event, and tapping the
 * tips view shows a tips popup. Whether the recommend group or the filter tip is shown is decided
 * once, from PublishHelper, when the view is built.
 */
package com.albevo.player.v2.widget.publish

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.navigation.UrlRouter
import com.albevo.fm.R
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.publishv2.PublishTipsPopup
import com.albevo.player.v2.utils.ViewUtils2
import com.albevo.player.v2.utils.publish.PublishHelper

class RecommendPublishEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var tips: View

    init {
        // Inflating with this as the root attaches the layout's children to this view, and every
        // findViewById below depends on that.
        inflate(context, R.layout.layout_recommend_publish_entry, this)
        ViewUtils2.setRoundCorner(findViewById<View>(R.id.bg), 6F)

        tips = findViewById(R.id.tips)
        tips.setOnClickListener { showPublishGuide() }
        // The safe call means a layout without a next view simply gets no click handling.
        findViewById<View>(R.id.next)?.setOnClickListener {
            UrlRouter.open(context, "/recommendPublish")
            TrackHelper.trackPageElement(
                context.getString(R.string.track_element_recommend_publish_entry),
                context.getString(R.string.track_page_title_upload_tool),
                ""
            )
        }

        // Read only at construction, so a later change in PublishHelper's answer shows only in a
        // newly created view; the two views below take opposite visibility.
        val showGroup = PublishHelper.shouldShowRecommendGroup()
        findViewById<View>(R.id.groupReco)?.visibility = if (showGroup) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<View>(R.id.filterTip)?.visibility = if (showGroup) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun showPublishGuide() {
        val location = intArrayOf(0, 0)
        tips.getLocationInWindow(location)
        location[0] += tips.width / 2
        location[1] += tips.height
        PublishTipsPopup(tips).show()
    }
}
