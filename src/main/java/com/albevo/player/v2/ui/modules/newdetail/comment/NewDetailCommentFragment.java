/*
 * Shows the comment list for the feed the player is currently on, inside the new detail page, on
 * top of CommentFragment's loading, adapter and presenter machinery. The feed id and type come
 * from PlayerFacade in onCreate, and again whenever the player goes pending on a different music
 * code; each time a refresh load goes through CommentPresenter. A LiveMirror event
 * "singNewDetailCommentSuccess", posted when a voice comment is sent, also forces a refresh.
 * Load-more uses a RecommendLoadMoreView attached on first visibility, and a scroll-tracking
 * listener lives on the recycler view from content creation until the view is destroyed.
 */
package com.albevo.player.v2.ui.modules.newdetail.comment;

import util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.comment2.CommentList;
import app.player.exceptions.ApiException;
import app.util4.ScreenUtils;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.third.track.TrackScrollListener;
import com.albevo.player.v2.ui.comment2.CommentFragment;
import com.albevo.player.v2.ui.comment2.presenter.CommentPresenter;
import com.albevo.player.v2.ui.modules.newdetail.recommend.adapter.RecommendLoadMoreView;
import com.albevo.player.v2.widget.bullet.VoiceBullet;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import media.player.PlayerEvent;

public class NewDetailCommentFragment extends CommentFragment {

    /**
     * Created once per fragment, so it outlives each view and must be removed in onDestroyView to
     * avoid stacking on a recreated recycler view.
     */
    private final TrackScrollListener scrollListener = new TrackScrollListener(this);
    private RecommendLoadMoreView loadMoreView;

    @Override
    protected int getParentWidth() {
        // Reports the base width minus whatever ScreenUtils.dpToPx returns for 30.
        return super.getParentWidth() - ScreenUtils.dpToPx(30.0f);
    }

    @Override
    protected boolean isChildPage() {
        return true;
    }

    @Override
    protected boolean showLoadingOnFirstLoad() {
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Pull-to-refresh is off, so reloads come only from the comment-success event and from
        // player track changes.
        setRefreshEnabled(false);
        setBackgroundDrawableCompat(ContextCompat.getDrawable(getContext(), R.drawable.bg_recommend_auto_top));
        return view;
    }

    /**
     * The feed stored here is replaced in onCreate by PlayerFacade's current feed after
     * super.onCreate runs, even when that current feed is null.
     */
    public static NewDetailCommentFragment newInstance(int type, FeedItemWrapper feed) {
        NewDetailCommentFragment fragment = new NewDetailCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("feedModel", feed);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected String getSource() {
        return getString(R.string.track_page_title_new_detail);
    }

    @Override
    public void onCommentError(Throwable throwable) {
        showError(throwable);
    }

    @Override
    public void onListError(boolean isRefresh) {
        // Both paths leave the content state first. A failed load-more keeps the list and only
        // marks the footer as ERROR, while a failed refresh switches the whole page to the error
        // state.
        switchState(STATE_CONTENT);
        if (!isRefresh) {
            switchState(STATE_CONTENT);
            adapter.setLoadMoreState(LoadMoreState.ERROR);
        } else {
            switchState(STATE_ERROR);
        }
    }

    @Override
    public void onCommentsLoaded(CommentList model, boolean refresh) {
        super.onCommentsLoaded(model, refresh);
        // Only after a refresh, with the page ready, does the placeholder get adjusted.
        // loadMoreView exists only after the first visibility, so earlier refreshes skip this
        // step.
        if (isPageReady()) {
            if (adapter != null) {
                if (refresh) {
                    if (loadMoreView != null) {
                        loadMoreView.adjustPlaceholder();
                    }
                }
            }
        }
    }

    private void showError(Throwable throwable) {
        // Falls back to the application context when the fragment has no activity, so the toast
        // can still be shown after detaching.
        Context context = getActivity();
        if (context == null) {
            context = AppContext2.getAppContext();
        }
        // ApiException messages are shown as they are; any other failure gets the generic
        // no-connection text.
        if (throwable instanceof ApiException) {
            ToastUtils.showMessageToast(context, (throwable).getMessage());
        } else {
            ToastUtils.showToast(context, R.string.net_no_connect);
        }
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater,
                                     @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_only, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Type 1 tracks scrolling as the comment tab; any other type tracks it as the sings tab.
        scrollListener.setPageInfo(getSource(), getString(type == 1 ? R.string.track_element_new_detail_tab_comment : R.string.track_element_new_detail_tab_sings));
        recyclerView.addOnScrollListener(scrollListener);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedModel = PlayerFacade.getInstance().getCurrentFeed();
        if (feedModel != null) {
            // Any feed type other than "video" is sent to the presenter as "music".
            feedType = !StringUtils.equals(feedModel.getFeedModel().getType(), "video") ? "music" : "video";
            feedId = feedModel.getFeedModel().getCode();
        }
        // The observer is bound to this fragment's lifecycle. It reloads only when the page is
        // ready, the adapter is set and the fragment is added, so events arriving before the view
        // exists are dropped.
        LiveMirror.getInstance().observe(this, "singNewDetailCommentSuccess", VoiceBullet.class, new Observer<VoiceBullet>() {
            @Override
            public void onChanged(@Nullable VoiceBullet multiModel) {
                if (isPageReady() && recyclerView.getAdapter() != null && isAdded()) {
                    getPresenter(CommentPresenter.class).loadComments(true, feedId, feedType, type, isChildPage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser);
        // Runs only on the first visibility, so the adapter gets a single load-more view per
        // fragment instance.
        if (isFirstVisibleToUser) {
            loadMoreView = new RecommendLoadMoreView(recyclerView);
            adapter.setLoadMoreView(loadMoreView);
        }
    }

    @Override
    protected void onPlayerStatusChanged(PlayerEvent status, String musicCode, Bundle extra) {
        super.onPlayerStatusChanged(status, musicCode, extra);
        switch (status) {
            case VIDEO_PENDING:
            case PENDING:
                if (feedModel != null) {
                    // 不是同一首歌
                    if (!StringUtils.equals(musicCode, feedModel.getFeedModel().getCode())) {
                        // A new code means the player moved to another feed. The state switches to
                        // loading, feedType and feedId are rederived the same way as in onCreate,
                        // and a refresh is requested.
                        feedModel = PlayerFacade.getInstance().getCurrentFeed();
                        switchState(STATE_LOADING);
                        feedType = !StringUtils.equals(feedModel.getFeedModel().getType(), "video") ? "music" : "video";
                        feedId = feedModel.getFeedModel().getCode();
                        getPresenter(CommentPresenter.class).loadComments(true, feedId, feedType, type, isChildPage());
                    }
                }
                break;
            default:
                break;
        }
    }
}
