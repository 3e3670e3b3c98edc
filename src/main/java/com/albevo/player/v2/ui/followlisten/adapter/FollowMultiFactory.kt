/*
 * Maps message view types to inflated holders for the follow-listen multi-type list: type 1
 * becomes a text row, type 2 a gift row, and any other value a default row. Each call inflates a
 * fresh layout, using the parent only for layout params without attaching it.
 */
package com.albevo.player.v2.ui.followlisten.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.albevo.fm.R
import com.albevo.player.v2.ui.followlisten.holder.FollowGiftHolder
import com.albevo.player.v2.ui.followlisten.holder.FollowTextHolder
import com.albevo.player.v2.ui.followlisten.holder.RoundBackgroundHolder
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory

class FollowMultiFactory : ViewHolderFactory {

    /**
     * Type codes that list items must report so that createViewHolder picks the matching holder.
     */
    interface MessageType {
        companion object {
            const val TEXT: Int = 1
            const val GIFT: Int = 2
        }
    }

    override fun createViewHolder(
        context: Context, viewGroup: ViewGroup, viewType: Int
    ): MultiTypeViewHolder<*> {
        // Unknown codes, for example 0 or 3, fall through to the default layout rather than
        // failing.
        when (viewType) {
            MessageType.TEXT -> {
                val textView =
                    LayoutInflater.from(context).inflate(R.layout.follow_room_message_text_item, viewGroup, false)
                return FollowTextHolder(textView)
            }
            MessageType.GIFT-> {
                val giftView =
                    LayoutInflater.from(context).inflate(R.layout.follow_room_message_gift_item, viewGroup, false)
                return FollowGiftHolder(giftView)
            }
            else -> {
                val defaultView =
                    LayoutInflater.from(context).inflate(R.layout.follow_room_default_item, viewGroup, false)
                return RoundBackgroundHolder(defaultView)
            }
        }
    }


}
