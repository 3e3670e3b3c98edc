package com.albevo.player.v2.ui.publishv2.v4.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Gravity
import android.view.Surface
import android.view.TextureView

/**
 * Mode 1, a video work: a TextureView whose surface is reported through onSurfaceReady for the
 * host's player to draw into, sized to the video's proportions by setVideoSize.
 */
class VideoFinallyPreView2(context: Context) : BaseAbsPreView2(context) {

    private val textureView = TextureView(context)
    private var surface: Surface? = null

    init {
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                surface = Surface(surfaceTexture)
                previewListener?.onSurfaceReady(surface)
            }

            override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            }

            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                previewListener?.onSurfaceReady(null)
                surface?.release()
                surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
            }
        }
    }

    fun getSurface(): Surface? = surface

    /** Fits the video inside this view, centered, keeping its proportions. */
    fun setVideoSize(width: Int, height: Int) {
        if (width <= 0 || height <= 0 || this.width <= 0 || this.height <= 0) {
            return
        }
        val scale = Math.min(this.width.toFloat() / width, this.height.toFloat() / height)
        textureView.layoutParams = LayoutParams((width * scale).toInt(), (height * scale).toInt(), Gravity.CENTER)
    }
}
