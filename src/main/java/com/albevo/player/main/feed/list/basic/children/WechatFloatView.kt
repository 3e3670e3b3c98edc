package com.albevo.player.main.feed.list.basic.children

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The WeChat share float of a feed card. The feed adapter tells its clicks apart by the id
 * ViewIdRegistry gives this class, and opens the more dialog for them.
 */
class WechatFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
