/*
 * Base list fragment that binds a RecyclerView and acts as the presenter's view. A refresh starts
 * on first visibility, on reload, or on a visibility change. Load-more comes from the adapter's
 * load-more listener and retry. Each result goes first to the subclass's onDataLoaded. After that
 * the fragment switches page state, and sets the adapter's load-more footer from isHasMore when
 * the adapter is a BaseRecyclerAdapter.
 */
package com.albevo.player.v2.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.services.base.NetworkUtils;
import com.albevo.player.v2.business.common.PagedListState;
import com.albevo.player.v2.uicore.BaseStateFragment;
import com.lanrenex.toolkits.android.toast.ToastUtils;
import com.lanrenex.ui.widgets.recycler.BaseRecyclerAdapter;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import app.player.exceptions.ApiException;

@Deprecated
public abstract class CommonRecyclerFragment<D extends PagedListState> extends BaseStateFragment implements LoadMoreListener, CommonListView<D>, RetryListener {
    private RecyclerView recyclerView;

    @Override
    public void onLoadMore() {
        // This asks the presenter for the next page; the presenter ignores it while any load is
        // still running.
        getPresenter().loadPage(false);
    }

    @Override
    public void onRefreshFailed(Throwable e) {
        e.printStackTrace();
        // A failed refresh shows the full error state, even if items are already listed.
        switchState(STATE_ERROR);
    }

    @Override
    public void onLoadMoreSuccess(D model) {
        // The subclass adds the page first. Then IDLE lets the adapter ask for another page, while
        // End stops further requests.
        onDataLoaded(model, false);
        if (recyclerView.getAdapter() instanceof BaseRecyclerAdapter) {
            if (model.isHasMore()) {
                ((BaseRecyclerAdapter) recyclerView.getAdapter()).setLoadMoreState(LoadMoreState.IDLE);
            } else {
                ((BaseRecyclerAdapter) recyclerView.getAdapter()).setLoadMoreState(LoadMoreState.End);
            }
        }
    }

    @Override
    public void onLoadMoreFailed(Throwable e) {
        e.printStackTrace();
        // A toast appears only for ApiException. Other failures show just the adapter's ERROR
        // footer, whose retry leads to onRetry.
        if (e instanceof ApiException) {
            ToastUtils.showError(getContext(), e.getMessage());
        }
        if (recyclerView.getAdapter() instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter) recyclerView.getAdapter()).setLoadMoreState(LoadMoreState.ERROR);
        }
    }

    @Override
    public void onRefreshStart() {
        // With the empty state enabled, the loading state appears only when there is no adapter or
        // it has zero items, so a refresh over existing items leaves them on screen.
        if (shouldShowEmptyState()) {
            if (getRecyclerView().getAdapter() == null || getRecyclerView().getAdapter().getItemCount() == 0) {
                switchState(STATE_LOADING);
            }

        } else {
            switchState(STATE_REFRESH_LOADING);
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        getPresenter().loadPage(true);
    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recycler_view_only, container, false);
        bindRecyclerView(root);
        return root;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser, boolean isFirstVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser, isFirstVisibleToUser);
        // Subclasses that return false from isFirstLoadEnabled must start their first load
        // themselves.
        if (isFirstVisibleToUser && isFirstLoadEnabled()) {
            getPresenter().loadPage(true);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (getRecyclerView().getAdapter() != null) {
            getRecyclerView().getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // When offline, no load is tried: a toast shows and the content state stays. When online,
        // every call starts a full refresh.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.showError(getContext(), R.string.http_load_failed);
            switchState(STATE_CONTENT);
        } else {
            getPresenter().loadPage(true);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected abstract void onDataLoaded(D data, boolean isRefresh);

    @Override
    public void onRetry() {
        // A retry asks for the next page again; it does not restart from the first page.
        onLoadMore();
    }

    @Override
    public void onRefreshSuccess(D model) {
        onDataLoaded(model, true);
        if (recyclerView.getAdapter() instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
            // The count is taken after onDataLoaded has filled the adapter. With no content items,
            // the empty state shows and the load-more hooks are not set.
            if (adapter.getContentItemCount() > 0) {
                switchState(STATE_CONTENT);
                if (model.isHasMore()) {
                    adapter.setLoadMoreState(LoadMoreState.IDLE);
                } else {
                    adapter.setLoadMoreState(LoadMoreState.End);
                }
                // Load-more and retry are hooked up only after a non-empty refresh, so neither can
                // fire before a first page is listed.
                adapter.setLoadMoreListener(this);
                adapter.setLoadMoreCallback(this);
            } else {
                switchState(STATE_EMPTY);
            }
        }
    }

    protected abstract CommonListPresenter getPresenter();

    protected void bindRecyclerView(View root) {
        // Subclasses that override this with a different layout must still set the RecyclerView,
        // because every callback here reads it without a null check.
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }

    protected boolean isFirstLoadEnabled() {
        return true;
    }

    /**
     * Returning false makes each refresh show STATE_REFRESH_LOADING, whatever the list holds.
     */
    protected boolean shouldShowEmptyState() {
        return true;
    }
}
