package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.albevo.fm.R

/**
 * A task pop-up on pop_taskv2_reward: anchored on its `cl` box, placed where it is shown, and the
 * close button closes it. By default it only tells something: no second button, and the main
 * button closes it too; a subclass with its own buttons overrides [bindButtons]. Subclasses fill
 * the title and coin lines.
 */
abstract class RewardLayoutPopup(activity: Activity?) : TaskBasePopup(activity) {

    init {
        setLayoutIds(R.layout.pop_taskv2_reward, View.NO_ID)
    }

    private var cl: View? = null

    override fun getAnchorView(): View? = cl

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        cl = mMenuView.findViewById(R.id.cl)
        bindButtons(mMenuView.findViewById(R.id.tvWatchVideo), mMenuView.findViewById(R.id.tvSecond))
        mMenuView.findViewById<View>(R.id.ivClose)?.setOnClickListener { dismiss() }
    }

    /** Sets up the main button (tvWatchVideo) and the second one (tvSecond). */
    protected open fun bindButtons(watchVideo: View?, second: View?) {
        second?.visibility = View.GONE
        (watchVideo as? TextView)?.setText(R.string.alert_ok_button)
        watchVideo?.setOnClickListener { dismiss() }
    }

    override fun onShowAt(view: View) {
        super.onShowAt(view)
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
    }
}
