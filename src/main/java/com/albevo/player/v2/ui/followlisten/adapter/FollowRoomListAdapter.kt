package com.albevo.player.v2.ui.followlisten.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrenex.base.compass.RouteBuilder
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder
import model.RoomMessageList

/**
 * The rooms of the follow-listen room list (FollowListenFragment): each row shows the room's
 * title, and a tap opens the room (/followRoomDetail).
 */
class FollowRoomListAdapter(context: Context?) :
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
        val room = item?.message ?: return
        RouteBuilder(view?.context ?: return, "/followRoomDetail")
            .withString("roomCode", room.roomCode)
            .withString("title", room.title)
            .open()
    }

    class RoomHolder(itemView: View) : SingleViewHolder<RoomMessageList>(itemView) {
        override fun bindData(data: RoomMessageList) {
            (itemView as TextView).text = data.message?.title
        }
    }
}
