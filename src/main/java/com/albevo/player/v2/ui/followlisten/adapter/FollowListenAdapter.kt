package com.albevo.player.v2.ui.followlisten.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albevo.player.v2.business.media.model.MusicItem
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder

/**
 * The song list of one follow-listen room (FollowListenFragment2): each row shows the song, its
 * singer and how many listeners want to hear it. The playing song is kept first by the fragment.
 */
class FollowListenAdapter(context: Context?, roomCode: String?) :
    SingleTypeAdapter<MusicItem, FollowListenAdapter.SongHolder>(context) {

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): SongHolder {
        val view = TextView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return SongHolder(view)
    }

    class SongHolder(itemView: View) : SingleViewHolder<MusicItem>(itemView) {
        override fun bindData(data: MusicItem) {
            (itemView as TextView).text = "${data.title} - ${data.singer}  ${data.wantListenNum}"
        }
    }
}
