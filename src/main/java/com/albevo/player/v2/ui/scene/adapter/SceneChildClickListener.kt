package com.albevo.player.v2.ui.scene.adapter

import android.content.Context
import android.view.View
import app.model.SourceSlot

/**
 * Click handling of the views inside a scene row: each click goes on, with the row's slot and
 * position, to onItemChildClick.
 */
abstract class SceneChildClickListener(val context: Context) {

    fun onChildClick(view: View, slot: SourceSlot, position: Int) {
        onItemChildClick(view, slot, position)
    }

    protected abstract fun onItemChildClick(view: View, multiModel: SourceSlot, position: Int)
}
