/*
 * Implements the comment action button, whose caption shows the feed item's comment count. Tapping
 * it opens a comment sheet; local items and draft-box items get a toast instead. When a voice
 * comment is submitted from the sheet, a callback opens a danmu control fragment. That callback
 * also copies the model's current comment count back into the caption on delete, successful post
 * and dismiss.
 */
package com.albevo.player.main.feed.detail.widget.action.impl

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.FeedDetailConfig
import com.albevo.player.main.feed.detail.widget.action.base.BottomTextActionView
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.comment2.CommentContainerFragment
import com.albevo.player.v2.ui.danmu.DanmuControlFragment
import com.lanrenex.toolkits.android.toast.ToastUtils
import danmu.DanmuMessage
import util.StringUtils

class CommentActionView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BottomTextActionView(context, attrs) {

    override fun onClick() {
        val feedModelExtra = this.feedModelExtra
        val feed = feedModelExtra?.feedModel
        // The local check runs before the null check, so local items always get the toast, even
        // though feedModelExtra is only read afterwards.
        if (feed != null && feed.isLocal) {
            ToastUtils.show(context, R.string.local_music_operation)
            return
        }
        if (feed == null) {
            return
        }
        if (feed.isDraftBox) {
            ToastUtils.show(context, R.string.local_publish_music_operation)
            return
        }
        // Reaching this point means feed is non-null, and feed came from feedModelExtra, so the
        // non-null assertion cannot fail here.
        val commentFragment = CommentContainerFragment.newInstance(feedModelExtra!!, 0)
        commentFragment.setCommentListener(CommentDialogCallback(feed, this))
        commentFragment.show(context)
        TrackHelper.trackFeedBundleElementClick(
            context.getString(
                R.string.track_element_comment
            ), "", trackBundle, feedModelExtra
        )
    }

    override fun bindModel(feedModelExtra: FeedItemWrapper) {
        super.bindModel(feedModelExtra)
        if (FeedDetailConfig.isVoiceBackupEnabled()) {
            setText(R.string.icon_xiaoxibeifen)
        } else {
            setText(R.string.icon_a_40_4_xiaoxi)
        }
        val commentCount = feedModelExtra.feedModel.commentCount
        // A null or empty count shows "0"; otherwise the raw string is displayed as given.
        bottomText.text = if (!StringUtils.isNotEmpty(commentCount)) "0" else commentCount
    }

    // Keeps the comment count label in sync and opens the voice danmu editor.
    private class CommentDialogCallback constructor(
        private val feedModel: MusicItem,
        private val commentView: CommentActionView
    ) : CommentContainerFragment.CommentListener {

        /**
         * Builds the danmu editor from the recorded audio and its trim values. It passes the same
         * feedModelExtra the button is bound to at the moment of submission.
         */
        override fun onCommentSubmit(
            filePath: String,
            seconds: Float,
            offset: Int,
            isHand: Boolean,
            cutStart: Float,
            duration: Float,
            finalFilePath: String,
        ) {
            val danmuFragment = DanmuControlFragment.newInstance(commentView.feedModelExtra)
            danmuFragment.setHandlerFile(isHand, finalFilePath, duration, cutStart)
            danmuFragment.setVoiceSource(filePath, seconds, offset)
            danmuFragment.setDeleteListener {
                // The caption is refreshed only when the model's count is non-empty, so an empty
                // count leaves the previous label in place.
                if (StringUtils.isNotEmpty(feedModel.commentCount)) {
                    commentView.bottomText.text = feedModel.commentCount
                }
            }
            danmuFragment.setVoiceBulletListener {
                if (StringUtils.isNotEmpty(feedModel.commentCount)) {
                    commentView.bottomText.text = feedModel.commentCount
                }
                // Tracking is reported only when a voice bullet succeeds, not on delete or
                // dismiss.
                TrackHelper.trackFeedBundleElementClick(
                    commentView.context.getString(R.string.track_post_comment_success),
                    commentView.context.getString(R.string.track_element_click_barrage_voice),
                    commentView.trackBundle,
                    commentView.feedModelExtra
                )
            }
            // The cast requires the view's context to be an AppCompatActivity; any other context
            // throws here.
            danmuFragment.show(
                (commentView.context as AppCompatActivity).supportFragmentManager,
                TAG
            )
        }

        /**
         * Posting a plain comment needs no caption update here.
         */
        override fun onCommentPosted(danmuModel: DanmuMessage) {}

        /**
         * The caption is re-read from the shared MusicItem when the sheet closes, so counts
         * changed inside the sheet appear on the button.
         */
        override fun onDismiss() {
            if (StringUtils.isNotEmpty(feedModel.commentCount)) {
                commentView.bottomText.text = feedModel.commentCount
            }
        }
    }

    companion object {
        /**
         * The fragment tag used when showing the danmu editor.
         */
        private const val TAG = "DetailComment"
    }
}
