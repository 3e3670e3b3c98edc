package com.albevo.player.v2.ui.pet

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.albevo.player.mine.profile.business.model.MinePetModel
import com.albevo.player.v2.ui.pet.manager.DesktopPetManager
import com.albevo.player.v2.ui.pet.menu.PetMenu
import com.albevo.player.v2.ui.pet.other.PetTouchHandler
import com.bumptech.glide.Glide

/**
 * The pet window: the pet image, and its menu beside it. A tap opens or closes the menu; a drag
 * moves the window, which then goes back against the left edge.
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class GlobalPetFloatingView(context: Context, model: MinePetModel) : LinearLayout(context),
    PetTouchHandler.TouchEventListener {

    private val petImage = ImageView(context)
    private val menu = PetMenu(context)
    private val touchHandler = PetTouchHandler(this)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = PetLayoutConfig.petSize.value()
        addView(petImage, LayoutParams(size, size))
        addView(menu, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        Glide.with(context.applicationContext).load(model.imageUrl).into(petImage)
        petImage.setOnTouchListener { v, event -> touchHandler.onTouch(v, event) }
    }

    fun expand() {
        menu.open()
    }

    fun collapse() {
        menu.close()
    }

    override fun onClick() {
        if (menu.isOpen()) collapse() else expand()
    }

    override fun onDoubleTap() {
    }

    override fun onDown(x: Int, y: Int) {
    }

    override fun onMove(lastX: Int, lastY: Int, dx: Int, dy: Int) {
        val params = layoutParams as? WindowManager.LayoutParams ?: return
        params.x += dx
        params.y += dy
        DesktopPetManager.updatePosition(params)
    }

    override fun onUp(x: Int, y: Int) {
        val params = layoutParams as? WindowManager.LayoutParams ?: return
        params.x = -PetLayoutConfig.edgeInset.value()
        DesktopPetManager.updatePosition(params)
    }
}
