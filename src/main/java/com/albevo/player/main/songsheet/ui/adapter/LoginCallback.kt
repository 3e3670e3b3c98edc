package com.albevo.player.main.songsheet.ui.adapter

import android.view.View
import callback.Action
import com.albevo.player.mine.song.songsheet.ui.activity.CreateSongSheetActivity

/**
 * Run once the user is logged in after tapping "new song sheet": opens sheet creation, which
 * jumps to the new sheet when done.
 */
class LoginCallback(private val view: View) : Action<Void?> {
    override fun invoke(): Void? {
        CreateSongSheetActivity.startCreate(view.context, true)
        return null
    }
}
