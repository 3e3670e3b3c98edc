package storage

/**
 * Home-page state kept across tab switches: whether entering live paused the music, and which
 * tabs hide the bottom play bar because they play their own media full screen.
 */
object StorageHelper {

    private val playBarHiddenModules = setOf(
        "video", "choice_video", "radio", "live", "live_broadcast", "ky_voice_live",
        "momo_live", "ttdp_draw_video"
    )

    var isPausedByLive: Boolean = false

    @JvmStatic
    fun isPlayBarHidden(module: String?): Boolean = module in playBarHiddenModules

    /**
     * The video tab's page runs under its clear tab bar (white words on the page's black), keeping its own room for
     * the bar; every other tab's page stops above the bar.
     */
    @JvmStatic
    fun isTabBarHidden(module: String?): Boolean = module == "video"
}
