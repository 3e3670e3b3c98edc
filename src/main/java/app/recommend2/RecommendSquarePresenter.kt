/*
 * Loads feed pages and the tag list for a channel through the presenter's WorkPoolAgent and passes
 * each result or error to the view. Paging uses a lastId cursor kept between calls. A refresh
 * resets it to "0" inside the worker before the request, and each success stores the returned
 * cursor for the next load.
 */
package app.recommend2

import tagmodel.RecommendSquareTagModel
import feed.FeedPage
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter
import util.StringUtils

/**
 * 广场 presenter，管理列表分页和 tags 加载。
 */
class RecommendSquarePresenter(private val recommendSquareView: RecommendSquareView) : MvpPresenter() {

    companion object {
        /** 默认 tag（"全部"），显示在标签列表最前 */
        const val TAG_ALL = "全部"
    }

    private var lastId = "0"
    private var currentTag: FeedPage? = null

    /**
     * 加载作品列表。
     *
     * @param tag 标签，可为空
     * @param channel 频道 id，为 "me" 时走 getMyFeed
     * @param isRefresh 是否为刷新（刷新时 lastId 置 "0"）
     */
    fun loadPage(channel: String, tag: String?, isRefresh: Boolean) {
        workPoolAgent()
            .call {
                // The reset runs inside the call block, so it happens together with the request
                // rather than when loadPage is invoked.
                if (isRefresh) {
                    lastId = "0"
                }
                if (StringUtils.equals("me", channel)) {
                    return@call DomainFacade.getInstance().repository.feedService.getMyFeed(lastId)
                } else {
                    return@call DomainFacade.getInstance().repository.feedService.getFeed(channel, tag, lastId)
                }
            }
            .success {
                currentTag = it
                // A null page or a null cursor resets it to "0", so the next load starts again
                // from the first page.
                lastId = it?.lastId ?: "0"
                recommendSquareView.renderPage(it, isRefresh)
            }
            .error {
                recommendSquareView.showPageError(isRefresh)
                false
            }
            .apply()
    }

    /**
     * 加载 tags。
     *
     * @param channel 频道 id
     */
    fun loadTags(channel: String) {
        workPoolAgent()
            .call {
                DomainFacade.getInstance().repository.feedService.getTags(channel)
            }
            .success {
                val temp = it.toMutableList()
                // The local "全部" entry, with empty first and third fields, is inserted at index 0,
                // ahead of the tags from the server.
                temp.add(0, RecommendSquareTagModel("", TAG_ALL, ""))
                recommendSquareView.renderTags(temp)
            }
            .error {
                recommendSquareView.showTagsError()
                false
            }
            .apply()
    }

}
