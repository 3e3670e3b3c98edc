package com.albevo.player.v2.ui.modules.music.feedv2.resemblance

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.ui.modules.music.holderv2.SimpleFeedHolder
import com.albevo.player.v2.ui.modules.music.holderv2.SimplyFeedHolder

/**
 * The music card with the "similar songs" entry under it, used while a resemblance rule is on:
 * the card binds as usual and the entry gets the same song.
 */
class ResemblanceMusicFeedHolder private constructor(card: SimpleFeedHolder) : SimplyFeedHolder(card) {

    constructor(context: Context) : this(SimpleFeedHolder(context))

    private val entryView = ResemblanceMusicEntryView(card.context)

    init {
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        card.addView(entryView, params)
    }

    override fun bindData(data: FeedItemWrapper) {
        super.bindData(data)
        entryView.bindFeedModel(data)
    }
}
