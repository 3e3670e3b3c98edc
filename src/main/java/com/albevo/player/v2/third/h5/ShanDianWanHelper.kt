package com.albevo.player.v2.third.h5

import android.content.Context
import android.net.Uri

/**
 * State of the Shandw H5 game pages: while one is open in WebActivity, the player leaves audio
 * focus changes alone.
 */
object ShanDianWanHelper {

    /** The setting that names the game platform's host (a base URL). */
    const val HOST_PROPERTY = "shandw.server.host"

    @Volatile
    var webShanDianWan: Boolean = false

    /**
     * Opens a game of the Shandw game platform: builds the game page's address under the
     * platform's host with the route's settings and hands it to [router], which opens it in
     * WebActivity.
     */
    @JvmStatic
    fun openGame(
        context: Context?, sdwSimple: String?, gameId: String?, sdwDl: Int?,
        sdwActivity: String?, toPlayedList: Int?, sdwCpl: Int?, router: (String) -> Unit
    ) {
        val builder = Uri.parse(System.getProperty(HOST_PROPERTY, "https://www.shandw.com")).buildUpon()
            .appendPath("game")
        gameId?.let { builder.appendPath(it) }
        sdwSimple?.let { builder.appendQueryParameter("sdw_simple", it) }
        sdwDl?.let { builder.appendQueryParameter("sdw_dl", it.toString()) }
        sdwActivity?.let { builder.appendQueryParameter("sdw_activity", it) }
        toPlayedList?.let { builder.appendQueryParameter("to_played_list", it.toString()) }
        sdwCpl?.let { builder.appendQueryParameter("sdw_cpl", it.toString()) }
        webShanDianWan = true
        router(builder.build().toString())
    }
}
