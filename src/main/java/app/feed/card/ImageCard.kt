/*
 * Keeps the base card's children, adds a like guide on top of them, and hides the header.
 */
package app.feed.card

import android.content.Context
import com.albevo.player.main.feed.list.basic.BaseFeedCard
import com.albevo.player.main.feed.list.basic.CardContainer
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.children.BaseLikeGuide

class ImageCard(context: Context) : BaseFeedCard(context) {
    override fun addChildren(card: CardContainer) {
        // The base children are attached first, so the guide is added after them.
        super.addChildren(card)
        with(ViewIdRegistry) {
            attachToCard(BaseLikeGuide(card.context), card)
        }
    }

    override fun isHeaderVisible(): Boolean {
        return false
    }
}
