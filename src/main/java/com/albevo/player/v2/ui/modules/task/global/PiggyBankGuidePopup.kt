/*
 * Shows a guide bubble beside an anchor view as a PopupWindow and dims the screen behind it. show
 * inflates the layout, sizes it to its content and places it up and to the left of the anchor. It
 * also posts a call that sets the dim flag once the popup window exists. dimBackground finds the
 * popup's root window view and updates its window layout params, and dismiss swallows any
 * exception.
 */
package com.albevo.player.v2.ui.modules.task.global

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils.ErrorLogger as FansFollowHolder

/**
 * 小猪存钱罐上的气泡
 */
class PiggyBankGuidePopup(private val anchorView: View) : PopupWindow() {

    private fun dimBackgroundAfterLayout(popup: PiggyBankGuidePopup) {
        popup.dimBackground()
    }


    /**
     * Climbs from the content view to the view added to the window manager. On API 23 and later
     * the content sits inside a decor view, with a background view between them when a background
     * is set. On earlier levels the content, or its background wrapper, is itself the root.
     */
    private fun dimBackground() {
        var view: View? = null
        if (background == null) {
            if (Build.VERSION.SDK_INT >= 23) {
                val parent = contentView?.parent
                if (parent is View) {
                    view = parent
                }
            } else {
                view = contentView
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                val parent = contentView?.parent?.parent
                if (parent is View) {
                    view = parent
                }
            } else {
                val parent = contentView?.parent
                if (parent is View) {
                    view = parent
                }
            }
        }
        // With no root found (for example, when the popup was never shown), the window is left
        // undimmed.
        if (view == null) {
            return
        }
        val manager = contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = view.layoutParams as WindowManager.LayoutParams
        // Adds FLAG_DIM_BEHIND while keeping the window's other flags.
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.4f
        manager.updateViewLayout(view, params)
    }

    fun show() {
        // No bubble is shown on API 25 or lower.
        if (Build.VERSION.SDK_INT <= 25) {
            return
        }
        contentView =
            LayoutInflater.from(anchorView.context).inflate(R.layout.layout_piggy_bank_guide_pop, null)
        val location = IntArray(2)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        anchorView.getLocationInWindow(location)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Being focusable and outside-touchable lets a tap outside the bubble close it.
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true
        "x=${location[0]}y=${location[1]}"
        // Posted so it runs after showAsDropDown below has added the window; before that the
        // content has no parent and dimBackground returns early.
        anchorView.post { dimBackgroundAfterLayout(this) }

        if (anchorView.isAttachedToWindow) {
            // A BadTokenException, raised when the anchor's window can no longer host popups, is
            // logged instead of crashing.
            try {
                showAsDropDown(
                    anchorView, -ScreenUtils.dpToPx(193f), -ScreenUtils.dpToPx(162f),
                    Gravity.START
                )
            } catch (exception: WindowManager.BadTokenException) {
                FansFollowHolder.log(exception.toString())
            }
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
         } catch (e: Exception) {
             e.printStackTrace()
        }
    }
}
