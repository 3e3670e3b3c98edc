/*
 * A download button for a feed item that shows the item's download state and starts the matching
 * download flow on click. bindModel decides visibility, then passes the item's isDownloaded flag
 * to setDownloaded, which writes the label into bottomText. onClick reads that label back. If it
 * equals the cached_music_had string, onClick only toasts and tracks, so the label is the
 * downloaded state the click path sees. Otherwise onClick tracks a download click and routes by
 * type: "video" items get a download dialog, other items with a video URL get a menu, and the rest
 * set SOURCE and get a dialog.
 */
package com.albevo.player.main.feed.detail.widget.action.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.FeedDetailConfig
import com.albevo.player.main.feed.detail.widget.action.base.BottomTextActionView
import com.albevo.player.main.feed.detail.widget.action.base.DownloadStateListener
import com.albevo.player.mine.song.dowload.ui.v2.helper.SOURCE
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.video.holder.action.DownloadAction as DownloadHolderAction
import com.albevo.player.v2.ui.video.holder.action.DownloadMenuAction
import com.lanrenex.toolkits.android.toast.ToastUtils
import app.color.getStringRes
import util.StringUtils

class DownloadAction : BottomTextActionView, DownloadStateListener {
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Only the new style with an audio item shows the downloaded flag; video items and the old
     * style always show the plain download icon and the detail_download label, whatever downloaded
     * is.
     */
    override fun setDownloaded(downloaded: Boolean) {
        if (FeedDetailConfig.isNewStyle()) {
            val feedModel = feedModelExtra?.feedModel
            // With no bound model the safe call yields null, and null == false is false, so the
            // item is treated as video.
            val isAudio = feedModel?.hasVideoUrl() == false

            if (isAudio) {
                val text = if (downloaded) {
                    R.string.icon_a_yihuancunbeifen4
                } else {
                    R.string.icon_a_yihuancunbeifen3
                }
                setText(text)

                if (downloaded) {
                    // onClick compares against this exact text to tell a downloaded item from one
                    // that still needs downloading.
                    bottomText.text = context.getString(R.string.cached_music_had)
                } else {
                    bottomText.text = context.getString(R.string.detail_download)
                }
            } else {
                val text = R.string.icon_a_yihuancunbeifen3
                setText(text)
                bottomText.text = context.getString(R.string.detail_download)
            }
        } else {
            setText(R.string.icon_a_40_4_xiazai)
            bottomText.text = context.getString(R.string.detail_download)
        }
    }

    override fun bindModel(feedModelExtra: FeedItemWrapper) {
        super.bindModel(feedModelExtra)
        val feedModel = feedModelExtra.feedModel
        // The button is hidden when either kuyinyue URL is non-empty or the source is restricted;
        // for example, an empty kuyinyueUrl with a non-empty kuyinyueVideoUrl still gives GONE.
        val visibility =
            if (!feedModel.kuyinyueUrl.isNullOrEmpty() || (!feedModel.kuyinyueVideoUrl.isNullOrEmpty() || feedModel.isRestrictedSource)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        this.visibility = visibility
        bottomText.visibility = visibility
        // This runs after super.bindModel, and setDownloaded takes the item from feedModelExtra,
        // not from this argument.
        setDownloaded(feedModel.isDownloaded)
    }

    override fun onClick() {
        feedModelExtra?.let { feedModel ->
            if (bottomText.text.toString() == context.getString(R.string.cached_music_had)) {
                ToastUtils.showText(context, getStringRes(R.string.toast_downloaded))
                TrackHelper.trackFeedElement(context.getString(R.string.track_element_downloaded), "", trackBundle, feedModel)
                return
            }
            TrackHelper.trackFeedElement(context.getString(R.string.track_element_download_audio_click), "", trackBundle, feedModel)
            if (StringUtils.equals(feedModel.feedModel.type, "video")) {
                DownloadHolderAction().downloadWithDialog(context, feedModel, trackBundle, false, true)
            } else {
                if (feedModel.feedModel.hasVideoUrl()) {
                    DownloadMenuAction().showMenu(context, feedModel, trackBundle)
                } else {
                    val remark = context.getString(R.string.track_download_remark_detail)
                    // SOURCE is a shared top-level value; it is set here before the dialog opens
                    // and stays set afterwards.
                    SOURCE = remark
                    TrackHelper.trackDialog(
                        context.getString(R.string.track_download_dialog_bg),
                        context.getString(R.string.track_download_dialog_title),
                        context.getString(R.string.track_download_remark_detail),
                    )
                    DownloadHolderAction().downloadWithDialog(context, feedModel, trackBundle, false, false)
                }
            }
        }
    }
}
