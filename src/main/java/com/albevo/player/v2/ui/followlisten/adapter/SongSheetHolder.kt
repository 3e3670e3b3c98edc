package com.albevo.player.v2.ui.followlisten.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder
import model.RoomUserList

/**
 * A song-sheet row of FollowSongSheetAdapter: the sheet's name with a check box. Ticking it
 * stores the choice on the item and reports it to the adapter as a child click; a tap on the row
 * itself opens the sheet's preview.
 */
class SongSheetHolder(itemView: View) : SingleViewHolder<RoomUserList.SongSheetItem>(itemView) {
    private val checkBox = CheckBox(itemView.context)

    init {
        (itemView as ViewGroup).addView(checkBox)
    }

    override fun bindData(data: RoomUserList.SongSheetItem) {
        checkBox.text = data.name()
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = data.isSelected() == true
        checkBox.setOnCheckedChangeListener { view, checked ->
            data.setSelected(checked)
            dispatchClick(view, data, adapterPosition)
        }
    }
}
