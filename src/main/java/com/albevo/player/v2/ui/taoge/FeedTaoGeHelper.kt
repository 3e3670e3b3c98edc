package com.albevo.player.v2.ui.taoge

import app.model.SourceSlot
import app.playlist.model.TaoGeMultiModel
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.business.media.model.MusicItem
import com.albevo.player.v2.persistent.sp.AppConfigPersistent
import com.albevo.player.v2.utils.DateTimeUtils
import com.albevo.player.v2.widget.common.TagSelectDialog
import com.lanrenex.domain.DomainFacade
import com.lanrenex.toolkits.android.persistent.core.PersistentManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

/**
 * The "find songs for you" (TaoGe) cards of the recommend feed: inserts one card per fresh page,
 * fills its two tags from the scene keyword lists (see LoadTaoGeCoroutine.kt) and counts the cards
 * shown per day against [limit].
 */
object FeedTaoGeHelper {
    /** View type of the TaoGe card in the feed adapter. */
    private const val VIEW_TYPE = 1001
    private const val CARD_TYPE = "tao_ge"
    /** Scene of the keywords for type 0 cards, and of those for the other cards. */
    private const val PRIMARY_SCENE = 1
    private const val SECONDARY_SCENE = 2
    /** A page this short gets no card. */
    private const val MIN_PAGE_SIZE = 4

    val mutex = Mutex()
    var limit = 3
    val primaryList: MutableList<TagSelectDialog.TagModel> = ArrayList()
    val secondaryList: MutableList<TagSelectDialog.TagModel> = ArrayList()
    /** Which of the card's two tags leads. */
    val indexList: MutableList<Int> = mutableListOf(0, 1)

    private var cardCount = 0
    private var primaryCursor = 0
    private var secondaryCursor = 0
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    fun interface Callback {
        fun onResult(wrapper: FeedItemWrapper, hasAnimate: Boolean)
    }

    /** Puts one TaoGe card at the end of a freshly loaded page (the drafts' indices stay as they are). */
    fun prepareTaoGeList(list: MutableList<SourceSlot>?) {
        if (list == null || list.size < MIN_PAGE_SIZE || isOverLimit()) {
            return
        }
        // The preloaded recommend list is shown more than once; it keeps the one card it has.
        if (list.any { it.position == VIEW_TYPE }) {
            return
        }
        val model = TaoGeMultiModel()
        model.type = cardCount % 2
        model.style = model.type
        if (model.type == 0) {
            model.firstIndex = primaryCursor++
            model.secondIndex = primaryCursor++
        } else {
            model.firstIndex = secondaryCursor++
            model.secondIndex = secondaryCursor++
        }
        cardCount++
        val before = list.lastOrNull { it.source is FeedItemWrapper }?.source as FeedItemWrapper?
        model.coverUrl = before?.feedModel?.feedCover
        // The card is no song: an expired item stays out of the play queue (MusicQueue.filterPlayable).
        val card = MusicItem()
        card.type = CARD_TYPE
        card.setExpire(true)
        val wrapper = FeedItemWrapper()
        wrapper.feedModel = card
        wrapper.taoGeMultiModel = model
        list.add(SourceSlot().setSource(wrapper).setPosition(VIEW_TYPE))
    }

    /** A refreshed page: each TaoGe card takes the palette of its type. */
    fun applyTaoGeStyles(list: List<SourceSlot>?) {
        list?.forEach { slot ->
            val model = (slot.source as? FeedItemWrapper)?.taoGeMultiModel ?: return@forEach
            model.style = model.type
        }
    }

    /** Fills the card's tags, then hands the wrapper back; a card already filled comes back at once. */
    fun loadTaoGe(wrapper: FeedItemWrapper, callback: Callback) {
        val model = wrapper.taoGeMultiModel ?: return
        if (model.list.isNotEmpty()) {
            callback.onResult(wrapper, false)
            return
        }
        scope.launch { loadTaoGe(model, callback, wrapper) }
    }

    fun shouldRefresh(model: TaoGeMultiModel): Boolean {
        return if (model.type == 0) primaryList.isEmpty() else secondaryList.isEmpty()
    }

    fun refresh() {
        val business = DomainFacade.getInstance().businessManager.taoGeBusiness
        val primary = business.getSceneItems(PRIMARY_SCENE)
        val secondary = business.getSceneItems(SECONDARY_SCENE)
        primaryList.clear()
        primaryList.addAll(primary)
        secondaryList.clear()
        secondaryList.addAll(secondary)
    }

    fun isOverLimit(): Boolean {
        val persistent = PersistentManager.getInstance().get(AppConfigPersistent::class.java)
        return DateTimeUtils.isToday(persistent.taoGeFeedDate) && persistent.taoGeFeedCount >= limit
    }

    fun applyTaoGeResult(model: TaoGeMultiModel, callback: Callback, wrapper: FeedItemWrapper) {
        val tags = model.list
        if (tags.isEmpty()) {
            return
        }
        val lead = tags.getOrElse(model.selectedIndex) { tags[0] }
        val other = tags.firstOrNull { it !== lead }
        model.tag1 = lead.word
        model.tag2 = other?.word
        model.tagList = tags.map { it.word }
        val persistent = PersistentManager.getInstance().get(AppConfigPersistent::class.java)
        val shown = if (DateTimeUtils.isToday(persistent.taoGeFeedDate)) persistent.taoGeFeedCount else 0
        persistent.taoGeFeedCount = shown + 1
        persistent.taoGeFeedDate = System.currentTimeMillis()
        wrapper.taoGeMultiModel = model
        callback.onResult(wrapper, true)
    }

    fun getTrackRemarks(model: TaoGeMultiModel): String {
        return JSONObject()
            .put("type", model.type)
            .put("first_id", model.firstId ?: "")
            .put("second_id", model.secondId ?: "")
            .put("tags", model.tagList?.joinToString(",") ?: "")
            .toString()
    }

    /** The feed is gone: stops the loads and forgets the keyword lists and card positions. */
    fun release() {
        scope.coroutineContext.cancelChildren()
        primaryList.clear()
        secondaryList.clear()
        cardCount = 0
        primaryCursor = 0
        secondaryCursor = 0
    }
}
