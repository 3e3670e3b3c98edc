/*
 * UI helpers for task screens: two tooltip builders, a coin-flight animation, a countdown
 * formatter, a fade-up text effect and a countdown coroutine on a TextView. Each tooltip function
 * logs a tracking event, builds a SimpleTextTip anchored to the view and returns the result of
 * show(). Only the callback variant also persists a flag and runs a block on dismiss.
 * animateCoinFlight adds a temporary ImageView, moves it along a curve through moveCoin and
 * removes it at the end. taskCountDown formats each remaining second with formatCountDown.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.graphics.PathMeasure
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.bingoogolapple.transformerstip.SimpleTextTip
import cn.bingoogolapple.transformerstip.e_2
import com.albevo.fm.R
import com.albevo.player.v2.persistent.sp.AppStateSpPersistent
import com.albevo.player.v2.third.track.TrackHelper
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 补签提示，浮窗关闭时执行 block */
fun showPatchTipsWithCallback(
    context: Context, anchorView: View,
    block: () -> Unit
): e_2 {
    val content = context.getString(R.string.task_v3_patch_tips2)
    TrackHelper.trackPageElement(
        context.getString(R.string.track_element_patch_tips1),
        context.getString(R.string.track_page_title_patch),
        ""
    )
    // Sets the coin patch tip flag to true on every call; showPatchTips leaves it alone.
    PersistentManager.getInstance().get(AppStateSpPersistent::class.java).setHasCoinPatchTip1(true)
    return SimpleTextTip(anchorView)
        .setTextContent(content)
        .setTextPaddingDp(6)
        .setTextSizeSp(12)
        .setArrowGravity(144)
        .setTipGravity(129)
        .setBgColor(Color.parseColor("#80000000"))
        .setArrowHeightDp(4)
        .P(-8)
        .setRadiusDp(6)
        .setBackgroundDimEnabled(false)
        .setDismissOnTouchOutside(true)
        .let {
            // The dismiss listener is attached to the shown tip, so block runs when it closes,
            // including by a touch outside.
            it.show().apply {
                this.setOnDismissListener {
                    block.invoke()
                }
            }
        }
}

/** 补签提示 */
fun showPatchTips(
    context: Context, anchorView: View
): e_2 {
    val content = context.getString(R.string.task_v3_patch_tips1)
    TrackHelper.trackPageElement(
        context.getString(R.string.track_element_patch_tips2),
        context.getString(R.string.track_page_title_patch),
        ""
    )
    return SimpleTextTip(anchorView)
        .setTextContent(content)
        .setTextPaddingDp(6)
        .setTextColor(Color.WHITE)
        .setTextSizeSp(12)
        .setArrowGravity(516) // ArrowGravity.CENTER_TO_END
        .setTipGravity(36) // TipGravity.CENTER_TO_START
        .setBgColor(Color.parseColor("#80000000"))
        .setArrowHeightDp(4)
        .setTipOffsetXDp(-4)
        .setRadiusDp(6)
        .setBackgroundDimEnabled(false)
        .setDismissOnTouchOutside(true)
        .let {
            it.show().apply {
            }
        }
}

/** 金币从 startView 飞向 endView 的动画 */
fun animateCoinFlight(
    activity: Activity?,
    startView: View?,
    endView: View?,
    parentView: ViewGroup?,
    listener: Animator.AnimatorListener?
) {
    // Any null argument makes this a no-op, and the listener then never receives onAnimationEnd.
    if (activity == null || startView == null || endView == null || parentView == null) {
        return
    }

    // Raw pixels, since LayoutParams take px: the coin is 60x60 px at any density.
    val coinSize = 60
    val coin = ImageView(activity).apply {
        setPadding(1, 1, 1, 1)
        scaleType = ImageView.ScaleType.CENTER_CROP
        setImageResource(R.drawable.ic_task_v3_min_gold)
    }
    parentView.addView(coin, RelativeLayout.LayoutParams(coinSize, coinSize))

    // Subtracting the parent's window position turns the views' window coordinates into
    // parent-relative ones, which the coin's translation uses.
    val parentLocation = IntArray(2)
    parentView.getLocationInWindow(parentLocation)

    val location = IntArray(2)
    startView.getLocationInWindow(location)
    // Start is startView's centre, e.g. x 300, width 100, parent at x 20 gives 300 - 20 + 50 =
    // 330.
    val startX = location[0] - parentLocation[0] + startView.width / 2
    val startY = location[1] - parentLocation[1] + startView.height / 2

    endView.getLocationInWindow(location)
    // End is a fifth of the way across endView's top edge, e.g. x 500, width 100, parent x 20
    // gives 500 - 20 + 20 = 500.
    val endX = location[0] - parentLocation[0] + endView.width / 5
    val endY = location[1] - parentLocation[1]

    // The control point sits halfway across at the start height, so the path leaves level and then
    // curves to the end.
    val path = Path().apply {
        moveTo(startX.toFloat(), startY.toFloat())
        quadTo(
            (startX + endX).toFloat() / 2,
            startY.toFloat(),
            endX.toFloat(),
            endY.toFloat()
        )
    }

    val pathMeasure = PathMeasure(path, false)

    // Animates distance along the path from 0 to its full length in 500 ms at constant speed.
    ValueAnimator.ofFloat(0f, pathMeasure.length)
        .apply {
            duration = 500
            interpolator = LinearInterpolator()
            addUpdateListener {
                moveCoin(pathMeasure, coin, it)
            }
            // The listener is added after start(), so it still gets the end callback, which comes
            // on a later frame.
            start()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Removes the temporary coin, then forwards only the end event to the caller.
                override fun onAnimationEnd(animation: Animator) {
                    parentView.removeView(coin)
                    listener?.onAnimationEnd(animation)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
}

/**
 * Converts the animated distance into a point on the curve and applies it as translation; the
 * tangent is not needed.
 */
private fun moveCoin(pathMeasure: PathMeasure, coin: ImageView, it: ValueAnimator) {
    val value = it.animatedValue as Float
    val currentPosition = FloatArray(2)
    pathMeasure.getPosTan(value, currentPosition, null)
    coin.translationX = currentPosition[0]
    coin.translationY = currentPosition[1]
}


fun formatCountDown(seconds: Int): String {
    // Splits into zero-padded hh:mm:ss, e.g. 3725 gives "01:02:05"; hours are not capped, so
    // 360000 gives "100:00:00".
    val hour = seconds / 3600
    val hourString = if (hour < 10) "0$hour" else hour.toString()

    val minute = seconds % 3600 / 60
    val minuteString = if (minute < 10) "0$minute" else "$minute"

    val second = seconds % 60
    val secondString = if (second < 10) "0$second" else "$second"
    return "$hourString:$minuteString:$secondString"
}

/** 文字上浮并淡出的效果 */
fun playFadeUpAnimation(tvSpeedCount: TextView) {
    // Moves the text up 100 px while fading it to 10% opacity over one second.
    val translate = TranslateAnimation(0F, 0F, 0F, -100F)
    val alpha = AlphaAnimation(1F, 0.1F)
    val animationSet = AnimationSet(true).apply {
        fillAfter = false
        duration = 1000
        addAnimation(translate)
        addAnimation(alpha)
    }
    tvSpeedCount.startAnimation(animationSet)
    // Shows the view when the animation starts and hides it when it ends, since fillAfter is
    // false.
    animationSet.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            tvSpeedCount.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation?) {
            tvSpeedCount.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })
}

/** 倒计时，结束后执行 block */
fun TextView.taskCountDown(
    countDown: Int,
    block: () -> Unit
): Job {
    // Runs on the main thread in GlobalScope, not tied to the view; cancelling the returned Job
    // stops it early.
    return GlobalScope.launch(Dispatchers.Main) {
        // countDown 3 shows 00:00:03, 00:00:02, 00:00:01, one per second; zero or less skips the
        // loop and block runs at once.
        for (i in 0 until countDown) {
            this@taskCountDown.visibility = View.VISIBLE
            this@taskCountDown.text = formatCountDown(countDown - i)
            delay(1000)
        }
        // Hides the view and sets 00:00:00, then runs block; cancelling during delay skips both.
        this@taskCountDown.visibility = View.GONE
        this@taskCountDown.text = formatCountDown(0)
        block.invoke()
    }
}
