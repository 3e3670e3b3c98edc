/*
 * Lays out a card whose only added child is an overlapping avatar, with the main view placed after
 * it and the title hidden.
 */
package app.feed.card

import android.content.Context
import android.view.View
import com.albevo.player.main.feed.list.basic.BaseFeedCard
import com.albevo.player.main.feed.list.basic.CardContainer
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.children.FeedOverlapAvatarView

class TextCard(context: Context) : BaseFeedCard(context) {


    override fun createView(card: CardContainer): View {
        val view = super.createView(card)
        with(ViewIdRegistry) {
            // The main view starts at the avatar's end edge. The avatar is found by its class id
            // and is attached separately in addChildren.
            layoutParamsOf(view).startToEnd = idForClass(FeedOverlapAvatarView::class.java)
            return view
        }
    }

    override fun addChildren(card: CardContainer) {
        // super is not called, so this card has no children but the avatar.
        with(ViewIdRegistry) {
            attachToCard(FeedOverlapAvatarView(card.context), card)
        }
    }

    override fun isTitleVisible(): Boolean {
        return false
    }
}
