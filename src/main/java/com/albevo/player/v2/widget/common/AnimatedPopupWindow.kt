/*
 * Wraps a PopupWindow around an inflated layout so that it plays an optional enter animation after
 * each show call and an optional exit animation before the real dismiss. The constructor inflates
 * the layout and installs it through the overridden setContentView, which also registers the popup
 * as the content's touch listener, and then calls the subclass hook. Both animation ids stay zero,
 * meaning no animation, until setAnimations is called, so it must run before showing for the enter
 * animation to play.
 */
package com.albevo.player.v2.widget.common

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.annotation.NonNull

open class AnimatedPopupWindow(
    @param:NonNull
    val activity: Activity,
    @param:LayoutRes
    val layoutId: Int
) :
    PopupWindow(), View.OnTouchListener {
    /**
     * Animation resource ids; a value of 0 disables the matching animation.
     */
    private var animIn = 0
    private var animOut = 0
    private val window: Window = activity.window
    /**
     * When false, onTouch returns false for every event, so touches on the content are neither
     * consumed nor dismiss the popup.
     */
    private var interceptTouch = true

    init {
        setBackgroundDrawable(ColorDrawable(0))
        val view = View.inflate(activity, layoutId, null)
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(view)
        isOutsideTouchable = true
        isFocusable = true
        // Runs inside the constructor, so a subclass override runs before that subclass's own
        // properties are initialized.
        onContentViewAttached(view)
    }

    private fun startAnimIn() {
        if (animIn != 0) {
            val animation = AnimationUtils.loadAnimation(activity, animIn)
            // fillAfter keeps the animation's last frame applied after it ends.
            animation.fillAfter = true
            contentView.animation = animation
            animation.start()
        }
    }

    override fun dismiss() {
        if (!isShowing) {
            return
        }
        if (animOut != 0) {
            val animation = AnimationUtils.loadAnimation(activity, animOut)
            animation.fillAfter = true
            // Drops any enter animation still attached before the exit animation replaces it.
            contentView.clearAnimation()
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    val handler = Handler()
                    // The real dismiss is posted rather than called inside onAnimationEnd, so the
                    // window is removed after the callback returns; until then isShowing stays
                    // true.
                    handler.post { super@AnimatedPopupWindow.dismiss() }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            contentView.animation = animation
            contentView.invalidate()
            animation.startNow()
        } else {
            super.dismiss()
        }
    }

    fun setAnimations(animIn: Int, animOut: Int) {
        this.animIn = animIn
        this.animOut = animOut
    }

    /**
     * A null view leaves the popup unchanged; assigning contentView goes through the overridden
     * setContentView, so the new view also gets this touch listener.
     */
    fun setToCustomLayout(contentView: View?, layoutParams: ViewGroup.LayoutParams?) {
        contentView?.also {
            it.layoutParams = layoutParams
            this.contentView = it
        }
    }

    open fun setSize(w: Int, h: Int) {
        width = w
        height = h
    }

    /**
     * Changes the host activity's window, not the popup, for example 0.5f to fade the screen
     * behind it; the attributes are reassigned so the new alpha is applied.
     */
    fun setWindowAlpha(alpha: Float) {
        val lp = window.attributes
        lp.alpha = alpha
        window.attributes = lp
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        if (!interceptTouch) {
            return false
        }
        // Masking removes the pointer index bits from the action. DOWN is consumed so the
        // following UP reaches this listener; UP, CANCEL and OUTSIDE all close the popup, so any
        // tap on the content dismisses it.
        return when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                true
            }
            MotionEvent.ACTION_CANCEL -> {
                dismiss()
                true
            }
            MotionEvent.ACTION_UP -> {
                dismiss()
                true
            }
            MotionEvent.ACTION_OUTSIDE -> {
                dismiss()
                true
            }
            else -> {
                false
            }
        }
    }

    // Hook for subclasses, called once the inflated layout has been set as content view.
    open fun onContentViewAttached(contentView: View) {}

    /**
     * Each content view set, including the one from init, gets this popup as its touch listener; a
     * null view goes to super without a listener.
     */
    override fun setContentView(contentView: View?) {
        super.setContentView(contentView)
        contentView?.setOnTouchListener(this)
    }

    /**
     * In every show overload the enter animation starts only after super has shown the window.
     */
    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        startAnimIn()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        startAnimIn()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        startAnimIn()
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        startAnimIn()
    }

    fun setInterceptTouch(interceptTouch: Boolean) {
        this.interceptTouch = interceptTouch
    }

    /**
     * Both offsets are zero, so placement depends only on gravity.
     */
    fun showAtGravity(view: View, gravity: Int = 0) {
        showAtLocation(view, gravity, 0, 0)
    }
}
