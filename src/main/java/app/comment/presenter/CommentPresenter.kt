/*
 * Loads reply comments and paged music videos for a comment screen and hands the results to
 * CommentView. Both loads run as workPool tasks and call back into the view on success or on
 * error. Video results become SourceSlot lists in which position marks the row: 1 for the header,
 * 2 for video rows, 3 for the error slot and 0 for the loading slot. Slots that this class builds
 * itself use LocalFlag as their source.
 */
package app.comment.presenter

import app.comment2.CommentList
import app.comment2.ReplyComment
import app.model.MultiValue
import app.model.SourceSlot
import app.player.exceptions.ApiException
import com.albevo.player.v2.business.media.model.PagedTrackList as MediaListModel
import com.lanrenex.domain.DomainFacade
import com.lanrenex.ui.app.mvp.MvpPresenter
import util.ListUtils
import java.util.ArrayList

class CommentPresenter(val commentView: CommentView) : MvpPresenter() {
    private var pageSize:Int=20
    /**
     * Last video page that loaded successfully. It starts at 1 and changes only in the success
     * callback of loadVideos.
     */
    private var page:Int=1

    fun loadComments(code: String, musicType: String) {
        workPool().task {
            // Always asks for page 1 with up to 100 entries. No paging state is kept for comments.
            DomainFacade.getInstance().businessManager.commentBusiness().loadComments(code, musicType, 1, "", 100)

        }.success {
            commentView.onPlayingStateChanged(keepReplyComments(it), code)
        }.error {
            // On failure the view gets null instead of a list.
            commentView.onPlayingStateChanged(null, code)
            false
        }.apply()

    }

    /**
     * 只保留回复类型的评论
     */
    private fun keepReplyComments(comments: CommentList): CommentList {
        // Filters comments.items in place through the iterator and returns the same object, so the
        // caller sees the changed list. For example, 3 items of which only 1 has a ReplyComment
        // source leave 1.
        if (ListUtils.isNotEmpty(comments.items)) {
            val iterator = comments.items.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.source !is ReplyComment) {
                    iterator.remove()
                }
            }
        }
        return comments
    }

    fun loadVideos(refresh:Boolean, musicCode: String) {
        // The requested page is worked out before the request and stored in page only on success.
        // A refresh asks for 1, otherwise the next page, e.g. 1, 2, 3.
        val requestPage=if(refresh){
            1
        }else{
            page + 1
        }
        workPool().task {
            DomainFacade.getInstance().businessManager.mediaBusiness.getMusicVideos(musicCode, requestPage.toString(), pageSize.toString(), refresh)

        }.success {
            page = requestPage
            val items:List<SourceSlot> =buildItems(refresh,it)
            commentView.onFeedListLoaded(refresh, items, musicCode,it.isHasMore)

        }.error {
            // page is left unchanged on failure, so the next call without refresh asks for the
            // same page again.
            commentView.onFeedListUpdated(refresh, buildErrorItems(refresh, it), musicCode,false)
            false
        }.apply()

    }

    /**
     * 刷新时，加载错误状态
     */
    private fun buildErrorItems(refresh: Boolean, e: Throwable): List<SourceSlot> {
        val items: MutableList<SourceSlot> = ArrayList()
        // Without refresh the result is an empty list, so no error row is added below rows already
        // shown.
        if (refresh) {
            items.add(makeHeaderItem())
            val model = makeErrorItem(e)
            items.add(model)
        }
        return items
    }

    /**
     * 错误状态SourceSlot
     */
    private fun makeErrorItem(e: Throwable): SourceSlot {
        // isLocal is true only for an ApiException whose code is 2. Any other error gives false.
        val isLoginError = e is ApiException && e.code == 2
        val model = SourceSlot()
        model.position = 3
        val errorItem = LocalFlag()
        errorItem.isLocal = isLoginError
        model.source = errorItem
        return model
    }

    /**
     * 头部SourceSlot
     * @return
     */
    private fun makeHeaderItem(): SourceSlot {
        val headItem = SourceSlot()
        headItem.position = 1
        val localFlag = LocalFlag()
        headItem.source = localFlag
        return headItem
    }

    private fun buildItems(
        refresh: Boolean,
        list: MediaListModel?
    ): List<SourceSlot> {
        val items: MutableList<SourceSlot>
        // A null or empty result gives just the header on refresh and an empty list otherwise.
        if (list == null || ListUtils.isEmpty(list.rows)) {
            items = ArrayList()
            if (refresh) {
                items.add(makeHeaderItem())
            }
        } else {
            // The rows are tagged and returned as the same list, with the header inserted at index
            // 0 on refresh, so the model's own list is changed.
            for (model in list.rows) {
                model.position = 2
            }
            items = list.rows
            if (refresh) {
                items.add(0, makeHeaderItem())
            }
        }
        return items
    }

    /**
     * 初始为loading样式
     */
    fun showLoadingState() {
        val models = mutableListOf<SourceSlot>()
        val loadingTabDivider = SourceSlot()
        loadingTabDivider.position = 1
        loadingTabDivider.source = LocalFlag()
        models.add(loadingTabDivider)

        val loadingItem = SourceSlot()
        loadingItem.position = 0
        loadingItem.source = LocalFlag()
        models.add(loadingItem)
        // Sent as a refresh, with "0" as the music code and no more pages.
        commentView.onFeedListLoaded(true,models,"0",false)
    }

    class LocalFlag : MultiValue {
        var isLocal = false
    }
}
