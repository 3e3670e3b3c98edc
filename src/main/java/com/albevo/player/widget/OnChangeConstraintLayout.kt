/*
 * A ConstraintLayout that calls onChangeListener whenever a layout pass moves or resizes it. The
 * layout-change listener is added on attach and removed on detach, so callbacks only arrive while
 * the view is attached.
 */
package com.albevo.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class OnChangeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {

    interface OnChangeListener {
        fun onChange()
    }

    /**
     * When null, bound changes are ignored.
     */
    var onChangeListener: OnChangeListener? = null

    val layoutChangeListener = View.OnLayoutChangeListener {
        _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
            onChangeListener?.onChange()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onDetachedFromWindow() {
        removeOnLayoutChangeListener(layoutChangeListener)
        super.onDetachedFromWindow()
    }
}
