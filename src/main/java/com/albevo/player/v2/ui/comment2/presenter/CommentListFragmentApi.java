package com.albevo.player.v2.ui.comment2.presenter;

import app.comment2.CommentList;
import app.model.SourceSlot;
import app.model.sing.CommentAuthor;

/**
 * Callbacks that CommentPresenter calls from its worker success and error callbacks, one per
 * comment action.
 */
public interface CommentListFragmentApi {

    /**
     * @param memberModel data model
     * @param isRefresh   whether the list was reloaded from the first page
     *                    <p>
     *                    comment list loaded callback
     */
    void onCommentsLoaded(CommentList memberModel, boolean isRefresh);

    /**
     * request failed callback
     * work with onListError
     *
     * @param throwable ex
     */
    void onCommentError(Throwable throwable);

    /**
     * @param baseMultiModel generic data model
     *                       <p>
     *                       new comment added callback
     */
    void onCommentUpdated(SourceSlot baseMultiModel, SourceSlot SourceSlot);

    /**
     * work with onCommentError
     *
     * @param isRefresh whether the list was reloaded from the first page
     */
    void onListError(boolean isRefresh);

    /**
     * comment deleted callback
     *
     * @param multiModel generic data model
     */
    void onCommentDeleted(SourceSlot multiModel);

    /**
     * sub comment list load success callback
     *
     * @param multiModel         generic data model
     * @param commentFolderModel sub comment list data model
     */
    void onFolderLoaded(SourceSlot multiModel, CommentList commentFolderModel);

    /**
     * sub comment list loading state callback
     *
     * @param multiModel generic data model
     */
    void onFolderLoading(SourceSlot multiModel);

    /**
     * praise state updated callback
     *
     * @param baseMultiModel generic data model
     */
    void onPraiseUpdated(SourceSlot baseMultiModel);

    /**
     * Gets the banners loaded for the "comment" position. Nothing is called when that load fails.
     */
    void onBannersLoaded(CommentAuthor banners);
}
