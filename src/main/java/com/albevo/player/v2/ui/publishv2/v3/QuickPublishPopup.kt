/*
 * Shows a non-focusable popup pinned to the top of the activity window, whose content is a
 * draggable sheet driven by SheetBehavior. Once the content view is ready, setupSheet wraps that
 * behavior in a callback holder. Its listener reopens the sheet on request and dismisses the popup
 * when the sheet closes. It also schedules an automatic close five seconds after the sheet expands
 * or a touch ends, and cancels that timer when a touch begins. Releasing the popup removes any
 * close still queued.
 */
package com.albevo.player.v2.ui.publishv2.v3

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.v2.ui.note.musician.upgrade.SheetStateListener
import com.albevo.player.v2.utils.BasePopup
import com.albevo.player.v2.utils.MainHandler
import com.albevo.player.v2.utils.behavior.SheetBehavior
import com.albevo.player.v2.utils.behavior.SheetBehaviorCallbackHolder
import com.lanrenex.toolkits.android.shape.ShapeBuilder

class QuickPublishPopup(activity: Activity) : BasePopup(activity) {

    private var showModeTop: SheetBehaviorCallbackHolder? = null

    private var byUser = false

    companion object Launcher {

        fun show(activity: Activity) {
            QuickPublishPopup(activity).show()
        }
    }
    /**
     * Each resize also turns clipping, focus and outside touches off, so the popup does not take
     * input focus from the activity underneath.
     */
    override fun setPopSize(width: Int, height: Int) {
        super.setPopSize(width, height)
        setClippingEnabled(false)
        setFocusable(false)
        setOutsideTouchable(false)
    }

    init {
        setLayoutIds(R.layout.pop_quick_publish, -1)
        setBackgroundColor(0)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    private fun setupSheet(view: View) {
        val ivBackground = view.findViewById<View>(R.id.iv_background)
        val backgroundDrawable = ShapeBuilder.Builder(0)
            .setCornerRadius(ScreenUtils.dpToPx(6f))
            .setSolidColor(-0x5000001)
            .build()
        ivBackground.background = backgroundDrawable
        val nsv = popContentView.findViewById<View>(R.id.nsv)
        val behavior = SheetBehavior.from(nsv)
        // The listener reads showModeTop back, so reopen requests depend on this assignment. While
        // the field is still null, those calls do nothing.
        showModeTop = SheetBehaviorCallbackHolder(behavior, object : SheetStateListener() {

            override fun onClose() {
                // A closed sheet forces the whole popup down, so the sheet's close is the normal
                // way out.
                dismissForced(true)
            }

            override fun onRequestOpen() {
                showModeTop?.open()
            }

            override fun onExpanded() {
                super.onExpanded()
                // Expansion starts a 5000 ms timer for closeRunnable. onTouchDown removes every
                // queued copy and onTouchUp starts it again, so the sheet closes about five
                // seconds after the last touch ends.
                MainHandler.mainHandler.postDelayed(closeRunnable, 5000)
            }

            override fun onTouchDown() {
                super.onTouchDown()
                MainHandler.mainHandler.removeCallbacks(closeRunnable)
            }

            override fun onUserScroll() {
                super.onUserScroll()
                byUser = true
            }

            override fun onTouchUp() {
                super.onTouchUp()
                MainHandler.mainHandler.postDelayed(closeRunnable, 5000)
            }
        })
        // The initial state is set before the holder is registered with the behavior.
        showModeTop?.setState(0)
        behavior.addCallback(showModeTop)

    }

    override fun onShowAt(view: View) {
        setAnimations(R.anim.anim_no, R.anim.anim_no)
        // No enter or exit animation, placed at the top with zero offsets.
        showAtLocation(view, Gravity.TOP, 0, 0)
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        setupSheet(mMenuView)
    }

    private fun dismissSheet() {
        showModeTop?.close()
    }

    private val closeRunnable = Runnable {
        dismissSheet()
    }

    /**
     * Removing the queued close first keeps closeRunnable from calling close on the sheet after
     * the popup is released.
     */
    override fun onReleased() {
        MainHandler.mainHandler.removeCallbacks(closeRunnable)
        super.onReleased()
    }

    override fun canDismiss(): Boolean {
        return true
    }
}
