/*
 * Shows a time-reward red packet popup. Tapping the content view passes the model and a dismiss
 * action to callback. The close icon dismisses directly. Both taps are tracked with the same first
 * two arguments.
 */
package com.albevo.player.dialog.taskv2

import android.app.Activity
import android.view.View
import res.ResUtils
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.modelv3.TimeRewardRedPacketModel
import com.albevo.player.v2.third.track.TrackHelper

class TimeRewardRedPacketVideoDialog(activity: Activity?,
                                     private val model: TimeRewardRedPacketModel,
                                     val callback: (TimeRewardRedPacketModel, () -> Unit) -> Boolean) :
    TaskBasePopup(activity) {

    /**
     * Stays null until onContentViewReady. If the layout has no cl, no claim tap is attached and
     * getAnchorView returns null.
     */
    var container: View? = null

    init {
        setLayoutIds(R.layout.pop_timereward_redpacket_video, -1)
    }

    override fun onContentViewReady(mMenuView: View) {
        super.onContentViewReady(mMenuView)
        container = mMenuView.findViewById(R.id.cl)
        mMenuView.findViewById<View>(R.id.ivClose)?.let {
            it.setOnClickListener {
                TrackHelper.trackPageElement(
                    ResUtils.getString(R.string.track_red_packet_big_packet),
                    ResUtils.getString(R.string.track_ad_click_nav_time_reward),
                    ResUtils.getString(R.string.track_element_global_task_dismiss)
                )
                dismiss()
            }
        }
        // The whole content view acts as the claim button. The popup stays open after the tap
        // until callback runs the supplied lambda.
        container?.setOnClickListener {
            TrackHelper.trackPageElement(
                ResUtils.getString(R.string.track_red_packet_big_packet),
                ResUtils.getString(R.string.track_ad_click_nav_time_reward),
                ResUtils.getString(R.string.track_newuser_guide_no_office_code_pop_receive)
            )
            callback.invoke(model, {
                dismiss()
            })
        }
    }

    /**
     * This class does not override onShown, so it sends no show tracking of its own.
     */
    override fun onShowAt(view: View) {
        super.onShowAt(view)
        // Placed relative to the given view, with the three extra arguments all 0.
        showAtLocation(view, 0, 0, 0)
    }

    override fun getAnchorView(): View? {
        return container
    }
}
