/*
 * Shows a paged musician ranking for one channel. The period type and update time come from the
 * arguments and are passed unchanged on every MusicianPagePresenter.loadPage call, whose boolean
 * picks a first-page refresh (true) or the next page (false). Refresh results replace the
 * adapter's items in showRefresh, later pages are appended in showLoadMore, and both set the
 * adapter's load-more state from isHasData. The adapter calls back into onLoadMore and onRetry
 * while the view exists, and the MediaObserverHub registration makes follow changes redraw the
 * list.
 */
package com.albevo.player.v2.ui.musiclibrary.musician;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.business.media.pool.observer.MediaObserverHub;
import com.albevo.player.v2.business.media.pool.observer.UserObserver;
import com.albevo.player.v2.ui.musiclibrary.musician.presenter.MusicianPagePresenter;
import com.albevo.player.v2.ui.musiclibrary.musician.presenter.MusicianPageView;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import app.model2.RankPage;
import app.musician.list.MusicianAdapter;
import app.musician.list.MusicianRankFactory;
import app.util4.ScreenUtils;
import util.ListUtils;

public class MusicianRankFragment extends BaseStateFragment implements LoadMoreListener, MusicianPageView, RetryListener, UserObserver {

    private static final String PERIOD_TYPE_KEY = "periodType";
    private static final String UPDATE_TIME_KEY = "updateTime";

    /**
     * Both values are kept in the arguments; the update time is then forwarded to every page
     * request.
     */
    public static MusicianRankFragment newInstance(int periodType, String updateTime) {
        MusicianRankFragment fragment = new MusicianRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PERIOD_TYPE_KEY, periodType);
        bundle.putString(UPDATE_TIME_KEY, updateTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView recyclerView;
    private MusicianAdapter adapter;
    private int periodType;
    private String updateTime;

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view_only, container, false);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setPadding(0, 0, 0, ScreenUtils.dpToPx(40));
        adapter = new MusicianAdapter(getContext(), new MusicianRankFactory());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        periodType = getArguments() != null ? getArguments().getInt(PERIOD_TYPE_KEY, 0) : 0;
        // When the arguments or the key are missing, the update time falls back to the
        // musician_rank_update_time string; getString needs an attached fragment, which holds
        // during onCreate.
        updateTime = getArguments() != null ? getArguments().getString(UPDATE_TIME_KEY, getString(R.string.musician_rank_update_time)) : getString(R.string.musician_rank_update_time);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the load-more hooks and the hub observer undoes onViewCreated, so each view
        // lifetime registers once and the adapter, kept in a field, holds no callbacks after the
        // view is gone.
        adapter.setLoadMoreListener(null);
        adapter.setLoadMoreCallback(null);
        MediaObserverHub.getInstance().removeUserObserver(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MediaObserverHub.getInstance().addUserObserver(this);
        // The fragment serves as both the load-more listener and the load-more callback of the
        // adapter.
        this.adapter.setLoadMoreListener(this);
        this.adapter.setLoadMoreCallback(this);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser);
        if (isFirstVisibleToUser) {
            recyclerView.setAdapter(adapter);
        }
        // Visibility changes that arrive before the page is ready stop here, after the adapter may
        // already have been attached.
        if (!isPageReady()) {
            return;
        }
        // Requests the first page only while the adapter is still empty, so returning to a tab
        // that already shows data does not fetch it again.
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            findPresenter(MusicianPagePresenter.class).loadPage(periodType, true, updateTime);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isFromTop) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), R.string.http_load_failed);
            switchState(STATE_CONTENT);
            return;
        }
        findPresenter(MusicianPagePresenter.class).loadPage(periodType, true, updateTime);
    }

    @Override
    public void showRefresh(RankPage model) {
        // A result that arrives when the page is not ready is dropped rather than written into the
        // adapter.
        if (!isPageReady()) {
            return;
        }
        adapter.setItems(model.getRankList());
        switchState(ListUtils.isEmpty(model.getRankList()) ?
                16 : 64);
        // isHasData decides whether reaching the end may request another page (IDLE) or load-more
        // stops (End).
        if (model.isHasData()) {
            adapter.setLoadMoreState(LoadMoreState.IDLE);
        } else {
            adapter.setLoadMoreState(LoadMoreState.End);
        }
    }

    @Override
    public void showLoadMore(RankPage model) {
        if (!isPageReady()) {
            return;
        }
        // A later page always shows the content state, even when it adds no rows, because earlier
        // rows are already on screen.
        switchState(STATE_CONTENT);
        adapter.addItems(model.getRankList());
        if (model.isHasData()) {
            adapter.setLoadMoreState(LoadMoreState.IDLE);
        } else {
            adapter.setLoadMoreState(LoadMoreState.End);
        }
    }

    @Override
    public void onFollowChanged(boolean isFollowed, MediaUser mediaUser) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Passing false asks for the next page rather than a refresh.
        findPresenter(MusicianPagePresenter.class).loadPage(periodType, false, updateTime);
    }

    @Override
    public void onError() {
        switchState(STATE_ERROR);
    }

    @Override
    public void onRetry() {
        // A failed load-more is retried by issuing the same next-page request.
        onLoadMore();
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{new MusicianPagePresenter(this)};
    }

    @Override
    public void onReload() {
        // Unlike the period list, a reload shows the loading state before the request goes out.
        switchState(STATE_LOADING);
        findPresenter(MusicianPagePresenter.class).loadPage(periodType, true, updateTime);
    }
}
