/*
 * A skip countdown that starts when a callback is set and redraws its text every second from the
 * main handler. It calls back with false at zero or with true on a tap. The ticker shares
 * remainingSeconds with the view, and detaching removes pending ticks.
 */
package countdown

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.util4.ScreenUtils
import com.albevo.combine.utils.MainHandler
import com.lanrenex.toolkits.android.shape.ShapeBuilder

class SkipCountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var callback: ((Boolean) -> Unit)? = null
    private var remainingSeconds: Int = 5
    private val ticker = SkipCountDownTicker()
    private val countDownText: TextView

    init {
        LayoutInflater.from(context).inflate(ad.loader.ResIds.LayoutRes2.view_skip_count_down, this);
        countDownText = findViewById(ad.loader.ResIds.IdRes2.tvCountDown)
        findViewById<TextView>(ad.loader.ResIds.IdRes2.tvClose)
    }

    /**
     * This does not reset remainingSeconds, so a second call continues from the current count. The
     * earlier ticker is removed first to avoid double ticking.
     */
    fun setCallback(callback: (isManual: Boolean) -> Unit) {
        this.callback = callback
        MainHandler.handler.removeCallbacks(ticker)
        MainHandler.handler.post(ticker)
        setOnClickListener {
            MainHandler.handler.removeCallbacks(ticker)
            callback.invoke(true)
        }
        // Gives the view a solid-color background with corners of 20 dp, converted to pixels.
        background = ShapeBuilder.Builder(0).solid(Color.parseColor("#66000000")).corner(ScreenUtils.dpToPx(20f)).build()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MainHandler.handler.removeCallbacks(this.ticker);
    }

    inner class SkipCountDownTicker : Runnable {
        override fun run() {
            if (remainingSeconds > 0) {
                MainHandler.handler.postDelayed(this, 1000)
            }
            countDownText.text = remainingSeconds.toString() + "s"
            // With the default of 5, this fires on the sixth run, about five seconds after start,
            // once 0s is shown.
            if (remainingSeconds <= 0) {
                callback?.invoke(false)
            }
            remainingSeconds--
        }
    }
}
