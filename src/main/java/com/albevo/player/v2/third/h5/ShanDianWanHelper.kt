package com.albevo.player.v2.third.h5

/**
 * State of the Shandw H5 game pages: while one is open in WebActivity, the player leaves audio
 * focus changes alone.
 */
object ShanDianWanHelper {

    @Volatile
    var webShanDianWan: Boolean = false
}
