/*
 * Empty static bodies that each default method of CommentListFragmentApi forwards to, so a screen
 * implementing that interface overrides only the callbacks it needs and every other one does
 * nothing. Each method takes the view as its first argument but does not use it.
 */
package com.albevo.player.v2.ui.comment2.presenter;

import app.comment2.CommentList;
import app.model.SourceSlot;
import app.model.sing.CommentAuthor;

public final class CommentViewDefaults {

    public static void onCommentsLoaded(CommentListFragmentApi view, CommentList memberModel, boolean isRefresh) {

    }

    public static void onCommentError(CommentListFragmentApi view, Throwable throwable) {

    }

    public static void onCommentUpdated(CommentListFragmentApi view, SourceSlot baseMultiModel, SourceSlot SourceSlot) {

    }

    public static void onListError(CommentListFragmentApi view, boolean isRefresh) {

    }

    public static void onCommentDeleted(CommentListFragmentApi view, SourceSlot baseMultiModel) {
    }

    public static void onFolderLoading(CommentListFragmentApi view, SourceSlot baseMultiModel) {
    }

    public static void onFolderLoaded(CommentListFragmentApi view, SourceSlot baseMultiModel, CommentList commentFolderModel) {
    }

    public static void onPraiseUpdated(CommentListFragmentApi view, SourceSlot baseMultiModel) {
    }

    public static void onBannersLoaded(CommentListFragmentApi view, CommentAuthor banners) {
    }
}
