/*
 * Builds expand listeners for feed items, exposed to Java as FeedExpandFactory; the default
 * builder forwards TYPE_AUDITION_DEFAULT to the typed builder, which ignores type and wraps the
 * view in an AuditionExpandListener.
 */
@file:JvmName("FeedExpandFactory")

package com.albevo.player.v2.ui.modules.music.feedv2.expand

import androidx.constraintlayout.widget.ConstraintLayout
import com.albevo.player.v2.business.media.model.FeedItemWrapper
import com.albevo.player.v2.ui.modules.music.feedv2.audition.AuditionExpandListener

const val TYPE_AUDITION_DEFAULT = 1

// Only the audition listener exists, so every type gets it.
fun createExpandListener(type: Int, view: ConstraintLayout): FeedExpandListener<ConstraintLayout, FeedItemWrapper> {
    return AuditionExpandListener(view)
}

/**
 * Routing through createExpandListener keeps default callers on the typed path, so changes there
 * apply to both.
 */
fun createDefaultExpandListener(view: ConstraintLayout): FeedExpandListener<ConstraintLayout, FeedItemWrapper> {
    return createExpandListener(TYPE_AUDITION_DEFAULT, view)
}
