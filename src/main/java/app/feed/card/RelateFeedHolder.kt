package app.feed.card

import android.content.Context
import com.albevo.player.main.feed.list.basic.BaseFeedCard

/**
 * Card of the "detail_relate" list under a feed detail: the base feed card, kept under its own
 * type so the detail page's related rows can be told apart from the feed's pooled cards.
 */
class RelateFeedHolder(context: Context) : BaseFeedCard(context)
