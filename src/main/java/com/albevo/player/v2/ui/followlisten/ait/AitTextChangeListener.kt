package com.albevo.player.v2.ui.followlisten.ait

/**
 * Told by AitManager when a whole @nickname was deleted, so the input shows AitManager's text
 * again with the cursor at the segment's former start.
 */
interface AitTextChangeListener {
    fun setAitText(selectionStart: Int)
}
