package com.albevo.player.v2.ui.preview

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.VideoView

/**
 * Shows a PvVideo in a VideoView that starts once prepared and loops.
 */
class PreviewVideoProxy(context: Context, video: PvVideo) : PreviewHost {

    private val videoView = VideoView(context).apply {
        video.url?.let { setVideoURI(Uri.parse(it)) }
        setOnPreparedListener {
            it.isLooping = true
            start()
        }
    }

    override fun getView(): View = videoView

    override fun release() {
        videoView.stopPlayback()
    }
}
