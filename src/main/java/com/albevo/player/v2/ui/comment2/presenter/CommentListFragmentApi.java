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
    default void onCommentsLoaded(CommentList memberModel, boolean isRefresh) { CommentViewDefaults.onCommentsLoaded(this, memberModel, isRefresh); }

    /**
     * request failed callback
     * work with onListError
     *
     * @param throwable ex
     */
    default void onCommentError(Throwable throwable) { CommentViewDefaults.onCommentError(this, throwable); }

    /**
     * @param baseMultiModel generic data model
     *                       <p>
     *                       new comment added callback
     */
    default void onCommentUpdated(SourceSlot baseMultiModel, SourceSlot SourceSlot) { CommentViewDefaults.onCommentUpdated(this, baseMultiModel, SourceSlot); }

    /**
     * work with onCommentError
     *
     * @param isRefresh whether the list was reloaded from the first page
     */
    default void onListError(boolean isRefresh) {
        CommentViewDefaults.onListError(this, isRefresh);
    }

    /**
     * comment deleted callback
     *
     * @param multiModel generic data model
     */
    default void onCommentDeleted(SourceSlot multiModel) { CommentViewDefaults.onCommentDeleted(this, multiModel); }

    /**
     * sub comment list load success callback
     *
     * @param multiModel         generic data model
     * @param commentFolderModel sub comment list data model
     */
    default void onFolderLoaded(SourceSlot multiModel, CommentList commentFolderModel) { CommentViewDefaults.onFolderLoaded(this, multiModel, commentFolderModel); }

    /**
     * sub comment list loading state callback
     *
     * @param multiModel generic data model
     */
    default void onFolderLoading(SourceSlot multiModel) { CommentViewDefaults.onFolderLoading(this, multiModel); }

    /**
     * praise state updated callback
     *
     * @param baseMultiModel generic data model
     */
    default void onPraiseUpdated(SourceSlot baseMultiModel) { CommentViewDefaults.onPraiseUpdated(this, baseMultiModel); }

    /**
     * Gets the banners loaded for the "comment" position. Nothing is called when that load fails.
     */
    default void onBannersLoaded(CommentAuthor banners) { CommentViewDefaults.onBannersLoaded(this, banners); }
}
