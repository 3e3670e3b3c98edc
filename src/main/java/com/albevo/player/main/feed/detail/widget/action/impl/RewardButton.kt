/*
 * A feed-detail action button with a caption below it that opens the note dialog for the bound
 * feed item. bindModel sets visibility from the item's source, and onClick turns away local items
 * before it launches the dialog and sends tracking.
 */
package com.albevo.player.main.feed.detail.widget.action.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.widget.action.base.BottomTextActionView
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.music.feedv2.holder.action.NoteDialogLauncher
import com.lanrenex.toolkits.android.toast.ToastUtils
import app.color.getStringRes

class RewardButton(context: Context, attrs: AttributeSet? = null) : BottomTextActionView(context, attrs) {

    override fun bindModel(feedModelExtra: FeedItemWrapper) {
        super.bindModel(feedModelExtra)
        // The button is hidden when sourceType is "10" or isRestrictedSource() is true.
        val isVisibility = feedModelExtra.feedModel.sourceType != "10" && !feedModelExtra.feedModel.isRestrictedSource()
        this.visibility = if (isVisibility) View.VISIBLE else View.GONE
        // The caption is toggled along with the button, so the two stay in step.
        bottomText.visibility = if (isVisibility) View.VISIBLE else View.GONE
        setText(R.string.icon_a_yihuancunbeifen11)
        bottomText.text = context.getString(R.string.new_detail_function_reward)
    }

    override fun onClick() {
        // Local items get a toast and return early, which skips both the dialog and the tracking
        // event.
        if (getFeedModelExtra()?.feedModel?.isLocal == true) {
            ToastUtils.showToast(context, R.string.local_music_operation)
            return
        }

        // No dialog opens if no model has been bound, but the tracking call below still runs.
        getFeedModelExtra()?.let {
            NoteDialogLauncher().openNoteDialogFromView(this, it, getTrackBundle())
        }

        TrackHelper.trackElementClickFull(
            getStringRes(R.string.track_element_mnreward),
            getTrackBundle().getPageTitle(),
            getTrackBundle().getChannel(), ""
        )
    }
}
