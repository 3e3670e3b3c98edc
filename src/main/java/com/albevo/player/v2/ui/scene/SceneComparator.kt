package com.albevo.player.v2.ui.scene

import app.model.SourceSlot

/** Orders a page of the scene grid by slot type, so the blank header slot comes first. */
class SceneComparator : Comparator<SourceSlot> {
    override fun compare(o1: SourceSlot, o2: SourceSlot): Int = o1.position.compareTo(o2.position)
}
