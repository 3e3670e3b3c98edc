package com.albevo.player.v2.ui.pet.menu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.color.dpToPx
import app.color.dpToPxInt
import com.albevo.player.v2.ui.pet.manager.DesktopPetManager

/**
 * One entry of the pet menu: a rounded label. Subclasses set the click action and the label.
 */
open class PetMenuItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        textSize = 13f
        setPadding(12f.dpToPxInt(), 6f.dpToPxInt(), 12f.dpToPxInt(), 6f.dpToPxInt())
    }

    /** The pet window this menu belongs to. */
    fun getPetView(): View? = DesktopPetManager.getPetView()

    fun applyStyle(backgroundColor: String, textColor: String, textRes: Int) {
        background = GradientDrawable().apply {
            setColor(Color.parseColor(backgroundColor))
            cornerRadius = 14f.dpToPx()
        }
        setTextColor(Color.parseColor(textColor))
        setText(textRes)
    }

    open fun attachToParent(parent: ViewGroup, index: Int): PetMenuItem {
        parent.addView(this, index)
        return this
    }
}
