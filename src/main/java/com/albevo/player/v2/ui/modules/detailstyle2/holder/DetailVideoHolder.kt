/*
 * Drives a video item in the style-2 detail list and keeps its video frame in step with the shared
 * player. addVideoView must run first, because it creates videoFrame and every other override uses
 * it. bindMultiModel and scrollToPosition then bind the item and resume the frame. Player events
 * hide the cover, bind lyrics and size the video, or pause on expiry. onResume and reset compare
 * the bound item with the player's current feed and recreate the texture view when they differ.
 * TextureView surface callbacks are passed straight to the frame.
 */
package com.albevo.player.v2.ui.modules.detailstyle2.holder

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.TextureView
import android.view.View
import com.albevo.fm.R
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.common.video.VideoFrameLayout
import com.albevo.player.v2.ui.modules.detailstyle2.ClickCallback
import com.albevo.player.v2.ui.modules.detailstyle2.helper.DetailVideoView
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView
import com.albevo.player.v2.widget.viewgroup.PraiseFrameLayout
import com.lanrenex.base.livemirror.LiveMirror
import com.lanrenex.toolkits.android.toast.ToastUtils
import app.lifecycle.LifecycleListener
import media.player.PlayerEvent
import util.StringUtils
import java.lang.ref.WeakReference

class DetailVideoHolder(
    fragmentView: View,
    itemView: View,
    trackBundle: TrackInfo,
    commonClickWeakReference: WeakReference<ClickCallback>,
) : DetailBaseHolder(
    fragmentView,
    itemView,
    trackBundle,
    commonClickWeakReference,
), TextureView.SurfaceTextureListener, ShortVideoView, LifecycleListener {

    /**
     * This is set only in addVideoView. Any override called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoFrame: VideoFrameLayout

    override fun addVideoView(frameContainer: PraiseFrameLayout) {
        // The holder passes itself as two of DetailVideoView's arguments. Because it also
        // implements SurfaceTextureListener and ShortVideoView, one object serves both roles.
        videoFrame = DetailVideoView(
            this,
            context,
            this,
            trackBundle
        )
        frameContainer.addView(videoFrame)
    }

    /**
     * Example: the player holds song A at queue index 3, this holder is bound to A, position is 3
     * and ignoreSameModel is false, so the method returns early. If position is 4 or
     * ignoreSameModel is true, it rebinds the emoji views and resumes the frame.
     */
    override fun scrollToPosition(position: Int, ignoreSameModel: Boolean) {

        val currentModel = PlayerFacade.getInstance().currentFeed
        val musicQueue = PlayListController.getInstance().currentPlayList
        // Skips rebinding when the player already holds this song at this queue index.
        // ignoreSameModel forces a rebind anyway. currentMultiModel must be non-null whenever the
        // player has a current feed.
        if (currentModel != null &&
            currentMultiModel!!.feedModel.isSameSong(currentModel) &&
            musicQueue.playIndex == position && !ignoreSameModel) {
            return
        }

        // dropEmojiHelper is asserted non-null, so it must already be set by the time a rebind
        // reaches this line.
        dropEmojiHelper!!.bindEmojiViews()
        
        videoFrame.onResume()
    }

    override fun bindMultiModel(multiModel: FeedItemWrapper) {
        super.bindMultiModel(multiModel)
        // The base binding runs first. The frame then receives the same wrapper together with the
        // current adapterPosition.
        videoFrame.onBindHolder(multiModel, adapterPosition)
    }

    override fun onPlayStatusChanged(
        feedModel: MusicItem,
        kyPlayerStatus: PlayerEvent?,
        musicCode: String?,
        bundle: Bundle?
    ) {
        super.onPlayStatusChanged(feedModel, kyPlayerStatus, musicCode, bundle)
        // Any event not listed here is ignored.
        when (kyPlayerStatus) {
            PlayerEvent.VIDEO_RENDERING_START -> {
                videoFrame.hideCover()
            }
            PlayerEvent.VIDEO_RESUMED -> {
                videoFrame.hideCover()
            }
            // Lyrics binding and sizing wait for VIDEO_PREPARED. The player's videoWidth and
            // videoHeight are read at that point to lay out the frame.
            PlayerEvent.VIDEO_PREPARED -> {
                videoFrame.bindLrc(feedModel)
                videoFrame.onVideoSizeChanged(
                    PlayerFacade.getInstance().videoWidth,
                    PlayerFacade.getInstance().videoHeight
                )
            }
            PlayerEvent.VIDEO_EXPIRE -> {
                // Expiry is ignored when the player has no current feed, so nothing is paused and
                // no toast appears.
                if (PlayerFacade.getInstance().currentFeed == null) {
                    return
                }
                PlayerFacade.getInstance().pause()
                ToastUtils.show(context, R.string.music_expire_tip)
            }
            PlayerEvent.VIDEO_CHANGE_DJ_EFFECT -> {
                videoFrame.resetTextureHidden(feedModel)
            }
            else -> {
            }
        }
    }

    override fun onVisibleChanged() {
        super.onVisibleChanged()
        LiveMirror.getInstance().send("checkVideoShot", "")
    }

    override fun onHiddenChanged() {
        super.onHiddenChanged()
        videoFrame.onPause()
    }

    /**
     * Example: the player is on code "B" while this holder is bound to "A". Because the codes
     * differ, reset recreates the texture view and the method stops. Codes are compared with
     * StringUtils.isEqual.
     */
    override fun onResume() {
        val currentModel = PlayerFacade.getInstance().currentFeed
        if (currentModel != null) {
            if (currentMultiModel == null) {
                reset()
                return
            }
            if (!StringUtils.isEqual(currentMultiModel!!.feedModel.code, currentModel.feedModel.code)) {
                reset()
                return
            }
        }

        // Only a frame that has lost its surface is repaired. The cover stays visible while
        // playback is stopped. If the player has no feed, currentMultiModel still must not be null
        // here.
        if (!videoFrame.hasSurface()) {
            videoFrame.resetTextureHidden(currentMultiModel!!.feedModel)
            if (!PlayerFacade.getInstance().isPlaying) {
                // 未播放只显示封面
                videoFrame.showCover()
            }
        }
    }

    override fun reset() {
        // Both a player feed and a bound item are required. When onResume takes its null-item
        // path, this returns without touching the frame.
        if (PlayerFacade.getInstance().currentFeed == null ||
            currentMultiModel == null) {
            return
        }
        // 重置视频addView
        videoFrame.recreateTextureView(currentMultiModel!!.feedModel)
    }

    /**
     * The frame is paused in onHiddenChanged, not here.
     */
    override fun onPause() {
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        videoFrame.onSurfaceTextureAvailable(surface, width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        videoFrame.onSurfaceTextureDestroyed(surface)
        // Returning false tells TextureView not to release the SurfaceTexture itself. Releasing it
        // is then up to whoever holds it.
        return false
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        "onSurfaceTextureSizeChanged: $width $height"
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun onRetry() {
        // The cover is shown only if the frame reports it is ready. Playback is not restarted
        // here.
        videoFrame.showCoverIfReady()
    }

    companion object {
        private const val TAG = "DetailVideoHolderMS"
    }
}
