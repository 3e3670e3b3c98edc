package com.albevo.player.main.feed.detail.widget.action.base

import android.content.Context
import android.util.AttributeSet

/**
 * An action that is only its icon (player controls of the detail page), with no label under it.
 */
abstract class SimpleFeedAction @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ActionItemView(context, attrs)
