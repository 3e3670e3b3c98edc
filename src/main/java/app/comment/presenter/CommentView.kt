package app.comment.presenter

import app.comment2.CommentList
import app.model.SourceSlot

/**
 * The screen that CommentPresenter fills: the reply comments of a song and its paged video rows.
 */
interface CommentView {
    /** Video rows loaded; musicCode "0" marks the initial loading rows. */
    fun onFeedListLoaded(isRefresh: Boolean, items: List<SourceSlot>?, musicCode: String, hasMore: Boolean)

    /** Video rows failed to load; items are the error rows to show on a refresh. */
    fun onFeedListUpdated(isRefresh: Boolean, items: List<SourceSlot>?, musicCode: String, hasMore: Boolean)

    /** Reply comments of the song with this code, or null when they failed to load. */
    fun onPlayingStateChanged(feed: CommentList?, currentPlayingId: String?)
}
