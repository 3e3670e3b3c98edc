/*
 * Lays out an ad feed card by attaching its child views to a CardContainer through ViewIdRegistry
 * in a fixed order, then adjusting some layout params. A few params refer to sibling views by the
 * id registered for their class. Margins are set after attaching through the params object the
 * registry returns. Binding passes the feed item to the container view.
 */
package app.feed.card

import android.content.Context
import app.color.dpToPxInt
import com.albevo.player.main.feed.list.basic.CardContainer
import com.albevo.player.main.feed.list.basic.ViewIdRegistry
import com.albevo.player.main.feed.list.basic.children.BasicDownload
import com.albevo.player.main.feed.list.basic.children.BasicDuration
import com.albevo.player.main.feed.list.basic.children.BasicLike
import com.albevo.player.main.feed.list.basic.children.BasicPlayPosition
import com.albevo.player.main.feed.list.basic.children.BasicTitle
import com.albevo.player.main.feed.list.basic.children.BasicDeleteButton
import com.albevo.player.main.feed.list.basic.children.EditFeedTitleView
import com.albevo.player.main.feed.list.basic.children.FeedCoverImageView
import com.albevo.player.main.feed.list.basic.children.FeedDescriptionTextView
import com.albevo.player.main.feed.list.basic.children.FeedDividerView
import com.albevo.player.main.feed.list.basic.children.FeedLabelTextView
import com.albevo.player.main.feed.list.basic.children.MoreFeedButton
import com.albevo.player.main.feed.list.basic.BaseFeedCard
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import app.feed.widget.FeedCoverView
import app.feed.widget.WorksNewWork
import app.feed.widget.WorksPlayed
import app.feed.widget.WorksTop

class AdCardHolder(context: Context) : BaseFeedCard(context) {

    /**
     * Children are attached in this order, so later views come after earlier ones in the
     * container.
     */
    override fun addChildren(card: CardContainer) {
        val context = card.context
        val registry = ViewIdRegistry

        // Both cover views are attached one after the other.
        registry.attachToCard(FeedCoverImageView(context), card)

        registry.attachToCard(FeedCoverView(context), card)
        registry.attachToCard(WorksTop(context), card)
        registry.attachToCard(
            BasicPlayPosition(context),
            card
        )
        registry.attachToCard(BasicTitle(context), card)
        val durationView = BasicDuration(context)
        val durationParams = registry.attachAndGetParams(
            durationView, card
        )
        // This id is looked up for WorksPlayed before WorksPlayed is attached on the next line, so
        // it depends on the id the registry holds for the class.
        durationParams.endToStart = registry.idForClass(WorksPlayed::class.java)
        registry.attachToCard(WorksPlayed(context), card)

        registry.attachToCard(WorksNewWork(context), card)
        val labelParams = registry
            .attachAndGetParams(FeedLabelTextView(context), card)
        // The label is placed after WorksNewWork, which is attached just above.
        labelParams.startToEnd = registry
            .idForClass(WorksNewWork::class.java)

        //描述
        registry.attachToCard(FeedDescriptionTextView(context), card)

        registry.attachToCard(
            EditFeedTitleView(context),
            card
        )
        registry.attachToCard(
            BasicDeleteButton(context),
            card
        )
        // Built with the arguments null and true, unlike the other children, which take only the
        // context.
        val moreParams = registry.attachAndGetParams(
            MoreFeedButton(
                context,
                null, true
            ), card
        )
        // The more, like and download buttons each get the same 18dp bottom margin.
        moreParams.bottomMargin = dpToPxInt(18f)




        val likeParams = registry.attachAndGetParams(
            BasicLike(context),
            card
        )
        likeParams.bottomMargin = dpToPxInt(18f)


        // 下载按钮
        val downloadParam = registry
            .attachAndGetParams(
                BasicDownload(context),
                card
            )
        downloadParam.bottomMargin = dpToPxInt(18f)

        // Attached last.
        registry.attachToCard(FeedDividerView(context), card)
    }

    /**
     * Nothing to release on recycle.
     */
    override fun onRecycle() {}

    override fun onBindFeedModel(feedModelExtra: FeedItemWrapper) {
        super.onBindFeedModel(feedModelExtra)
        // If itemView is not a CardContainer, only the superclass binding runs.
        val view = itemView as? CardContainer
        view?.bindFeedModel(feedModelExtra)
    }

}
