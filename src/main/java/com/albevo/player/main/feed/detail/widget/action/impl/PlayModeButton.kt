/*
 * A feed-detail action button that shows the player's play mode and cycles it on click. Binding a
 * model and any "play_mode_change" event received through LiveMirror while the view is attached
 * both call updateModeView. updateModeView reads the mode from PlayListController. A click writes
 * the next mode back to the controller, shows a toast and sends a tracking event.
 */
package com.albevo.player.main.feed.detail.widget.action.impl

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.lifecycle.Observer
import com.albevo.fm.R
import com.albevo.player.main.feed.detail.widget.action.base.SimpleFeedAction
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.modules.radio.RadioFragment
import com.albevo.player.v2.utils.ToastUtils
import com.lanrenex.base.livemirror.LiveMirror
import util.StringUtils

class PlayModeButton(context: Context, attrs: AttributeSet? = null) : SimpleFeedAction(context, attrs) {
    /**
     * Held as one field so that the same instance given to observe can later be passed to
     * removeObserver.
     */
    private val playModeObserver = Observer<Int> { updateModeView() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This registration is paired with the removal on detach, so mode changes reach the button
        // only while it is attached.
        LiveMirror.getInstance().observe("play_mode_change", Int::class.java, playModeObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LiveMirror.getInstance().removeObserver("play_mode_change", playModeObserver)
    }

    override fun bindModel(feedModelExtra: FeedItemWrapper) {
        super.bindModel(feedModelExtra)
        updateModeView()
    }

    /**
     * Modes cycle 1 → 2 → 0 → 1, and any value other than 1 or 2 moves to 1. The toast and
     * tracking text name the new mode: from mode 1, the text is play_in_random and the new mode is
     * 2.
     */
    override fun onClick() {
        val playListController = PlayListController.getInstance()
        val playMode = PlayListController.getInstance().playMode
        val playModeText: String
        val newPlayMode: Int
        when (playMode) {
            1 -> {
                playModeText = context.getString(R.string.play_in_random)
                newPlayMode = 2
            }
            2 -> {
                playModeText = context.getString(R.string.play_in_order)
                newPlayMode = 0
            }
            else -> {
                playModeText = context.getString(R.string.play_in_loop)
                newPlayMode = 1
            }
        }
        playListController.playMode = newPlayMode
        ToastUtils.showTipToast(context, playModeText)
        TrackHelper.trackFeedBundleElementClick(
            context.getString(R.string.track_element_player_play_mode),
            playModeText,
            getTrackBundle(), getFeedModelExtra()
        )
    }

    /**
     * The observer also calls this, so the button's state always comes from PlayListController and
     * not from the bound model.
     */
    private fun updateModeView() {
        val playListController = PlayListController.getInstance()
        val musicQueue = playListController.currentPlayList
        // While the radio list is playing the button is dimmed and not clickable
        if (StringUtils.equals(
                RadioFragment.getRefreshId(),
                musicQueue?.refreshId
            )
        ) {
            // The alpha is (255 * 0.2f).toInt() = 51 out of 255, which is white at about 20%
            // opacity.
            setTextColor(Color.argb((255 * 0.2f).toInt(), 255, 255, 255))
            setText(R.string.icon_a_40_4_xunhuanbofang)
            isClickable = false
            // Returning early fixes the icon to icon_a_40_4_xunhuanbofang whatever the stored mode
            // is.
            return
        } else {
            setTextColor(Color.WHITE)
            isClickable = true
        }
        val playListController1 = PlayListController.getInstance()
        val playMode = playListController1.playMode
        when (playMode) {
            1 -> setText(R.string.icon_a_40_4_danquxunhuan)
            2 -> setText(R.string.icon_a_40_4_suijibofang)
            else -> setText(R.string.icon_a_40_4_xunhuanbofang)
        }
    }
}
