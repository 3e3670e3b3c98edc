package com.albevo.player.v2.ui.modules.music.channels

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the channel tab strip of the music page. While the channel editor is open the tabs ignore
 * taps meant for the pages; collapse closes it.
 */
class ChannelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun setup() {
        ChannelEditManager.setEditMode(false)
    }

    fun collapse() {
        ChannelEditManager.setEditMode(false)
    }
}
