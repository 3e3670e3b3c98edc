package com.albevo.player.main.svideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The caption line of the video stream's super-like view (view_video_stream_supper); the text
 * comes from VideoStreamHelper when it has one.
 */
class VideoStreamTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs)
