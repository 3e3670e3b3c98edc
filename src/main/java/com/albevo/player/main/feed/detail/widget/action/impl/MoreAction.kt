/*
 * A more button that opens the item's more menu, except for local or draft-box items, which get a
 * toast instead. bindModel picks the icon by FeedDetailConfig style and sets a fixed label.
 * onClick passes the menu the current playlist's play index and the same element name it tracks.
 */
package com.albevo.player.main.feed.detail.widget.action.impl

import android.content.Context
import android.util.AttributeSet
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.FeedDetailConfig
import com.albevo.player.main.feed.detail.widget.action.base.BottomTextActionView
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.newdetail.action.VideoMoreAction
import com.lanrenex.toolkits.android.toast.ToastUtils

class MoreAction : BottomTextActionView {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onClick() {
        // The click is tracked before any check, so local and draft-box clicks are counted too.
        TrackHelper.trackElement(context.getString(R.string.track_element_new_detail_more), trackBundle.pageTitle, trackBundle.channel, "")
        val feedModel = feedModelExtra
        val musicModel = feedModel?.feedModel
        // Local is checked first, so an item that is both local and in the draft box shows the
        // local-music toast.
        if (musicModel?.isLocal == true) {
            ToastUtils.show(context, R.string.local_music_operation)
            return
        }
        if (musicModel?.isDraftBox == true) {
            ToastUtils.show(context, R.string.local_publish_music_operation)
            return
        }
        if (feedModel != null) {
            // The play index is read from PlayListController at click time, not from the bound
            // item.
            VideoMoreAction(null).showMoreMenu(
                context,
                feedModel, PlayListController.getInstance().getCurrentPlayList().getPlayIndex(),
                trackBundle,
                context.getString(R.string.track_element_new_detail_more)
            )
        }
    }

    override fun bindModel(feedModelExtra: FeedItemWrapper) {
        super.bindModel(feedModelExtra)
        if (FeedDetailConfig.isNewStyle()) {
            setText(R.string.icon_gengduobeifen)
        } else {
            setText(R.string.icon_a_40_4_gengduo)
        }
        bottomText.text = context.getString(R.string.new_detail_function_more)
    }
}
