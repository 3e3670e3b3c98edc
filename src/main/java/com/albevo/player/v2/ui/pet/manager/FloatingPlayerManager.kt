/*
 * Shows a floating player window above other apps and keeps it in step with playback. show adds
 * the single view at the given coordinates and registers this object as a player listener, hide
 * removes both, and restore shows it again at the last saved position. While the object is
 * registered, player events redraw, pause or stop the view through updatePlayerView. isShow
 * records whether the add succeeded, and wmParams keeps the view's last params across hide and
 * show.
 */
package com.albevo.player.v2.ui.pet.manager

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.inspector.WindowInspector
import app.color.getStringRes
import com.albevo.fm.R
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.services.base.AppContext2
import com.albevo.player.v2.business.media.model.FeedModelExtra
import com.albevo.player.v2.ui.pet.FloatingPlayerView
import com.lanrenex.toolkits.android.toast.ToastUtils
import media.player.PlayerEvent
import media.player.PlayerListener

object FloatingPlayerManager : PlayerListener {
    private val windowManager: WindowManager =
        AppContext2.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var playerView: FloatingPlayerView? = null
    private var wmParams: WindowManager.LayoutParams = createLayoutParams()
    private var isShow = false

    private fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
        params.format = PixelFormat.TRANSPARENT
        params.gravity = Gravity.TOP or Gravity.LEFT
        // Only the legacy branch sets FLAG_LAYOUT_NO_LIMITS, which lets the window be placed past
        // the screen edges.
        params.flags = if (ScreenMetrics.useLegacyFlags()) WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL else WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        return params
    }

    fun show(x: Int, y: Int) {
        // Without overlay permission the user is told through a toast and nothing is added.
        if (!ScreenMetrics.canDrawOverlays()) {
            ToastUtils.showShort(
                AppContext2.getAppContext(),
                R.string.toast_open_draw_overlays_permission.getStringRes()
            )
            return
        }
        // Skip if the view is still attached to a window
        if (playerView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (WindowInspector.getGlobalWindowViews().contains(playerView)) {
                return
            }
            if (playerView!!.isAttachedToWindow || playerView!!.parent != null) {
                return
            }
        }
        if (playerView?.layoutParams is WindowManager.LayoutParams) {
            wmParams = playerView!!.layoutParams as WindowManager.LayoutParams
        }
        if (playerView == null) {
            // The view is built with the same wmParams object that is later passed to addView.
            playerView = FloatingPlayerView(AppContext2.getAppContext(), wmParams)
        }
        try {
            // Removing the listener before adding it means repeated calls to show register it only
            // once.
            PlayerFacade.getInstance().removeListener(this)
            PlayerFacade.getInstance().addListener(this)
            // The current item is bound before the add, so the view shows content as soon as it
            // appears.
            updatePlayerView(true)
            // These are set after wmParams may have been taken from the view, so the arguments
            // override the saved position.
            wmParams.x = x
            wmParams.y = y
            windowManager.addView(playerView, wmParams)
            isShow = true
        } catch (e: Exception) {
            // A view that is still shown (the repeated add below API 29) keeps its listener.
            if (!isShow) {
                PlayerFacade.getInstance().removeListener(this)
            }
            e.printStackTrace()
        }
    }

    /**
     * Does nothing unless a show succeeded. The listener is removed first, and if
     * removeViewImmediate throws, isShow stays true.
     */
    fun hide() {
        if (isShow) {
            try {
                PlayerFacade.getInstance().removeListener(this)
                windowManager.removeViewImmediate(playerView)
                if (playerView?.layoutParams is WindowManager.LayoutParams) {
                    wmParams = playerView!!.layoutParams as WindowManager.LayoutParams
                }
                isShow = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isShowing(): Boolean {
        return isShow
    }

    /**
     * Returns quietly when there is no view, no playlist, no current item, or the item's source is
     * not a FeedModelExtra. With false, only the play or pause state is updated and the item is
     * not bound again.
     */
    private fun updatePlayerView(isRefreshLrc: Boolean) {
        playerView?.let { view ->
            val currentPlayList = PlayListController.getInstance().currentPlayList ?: return
            val currentSlot = currentPlayList.currentModel ?: return
            val feedModel = (currentSlot.source as? FeedModelExtra) ?: return
            val isPlaying = PlayerFacade.getInstance().isPlaying
            if (isRefreshLrc) {
                view.bindFeedItem(feedModel)
            }
            if (isPlaying) {
                view.play()
            } else {
                view.pause()
            }
        }
    }

    /**
     * Events are ignored when there is no view. Prepare rebinds the item, resume and loop only
     * refresh the play state, error and pause pause the view, and complete stops it.
     */
    override fun onPlayerEvent(event: PlayerEvent?, id: String?, extra: Bundle?) {
        playerView?.let { view ->
            when (event) {
                PlayerEvent.PREPARED,
                PlayerEvent.VIDEO_PREPARED -> {
                    updatePlayerView(true)
                }

                PlayerEvent.RESUMED,
                PlayerEvent.VIDEO_RESUMED,
                PlayerEvent.LOOP,
                PlayerEvent.VIDEO_LOOP -> {
                    updatePlayerView(false)
                }

                PlayerEvent.ERROR,
                PlayerEvent.VIDEO_ERROR,
                PlayerEvent.PAUSE -> {
                    view.pause()
                }

                PlayerEvent.COMPLETE,
                PlayerEvent.VIDEO_COMPLETE -> {
                    view.stop()
                }

                else -> {
                }
            }
        }
    }

    override fun onPlayerMessage(url: String?) {
    }

    override fun getName(): String {
        return "FloatingPlayer"
    }

    /**
     * Uses the x and y saved by the last show or hide.
     */
    fun restore() {
        show(wmParams.x, wmParams.y)
    }
}
