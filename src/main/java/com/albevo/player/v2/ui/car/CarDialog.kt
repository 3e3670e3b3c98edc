package com.albevo.player.v2.ui.car

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.model.SourceSlot
import com.albevo.fm.R
import com.albevo.player.kyplayer.PlayerFacade
import com.albevo.player.manager.musicV2.PlayListController
import com.albevo.player.manager.musicV2.PlayListManager
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.lanrenex.base.livemirror.LiveMirror

/**
 * Driving mode: the song of the current play queue in large type, with previous, play/pause and
 * next. The car's own next and previous keys arrive as "drivingModeScrollByCar" (+1 or -1) while
 * this dialog shows; the exit button leaves driving mode.
 */
class CarDialog(context: Context) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    private val queue = PlayListManager.getInstance().getFirstItem()
    private val items: List<SourceSlot> = queue?.playList?.toList() ?: emptyList()
    private var index: Int = queue?.playIndex ?: 0
    private val titleView = TextView(context)
    private val scrollObserver = Observer<Int> { step -> playAt(index + step) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        titleView.setTextColor(Color.WHITE)
        titleView.textSize = 28f
        titleView.gravity = Gravity.CENTER
        root.addView(titleView)
        val controls = LinearLayout(context)
        controls.orientation = LinearLayout.HORIZONTAL
        controls.gravity = Gravity.CENTER
        controls.addView(button(R.string.car_mode_previous) { playAt(index - 1) })
        controls.addView(button(R.string.car_mode_play_pause) { PlayerFacade.getInstance().toggle() })
        controls.addView(button(R.string.car_mode_next) { playAt(index + 1) })
        root.addView(controls)
        root.addView(button(R.string.car_mode_exit) { dismiss() })
        setContentView(root)
        showTitle()
    }

    override fun onStart() {
        super.onStart()
        LiveMirror.getInstance().observeForever("drivingModeScrollByCar", Int::class.javaObjectType, scrollObserver)
    }

    override fun onStop() {
        LiveMirror.getInstance().removeObserver("drivingModeScrollByCar", scrollObserver)
        super.onStop()
    }

    private fun button(textRes: Int, onClick: () -> Unit): Button {
        val button = Button(context)
        button.setText(textRes)
        button.textSize = 22f
        button.setOnClickListener { onClick() }
        return button
    }

    /** Plays the queue entry at position, wrapping around at both ends. */
    private fun playAt(position: Int) {
        if (items.isEmpty()) return
        index = ((position % items.size) + items.size) % items.size
        val feed = items[index].source as? FeedItemWrapper ?: return
        PlayListController.getInstance().setPlayIndex(index)
        PlayerFacade.getInstance().play(feed)
        showTitle()
    }

    private fun showTitle() {
        val feed = items.getOrNull(index)?.source as? FeedItemWrapper
        titleView.text = feed?.feedModel?.title ?: ""
    }
}
