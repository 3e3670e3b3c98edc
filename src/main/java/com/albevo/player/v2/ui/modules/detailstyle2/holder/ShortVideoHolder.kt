/*
 * Drives one short-video item on a detail page: it places a DetailVideoView in the praise layout,
 * binds each FeedItemWrapper to it, and reacts to events from the shared PlayerFacade player. The
 * holder ties its item to global playback by comparing the bound feed's code with the code of
 * PlayerFacade.currentFeed, so only the holder showing the playing feed pauses or resumes it.
 * Surface texture callbacks are passed straight to videoFrame. addVideoView must run before any
 * other method that touches videoFrame, because that field is lateinit.
 */
package com.albevo.player.v2.ui.modules.detailstyle2.holder

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.TextureView
import android.view.View
import app.lifecycle.LifecycleHelper
import app.lifecycle.LifecycleListener
import com.albevo.fm.R
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.third.track.TrackInfo
import com.albevo.player.v2.ui.common.video.VideoFrameLayout
import com.albevo.player.v2.ui.modules.detailstyle2.ClickCallback
import com.albevo.player.v2.ui.modules.detailstyle2.helper.DetailVideoView
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoFragment
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView
import com.albevo.player.v2.ui.video.base.VideoEventListener
import com.albevo.player.v2.widget.bullet.DanmuModelPool
import com.albevo.player.v2.widget.viewgroup.PraiseFrameLayout
import com.lanrenex.toolkits.android.toast.ToastUtils
import java.lang.ref.WeakReference
import media.player.PlayerEvent
import util.StringUtils

/**
 * The constructor keeps the video-event listener as a WeakReference, so every notification goes
 * through get() and is skipped once the listener is gone.
 */
class ShortVideoHolder(
    fragmentView: View,
    itemView: View,
    trackBundle: TrackInfo,
    val videoPlayStatusListener: WeakReference<VideoEventListener>?,
    commonClickWeakReference: WeakReference<ClickCallback>
) :
        DetailBaseHolder(fragmentView, itemView, trackBundle, commonClickWeakReference),
    TextureView.SurfaceTextureListener, ShortVideoView, LifecycleListener {
    /**
     * Makes onVideoTrack fire at most once per prepared video: VIDEO_PREPARED clears it and the
     * first VIDEO_LOOP sets it.
     */
    private var isReportLoop = false
    /**
     * Set only by addVideoView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var videoFrame: VideoFrameLayout

    override fun addVideoView(parent: PraiseFrameLayout) {
        videoFrame = DetailVideoView(this, context, this, trackBundle)
        parent.addView(videoFrame)
    }

    /**
     * Example: the same song is bound, playIndex is 3, position is 3 and ignoreSameModel is false,
     * so the frame resumes only if the player is paused, and then it returns. If playIndex is 2,
     * emoji views are rebound and the frame resumes.
     */
    override fun scrollToPosition(position: Int, ignoreSameModel: Boolean) {
        val kyPlayer = PlayerFacade.getInstance().currentFeed
        val controller = PlayListController.getInstance()
        val playList = controller.currentPlayList
        // Requires a bound model, because currentMultiModel is dereferenced with !!.
        if (kyPlayer != null && currentMultiModel!!.feedModel.isSameSong(kyPlayer)
            && playList.playIndex == position && !ignoreSameModel
        ) {
            if (kyPlayer.feedModel.status == PlayerEvent.PAUSE) {
                videoFrame.onResume()
            }
            return
        }
        dropEmojiHelper!!.bindEmojiViews()
        videoFrame.onResume()
    }

    override fun bindMultiModel(multiModel: FeedItemWrapper) {
        // The base class binds first, so its state is set before the frame binds to the same model
        // and position.
        super.bindMultiModel(multiModel)
        videoFrame.onBindHolder(multiModel, adapterPosition)
    }

    override fun onPlayStatusChanged(
        model: MusicItem,
        event: PlayerEvent?,
        code: String?,
        bundle: Bundle?
    ) {
        super.onPlayStatusChanged(model, event, code, bundle)
        when (event) {
            PlayerEvent.VIDEO_PREPARED -> {
                // Each prepared video notifies the listener, resets the loop report, binds lyrics
                // and applies the player's current video size.
                videoPlayStatusListener?.get()?.onVideoEvent(model.videoUrl)
                isReportLoop = false
                videoFrame.bindLrc(model)
                videoFrame.onVideoSizeChanged(
                    PlayerFacade.getInstance().videoWidth,
                    PlayerFacade.getInstance().videoHeight
                )
            }

            PlayerEvent.VIDEO_RENDERING_START, PlayerEvent.VIDEO_RESUMED -> videoFrame.onStop()
            // A video that loops many times reports onVideoTrack only on its first loop.
            PlayerEvent.VIDEO_LOOP -> if (!isReportLoop) {
                videoPlayStatusListener?.get()?.onVideoTrack(model.videoUrl)
                isReportLoop = true
            }

            PlayerEvent.VIDEO_EXPIRE -> {
                // Without a current feed there is nothing to pause, so no toast is shown.
                if (PlayerFacade.getInstance().currentFeed == null) {
                    return
                }
                PlayerFacade.getInstance().pause()
                ToastUtils.show(context, R.string.music_expire_tip)
            }
            else -> {}
        }
    }

    override fun releaseVideo() {
        super.releaseVideo()
        videoFrame.onPause()
    }

    /**
     * Mutes this feed's danmu when its code is non-empty. It pauses the player only when the
     * player's current feed has the same code. The isPlaying check matters because toggle flips
     * the state, and calling it on a paused player would start playback.
     */
    override fun onPause() {
        val multiModel = currentMultiModel
        if (multiModel != null) {
            if (currentMultiModel != null && StringUtils.isNotEmpty(currentMultiModel!!.feedModel.code)) {
                DanmuModelPool.INSTANCE.muteAll(currentMultiModel!!.feedModel.code)
            }
            if (currentMultiModel != null) {
                val kyPlayer = PlayerFacade.getInstance().currentFeed
                if (kyPlayer != null && StringUtils.equals(
                        kyPlayer.feedModel.code,
                        multiModel.feedModel.code
                    )
                ) {
                    if (PlayerFacade.getInstance().isPlaying) {
                        PlayerFacade.getInstance().toggle()
                    }
                }
            }
        }
    }

    /**
     * There are three paths. If the feed matches, the player is not playing and
     * ShortVideoFragment.userVisible is false, playback resumes through toggle. If there is no
     * player feed, or the codes match in any other state, only the picture is refreshed. Any other
     * case falls through to reset.
     */
    override fun onResume() {
        if (currentMultiModel != null && StringUtils.isNotEmpty(currentMultiModel!!.feedModel.code)) {
            DanmuModelPool.INSTANCE.unmuteAll(currentMultiModel!!.feedModel.code)
        }
        val multiModel = currentMultiModel
        if (multiModel != null) {
            val kyPlayer = PlayerFacade.getInstance().currentFeed
            // 与当前播放的是同一首歌则恢复播放
            if (kyPlayer != null && StringUtils.equals(
                    kyPlayer.feedModel.code,
                    multiModel.feedModel.code
                )
                && !PlayerFacade.getInstance().isPlaying && !ShortVideoFragment.userVisible
            ) {
                PlayerFacade.getInstance().toggle()
                // Without a surface the texture is reset. With one, the frame is stopped and the
                // surface released.
                if (!videoFrame.hasSurface()) {
                    videoFrame.resetTextureHidden(multiModel.feedModel)
                } else {
                    videoFrame.onStop()
                    videoFrame.releaseSurface()
                }
                return
            }
            // 播放器未初始化或为同一首歌时只刷新画面
            else if (kyPlayer == null || StringUtils.equals(
                    multiModel.feedModel.code,
                    kyPlayer.feedModel.code
                )
            ) {
                if (!videoFrame.hasSurface()) {
                    videoFrame.resetTextureHidden(multiModel.feedModel)
                    // Shows the cover in place of a stalled frame while nothing plays.
                    if (!PlayerFacade.getInstance().isPlaying) {
                        videoFrame.showCover()
                    }
                } else {
                    videoFrame.onStop()
                    videoFrame.releaseSurface()
                }
                return
            }
        }
        reset()
    }

    /**
     * 重置，刷新
     */
    override fun reset() {
        // Recreates the texture view only when both a player feed and a bound model exist;
        // otherwise it does nothing.
        val kyPlayer = PlayerFacade.getInstance().currentFeed
        if (kyPlayer != null && currentMultiModel != null) {
            videoFrame.recreateTextureView(currentMultiModel!!.feedModel)
        }
    }


    override fun onStop() {
        // Registers this holder with LifecycleHelper as a LifecycleListener.
        LifecycleHelper.register(this)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        videoFrame.onSurfaceTextureAvailable(surface, width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        videoFrame.onSurfaceTextureDestroyed(surface)
        // Returning false means the TextureView will not release the SurfaceTexture itself. Under
        // the Android contract, that release is left to the listener side.
        return false
    }

    /**
     * Size changes and per-frame updates are ignored.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun onRetry() {
        videoFrame.showCoverIfReady()
    }

    companion object {
        private const val TAG = "ShortVideoHolderMS"
    }
}
