package com.albevo.player.v2.utils

import android.graphics.Paint

/** An anti-aliased paint of the given style and stroke width in pixels. */
fun getStrokePaint(style: Paint.Style, strokeWidth: Float = 0f): Paint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = style
        this.strokeWidth = strokeWidth
    }
