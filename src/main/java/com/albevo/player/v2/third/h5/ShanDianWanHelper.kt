package com.albevo.player.v2.third.h5

import android.content.Context
import android.util.Log

/**
 * State of the Shandw H5 game pages: while one is open in WebActivity, the player leaves audio
 * focus changes alone.
 */
object ShanDianWanHelper {

    @Volatile
    var webShanDianWan: Boolean = false

    /**
     * Opens a game of the Shandw game platform. That platform's SDK is not part of this build and
     * no game address is known, so this stand-in opens nothing and hands no url to [router].
     */
    @JvmStatic
    fun openGame(
        context: Context?, sdwSimple: String?, gameId: String?, sdwDl: Int?,
        sdwActivity: String?, toPlayedList: Int?, sdwCpl: Int?, router: (String) -> Unit
    ) {
        Log.d("ShanDianWanHelper", "game platform absent, game $gameId not opened")
    }
}
