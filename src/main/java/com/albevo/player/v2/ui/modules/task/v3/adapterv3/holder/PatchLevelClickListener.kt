/*
 * A debounced click listener that opens the patch level dialog, then records a tracking event for
 * the patch level element on the patch page.
 */
package com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder

import android.content.Context
import com.albevo.fm.R
import com.albevo.player.v2.common.listener.DebouncedClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.task.v3.dialog.PatchLevelDialog

class PatchLevelClickListener(
    private val context: Context
) : DebouncedClickListener() {

    /**
     * Called by the DebouncedClickListener base; the dialog is shown before tracking is sent.
     */
    override fun onIntervalClick() {
        PatchLevelDialog().show(context)
        TrackHelper.trackPageElement(
            context.getString(R.string.track_element_patch_level),
            context.getString(R.string.track_page_title_patch),
            ""
        )
    }

}
