/*
 * Builds the most detailed feed card by attaching its child views to the card container in one
 * fixed sequence and rewiring several of their constraints. Inside the ViewIdRegistry scope, each
 * view is attached, and where a placement must change, its layout params are taken back and
 * pointed at other children through ids looked up by class. The row runs from the title through
 * the new-work tag, duration, label and count. The description sits between the count and the
 * icon. Binding hands the item wrapper to the container as well, and the footer is always hidden.
 */
package app.feed.card

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.player.main.feed.list.basic.BaseFeedCard
import com.albevo.player.main.feed.list.basic.CardContainer
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.children.BasicDeleteButton
import com.albevo.player.main.feed.list.basic.children.BasicDuration
import com.albevo.player.main.feed.list.basic.children.BasicPlayPosition
import com.albevo.player.main.feed.list.basic.children.BasicTitle
import com.albevo.player.main.feed.list.basic.children.EditFeedTitleView
import com.albevo.player.main.feed.list.basic.children.FeedCoverImageView
import com.albevo.player.main.feed.list.basic.children.FeedDescriptionTextView
import com.albevo.player.main.feed.list.basic.children.FeedDividerView
import com.albevo.player.main.feed.list.basic.children.FeedLabelTextView
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import app.feed.widget.FeedCoverView
import app.feed.widget.FeedIconView
import app.feed.widget.WorksCountView
import app.feed.widget.WorksNewWork
import app.feed.widget.WorksTop

class FullFeedCard(context: Context) : BaseFeedCard(context) {
    override fun addChildren(card: CardContainer) {
        val context = card.context
        with(ViewIdRegistry) {
            attachToCard(FeedDividerView(context), card)
            attachToCard(FeedCoverImageView(context), card)
            attachToCard(FeedCoverView(context), card)

            attachToCard(WorksTop(context), card)
            attachToCard(BasicPlayPosition(context), card)

            val title = attachAndGetParams(BasicTitle(context), card)
            // The title ends where FeedIconView starts. FeedIconView is referred to by its class
            // id, even though it is only attached at the end of this block.
            title.endToStart = idForClass(FeedIconView::class.java)

            // WorksNewWork is the head of a horizontal chain with BasicDuration, starting at the
            // title's start edge.
            val new = attachAndGetParams(WorksNewWork(context), card)
            new.startToStart = idForClass(BasicTitle::class.java)
            new.endToStart = idForClass(BasicDuration::class.java)
            // A packed chain with bias 0 keeps the tag and the duration side by side against the
            // start edge instead of spreading them across the row.
            new.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            new.horizontalBias = 0f


            val duration = attachAndGetParams(BasicDuration(context), card)
            // Setting -1 clears any start-to-start link on the duration, so only its start-to-end
            // link to WorksNewWork holds.
            duration.startToStart = -1
            duration.startToEnd = idForClass(WorksNewWork::class.java)
            duration.endToStart = idForClass(FeedLabelTextView::class.java)
            // The chain style and bias on the duration are reset here because ConstraintLayout
            // takes a chain's style from its head view.
            duration.horizontalChainStyle = -1
            duration.horizontalBias = 0.5f

            val label = attachAndGetParams(FeedLabelTextView(context), card)
            // The label ends at the count view's start, so the label and the count read as one row
            // segment.
            label.endToStart = idForClass(WorksCountView::class.java)

            attachToCard(WorksCountView(context), card)

            val desc = attachAndGetParams(FeedDescriptionTextView(context), card)
            // The description is boxed between the count view and the icon, so it can never run
            // under the icon.
            desc.startToEnd = idForClass(WorksCountView::class.java)
            desc.endToStart = idForClass(FeedIconView::class.java)

            attachToCard(EditFeedTitleView(context), card)
            attachToCard(BasicDeleteButton(context), card)
            attachToCard(FeedIconView(context), card)
        }
    }

    /**
     * This override does nothing and does not call super.
     */
    override fun onRecycle() {
    }

    override fun onBindFeedModel(feedModelExtra: FeedItemWrapper) {
        super.onBindFeedModel(feedModelExtra)
        // If itemView is not a CardContainer, only the base binding runs and the extra forward is
        // skipped.
        val card = itemView as? CardContainer
        card?.onFeedModelExtra(feedModelExtra)
    }

    override fun isFooterVisible(): Boolean {
        return false
    }
}
