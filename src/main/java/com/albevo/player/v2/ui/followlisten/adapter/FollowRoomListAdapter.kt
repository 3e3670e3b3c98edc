package com.albevo.player.v2.ui.followlisten.adapter

import android.content.Context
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
