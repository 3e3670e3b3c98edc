/*
 * Shared base for the task popups. It sets a transparent background and keeps the keyboard hidden,
 * dims the content view as the popup enters and exits, and runs onDismissCleanup on dismissal or
 * on a failed show. Subclasses must call super in onShowAt and onContentViewReady so animations
 * and dimming get set up.
 */
package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.albevo.fm.R
import com.albevo.player.v2.utils.BasePopup
import com.albevo.player.v2.utils.ColorBlender

abstract class TaskBasePopup : BasePopup {

    protected var grayColor = Color.parseColor("#b0000000")

    /**
     * Passed to setAnimationsWithAnchor on each show and may be null.
     */
    abstract fun getAnchorView(): View?

    /** The colour the content view dims to while the popup shows. */
    fun setMaskColor(color: Int) {
        grayColor = color
    }

    constructor(activity: Activity?) : super(activity) {
        setBackgroundColor(Color.TRANSPARENT)
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    }

    constructor(activity: Activity?, showAtLocationViewId: Int) : super(activity, showAtLocationViewId) {
        setBackgroundColor(Color.TRANSPARENT)
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    }

    override fun onShowAt(view: View) {
        setAnimationsWithAnchor(R.anim.h5_pop_in, R.anim.h5_pop_out, getAnchorView())
    }

    override fun onContentViewReady(mMenuView: View) {
        setEnterExitListener { progress, isIn ->
            val fraction = if (isIn) progress else 1 - progress
            mMenuView.setBackgroundColor(ColorBlender.interpolateColor(fraction, Color.TRANSPARENT, grayColor))
        }
    }

    /**
     *  在监听到onDismiss回调，或者show失败时调用
     */
    open fun onDismissCleanup() {
    }

    override fun onDismissed() {
        onDismissCleanup()
        super.onDismissed()
    }

    override fun onShowFailed() {
        super.onShowFailed()
        // Cleanup is skipped while the popup is still showing, so its state is not cleared under a
        // visible window.
        if (!isShowing) {
            onDismissCleanup()
        }
    }

    override fun setPopSize(width: Int, height: Int) {
        super.setPopSize(width, height)
        setClippingEnabled(false)
    }

}
