/*
 * Builds plain rounded TextView chips for feed filter items and applies each click to the shared
 * FeedFilterManager selection. Depending on the item type, a click edits the preferences list, the
 * scene or the years, then records a tracking event. The inPop flag marks the selection as
 * modified, posts an entry event and picks the tracking source. Holders receive inPop when they
 * are created, so holders built before setInPop is called keep the old value.
 */
package com.albevo.player.v2.widget.feed.filter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.FeedFilterConfigModel
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.ViewUtils2
import com.albevo.player.v2.utils.feed.filter.FeedFilterManager
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter
import res.ResUtils
import app.util4.ScreenUtils
import util.StringUtils

class FeedFilterAdapter(context: Context?) :
    SingleTypeAdapter<FeedFilterConfigModel.FilterItem, FeedFilterViewHolder?>(context) {

    private var inPop = false

    override fun createContentViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): FeedFilterViewHolder {
        // The chip is built in code with no layout file; the textSize setter takes sp.
        val view = TextView(context)
        val layoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(28f))
        layoutParams.leftMargin = ResUtils.dpToPxInt(3f)
        layoutParams.rightMargin = ResUtils.dpToPxInt(3f)
        layoutParams.topMargin = ResUtils.dpToPxInt(6f)
        layoutParams.bottomMargin = ResUtils.dpToPxInt(6f)
        view.layoutParams = layoutParams
        view.textSize = 14f
        view.gravity = Gravity.CENTER
        view.setPadding(ResUtils.dpToPxInt(12f), 0, ResUtils.dpToPxInt(12f), 0)
        ViewUtils2.setRoundCorner(view, 4f)
        return FeedFilterViewHolder(view, inPop)
    }

    override fun onItemClick(view: View?, item: FeedFilterConfigModel.FilterItem?, position: Int) {
        super.onItemClick(view, item, position)
        // This runs before the type switch, so the selection is marked modified even for an
        // unknown type or a null item.
        if (inPop) {
            FeedFilterManager.currentSelection().markModified()
        }

        // The when yields the tracking element name; a null or unknown type changes nothing and
        // gives an empty string.
        val element = when (item?.type) {
            "preference" -> {
                val lst: MutableList<String> =
                    FeedFilterManager.currentSelection().preferences()
                // An empty value works as a clear-all item that empties the preference list.
                if (StringUtils.isEqual(item.value, "")) {
                    lst.clear()
                } else {
                    // This toggles the value: an existing value is removed and a new one is added.
                    // Example: with the list [whole], clicking short adds short and then removes
                    // whole, giving [short], so whole and short never both stay selected.
                    when {
                        lst.contains(item.value) -> lst.remove(item.value)
                        item.value == null -> null
                        else -> {
                            lst.add(item.value)
                            val whole = context.getString(R.string.preference_whole)
                            val short = context.getString(R.string.preference_short)
                            if (StringUtils.isEqual(
                                    item.value,
                                    short
                                ) && lst.contains(whole)
                            ) lst.remove(
                                whole
                            )
                            if (StringUtils.isEqual(
                                    item.value,
                                    whole
                                ) && lst.contains(short)
                            ) lst.remove(
                                short
                            )
                        }
                    }
                }
                // Every preference click writes the list back through updatePreferences, including
                // when the value was null and nothing changed.
                FeedFilterManager.currentSelection().updatePreferences(lst)
                context.getString(R.string.track_element_feed_filter_preference)
            }

            "scene" -> {
                FeedFilterManager.currentSelection().updateScene(item.value)
                context.getString(R.string.track_element_feed_filter_scene)
            }

            "years" -> {
                FeedFilterManager.currentSelection().updateYears(item.value)
                context.getString(R.string.track_element_feed_filter_years)
            }

            else -> ""
        }
        if (inPop) {
            LiveMirror.getInstance()
                .post<String>("clickFeedFilterEntry", "")
        }
        // The source is "reco" inside the popup and "for_you" in the feed; the title is null when
        // the item is null.
        TrackHelper.trackElementClickFull(
            element,
            context.getString(R.string.track_home_page_title),
            if (inPop) "reco" else "for_you",
            item?.title
        )
    }

    fun isInPop(): Boolean {
        return inPop
    }

    fun setInPop(inPop: Boolean) {
        this.inPop = inPop
    }
}
