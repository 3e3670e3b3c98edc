/*
 * Shows an overlay whose Lottie animation plays either in one full pass or in growing steps, then
 * hides the overlay again. show() plays frames 0–59 once as the long animation. refresh() starts a
 * short run of frames 0–7, and each later call while the overlay is visible raises the top frame.
 * Both methods install a fresh animator listener: an end at frame 40 or later reports completion
 * and hides the view, while an earlier end schedules the shared runnable to hide it 500 ms later.
 * isLongAnima makes refresh() do nothing while show()'s run is active.
 */
package com.albevo.player.main.svideo.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util4.ScreenUtils
import com.airbnb.lottie.LottieAnimationView
import com.albevo.fm.R
import com.albevo.player.main.svideo.helper.VideoStreamHelper
import com.albevo.player.v2.utils.MainHandler
import com.lanrenex.toolkits.android.shape.ShapeBuilder

class VideoStreamSuperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    private var listener: Animator.AnimatorListener? = null
    /**
     * Set to true by show() and cleared by its listener on end or cancel; while it is true
     * refresh() returns at once and resume() may continue.
     */
    private var isLongAnima: Boolean = false
    /**
     * Top frame of the stepped run; refresh() resets it to 7 each time it makes the overlay
     * visible.
     */
    private var lastMaxFrame = 7
    var onClick: OnSuperClickListener? = null
    /**
     * Posted to hide the overlay 500 ms after a run ends short of frame 40; stop() removes it.
     */
    private val runnable: Runnable = Runnable { visibility = GONE }
    private val vsText: VideoStreamTextView
    private val tvText: TextView
    private val lavSupper: LottieAnimationView

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_video_stream_supper, this, true)
        vsText = view.findViewById(R.id.vs_text)!!
        tvText = view.findViewById(R.id.tv_text)!!
        if (VideoStreamHelper.getVsText().isNotEmpty()) {
            vsText.text = VideoStreamHelper.getVsText()
        }
        if (VideoStreamHelper.getTvText().isNotEmpty()) {
            tvText.text = VideoStreamHelper.getTvText()
        }
        lavSupper = view.findViewById(R.id.lav_super)!!
        view.findViewById<View>(R.id.ll_text)!!.background = ShapeBuilder.Builder(0)
            .solidColor(Color.parseColor("#b3000000"))
            .cornerRadius(ScreenUtils.dpToPx(32f))
            .build()
        lavSupper.setAnimation("like/video_stream_super.json")
        // With repeatCount 1 in refresh(), the run plays forward to the top frame and then back,
        // so it ends near frame 0 and counts as progress.
        lavSupper.repeatMode = ValueAnimator.REVERSE
    }

    /**
     * 播放完整的动画
     */
    fun show(height: Int, view: View) {
        // A visible overlay means a run is already in progress, so a second call is ignored.
        if (visibility == VISIBLE) {
            return
        }
        visibility = VISIBLE
        lavSupper.getMinFrame()
        // The old listener is dropped so that only one listener handles the end of this run.
        listener?.let {
            lavSupper.removeAnimatorListener(it)
        }
        listener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                isLongAnima = false
                // Ending at frame 40 or later is the completion threshold shared with refresh()
                // and resume().
                if (lavSupper.getFrame() >= 40) {
                    onClick?.onCompleted(view)
                    visibility = GONE
                } else {
                    MainHandler.mainHandler
                        .postDelayed(runnable, 500)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
                isLongAnima = false
                visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animator?) {

            }
        }
        isLongAnima = true
        setPadding(0, height, 0, 0)
        // A single forward pass over all frames ends at 59, so onCompleted fires unless the run is
        // cancelled.
        lavSupper.setMinAndMaxFrame(0, 59)
        lavSupper.speed = 1f
        lavSupper.repeatCount = 0
        lavSupper.playAnimation()
        lavSupper.addAnimatorListener(listener)
        onClick?.onShown()
    }

    fun resume() {
        if (visibility == GONE) {
            return
        }
        // Resuming only happens for an unfinished, forward-playing long run.
        if (lavSupper.getFrame() >= 40) {
            return
        }
        if (!isLongAnima || lavSupper.getSpeed() < 0) {
            return
        }
        lavSupper.resumeAnimation()
    }

    /**
     * 停止动画
     */
    fun stop() {
        MainHandler.mainHandler.removeCallbacks(runnable)
        // Cancelling reaches the listener's onAnimationCancel, which hides the view and, after
        // show(), clears isLongAnima.
        lavSupper.cancelAnimation()
    }

    /**
     * 每次调用把动画向前推进一段
     */
    fun refresh(height: Int, view: View) {
        if (isLongAnima) {
            return
        }
        if (visibility == VISIBLE) {
            // Only a forward-playing step gets a wider range. Example: the top frame grows
            // 7→12→…→37→42; 42 is at least 40, so it becomes 59 with no repeat, and the run then
            // ends at 59 and completes.
            if (lavSupper.getSpeed() > 0) {
                lastMaxFrame += 5
                if (lastMaxFrame >= 40) {
                    lastMaxFrame = 59
                    lavSupper.repeatCount = 0
                }
                lavSupper.setMinAndMaxFrame(0, lastMaxFrame)
            }
        } else {
            listener?.let {
                lavSupper.removeAnimatorListener(it)
            }
            listener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    if (lavSupper.getFrame() >= 40) {
                        onClick?.onCompleted(view)
                        visibility = GONE
                    } else {
                        onClick?.onProgressed(view)
                        MainHandler.mainHandler
                            .postDelayed(runnable, 500)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                    visibility = GONE
                }

                override fun onAnimationRepeat(animation: Animator?) {

                }

            }
            visibility = VISIBLE
            lastMaxFrame = 7
            setPadding(0, height, 0, 0)
            lavSupper.setMinAndMaxFrame(0, lastMaxFrame)
            lavSupper.speed = 1f
            // One reversed repeat brings the first step back toward frame 0, so it ends below 40.
            lavSupper.repeatCount = 1
            lavSupper.playAnimation()
            lavSupper.addAnimatorListener(listener)
            onClick?.onShown()
        }
    }

    /**
     * onShown fires when a run starts, onProgressed when a stepped run ends below frame 40, and
     * onCompleted when a run ends at frame 40 or later.
     */
    interface OnSuperClickListener {

        fun onCompleted(view: View)

        fun onProgressed(view: View)

        fun onShown()
    }

}
