package com.albevo.player.v2.ui.publishv2.v4.widget

import android.content.Context

/** Mode 0, an audio work: the frame shows through, with only the play button and seek bar. */
class TransparentFinallyPreView(context: Context) : BaseAbsPreView2(context)
