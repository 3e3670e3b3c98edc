/*
 * Any click or touch listener set on this ad container is also set on its first child view, if it
 * has one. The listener is copied only when it is set, so a child added later does not get it.
 */
package ads.popup

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer

class ClickForwardAdContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VivoNativeAdContainer(context, attrs){


    // Listeners are also handed to the first child so that it receives the same events
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // With no children, only the container itself holds the listener.
        if (childCount == 0) {
            return
        }
        getChildAt(0).setOnClickListener(l)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(l)
        if (childCount == 0) {
            return
        }
        getChildAt(0).setOnTouchListener(l)
    }
}
