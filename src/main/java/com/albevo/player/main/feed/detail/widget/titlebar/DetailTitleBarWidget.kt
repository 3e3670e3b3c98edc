package com.albevo.player.main.feed.detail.widget.titlebar

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackInfo

/**
 * The top bar of the feed detail page: the playing feed's title and its author, whose follow
 * mark shows while the author is not followed.
 */
class DetailTitleBarWidget {
    private var titleView: TextView? = null
    private var authorView: TextView? = null
    private var followView: TextView? = null

    fun attach(fragment: Fragment, parent: ViewGroup, trackBundle: TrackInfo) {
        val context = parent.context
        val bar = LinearLayout(context)
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        titleView = TextView(context).also { bar.addView(it) }
        authorView = TextView(context).also { bar.addView(it) }
        followView = TextView(context).also {
            it.text = "+"
            bar.addView(it)
        }
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        parent.addView(bar, params)
    }

    fun bindFeedModel(item: FeedItemWrapper) {
        titleView?.text = item.feedModel.title
        authorView?.text = item.feedModel.userName
        setFollowed(item.feedModel.isFollowed)
    }

    fun setFollowed(followed: Boolean) {
        followView?.visibility = if (followed) View.GONE else View.VISIBLE
    }
}
