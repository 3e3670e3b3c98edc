package com.albevo.player.v2.ui.modules.music.feedv2.audition

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.albevo.player.kyplayer.PlayerFacade

/**
 * The one song preview (audition) that can play at a time: the first seconds of a song, on a
 * player of its own, with the main player paused. It stops by itself when the time is up.
 */
object AuditionManager {

    private val handler = Handler(Looper.getMainLooper())
    private val stopTask = Runnable { stop() }
    private var player: MediaPlayer? = null
    private var playingCode: String? = null

    @JvmStatic
    fun isPlaying(code: String?): Boolean = code != null && code == playingCode

    @JvmStatic
    fun play(code: String, url: String, seconds: Int) {
        stop()
        if (PlayerFacade.getInstance().isPlaying) {
            PlayerFacade.getInstance().pause()
        }
        val preview = player ?: MediaPlayer().also { player = it }
        playingCode = code
        try {
            preview.setDataSource(url)
            preview.setOnPreparedListener {
                it.start()
                handler.postDelayed(stopTask, seconds * 1000L)
            }
            preview.setOnCompletionListener { stop() }
            preview.setOnErrorListener { _, _, _ ->
                stop()
                true
            }
            preview.prepareAsync()
        } catch (e: Exception) {
            stop()
        }
    }

    /** Ends the preview that is playing, if any; the player is kept for the next one. */
    @JvmStatic
    fun stop() {
        handler.removeCallbacks(stopTask)
        playingCode = null
        player?.reset()
    }

    /** Back to no preview, as when the user leaves the feed for another main tab. */
    @JvmStatic
    fun reset() {
        stop()
    }

    @JvmStatic
    fun release() {
        stop()
        player?.release()
        player = null
    }
}
