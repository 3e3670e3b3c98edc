/*
 * Drives a small red-packet widget: it turns a numeric status into what the widget shows, runs a
 * once-per-second countdown while the status is 2, and bobs the icon with a repeating vertical
 * animation. All data comes through Callback. The online task model is read first, and the task
 * info is the fallback for duration, start time and status. bindModel calls bindView, which
 * applies the status and sets the click handler, then restarts the animation unless the widget
 * ended up hidden. stopCountDown unregisters the frame callback.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import app.util4.ScreenUtils
import com.albevo.fm.R
import com.albevo.player.v2.business.h5.modelv3.OnlineRedPacketModel
import com.albevo.player.v2.business.h5.modelv3.UserTaskModel
import com.albevo.player.v2.business.h5.modelv3.VideoRewardTask
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.utils.ChoreographerHelper
import java.util.concurrent.TimeUnit

class OnlineRedPacketHelper(
    val callback: Callback,
    val llOnlineRedPacket: View,
    val tvOnlineRedPacket: TextView,
    val ivOnlineRedPacket: View
) {

    companion object {
        const val TAG = "OnlineHolderHelper"
    }

    private val dp5 = ScreenUtils.dpToPx(5f)
    private val dp4 = ScreenUtils.dpToPx(4f)
    private val dp3 = ScreenUtils.dpToPx(3f)
    private val dp2 = ScreenUtils.dpToPx(2f)
    private val dp1 = ScreenUtils.dpToPx(1f)
    /**
     * Nine keyframes give eight equal segments of 187.5 ms in each 1.5 s cycle, with the bounce
     * shrinking from 5 dp to 1 dp. The final 0 to 0 segment holds the icon still before the next
     * repeat. The 1000 ms start delay applies only to the first run, not to repeats.
     */
    private val objectAnimator: ObjectAnimator = ObjectAnimator.ofFloat(
        ivOnlineRedPacket, "translationY", -dp5.toFloat(), dp4.toFloat(), -dp4.toFloat(), dp3.toFloat(), -dp3.toFloat(), dp2.toFloat(), -dp1.toFloat(), 0f, 0f
    ).apply {
        duration = 1500L
        interpolator = LinearInterpolator()
        startDelay = 1000L
        repeatCount = ObjectAnimator.INFINITE
    }

    // Ticks every second and shows the time left until startTime + duration
    private val countDownCallback = object : ChoreographerHelper.FrameCallback() {
        init {
            intervalMillis = 1000L
        }

        // Worked example: a duration of 300 s that started 150 s ago leaves 150000 ms, which shows
        // as 2 minutes and 30 seconds. The minute value is taken modulo 60, so 3700 s left shows 1
        // minute and 40 seconds. A null duration skips the tick entirely.
        override fun onFrame(millis: Long) {
            super.onFrame(millis)
            val durationSeconds = getDurationSeconds() ?: return
            val now = System.currentTimeMillis()
            val endTime = getStartTime() + TimeUnit.SECONDS.toMillis(durationSeconds)
            val left = endTime - now
            if (left > 0) {
                tvOnlineRedPacket.post {
                    tvOnlineRedPacket.text = tvOnlineRedPacket.context.getString(
                        R.string.h5_taskv2_userlayout_online_state_2,
                        (TimeUnit.MILLISECONDS.toMinutes(left) % 60).toString(),
                        (TimeUnit.MILLISECONDS.toSeconds(left) % 60).toString()
                    )
                }
            } else {
                // The callback unregisters itself before both models are set to 1, so later calls
                // to refresh or bindView also read status 1.
                ChoreographerHelper.remove(this)
                getOnlineTask()?.status = 1
                getTaskInfo()?.status = 1
                tvOnlineRedPacket.post {
                    applyStatus(1)
                }
            }
        }
    }

    private fun getDurationSeconds(): Long? {
        val taskInfo = getTaskInfo()
        return getOnlineTask()?.durationSeconds ?: taskInfo?.countdown
    }

    /**
     * If neither source has a start time, the current time is used, so that tick computes the full
     * duration as the time left.
     */
    private fun getStartTime(): Long {
        val taskInfo = getTaskInfo()
        return getOnlineTask()?.startTime ?: (taskInfo?.createTime ?: System.currentTimeMillis())
    }

    private fun getStatus(): Int? {
        val taskInfo = getTaskInfo()
        return getOnlineTask()?.status ?: taskInfo?.status
    }

    /**
     * Removing the callback first means it is registered at most once, and any status other than 2
     * stops the countdown. Values outside 1 to 4 leave the visibility and text unchanged.
     */
    private fun applyStatus(status: Int) {
        ChoreographerHelper.remove(countDownCallback)
        when (status) {
            1 -> {
                llOnlineRedPacket.visibility = View.VISIBLE
                tvOnlineRedPacket.setText(R.string.h5_taskv2_userlayout_online_state_1)
            }
            2 -> {
                llOnlineRedPacket.visibility = View.VISIBLE
                ChoreographerHelper.add(countDownCallback)
            }
            3 -> {
                llOnlineRedPacket.visibility = View.VISIBLE
                tvOnlineRedPacket.setText(R.string.h5_taskv2_userlayout_online_state_3)
            }
            4 -> {
                llOnlineRedPacket.visibility = View.GONE
            }
        }
    }

    /**
     * The animator is cancelled before each start, so a rebind replays the bounce from the
     * beginning.
     */
    fun bindModel(multiModel: UserTaskModel) {
        bindView(multiModel)
        if (llOnlineRedPacket.visibility == View.GONE) {
            objectAnimator.cancel()
            return
        }
        if (objectAnimator.isRunning) {
            objectAnimator.cancel()
        }
        objectAnimator.start()
    }

    /**
     * Unlike bindView, a null status leaves the widget as it is and keeps the current click
     * handler.
     */
    fun refresh() {
        getStatus()?.let { status ->
            applyStatus(status)
        }
    }

    fun bindView(multiModel: UserTaskModel) {
        if (getStatus() != null) {
            applyStatus(getStatus()!!)
            // The handler captures this multiModel, so each bind replaces it and a click
            // dispatches the latest model.
            llOnlineRedPacket.setOnClickListener(object : ThrottledClickListener() {
                override fun onIntervalClick(v: View?) {
                    v?.toString()
                    // Clicks without a view are ignored, and tracking is sent before the event is
                    // dispatched.
                    val context = v?.context ?: return
                    TrackHelper.trackPageElement(
                        context.getString(R.string.track_page_title_my_welfare_user_info_layout),
                        context.getString(R.string.track_page_title_my_welfare),
                        context.getString(R.string.track_page_title_my_welfare_user_info_layout_online_redpacket),
                    )
                    dispatchEvent(multiModel)
                }
            })
        } else {
            llOnlineRedPacket.visibility = View.GONE
        }
    }

    private fun dispatchEvent(multiModel: UserTaskModel) {
        callback.dispatchEvent("DISPATCH_EVENT_KEY_ONLINE", multiModel)
    }

    private fun getOnlineTask(): OnlineRedPacketModel? {
        return callback.getOnlineTask()
    }

    private fun getTaskInfo(): VideoRewardTask? {
        return callback.getTaskInfo()
    }

    fun stopCountDown() {
        ChoreographerHelper.remove(countDownCallback)
    }

    /**
     * The host supplies both data sources and receives click events under the online event key.
     */
    interface Callback {
        fun getOnlineTask(): OnlineRedPacketModel?

        fun getTaskInfo(): VideoRewardTask?

        fun dispatchEvent(eventKey: String, multiModel: UserTaskModel)
    }
}
