package com.albevo.player.v2.ui.modules.music.feedv2.holder.grouping

import android.view.View

/**
 * The grouped style's second card type (view type 37): the same grouped song card, built for the
 * context of the view the factory inflated for it.
 */
class GroupingCardHolder(view: View) : GroupingHolder(view.context)
