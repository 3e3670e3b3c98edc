package com.albevo.player.v2.ui.main

import android.graphics.Color
import android.view.View

/**
 * Window background of the main screen per tab: the music tab draws its own page from the top of
 * the window, so the decor view keeps no background under it; the other tabs get the white window
 * background back.
 */
object DecorViewHelper {

    fun applyMusicStyle(decorView: View) {
        decorView.setBackgroundColor(Color.TRANSPARENT)
    }

    fun clearMusicStyle(decorView: View) {
        decorView.setBackgroundColor(Color.WHITE)
    }
}
