/*
 * A card for the search page with close, publish and report controls, styled with rounded solid
 * backgrounds when it is built and handled by one click listener. Close hides the card. Publish
 * records tracking data and then opens a publish route chosen from the last saved publish page.
 * Report opens the feedback route. Both routes pass the search page title as the "fromPage" extra.
 */
package com.albevo.player.main.search.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.v2.persistent.sp.PublishSpPersistent
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.publishv2.utils.PublishTrackUtils
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import com.lanrenex.toolkits.android.shape.ShapeBuilder
import util.StringUtils

class SearchFeedBackAndPublishView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    init {
        initView()
    }

    private fun initView() {
        // With attachToRoot set to true, inflate returns this view, so the lookups below search
        // the children it just added. Each !! throws during construction if the layout lacks that
        // id.
        val view = LayoutInflater.from(context).inflate(R.layout.search_feedback_and_publish,
            this, true)
        val publishView = view.findViewById<View>(R.id.tv_publish)!!
        val reportView = view.findViewById<View>(R.id.tv_report)!!
        val background = view.findViewById<View>(R.id.view_background)!!
        // Corner radii are converted from dp to pixels, so the card, publish and report shapes
        // keep the same look on screens of any density.
        background.setBackground(ShapeBuilder.Builder(0).radius(ScreenUtils.dpToPx(15f))
            .solid(Color.WHITE)
            .build())
        publishView.setBackground(ShapeBuilder.Builder(0).radius(ScreenUtils.dpToPx(20f))
            .solid(0xFFFA4123.toInt()).build())
        reportView.setBackground(ShapeBuilder.Builder(0).radius(ScreenUtils.dpToPx(12f))
            .solid(0xFFF7F8FA.toInt()).build())
        // This view is the listener for all three controls, so onClick tells them apart by view
        // id.
        view.findViewById<View>(R.id.iv_close)!!.setOnClickListener(this)
        publishView.setOnClickListener(this)
        reportView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_close -> {
                // GONE also frees the card's layout space, and nothing in this class makes it
                // visible again.
                visibility = View.GONE
            }
            R.id.tv_publish -> {
                TrackHelper.trackPageElement(view.context.getString(R.string.track_title_publish_box), view.context.getString(R.string.track_title_publish_search), "")
                // The source and last-entry values are set before navigating, so they are already
                // in place when the publish route opens.
                PublishTrackUtils.setPublishSourceId(PublishTrackUtils.LOAD_TYPE_SEARCH)
                PublishTrackUtils.setLastPublishEntry(
                    view.context.getString(R.string.track_title_publish_box)
                )
                // Reopen the publish page used last time; fall back to local audio
                var url = "/extract/online"
                val publishSpPersistent: PublishSpPersistent? = PersistentManager.getInstance().get(PublishSpPersistent::class.java)
                // The result stays "/extract/online" only when a non-empty lastPublishPage starts
                // with that prefix. For example, "/extract/local/video/x" gives the video route,
                // while "/foo", an empty value or missing persisted data gives local audio.
                if (publishSpPersistent != null) {
                    if (StringUtils.isNotEmpty(publishSpPersistent.lastPublishPage) && publishSpPersistent.lastPublishPage
                        !!.startsWith("/extract/local/audio")
                    ) {
                        url = "/extract/local/audio"
                    } else if (StringUtils.isNotEmpty(publishSpPersistent.lastPublishPage) && publishSpPersistent.lastPublishPage
                        !!.startsWith("/extract/local/video")
                    ) {
                        url = "/extract/local/video"
                    } else if (StringUtils.isNotEmpty(publishSpPersistent.lastPublishPage) && !publishSpPersistent.lastPublishPage
                        !!.startsWith("/extract/online")
                    ) {
                        // Any other non-empty page, neither online nor a recognised local type,
                        // falls back to local audio.
                        url = "/extract/local/audio"
                    } else if (!StringUtils.isNotEmpty(publishSpPersistent.lastPublishPage)) {
                        url = "/extract/local/audio"
                    }
                } else {
                    url = "/extract/local/audio"
                }
                RouteBuilder(context, url).withString(
                    "fromPage",
                    resources.getString(R.string.track_search_page_title)
                ).navigate()
            }
            R.id.tv_report -> {
                // Feedback gets the same "fromPage" extra as publish, so both routes see the same
                // source page.
                RouteBuilder(context, "/setting/feedback").withString(
                    "fromPage",
                    resources.getString(R.string.track_search_page_title)
                ).navigate()
            }
            else -> {}
        }
    }
}
