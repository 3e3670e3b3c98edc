package com.albevo.player.v2.ui.modules.music.feedv2.audition

/**
 * The audition (song preview) experiment, from "feedAuditionDurationManager": the preview length
 * in seconds, "0" when off. A multiple of 5 shows the preview as an icon labelled with its
 * length; a length ending in 1 or 6 shows one second less as text (16 shows "15").
 */
object FeedAuditionAbManager {

    private var auditionTimeSec = 0

    fun setAuditionDuration(duration: String?) {
        auditionTimeSec = duration?.trim()?.toIntOrNull() ?: 0
    }

    fun getAuditionTimeSec(): Int = auditionTimeSec

    fun isExpandEnabled(): Boolean = auditionTimeSec > 0

    fun isUseAuditionIcon(): Boolean = auditionTimeSec > 0 && auditionTimeSec % 5 == 0

    fun isEndOneAndSix(): Boolean = auditionTimeSec > 1 && auditionTimeSec % 5 == 1
}
