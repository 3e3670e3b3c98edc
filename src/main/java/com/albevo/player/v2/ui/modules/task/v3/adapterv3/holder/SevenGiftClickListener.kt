/*
 * A debounced click listener that, when its context is an Activity, opens the seven gift dialog,
 * attaches a reward callback and records a tracking event on the patch page.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import android.app.Activity
import android.content.Context
import com.albevo.fm.R
import com.albevo.player.v2.common.listener.DebouncedClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.v3.dialog.SevenGiftDialog

class SevenGiftClickListener(
    private val context: Context
) : DebouncedClickListener() {

    override fun onIntervalClick() {
        // With a non-Activity context the click shows nothing and tracks nothing.
        if (context is Activity) {
            val dialog = SevenGiftDialog()
            dialog.show(context)
            // The callback is assigned after show and keeps the Activity to build the reward
            // popup.
            dialog.callback = SevenGiftDialogCallback(context)
            TrackHelper.trackPageElement(
                context.getString(R.string.track_element_patch_seven_gift),
                context.getString(R.string.track_page_title_patch),
                ""
            )
        }
    }

}
