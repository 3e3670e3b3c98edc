/*
 * Loads the user's liked media one page at a time through the media business layer. Each feed is
 * turned into an AudioMedia, and the list goes to the view with a flag that is set only when the
 * page came back full. The lastId cursor is kept across calls.
 */
package com.albevo.player.v2.ui.publishv2.v4.presenter

import com.bilibili.boxing.model.entity.impl.AudioMedia
import com.albevo.player.v2.business.media.model.FeedModelExtra
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter
import util.ListUtils

class LikedMusicPresenter constructor(var view: LikedMusicView) : MvpPresenter() {
    /**
     * Paging cursor: it starts at "0" and takes each loaded page's lastId.
     */
    var lastId: String = "0"
    private val LIMIT = 20

    fun refresh(isRefresh: Boolean) {
        workflow().task {
            val page = DomainFacade.getInstance().businessManager.mediaBusiness.likes(
                "",
                lastId, LIMIT, isRefresh, System.currentTimeMillis()
            )

            // A feed whose source is not a FeedModelExtra throws ClassCastException, which fails
            // the whole task.
            page.feeds.map { (it.source as FeedModelExtra) }.map {
                AudioMedia.b(it.feedModel.getMusicId(), it.feedModel.getMusicUrl()).q(it.feedModel.getTitle())
                    .m(it.feedModel.getTitle())
                    .n((it.feedModel.getDuration() * 1000).toString())
                    .k(it.feedModel.getCoverUrl())
                    .p("1024")
                    .j()
            }.let {
                // The cursor moves only after every feed has converted, so a failed page leaves it
                // where it was.
                lastId = page.lastId
                it
            }
        }.onSuccess {
            // The flag is true only when exactly LIMIT (20) items came back; a page of 13 gives
            // false.
            view.onLikesLoaded(it, ListUtils.size(it) == LIMIT)
        }.onError {
            false
        }.apply()
    }
}
