/*
 * A floating pet menu entry that, when clicked, collapses the pet view and shows or toggles the
 * floating player anchored beside the pet, then logs the click with its label text. The label is
 * chosen from the current playlist each time the item is attached. On click that label picks the
 * branch: force-show with a play-music flag, or a plain show/hide toggle.
 */
package com.albevo.player.v2.ui.pet.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.color.dpToPxInt
import app.color.getStringRes
import com.albevo.fm.R
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.common.listener.ThrottledClickListener
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.pet.GlobalPetFloatingView
import com.albevo.player.v2.ui.pet.manager.FloatingPlayerManager
import com.lanrenex.base.livemirror.LiveMirror

class PetPlayMenuItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PetMenuItem(context, attrs) {

    init {
        setOnClickListener(object : ThrottledClickListener() {

            override fun onIntervalClick(v: View?) {
                (getPetView() as? GlobalPetFloatingView)?.collapse()

                // The label comes from refreshLabel, so matching the listen-to-songs text means no
                // current track was found at attach time.
                val shouldPlayMusic =
                    getStringRes(R.string.listen_to_songs) == text.toString()
                // Fixed horizontal anchor of 44 dp in pixels. Only the vertical anchor follows the
                // pet.
                val centerX = dpToPxInt(44f)
                // Half the pet view's height, shifted by its window position when floating
                val centerY = (getPetView()?.height ?: 0) / 2 + (getPetView()?.layoutParams as? android.view.WindowManager.LayoutParams)?.y.let { y ->
                    (y ?: 0)
                }
                if (shouldPlayMusic) {
                    LiveMirror.getInstance().put("pet_play_music", true)
                    FloatingPlayerManager.show(centerX, centerY)
                } else {
                    val manager = FloatingPlayerManager
                    // Any other label makes the item a toggle: hide the player if it is showing,
                    // otherwise show it at the pet.
                    if (manager.isShowing()) {
                        manager.hide()
                    } else {
                        manager.show(centerX, centerY)
                    }
                }
                TrackHelper.trackPageElement(
                    getStringRes(R.string.track_element_call),
                    getStringRes(R.string.track_element_desktop),
                    text.toString()
                )
            }
        })
    }

    /**
     * A null playlist and a playlist with no current model both pick the listen-to-songs label.
     */
    fun refreshLabel() {
        val list = PlayListController.getInstance().getCurrentPlayList()
        applyStyle(
            "#C6D3FC",
            "#4A61A8",
            if (list?.getCurrentModel() == null) R.string.listen_to_songs else R.string.desktop_player
        )
    }

    override fun attachToParent(parent: ViewGroup, index: Int): PetMenuItem {
        // Refresh before adding so the label, and therefore the click branch, matches the playlist
        // when the item appears.
        refreshLabel()
        parent.addView(this)
        return this
    }
}
