package com.albevo.player.v2.utils.publish

import app.publish.db.PublishDraft

/**
 * Shared state of the publish draft rows at the head of the feed: whether their content is
 * expanded, and the draft that is uploading now. The pending count is the one PublishConfig keeps.
 */
class PublishCounter {
    var isExpanded = true
        private set
    var uploadingTitle: String? = null
        private set

    /** A draft shows the upload progress while it uploads; its title is the one shown. */
    fun shouldShowProgress(draft: PublishDraft?): Boolean {
        if (draft == null || draft.status != PublishDraft.STATUS_UPLOADING) return false
        uploadingTitle = draft.content
        return true
    }

    val pendingCount: Int
        get() = PublishConfig.getInstance().pendingDraftCount

    fun expand() = setExpanded(true)

    fun shrink() = setExpanded(false)

    private fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        // redraws the feed adapters registered on PublishConfig
        val config = PublishConfig.getInstance()
        config.draftCount = config.draftCount
    }

    companion object {
        private val instance = PublishCounter()

        fun getInstance(): PublishCounter = instance
    }
}
