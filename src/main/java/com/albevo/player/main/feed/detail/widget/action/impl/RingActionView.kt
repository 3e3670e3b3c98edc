/*
 * Implements a ringtone action button shown only when the feed item has a ringtone audio or video
 * link. Tapping it passes the bound item to PhoneRingAction. The icon changes when voice backup is
 * enabled.
 */
package com.albevo.player.main.feed.detail.widget.action.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.FeedDetailConfig
import com.albevo.player.main.feed.detail.widget.action.base.BottomTextActionView
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.ui.video.holder.action.PhoneRingAction

class RingActionView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BottomTextActionView(context, attrs) {

    override fun onClick() {
        feedModelExtra?.let {
            PhoneRingAction().onRingClick(this, it, trackBundle)
        }
    }

    override fun bindModel(feedModelExtra: FeedItemWrapper) {
        super.bindModel(feedModelExtra)
        val feedModel = feedModelExtra.feedModel
        // Because && binds tighter than ||, the button is hidden when both URLs are null or empty,
        // or whenever the source is restricted. For example, a video URL with no audio URL shows
        // it unless the source is restricted.
        val visibility =
            if (feedModel.kuyinyueUrl.isNullOrEmpty() && feedModel.kuyinyueVideoUrl.isNullOrEmpty() || feedModel.isRestrictedSource)
                View.GONE else View.VISIBLE
        this.visibility = visibility
        bottomText.visibility = visibility
        bottomText.text = context.getString(R.string.mv_cover_action_color_ring)
        // The caption text stays the same; only the icon glyph follows the voice-backup flag.
        setText(if (FeedDetailConfig.isVoiceBackupEnabled()) R.string.icon_lingshengbeifen else R.string.icon_a_40_4_lingsheng)
    }
}
