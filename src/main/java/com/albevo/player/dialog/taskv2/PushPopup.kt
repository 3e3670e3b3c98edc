/*
 * Shows a prompt with a confirm control that runs the callback and then closes, and a close
 * control that only closes. The layout is set at construction, and the base class dims and
 * animates it.
 */
package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.Gravity
import android.view.View
import com.albevo.fm.R

open class PushPopup(
    activity: Activity?, val callback: () -> Unit?,
) : TaskBasePopup(activity)  {

    init {
        setLayoutIds(R.layout.pop_taskv2_push, View.NO_ID)
    }

    var cl: View? = null

    override fun getAnchorView(): View?= cl

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        // Set after super has registered the dimming listener; getAnchorView hands it to the base
        // class when the popup is shown.
        cl = mMenuView.findViewById(R.id.cl)
        mMenuView.findViewById<View?>(R.id.tvConfirm)?.setOnClickListener {
            callback()
            dismiss()
        }
        mMenuView.findViewById<View?>(R.id.ivClose)?.setOnClickListener {
            dismiss()
        }
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }
}
