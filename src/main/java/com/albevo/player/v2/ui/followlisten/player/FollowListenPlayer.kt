package com.albevo.player.v2.ui.followlisten.player

import com.albevo.player.v2.business.media.model.MusicItem

/**
 * Playback state of a follow-listen (listen together) room: the song the room plays, whether it
 * is playing, and the room's volume, which ad playback turns down and back up.
 */
class FollowListenPlayer private constructor() {
    private var playingMusic: MusicItem? = null
    private var playing = false
    private var volume = 1f

    /** The room is playing a song. */
    val isFollowPlaying: Boolean
        get() = playing && playingMusic != null

    /** A room song is loaded, playing or paused. */
    fun isActive(): Boolean = playingMusic != null

    fun isPlaying(): Boolean = playing

    fun getPlayingMusic(): MusicItem? = playingMusic

    fun setVolume(volume: Float) {
        this.volume = volume.coerceIn(0f, 1f)
    }

    fun stop() {
        playing = false
        playingMusic = null
    }

    companion object {
        @JvmField
        val instance = FollowListenPlayer()

        fun getInstance(): FollowListenPlayer = instance
    }
}
