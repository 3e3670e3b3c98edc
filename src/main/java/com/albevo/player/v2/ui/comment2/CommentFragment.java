/*
 * Shows a feed item's comments in a RecyclerView and keeps the adapter's flat row list in step
 * with a CommentPresenter. The adapter is built and the first page requested only when the
 * fragment first becomes visible. After that, the presenter calls back into the loaded, updated
 * and deleted methods, which edit adapter.getItems() in place and send matching notify calls. Row
 * taps arrive as LiveMirror events subscribed in onCreate, and each becomes a presenter call or a
 * local list change. In the list, a top-level comment is followed by its shown replies and then a
 * folder row whose SubCommentState counts them, and most edits here rely on that ordering.
 */
package com.albevo.player.v2.ui.comment2;

import app.comment2.CommentItem;
import app.comment2.CommentList;
import app.comment2.ReplyComment;
import app.comment2.SubCommentState;
import app.model.SourceSlot;
import app.model.sing.CommentAuthor;
import app.player.exceptions.ApiException;
import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.voice.VoicePlayer;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.ui.comment2.presenter.CommentPresenter;
import com.albevo.player.v2.ui.comment2.presenter.CommentListFragmentApi;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseStateFragment implements CommentListFragmentApi, LoadMoreListener, RetryListener {

    protected static final String TYPE_KEY = "type";
    protected static final String FEED_MODEL_KEY = "feedModel";

    protected RecyclerView recyclerView;
    protected CommentAdapter adapter;
    /**
     * Comment list kind from the arguments; type 1 is the only value that requests and shows a
     * banner row.
     */
    protected int type;
    protected FeedItemWrapper feedModel;
    /**
     * Either "video" or "music", set in onCreate from the feed model's type and sent with every
     * load, like and delete request.
     */
    protected String feedType;
    protected String feedId;
    private AlertDialog deleteDialog;

    /**
     * Banner row built in onBannersLoaded, kept so a refreshed first page can put it back at index
     * 0.
     */
    private SourceSlot bannerModel;
    private boolean hasBanner = false;

    /**
     * Last value from onHiddenChanged, combined with user visibility to decide whether holders
     * pause or resume.
     */
    private boolean hidden;

    /**
     * Stores the type and feed item in the arguments that onCreate reads back; the item travels in
     * the Bundle as a Serializable.
     */
    public static CommentFragment newInstance(int type, FeedItemWrapper item) {
        CommentFragment commentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        bundle.putSerializable(FEED_MODEL_KEY, item);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new CommentPresenter(this)};
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.recycler_view_only, container, false);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt(TYPE_KEY);
            feedModel = (FeedItemWrapper) bundle.getSerializable(FEED_MODEL_KEY);
            // Any feed type other than "video" is treated as "music".
            feedType = StringUtils.equals(feedModel.getFeedModel().getType(), "video") ? "video" : "music";
            feedId = feedModel.getFeedModel().getCode();
        }

        // Folder row taps are ignored until the page and adapter exist and the page is visible, so
        // only the page the user sees reacts to the shared event.
        LiveMirror.get().observe(this, "clickCommentFolder", SourceSlot.class, new Observer<SourceSlot>() {
            @Override
            public void onChanged(@Nullable SourceSlot commentFolderModel) {
                if (!isPageReady() || adapter == null) {
                    return;
                }
                if (!isUserVisible()) {
                    return;
                }
                if (commentFolderModel == null) {
                    return;
                }
                if (!(commentFolderModel.getSource() instanceof SubCommentState)) {
                    return;
                }
                SubCommentState commentFolder = (SubCommentState) commentFolderModel.getSource();
                // With more replies still on the server, the presenter fetches the next batch;
                // otherwise the tap collapses the replies shown above the folder.
                if (commentFolder.hasMore()) {
                    findPresenter(CommentPresenter.class).expandFolder(commentFolderModel);
                } else {
                    // Shown replies sit directly above the folder. For example, a folder at index
                    // 7 with 3 shown replies gives to = 4, so rows 4 to 6 are removed. A negative
                    // start means the count does not match the list, and nothing is done.
                    int parentPosition = adapter.getItems().indexOf(commentFolderModel);
                    int to = parentPosition - commentFolder.getCurrentCommentCount();
                    if (to < 0) {
                        return;
                    }
                    commentFolder.setCurrentCommentCount(0);
                    // The folder row is refreshed before the removal, while parentPosition is
                    // still its index.
                    adapter.notifyItemChanged(parentPosition);
                    // The subList view is copied before removeAll changes the backing list it
                    // reads from.
                    List<SourceSlot> deleteList = new ArrayList<>(adapter.getItems().subList(to, parentPosition));
                    adapter.getItems().removeAll(deleteList);
                    adapter.notifyItemRangeRemoved(to, parentPosition - to);
                    // Resetting the last id along with the count returns the folder to its
                    // collapsed state.
                    commentFolder.setLastId("");
                }
            }
        });

        LiveMirror.get().observe(this, "clickCommentLike", SourceSlot.class, new Observer<SourceSlot>() {
            @Override
            public void onChanged(@Nullable SourceSlot model) {
                if (!isUserVisible()) {
                    return;
                }
                if (!(model.getSource() instanceof CommentItem)) {
                    return;
                }
                String id = ((CommentItem) model.getSource()).getChildId();
                // Sends the opposite of the current like state, so each tap toggles it; the row is
                // redrawn later in onPraiseUpdated.
                boolean like = !((CommentItem) model.getSource()).isLiked();
                findPresenter(CommentPresenter.class).praiseComment(model, feedType, feedId, id, like);
            }
        });

        LiveMirror.get().observe(this, "clickCommentDelete", SourceSlot.class, new Observer<SourceSlot>() {
            @Override
            public void onChanged(SourceSlot model) {
                if (!isUserVisible()) {
                    return;
                }
                if (!(model.getSource() instanceof CommentItem)) {
                    return;
                }
                // Deletion goes through a confirmation dialog before reaching the presenter.
                showDeleteDialog(model);
            }
        });

        LiveMirror.get().observe(this, "commentPageVoiceChange", Boolean.class, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean model) {
                if (adapter == null) {
                    return;
                }
                // Releases all holders whenever the event fires; the posted Boolean itself is not
                // read.
                adapter.releaseAllHolders();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared VoicePlayer together with the fragment.
        VoicePlayer.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (adapter == null) {
            return;
        }
        // Holders run only when the fragment is neither hidden nor out of the user's view; either
        // condition pauses them.
        if (hidden || !isUserVisible()) {
            adapter.pauseAllHolders();
        } else {
            adapter.resumeAllHolders();
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visibleToUser, boolean firstVisibleToUser) {
        super.onVisibilityChanged(visibleToUser, firstVisibleToUser);
        // The adapter is created only on the first visible pass, which is why the callbacks here
        // check it for null; the first page is requested with the refresh flag true.
        if (firstVisibleToUser) {
            adapter = new CommentAdapter(getContext(), new CommentViewHolderFactory(getParentWidth()), feedModel, type, getSource());
            recyclerView.setAdapter(adapter);
            findPresenter(CommentPresenter.class).loadComments(true, feedId, feedType, type, isChildPage());
            // Banners are requested only for type 1 pages that are not child pages, matching
            // shouldShowBanner.
            if (type == 1 && !isChildPage()) {
                findPresenter(CommentPresenter.class).loadBanners();
            }
        }
        if (adapter == null) {
            return;
        }
        if (!visibleToUser || hidden) {
            adapter.pauseAllHolders();
        } else {
            adapter.resumeAllHolders();
        }
    }

    /**
     * Subclass hook. Returning true changes the load request, skips banners and places new top
     * comments at index 1.
     */
    protected boolean isChildPage() {
        return false;
    }

    /**
     * Subclass hook passed to the adapter; empty here.
     */
    protected String getSource() {
        return "";
    }

    /**
     * Width handed to the comment holders: 0 without a context, otherwise the full screen width.
     */
    protected int getParentWidth() {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        return ScreenUtils.getScreenWidth(context);
    }

    @Override
    public void onBannersLoaded(CommentAuthor banners) {
        // An empty banner list adds nothing. If banners arrive before the first page, the banner
        // goes into the current or a new list, and the first page later rebuilds the list with
        // bannerModel in front. If they arrive after, the banner is inserted at 0, so either order
        // ends with the banner on top.
        if (ListUtils.isNotEmpty(banners.getBanners())) {
            SourceSlot model = new SourceSlot();
            // The slot's position field carries the view type that CommentViewHolderFactory
            // switches on.
            model.setPosition(CommentViewHolderFactory.TYPE_BANNER);
            model.setSource(banners);
            List<SourceSlot> modelList = adapter.getItems();
            if (modelList == null) {
                modelList = new ArrayList<>();
                adapter.setItems(modelList);
            }
            modelList.add(0, model);
            adapter.notifyItemInserted(0);
            hasBanner = true;
            bannerModel = model;
            switchState(STATE_CONTENT);
        }
    }

    @Override
    public void onRetry() {
        // A failed load-more retries the same next-page request.
        onLoadMore();
    }

    @Override
    public void onReload() {
        // Full refresh: shows the loading state and asks for the first page again.
        switchState(STATE_LOADING);
        findPresenter(CommentPresenter.class).loadComments(true, feedId, feedType, type, isChildPage());
    }

    @Override
    public void onLoadMore() {
        findPresenter(CommentPresenter.class).loadComments(false, feedId, feedType, type, isChildPage());
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        // The direction flag is not read. Offline, it only shows a toast and returns to the
        // content state; online, it reloads the first page.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.showTextRes(getContext(), R.string.http_load_failed);
            switchState(STATE_CONTENT);
            return;
        }
        switchState(STATE_LOADING);
        findPresenter(CommentPresenter.class).loadComments(true, feedId, feedType, type, isChildPage());
    }

    @Override
    public void onCommentsLoaded(CommentList commentList, boolean lp) {
        if (!isPageReady()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // When lp is true the result is a first page and replaces the list; otherwise the page is
        // appended.
        if (lp) {
            List<SourceSlot> info;
            // A fresh list is built so the banner row stays at index 0 above the new comments.
            if (shouldShowBanner()) {
                List<SourceSlot> origin = new ArrayList<>();
                origin.add(bannerModel);
                List<SourceSlot> source = commentList.getItems();
                if (ListUtils.isNotEmpty(source)) {
                    origin.addAll(source);
                }
                info = origin;
                adapter.setItems(info);
            } else {
                info = commentList.getItems();
                adapter.setItems(info);
            }
            boolean isEmpty = ListUtils.isEmpty(adapter.getItems());
            // The page state chosen depends only on whether the new list is empty.
            switchState(isEmpty ? 16 : 64);
            adapter.setLoadMoreState(LoadMoreState.IDLE);
            // Load-more and retry callbacks are attached only when there is content to page after.
            adapter.setLoadMoreListener(isEmpty ? null : this);
            adapter.setLoadMoreCallback(isEmpty ? null : this);
        } else {
            if (ListUtils.isNotEmpty(commentList.getItems())) {
                adapter.addItems(commentList.getItems());
                adapter.setLoadMoreState(LoadMoreState.IDLE);
            } else {
                // An empty next page sets the End state instead of appending.
                adapter.setLoadMoreState(LoadMoreState.End);
            }
        }
    }

    /**
     * True only for type 1 pages after a non-empty banner response.
     */
    private boolean shouldShowBanner() {
        return type == 1
                && hasBanner
                && bannerModel != null;
    }

    @Override
    public void onPraiseUpdated(SourceSlot model) {
        if (!isPageReady()) {
            return;
        }
        if (adapter != null) {
            int position = adapter.getItems().indexOf(model);
            if (position < 0) {
                return;
            }
            // The "likeChanged" payload reaches the holder's bind call, so the row can be updated
            // partially instead of fully rebound.
            adapter.notifyItemChanged(position, "likeChanged");
        }
    }

    public void onCommentUpdated(SourceSlot model, SourceSlot replyComment) {
        if (!isPageReady() || adapter == null) {
            return;
        }
        // A null target means a new top-level comment; otherwise the reply goes into the target's
        // thread.
        if (model == null) {
            addTopComment(replyComment);
        } else {
            addReply(model, replyComment);
        }
    }

    @Override
    public void onCommentDeleted(SourceSlot folder) {
        if (!isPageReady()) {
            return;
        }
        if (adapter != null) {
            int position = adapter.getItems().indexOf(folder);
            if (position < 0) {
                return;
            }
            if (!(folder.getSource() instanceof CommentItem)) {
                return;
            }
            CommentItem item = (CommentItem) folder.getSource();

            // For a top-level comment, the removal spans the comment, its shown replies and its
            // folder. For example, a comment at 2 with its folder at 5 removes rows 2 to 5.
            // deleteCount becomes the folder's total sub-comment count plus one, including replies
            // never loaded. With no folder, or a folder not in the list, only the comment row
            // goes.
            int deleteCount = 1;
            if (item.getLevel() == 1) {
                int from = position;
                int to = from + 1;
                SourceSlot parent = item.getFolder();
                if (parent != null) {
                    to = Math.max(adapter.getItems().indexOf(parent), from) + 1;
                    deleteCount = ((SubCommentState) parent.getSource()).getSubCommentCount() + 1;
                }
                List<SourceSlot> deleteList = new ArrayList<>(adapter.getItems().subList(from, to));
                adapter.getItems().removeAll(deleteList);
                adapter.notifyItemRangeRemoved(from, to - from);
                if (ListUtils.isEmpty(adapter.getItems())) {
                    switchState(STATE_EMPTY);
                }
            } else {
                // A reply is handled through its parent comment's folder, whose shown and total
                // counts both drop by one.
                SourceSlot parent = ((ReplyComment) item).getParent();
                SourceSlot parentFolder = ((CommentItem) parent.getSource()).getFolder();
                if (parentFolder != null) {
                    SubCommentState commentFolder = (SubCommentState) parentFolder.getSource();
                    commentFolder.setCurrentCommentCount(commentFolder.getCurrentCommentCount() - 1);
                    commentFolder.setSubCommentCount(commentFolder.getSubCommentCount() - 1);
                    // When the last reply goes, the folder is detached from the parent, and the
                    // reply and folder rows are removed as two adjacent rows starting at the
                    // reply's index.
                    if (commentFolder.getSubCommentCount() == 0) {
                        ((CommentItem) parent.getSource()).setFolder(null);
                        adapter.getItems().remove(folder);
                        adapter.getItems().remove(parentFolder);
                        adapter.notifyItemRangeRemoved(position, 2);
                    } else {
                        // Otherwise the folder row is redrawn with its new count, and only the
                        // reply row is removed.
                        adapter.notifyItemChanged(adapter.getItems().indexOf(parentFolder));
                        adapter.getItems().remove(folder);
                        adapter.notifyItemRemoved(position);
                    }
                }
            }
            // Posts how many comments were removed, which is 1 for a reply.
            LiveMirror.get().post("commentDelete", deleteCount);
        }
    }

    @Override
    public void onFolderLoading(SourceSlot folder) {
        if (!isPageReady()) {
            return;
        }
        if (adapter != null) {
            int position = adapter.getItems().indexOf(folder);
            if (position < 0) {
                return;
            }
            // Redraws the folder row so it reflects the fetch the presenter has started.
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onFolderLoaded(SourceSlot model, CommentList commentList) {
        if (!isPageReady() || adapter == null) {
            return;
        }
        // An empty result leaves the list unchanged.
        if (ListUtils.isNotEmpty(commentList.getItems())) {
            int from = adapter.getItems().indexOf(model);
            if (from < 0) {
                return;
            }
            // Replies are inserted at the folder's index, which pushes the folder below them. For
            // example, a folder at 6 that receives 2 replies moves to 8.
            adapter.getItems().addAll(from, commentList.getItems());
            adapter.notifyItemChanged(from);
            adapter.notifyItemRangeInserted(from, ListUtils.size(commentList.getItems()));
        }
    }

    @Override
    public void onCommentError(Throwable e) {
        showError(e);
    }


    private void showError(Throwable e) {
        // Falls back to the application context when the fragment is detached, so the toast still
        // shows.
        Context activity = getActivity();
        if (activity == null) {
            activity = AppContext2.getContext();
        }
        // An ApiException shows its own message; any other failure shows the generic network
        // message.
        if (e instanceof ApiException) {
            ToastUtils.showText(activity, e.getMessage());
        } else {
            ToastUtils.showTextRes(activity, R.string.net_no_connect);
        }
    }

    private void showDeleteDialog(SourceSlot commentFolderModel) {
        // The comment id is read when the dialog opens and captured for the confirm button.
        final String commentId = ((CommentItem) commentFolderModel.getSource()).getChildId();
        // Only one delete dialog is kept; an open one is dismissed before a new one replaces it.
        if (null != deleteDialog && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = new AlertDialog.Builder(getContext(), R.style.TransparentDialog).create();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_delete_comment_confirm, null);
        Window window = deleteDialog.getWindow();
        if (null != window) {
            // The window fills the width (-1 is MATCH_PARENT) with 52dp side padding and wraps its
            // content height (-2 is WRAP_CONTENT).
            int padding = ScreenUtils.dp2px(getContext(), 52.0F);
            window.getDecorView().setPadding(padding, 0, padding, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = -1;
            params.height = -2;
            window.setAttributes(params);
        }
        contentView.findViewById(R.id.comment_delete_confirm).setOnClickListener(v -> confirmDelete(commentFolderModel, commentId, v));
        contentView.findViewById(R.id.comment_delete_cancel).setOnClickListener(v -> cancelDelete(v));
        deleteDialog.setView(contentView);
        deleteDialog.show();
    }

    private void confirmDelete(SourceSlot comment, String commentId, View view) {
        // The list itself changes only when the presenter reports back through onCommentDeleted.
        findPresenter(CommentPresenter.class).deleteComment(comment, commentId, feedType);
        deleteDialog.cancel();
    }

    private void cancelDelete(View view) {
        deleteDialog.cancel();
    }

    private void addReply(SourceSlot target, SourceSlot replyComment) {
        SourceSlot parentModel = target;
        // A reply to a child or reply row is attached to that row's top-level comment, so threads
        // stay one level deep.
        if (parentModel.getPosition() == CommentViewHolderFactory.TYPE_CHILD || parentModel.getPosition() == CommentViewHolderFactory.TYPE_REPLY) {
            parentModel = ((ReplyComment) parentModel.getSource()).getParent();
        }
        CommentItem parentComment = ((CommentItem) parentModel.getSource());
        SourceSlot last = parentComment.getFolder();
        // The new reply goes directly under the parent comment; for example, a parent at 3 puts
        // the reply at 4.
        int index = adapter.getItems().indexOf(parentModel) + 1;
        adapter.getItems().add(index, replyComment);
        adapter.notifyItemInserted(index);
        if (last != null) {
            // Both folder counts go up by one, and the last id becomes the new reply's id before
            // the folder row is redrawn.
            SubCommentState commentFolder = (SubCommentState) last.getSource();
            commentFolder.setCurrentCommentCount(commentFolder.getCurrentCommentCount() + 1);
            commentFolder.setSubCommentCount(commentFolder.getSubCommentCount() + 1);
            commentFolder.setLastId(((CommentItem) replyComment.getSource()).getChildId());
            adapter.notifyItemChanged(adapter.getItems().indexOf(last));
            // 我是第一个
        } else {
            // For the first reply, a folder with both counts at 1 is created, linked to the parent
            // in both directions, and inserted right after the reply (index 5 in the example
            // above).
            SourceSlot folder = new SourceSlot();
            folder.setPosition(CommentViewHolderFactory.TYPE_FOLDER);
            SubCommentState commentFolder = new SubCommentState();
            folder.setSource(commentFolder);
            commentFolder.setCurrentCommentCount(1);
            commentFolder.setSubCommentCount(1);
            commentFolder.setId(parentComment.getParentId());
            commentFolder.setParent(parentModel);
            parentComment.setFolder(folder);
            adapter.getItems().add(index + 1, folder);
            adapter.notifyItemInserted(index + 1);
        }
        // Scrolls to the row after the new reply, so the reply itself comes into view.
        recyclerView.smoothScrollToPosition(index + 1);
    }

    private void addTopComment(SourceSlot model) {
        // 子页面或已有banner，且列表非空时，新增评论放第二位，否则放第一位
        int position = (isChildPage() || hasBanner) && ListUtils.isNotEmpty(adapter.getItems()) ? 1 : 0;
        adapter.getItems().add(position, model);
        adapter.notifyItemInserted(position);
        // A list that has just gone from empty to one row leaves the empty state.
        if (ListUtils.size(adapter.getItems()) == 1) {
            switchState(STATE_CONTENT);
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // 已滑过10个item以上时直接跳到顶部，不做平滑滚动
            if (layoutManager.findFirstVisibleItemPosition() > 10) {
                recyclerView.scrollToPosition(0);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }
}
