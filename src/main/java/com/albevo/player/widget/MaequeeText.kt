/*
 * A text view that scrolls its text as a marquee without end, because it always reports having
 * focus.
 */
package com.albevo.player.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MaequeeText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : AppCompatTextView(context, attrs, defStyle) {
    init {
        // -1 repeats the marquee indefinitely.
        marqueeRepeatLimit = -1
    }
    override fun isFocused(): Boolean {
        return true
    }
}
