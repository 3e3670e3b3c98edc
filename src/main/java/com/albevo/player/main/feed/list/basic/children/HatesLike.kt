package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Like button of the card's dislike panel (fixed id R.id.tvSimplyLikeParent).
 * The tree refers to it only by type (ViewIdRegistry ids, click checks in the feed adapter).
 */
class HatesLike @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs)
