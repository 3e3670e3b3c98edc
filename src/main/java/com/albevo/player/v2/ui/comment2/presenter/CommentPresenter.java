/*
 * Drives the comment list screen: each public method runs one comment-service call through
 * workers() and reports the outcome to the CommentListFragmentApi view given at construction.
 * loadComments pages the main list, keeping the last returned id in lastCommentId as the cursor
 * for the next page. expandFolder pages a comment's replies, keeping that folder's cursor, shown
 * count and loading flag on its SubCommentState. praiseComment (when logged in), the two send
 * methods and deleteComment change server state and then update the view, and praise changes are
 * also mirrored into the track's on-screen bullet messages. Every failure ends in a view error
 * callback except banner loading.
 */
package com.albevo.player.v2.ui.comment2.presenter;

import com.albevo.player.base.manager.account.AccountManager;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.ErrorCallback;
import com.lanrenex.base.worker.SuccessCallback;
import com.lanrenex.base.worker.Task;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.app.mvp.MvpPresenter;

import java.util.HashMap;
import java.util.Map;

import app.comment2.CommentItem;
import app.comment2.CommentList;
import app.comment2.SubCommentState;
import app.model.SourceSlot;
import app.model.sing.CommentAuthor;
import danmu.DanmuMessage;
import util.ListUtils;
import util.StringUtils;

public class CommentPresenter extends MvpPresenter {

    private static final String TAG = "f";

    /**
     * The screen that receives every result; it is set once in the constructor.
     */
    private final CommentListFragmentApi view;
    /**
     * Reply pages keyed by the comment id joined with the cursor the page was requested from; a
     * hit in loadFolderModel returns the held list without a network call.
     */
    private Map<String, CommentList> folderModelCache;
    /**
     * Paging cursor for the main list: cleared on refresh, then replaced by the last id of each
     * loaded page so the next non-refresh load continues after it.
     */
    private String lastCommentId;

    public CommentPresenter(CommentListFragmentApi commentView) {
        this.view = commentView;
        folderModelCache = new HashMap<>();
    }

    /**
     * Runs on the worker: reads the reply cursor from the state into lastIdHolder[0] so the
     * success callback can rebuild the same key, then returns a held page or fetches a new one.
     * With 0 replies shown it asks for 3, after that for 10, so a first expand shows up to 3 and
     * each later expand adds up to 10.
     */
    private CommentList loadFolderModel(SubCommentState subCommentState, String[] lastIdHolder, SourceSlot model) {
        String commentId = subCommentState.getId();
        lastIdHolder[0] = subCommentState.getLastId();

        // The key is plain concatenation, so id "42" with cursor "7" gives "427".
        String folderCacheKey = commentId + lastIdHolder[0];
        if (folderModelCache.containsKey(folderCacheKey)) {
            new StringBuilder().append("read commentFolderModel-->").append(folderCacheKey);
            return folderModelCache.get(folderCacheKey);
        }

        new StringBuilder().append("no cache,skip commentFolderModel-->").append(folderCacheKey);
        // first page of sub comments is smaller than the following pages
        int pageSize = subCommentState.getCurrentCommentCount() == 0 ? 3 : 10;
        return DomainFacade.getInstance().getServices().getCommentApi()
                .loadChildComments(model, commentId, lastIdHolder[0], pageSize);
    }

    /**
     * Clears the loading flag before notifying, so the view redraws the folder as idle and a later
     * expandFolder call is not blocked; returns false as the ErrorCallback result.
     */
    private boolean onFolderLoadError(SubCommentState subCommentState, SourceSlot multiModel, Throwable throwable) {
        subCommentState.setLoading(false);
        view.onFolderLoading(multiModel);
        view.onCommentError(throwable);
        return false;
    }

    /**
     * Flips the like locally: the liked flag is inverted, the count text is moved by one, the view
     * redraws the row, and then the matching bullet message for the track gets the same state and
     * count.
     */
    private void togglePraise(SourceSlot multiModel, String trackId) {
        CommentItem model = (CommentItem) multiModel.getSource();
        model.setLiked(!model.isLiked());
        updatePraiseCount(model.isLiked(), model);
        view.onPraiseUpdated(multiModel);
        // The count is read back after updatePraiseCount, so the bullet message gets the adjusted
        // value.
        updateDanmuPraise(trackId, model.isLiked(), StringUtils.toInt(model.getLikeCount(), 0), model.getChildId());
    }

    /**
     * Stops at the first bullet message of this track whose id equals the comment id.
     */
    private void updateDanmuPraise(String trackId, boolean isLiked, int likeCount, String commentId) {
        for (DanmuMessage msg : DanmuModelPool.INSTANCE.getDanmuModels(trackId)) {
            if (StringUtils.equals(msg.getDanmuId(), String.valueOf(commentId))) {
                msg.setLiked(isLiked);
                msg.setLikeCount(likeCount);
                break;
            }
        }
    }

    /**
     * Adds or removes one like and never goes below 0. For example, "3" unliked gives "2", "0"
     * unliked stays "0", and "9999" liked is stored as "1w". A count that is empty or does not
     * parse, such as "1w", leaves the text unchanged.
     */
    private static void updatePraiseCount(boolean isLike, CommentItem model) {
        String likeCount = model.getLikeCount();
        int intTo = StringUtils.toInt(likeCount, -1);
        if (!StringUtils.isEmpty(likeCount) && intTo != -1) {
            int likeCountInt;
            if (StringUtils.isZero(likeCount)) {
                likeCountInt = 0;
            } else {
                likeCountInt = intTo;
            }
            int count = likeCountInt + (isLike ? 1 : -1);
            count = Math.max(0, count);
            if (count == 10000) {
                model.setLikeCount("1w");
            } else {
                model.setLikeCount(String.valueOf(count));
            }
        }
        // Runs even when the count text was left unchanged, so the liked flag always ends up equal
        // to isLike.
        model.setLiked(isLike);
    }

    /**
     * Logged-out users (status other than 1) get only the local toggle and no server request.
     * Logged in, the server call runs first and the local toggle happens only on success, so a
     * failed request leaves the row as it was and shows an error. The local toggle inverts the
     * row's current liked flag; it does not read praise.
     */
    public void praiseComment(SourceSlot multiModel, String commentId, String trackId, String uploaderId, boolean praise) {
        if (AccountManager.getInstance2().getLoginStatus() != 1) {
            togglePraise(multiModel, trackId);
            return;
        }

        workers().task(new Task<Void>() {
            @Override
            public Void call() {
                DomainFacade.getInstance().getServices().getCommentApi()
                        .praiseComment(commentId, trackId, uploaderId, praise);
                return null;
            }
        }).success(new SuccessCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                togglePraise(multiModel, trackId);
            }
        }).error(new ErrorCallback() {
            @Override
            public boolean onError(Throwable throwable) {
                view.onCommentError(throwable);
                return false;
            }
        }).apply();
    }

    /**
     * Only rows whose source is a SubCommentState can be expanded; other rows are ignored. The
     * loading flag blocks a second request for the same folder until the current one succeeds or
     * fails.
     */
    public void expandFolder(SourceSlot multiModel) {
        if (!(multiModel.getSource() instanceof SubCommentState)) {
            return;
        }
        SubCommentState subCommentState = (SubCommentState) multiModel.getSource();
        if (subCommentState.isLoading()) {
            return;
        }
        subCommentState.setLoading(true);

        // Lets the view show the folder as loading before the request starts.
        view.onFolderLoading(multiModel);

        // One-slot array carries the cursor read inside the worker lambda out to the success
        // callback, since the lambda cannot assign a local variable.
        String[] lastIdHolder = new String[1];
        workers().task(() -> loadFolderModel(subCommentState, lastIdHolder, multiModel))
                .success(new SuccessCallback<CommentList>() {
                    @Override
                    public void onSuccess(CommentList commentFolderModel) {
                        subCommentState.setLoading(false);
                        // Advances the cursor and the shown count together; the new count sets the
                        // next page size in loadFolderModel.
                        subCommentState.setLastId(commentFolderModel.getLastId());
                        subCommentState.setCurrentCommentCount(subCommentState.getCurrentCommentCount() +
                                ListUtils.size(commentFolderModel.getItems()));

                        // An empty page produces no loaded callback; onFolderLoading is sent
                        // instead so the view can redraw the folder with its loading flag now off.
                        if (ListUtils.isNotEmpty(commentFolderModel.getItems())) {
                            view.onFolderLoaded(multiModel, commentFolderModel);
                        } else {
                            view.onFolderLoading(multiModel);
                        }

                        // Rebuilt from the cursor this request used, not the one just stored
                        // above.
                        String folderCacheKey = subCommentState.getId() + lastIdHolder[0];
                        if (!folderModelCache.containsKey(folderCacheKey)) {
                            new StringBuilder().append("cache commentFolderModel-->").append(subCommentState.getId()).append(lastIdHolder[0]);
                        } else {
                            new StringBuilder().append("already have cached commentFolderModel-->").append(subCommentState.getId()).append(lastIdHolder[0]);
                        }
                    }
                })
                .error(throwable -> onFolderLoadError(subCommentState, multiModel, throwable))
                .apply();
    }

    /**
     * isRefresh restarts from the first page; otherwise the stored cursor continues the list. With
     * both isRefresh and withFeature set, an empty SourceSlot header is put at index 0 of the
     * items, with position 5 when sortOrder is 1 and 6 otherwise, so it appears only on first
     * pages.
     */
    public void loadComments(boolean isRefresh, String trackId, String uploadId, int sortOrder, boolean withFeature) {
        workers().task(new Task<CommentList>() {
            @Override
            public CommentList call() {
                // The cursor is cleared here on refresh, read for the request, and overwritten in
                // onSuccess with the new page's last id; a failed load keeps the cursor the
                // request used, so a retry asks for the same page.
                lastCommentId = isRefresh ? "" : lastCommentId;

                CommentList list = DomainFacade.getInstance().getServices().getCommentApi()
                        .loadComments(trackId, uploadId, sortOrder, lastCommentId, 10);

                if (isRefresh && withFeature) {
                    SourceSlot header = new SourceSlot();
                    if (sortOrder == 1) {
                        header.setPosition(5);
                    } else {
                        header.setPosition(6);
                    }
                    // Needs the returned items list to accept inserts.
                    list.getItems().add(0, header);
                }
                return list;
            }
        }).success(new SuccessCallback<CommentList>() {
            @Override
            public void onSuccess(CommentList MemberModel) {
                lastCommentId = MemberModel.getLastId();
                view.onCommentsLoaded(MemberModel, isRefresh);
            }
        }).error(new ErrorCallback() {
            @Override
            public boolean onError(Throwable throwable) {
                // With withFeature set the failure goes to onListError with the refresh flag;
                // otherwise onCommentError gets the exception.
                if (withFeature) {
                    view.onListError(isRefresh);
                } else {
                    view.onCommentError(throwable);
                }
                return false;
            }
        }).apply();
    }

    /**
     * Passes the created comment from the service, together with baseMultiModel, to
     * onCommentUpdated; on success it first posts the send_text_success event on LiveMirror, which
     * sendVideoComment does not do.
     */
    public void sendMusicComment(SourceSlot baseMultiModel, String trackId, String uploaderId, String content,
                                int durationTime, int feeState, String atList, int plotType) {
        workers().task(new Task<SourceSlot>() {
            @Override
            public SourceSlot call() {
                return DomainFacade.getInstance().getServices().getCommentApi()
                        .addMusicComment(baseMultiModel, trackId, uploaderId, content, durationTime, feeState, atList, plotType);
            }
        }).success(new SuccessCallback<SourceSlot>() {
            @Override
            public void onSuccess(SourceSlot SourceSlot) {
                LiveMirror.getInstance().post("send_text_success", "");

                view.onCommentUpdated(baseMultiModel, SourceSlot);
            }
        }).error(new ErrorCallback() {
            @Override
            public boolean onError(Throwable throwable) {
                view.onCommentError(throwable);
                return false;
            }
        }).apply();
    }

    /**
     * Same flow as sendMusicComment but with no text content and no LiveMirror event; the service
     * here takes uploaderId before trackId.
     */
    public void sendVideoComment(SourceSlot baseMultiModel, String commentId, String trackId, String uploaderId,
                                 int durationTime, int feeState, String atList, int plotType) {
        workers().task(new Task<SourceSlot>() {
            @Override
            public SourceSlot call() {
                return DomainFacade.getInstance().getServices().getCommentApi()
                        .addVideoComment(baseMultiModel, commentId, uploaderId, trackId, durationTime, feeState, atList, plotType);
            }
        }).success(new SuccessCallback<SourceSlot>() {
            @Override
            public void onSuccess(SourceSlot SourceSlot) {
                view.onCommentUpdated(baseMultiModel, SourceSlot);
            }
        }).error(new ErrorCallback() {
            @Override
            public boolean onError(Throwable throwable) {
                view.onCommentError(throwable);
                return false;
            }
        }).apply();
    }

    /**
     * The view is told only after the server delete succeeds; on failure the row stays and
     * onCommentError fires.
     */
    public void deleteComment(SourceSlot multiModel, String commentId, String trackId) {
        workers().task(new Task<Void>() {
            @Override
            public Void call() {
                DomainFacade.getInstance().getServices().getCommentApi().deleteComment(commentId, trackId);
                return null;
            }
        }).success(new SuccessCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                view.onCommentDeleted(multiModel);
            }
        }).error(new ErrorCallback() {
            @Override
            public boolean onError(Throwable throwable) {
                view.onCommentError(throwable);
                return false;
            }
        }).apply();
    }

    /**
     * Fetches the comment author data under the "comment" key; success goes straight to
     * onBannersLoaded and failures are dropped without any view callback.
     */
    public void loadBanners() {
        workers().task(() -> fetchBanners()).success(view::onBannersLoaded).error(throwable -> onBannerError(throwable)).apply();
    }

    private static CommentAuthor fetchBanners() {
        return DomainFacade.getInstance().getServices().getUgcBusiness().getCommentAuthor("comment");
    }

    private static boolean onBannerError(Throwable throwable) {
        return false;
    }
}
