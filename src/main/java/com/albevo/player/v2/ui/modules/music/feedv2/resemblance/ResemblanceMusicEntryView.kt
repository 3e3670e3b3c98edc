/*
 * Shows a small entry under a feed item that opens the related-music page. At construction it
 * inflates one of two layouts, depending on whether rule A or rule B is active. Otherwise it
 * inflates nothing. The result is wrapped in a holder whose click listener opens MusicRelateRoute
 * for the last bound model and sends an element_click tracking event. Clicks do nothing until
 * bindFeedModel has stored a model.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.resemblance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.color.ResourceUtils as DensityUtils
import com.albevo.fm.R
import com.albevo.player.track.SensorsTracker
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.ui.musiclibrary.MusicRelateRoute
import com.lanrenex.toolkits.android.shape.Shape
import org.json.JSONException
import org.json.JSONObject

class ResemblanceMusicEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read at click time, so a reused view opens whichever item was bound last. It is null before
     * the first bind.
     */
    private var feedModel: FeedItemWrapper? = null
    private val baseHolder: BaseHolder

    /**
     * The rule is checked only here, so the chosen layout stays fixed for the life of this view.
     */
    init {
        // 初始化
        if (isRuleA()) {
            // inflate with a root attaches the layout and returns the root, so view is this entry
            // view and the click listener covers the whole entry.
            val view = LayoutInflater.from(context).inflate(
                R.layout.feed_resemblance_music_entry,
                this
            )
            baseHolder = TextHolder(view)
        } else if (isRuleB()) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.feed_resemblance_music_entry1,
                this
            )
            baseHolder = BackgroundHolder(view)
        } else {
            // With neither rule, nothing is inflated and the listener goes on this empty view,
            // whose bind does nothing.
            baseHolder = BaseHolder(this)
        }
    }

    fun bindFeedModel(feedModelExtra: FeedItemWrapper) {
        feedModel = feedModelExtra
        baseHolder.bind(feedModelExtra)
    }

    /**
     * Returns early on a null model. A JSONException is caught and ignored, so no event is sent
     * but the click still proceeds.
     */
    fun trackElementClick(feedModelExtra: FeedItemWrapper?, pageTitle: String?, elementName: String?) {
        if (feedModelExtra == null) {
            return
        }
        try {
            val data = JSONObject()
            data.put("page_title", pageTitle)
            data.put("element_name", elementName)
            data.put("music_code", feedModelExtra.feedModel.code)
            data.put("music_id", feedModelExtra.feedModel.musicCode)
            data.put("remarks", "")
            data.put("channel", feedModelExtra.extra.channel)
            data.put(
                "music_user_id",
                feedModelExtra.feedModel.userId
            )
            SensorsTracker.trackEvent("element_click", data)
        } catch (e: JSONException) {
        }
    }

    private open inner class BaseHolder(view: View) {

        init {
            view.setOnClickListener(object : ThrottledClickListener() {
                override fun onIntervalClick(v: View) {
                    feedModel?.let {
                        MusicRelateRoute.open(context, it.feedModel)
                        trackElementClick(
                            it,
                            resources.getString(R.string.track_home_page_title),
                            resources.getString(R.string.track_element_resemblance_recommend_word)
                        )
                    }

                }
            })
        }

        open fun bind(feedModelExtra: FeedItemWrapper) {
        }
    }

    private inner class TextHolder(view: View) : BaseHolder(view) {

        private val contentText: TextView

        init {
            contentText = view.findViewById<TextView>(R.id.tv_resemblance_content)!!

            // As an inner class, these calls act on the outer LinearLayout, giving the whole entry
            // 15dp of left padding and vertically centered children.
            setPadding(DensityUtils.dpToPxInt(15f), 0, 0, 0)
            gravity = Gravity.CENTER_VERTICAL
            findViewById<View>(R.id.tv_resemblance_tag)!!.background = Shape.ShapeBuilder(0)
                .setSolidColor(Color.parseColor("#2600ACFC"))
                .setCornerRadius(DensityUtils.dpToPx(3f))
                .build()
        }

        override fun bind(feedModelExtra: FeedItemWrapper) {
            // Takes the name from the first relativeMusic pair. A null extra, an empty list or a
            // blank name falls back to the generic string with no placeholder.
            val name = feedModelExtra.extra?.relativeMusic?.getOrNull(0)?.second
            contentText.text = if (name.isNullOrBlank()) {
                resources.getString(R.string.like_this_song_too_like)
            } else {
                resources.getString(R.string.like_this_song_too_like1, name)
            }
        }
    }

    /**
     * Does not override bind, so no text is set on bind.
     */
    private inner class BackgroundHolder(view: View) : BaseHolder(view) {

        init {
            // Pads the outer layout 8dp on each side. The white rounded background lands on view,
            // which is this entry view because inflate returned the root.
            setPadding(DensityUtils.dpToPxInt(8f), 0, DensityUtils.dpToPxInt(8f), 0)
            gravity = Gravity.CENTER_VERTICAL
            view.background = Shape.ShapeBuilder(0)
                .setSolidColor(Color.WHITE)
                .setCornerRadius(DensityUtils.dpToPx(15.25f))
                .build()
        }
    }

}
