/*
 * Lays out a card whose only added child is an overlapping avatar, with the main view placed after
 * it and no title. The view from the parent's createView is constrained to start at the avatar's
 * end edge.
 */
package app.feed.card

import android.content.Context
import android.view.View
import com.albevo.player.main.feed.list.basic.BaseFeedCard as DefaultFeedHolder
import com.albevo.player.main.feed.list.basic.CardContainer
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.children.FeedOverlapAvatarView

class SubtitleCard(context: Context) : DefaultFeedHolder(context) {
    override fun createView(card: CardContainer): View {
        val view = super.createView(card)
        with(ViewIdRegistry) {
            // The constraint is set by the avatar's class id, so it holds even though the avatar
            // is attached in addChildren rather than here.
            layoutParamsOf(view).startToEnd = idForClass(FeedOverlapAvatarView::class.java)
            return view
        }
    }

    /**
     * super is not called, so the parent's default children are replaced by the avatar alone.
     */
    override fun addChildren(card: CardContainer) {
        with(ViewIdRegistry) {
            attachToCard(FeedOverlapAvatarView(card.context), card)
        }
    }

    override fun isTitleVisible(): Boolean {
        return false
    }
}
