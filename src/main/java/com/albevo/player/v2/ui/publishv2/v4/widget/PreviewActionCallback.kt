package com.albevo.player.v2.ui.publishv2.v4.widget

import android.view.Surface

/** What the finally screen's preview reports: a seek, its video surface, and a tap on play. */
interface PreviewActionCallback {

    fun seek(timeMs: Long)

    fun onSurfaceReady(videoSurface: Surface?)

    fun onPlayClick()
}
