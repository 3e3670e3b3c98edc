/*
 * Lists song-sheet items and tracks which names the user has checked. A child click updates
 * selectedList by name and then runs the optional selectCallBack, so the caller can read the new
 * selection. A row click opens a preview chosen by the item's type code and then logs a tracking
 * event.
 */
package com.albevo.player.v2.ui.followlisten.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.albevo.fm.R
import com.albevo.player.v2.third.track.TrackHelper
import com.albevo.player.v2.ui.followlisten.preview.openMineLovePreview
import com.albevo.player.v2.ui.followlisten.preview.openRecentPreview
import com.albevo.player.v2.ui.followlisten.preview.openSongSheetPreview
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder
import model.RoomUserList
import app.color.ResourceUtils as ResourceHelper

class FollowSongSheetAdapter(
    context: Context,
    private val selectCallBack: Runnable? = null
) : SingleTypeAdapter<RoomUserList.SongSheetItem, SingleViewHolder<RoomUserList.SongSheetItem>>(
    context
) {

    /**
     * Holds item names rather than ids, in the order they were selected; it is public so it can be
     * read when selectCallBack runs.
     */
    val selectedList: ArrayList<String> = ArrayList()

    protected override fun createContentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SongSheetHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_follow_song_sheet, null)
        return SongSheetHolder(view)
    }

    override fun onChildClick(
        view: View?,
        item: RoomUserList.SongSheetItem?,
        position: Int
    ) {
        // A click with no view or item, or an item with a null or blank name, changes nothing and
        // skips the callback.
        if (view == null || item == null) {
            return
        }
        val name = item.name()
        if (name.isNullOrBlank()) {
            return
        }
        // A null isSelected counts as unselected, so the name is removed.
        if (item.isSelected() == true) {
            selectedList.add(name)
        } else {
            selectedList.remove(name)
        }
        if (selectCallBack != null) {
            selectCallBack.run()
        }
    }

    override fun onItemClick(
        view: View?, item: RoomUserList.SongSheetItem?, position: Int
    ) {
        if (view == null || item == null) return
        // Type 1 opens a song-sheet preview with the id and name, 2 the liked preview, and 3 the
        // recent preview; any other type opens nothing.
        when (item.type()) {
            1 -> {
                //歌单

                openSongSheetPreview(
                    view.context, item.id(), item.name()
                )
            }

            2 -> {
                //我喜欢
                openMineLovePreview(
                    view.context, item.id()
                )
            }

            3 -> {
                //最近
                openRecentPreview(
                    view.context, item.id()
                )
            }
        }

        // Runs for every click with a non-null view and item, whatever the type.
        TrackHelper.trackPageElement(
            ResourceHelper.getStringRes(R.string.track_element_follow_room_room_create_detail),
            ResourceHelper.getStringRes(R.string.track_page_title_follow_room_create),
            ""
        )
    }
}
