/*
 * Shows a seconds countdown in an inflated layout and reports when it ends or the view is tapped.
 * startCountDown stores the seconds and callback, then posts the inner ticker on the shared main
 * handler. The ticker reposts itself every second, updates the text and decrements the shared
 * remainingSeconds. A tap or detaching from the window removes pending ticks.
 */
package countdown

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.albevo.combine.utils.MainHandler

class CountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var callback: ((Boolean) -> Unit)? = null
    private var remainingSeconds: Int = 60
    private val ticker = CountDownTicker()
    private val countDownText: TextView

    init {
        LayoutInflater.from(context).inflate(ad.loader.ResIds.LayoutRes2.view_count_down, this);
        countDownText = findViewById(ad.loader.ResIds.IdRes2.tvCountDown)
        findViewById<TextView>(ad.loader.ResIds.IdRes2.tvClose)
    }

    fun startCountDown(second: Int, callback: (isManual: Boolean) -> Unit) {
        this.remainingSeconds = second
        this.callback = callback
        // 这个方法,一旦设置了之后,就相当于开启了定时任务
        MainHandler.handler.removeCallbacks(ticker);
        MainHandler.handler.post(ticker);
        val closeLayout = this
        closeLayout.setOnClickListener {
            MainHandler.handler.removeCallbacks(this.ticker);
            callback.invoke(true);
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MainHandler.handler.removeCallbacks(this.ticker);
    }

    inner class CountDownTicker : Runnable {
        override fun run() {
            // The check runs before the decrement, so the last rescheduled run still shows 0. For
            // example, starting at 3 displays 3s, 2s, 1s, 0s, then the callback gets false.
            if (this@CountDownView.remainingSeconds > 0) {
                // 一秒后再次执行
                MainHandler.handler.postDelayed(this@CountDownTicker, 1000)
            }
            // 设置当前"降序的文案值",这样实现了3,2,1,0的展示
            this@CountDownView.countDownText.text = remainingSeconds.toString() + "s"
            if (this@CountDownView.remainingSeconds <= 0) {
                callback?.invoke(false)
            }
            this@CountDownView.remainingSeconds--;
        }
    }

}
