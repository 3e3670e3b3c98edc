package com.albevo.player.v2.ui.pet.menu

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.widget.LinearLayout

/**
 * The menu beside the pet. Opening it adds the items again, so each refreshes its label.
 */
class PetMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val items: List<PetMenuItem> = listOf(PetPlayMenuItem(context))

    init {
        orientation = VERTICAL
        visibility = GONE
    }

    fun open() {
        removeAllViews()
        items.forEachIndexed { index, item -> item.attachToParent(this, index) }
        visibility = VISIBLE
    }

    fun close() {
        visibility = GONE
    }

    fun isOpen(): Boolean = visibility == VISIBLE

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        state = Size(w, h)
    }

    companion object {
        /** The size the menu last had on screen; the pet window keeps clear of the edges by it. */
        var state: Size = Size(0, 0)
            private set
    }
}
