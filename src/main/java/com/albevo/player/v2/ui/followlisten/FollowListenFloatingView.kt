package com.albevo.player.v2.ui.followlisten

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import floating.FloatingData

/**
 * The small floating entry back into the follow-listen room the user left: shows the room title
 * and opens the room on a tap.
 */
class FollowListenFloatingView(context: Context) : AppCompatTextView(context) {
    private var data: FloatingData? = null

    init {
        setOnClickListener { openRoom() }
    }

    fun setData(data: FloatingData?) {
        this.data = data
        text = data?.roomTitle
    }

    fun hide() {
        visibility = View.GONE
    }

    private fun openRoom() {
        val roomCode = data?.roomCode ?: return
        val intent = Intent(context, FollowRoomDetailActivity::class.java)
        intent.putExtra("roomCode", roomCode)
        intent.putExtra("title", data?.roomTitle)
        context.startActivity(intent)
    }
}
