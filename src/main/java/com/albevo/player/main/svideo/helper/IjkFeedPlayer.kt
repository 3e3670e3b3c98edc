/*
 * Plays one short feed video through an IjkMediaPlayer on a given Surface, muted and looping, and
 * reports load time or load failure through TrackHelper. prepare must be called first. It builds
 * the player, registers this object for prepared, info and error callbacks, and starts
 * asynchronous preparation. Then onPrepared sets the prepared flag and starts playback only if
 * SVideoHelper allows it. onInfo fires the start listener and logs the load time once the first
 * frame shows.
 */
package com.albevo.player.main.svideo.helper

import android.content.Context
import android.net.Uri
import android.view.Surface
import com.albevo.fm.R
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.third.track.TrackInfo
import res.ResUtils
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import java.io.IOException

/**
 * trackBundle and the current feed item go with every tracking event, and refreshId is passed to
 * SVideoHelper.shouldPlay to decide on autostart.
 */
class IjkFeedPlayer(val trackBundle: TrackInfo, val refreshId: String) :
    SvideoPlayer, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnErrorListener {

    private var player: IjkMediaPlayer? = null

    private var feedModelExtra: FeedItemWrapper? = null

    /**
     * Wall-clock milliseconds set in prepare and subtracted when the first frame renders.
     */
    private var consuming: Long = 0

    /**
     * Set in onPrepared and cleared in release, and seekTo does nothing while it is false.
     */
    private var prepared = false
    private var onStart: PlayStartListener? = null

    @Throws(IOException::class)
    override fun prepare(
        context: Context,
        path: String,
        feedModelExtra: FeedItemWrapper,
        surface: Surface
    ) {
        this.feedModelExtra = feedModelExtra
        player = IjkMediaPlayer()
        // These options are set before setDataSource and prepareAsync. probesize is 1024 * 10 =
        // 10240 bytes, which keeps stream probing short.
        player?.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L)
        player?.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L)
        player?.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", (1024 * 10).toLong())
        player?.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L)
        player?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L)
        player?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L)
        player?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L)
        player?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc", 1L)
        player?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos", 1L)
        player?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1L)
        player?.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "mediacodec-handle-resolution-change",
            1L
        )
        player?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L)
        player?.setOnPreparedListener(this)
        player?.setOnInfoListener(this)
        player?.setOnErrorListener(this)
        // Volume 0 on both channels mutes playback, and looping restarts the clip when it ends.
        player?.setVolume(0f, 0f)
        player?.setLooping(true)
        // The timestamp is taken before the data source is set, so the reported time covers
        // opening, preparing and first-frame rendering. For example, prepare at 1000 ms and first
        // frame at 1450 ms reports "450".
        consuming = System.currentTimeMillis()
        player?.setDataSource(context.applicationContext, Uri.parse(path))
        // The surface is attached before prepareAsync so the first decoded frame has a target.
        setSurface(surface)
        player?.prepareAsync()
    }

    override fun setSurface(surface: Surface) {
        player?.setSurface(surface)
    }

    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        onStart?.onError()
        reportTrack(
            ResUtils.getStringRes(R.string.track_element_short_video_loading),
            ResUtils.getStringRes(R.string.track_element_short_video_loading_fail)
        )
        return false
    }

    override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        // 3: the first video frame has been rendered
        if (what == 3) {
            onStart?.onStart()
            reportTrack(
                ResUtils.getStringRes(R.string.track_element_short_video_loading),
                (System.currentTimeMillis() - consuming).toString()
            )
        }
        return true
    }

    override fun isPrepared(): Boolean {
        return prepared
    }

    override fun onPrepared(mp: IMediaPlayer) {
        prepared = true
        // When autostart is refused, the player stays prepared but idle until resume is called.
        if (SVideoHelper.shouldPlay(feedModelExtra, refreshId)) {
            mp.start()
        }
    }

    override fun seekTo(pos: Long) {
        if (prepared) {
            player?.seekTo(pos)
        }
    }

    override fun pause() {
        // Comparing with true skips the call when player is null or not playing.
        if (player?.isPlaying == true) {
            player?.pause()
        }
    }

    override fun release() {
        prepared = false
        player?.release()
    }

    override fun resume() {
        // "== false" holds only for a non-null player that is not playing, so a null player is
        // skipped.
        if (player?.isPlaying == false) {
            player?.start()
        }
    }

    private fun reportTrack(element: String, remarks: String) {
        TrackHelper.trackFeedBundleElementClick(
            element,
            remarks,
            trackBundle,
            feedModelExtra
        )
    }

    override fun setListener(onStart: PlayStartListener?) {
        this.onStart = onStart
    }
}
