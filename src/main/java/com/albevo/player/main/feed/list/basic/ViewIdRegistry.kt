/*
 * Gives each card child class a view id and attaches those children to a CardContainer with the
 * layout params each child builds for itself. The id table is filled once, on first use of the
 * object, so ids stay the same for the rest of the process. Because ids are fixed, a child can
 * build constraints against another class's id before that sibling view exists. attachToCard is
 * the main path: a LayoutFeedModelBinder child is added with its layoutParams2 and then given its
 * class's id. The other members look ids up, wrap attachToCard, or cast the resulting params for
 * further edits.
 */
package com.albevo.player.main.feed.list.basic

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat.generateViewId
import com.albevo.fm.R
import com.albevo.player.main.feed.list.basic.base.LayoutFeedModelBinder
import com.albevo.player.main.feed.list.basic.children.FeedDividerView as BaseItemBg
import com.albevo.player.main.feed.list.basic.children.BaseLikeGuide
import com.albevo.player.main.feed.list.basic.children.BasicCover
import com.albevo.player.main.feed.list.basic.children.BasicDeleteButton
import com.albevo.player.main.feed.list.basic.children.FeedDescriptionTextView as BasicDescription
import com.albevo.player.main.feed.list.basic.children.BasicDuration
import com.albevo.player.main.feed.list.basic.children.FeedLabelTextView as BasicLabel
import com.albevo.player.main.feed.list.basic.children.MoreFeedButton as BasicMore
import com.albevo.player.main.feed.list.basic.children.BasicPlayPosition
import com.albevo.player.main.feed.list.basic.children.EditFeedTitleView as BasicRenameButton
import com.albevo.player.main.feed.list.basic.children.BasicTitle
import com.albevo.player.main.feed.list.basic.children.FeedCoverImageView as HatesBackground
import com.albevo.player.main.feed.list.basic.children.HatesHate
import com.albevo.player.main.feed.list.basic.children.HatesLike
import com.albevo.player.main.feed.list.basic.children.HatesListened
import com.albevo.player.main.feed.list.basic.children.HatesShare
import com.albevo.player.main.feed.list.basic.children.FeedOverlapAvatarView as MultipleAvatar
import com.albevo.player.main.feed.list.basic.children.SimilarSong
import java.util.HashMap
import app.feed.widget.WorksCountView as WorksCounts
import app.feed.widget.FeedCoverView as WorksCover
import app.feed.widget.FeedIconView as WorksMore
import app.feed.widget.WorksNewWork
import app.feed.widget.WorksPlayed
import app.feed.widget.WorksTop

// 为拼装在 ConstraintLayout 卡片中的子视图提供 id 与布局参数。
object ViewIdRegistry {

    // 按类名登记子视图的 id，部分类共用同一个 id。
    private val idMap: HashMap<String, Int> = hashMapOf<String, Int>().also {
        // Each of these two ids goes to a pair of classes: BasicCover with WorksCover, and
        // BasicMore with WorksMore. A constraint that targets either class of a pair therefore
        // resolves to whichever one of them is in the card.
        val playAndLikeGroupId = generateViewId()
        val infoAreaId = generateViewId()
        it[BasicCover::class.java.name] = playAndLikeGroupId
        it[BasicPlayPosition::class.java.name] = generateViewId()

        it[BasicTitle::class.java.name] = generateViewId()
        it[BasicDuration::class.java.name] = generateViewId()
        it[BasicLabel::class.java.name] = generateViewId()
        it[BasicDescription::class.java.name] = generateViewId()
        it[BasicMore::class.java.name] = infoAreaId

        it[com.albevo.player.main.feed.list.basic.children.BasicLike::class.java.name] = generateViewId()
        it[com.albevo.player.main.feed.list.basic.children.BasicDownload::class.java.name] = generateViewId()

        it[WorksCover::class.java.name] = playAndLikeGroupId

        it[WorksTop::class.java.name] = generateViewId()
        it[WorksPlayed::class.java.name] = generateViewId()
        it[WorksNewWork::class.java.name] = generateViewId()
        it[WorksCounts::class.java.name] = generateViewId()

        it[WorksMore::class.java.name] = infoAreaId

        it[HatesBackground::class.java.name] = generateViewId()
        // These two take fixed resource ids instead of generated ones, so a lookup by
        // R.id.dislikeBottom or R.id.tvSimplyLikeParent finds the same view as this registry does.
        it[HatesHate::class.java.name] = R.id.dislikeBottom
        it[HatesLike::class.java.name] = R.id.tvSimplyLikeParent
        it[HatesShare::class.java.name] = generateViewId()
        it[HatesListened::class.java.name] = generateViewId()

        it[SimilarSong::class.java.name] = generateViewId()

        it[BaseItemBg::class.java.name] = generateViewId()

        it[MultipleAvatar::class.java.name] = generateViewId()
        it[BasicRenameButton::class.java.name] = generateViewId()

        it[BasicDeleteButton::class.java.name] = generateViewId()

        it[BaseLikeGuide::class.java.name] = generateViewId()

    }

    /**
     * Only LayoutFeedModelBinder views are added: first with their layoutParams2, then stamped
     * with their id. Any other view is returned as it is, without being added.
     */
    fun <T : View> T.attachToCard(card: CardContainer) = if (this is LayoutFeedModelBinder) {

        card.addView(this, this.layoutParams2)


        // The lookup uses the exact runtime class, so a subclass of a registered class gets -1,
        // the value of View.NO_ID.
        this.id = idForClass(this::class.java)
        this

    } else {
        this
    }

    inline fun <reified T> idForType() = idForClass(T::class.java)

    @Deprecated("use getId() instead")
    fun idForClass(clazz: Class<*>): Int {
        // Keys come from Class.name, so the import aliases above play no part in the lookup.
        return idMap[clazz.name] ?: -1
    }

    /**
     * The view must end up with ConstraintLayout.LayoutParams; null or any other params type makes
     * the as cast in layoutParamsOf throw.
     */
    fun View.attachAndGetParams(card: CardContainer) = attachToCard(card).layoutParamsOf()

    @JvmName("attachViewToCard") fun <T : View> attachToCard(view: T, card: CardContainer) = view.attachToCard(card)

    @JvmName("attachViewAndGetParams") fun attachAndGetParams(view: View, card: CardContainer) = view.attachAndGetParams(card)

    @JvmName("viewLayoutParamsOf") fun layoutParamsOf(view: View) = view.layoutParamsOf()

    fun View.layoutParamsOf() = this.layoutParams as ConstraintLayout.LayoutParams

}
