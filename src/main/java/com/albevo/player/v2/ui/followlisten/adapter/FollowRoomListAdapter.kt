package com.albevo.player.v2.ui.followlisten.adapter

import android.content.Context
import app.color.dpToPxInt
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder
import model.RoomMessageList

/**
 * The rooms of the follow-listen room list (FollowListenFragment): each row shows the room's
 * title, and a tap joins the room (onRoomTapped, with its room code).
 */
class FollowRoomListAdapter(context: Context?, private val onRoomTapped: (String?) -> Unit) :
    SingleTypeAdapter<RoomMessageList, FollowRoomListAdapter.RoomHolder>(context) {

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RoomHolder {
        val view = TextView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A 56dp row with the room's title in dark 16sp words, inset from the edges.
        val inset = 16f.dpToPxInt()
        view.minHeight = 56f.dpToPxInt()
        view.gravity = Gravity.CENTER_VERTICAL
        view.setPadding(inset, 0, inset, 0)
        view.setTextColor(0xFF333333.toInt())
        view.textSize = 16f
        return RoomHolder(view)
    }

    override fun onItemClick(view: View?, item: RoomMessageList?, position: Int) {
        onRoomTapped(item?.message?.roomCode ?: return)
    }

    class RoomHolder(itemView: View) : SingleViewHolder<RoomMessageList>(itemView) {
        override fun bindData(data: RoomMessageList) {
            (itemView as TextView).text = data.message?.title
        }
    }
}
