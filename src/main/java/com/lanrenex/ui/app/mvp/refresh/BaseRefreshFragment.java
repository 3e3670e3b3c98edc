/*
 * Builds a fragment screen that wraps subclass content in a RefreshLayout and switches between
 * loading, empty, error and content views. onCreateView inflates the root layout once and keeps
 * it, so when the view is created again the same content is reused through onReuseContentView.
 * onViewCreated applies the stored state and registers this fragment as refresh and state
 * listener, and onDestroyView unregisters both. The loading, empty and error containers come from
 * ViewStubs that switchState inflates on first use, so the shimmer, empty and error views given to
 * the setters must be in place before their state is first shown.
 */
package com.lanrenex.ui.app.mvp.refresh;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrenex.ui.app.mvp.BaseMvpFragment;
import com.lanrenex.ui.widgets.refresh.OnRefreshListener;
import com.lanrenex.ui.widgets.refresh.OnRefreshStateChangeListener;
import com.lanrenex.ui.widgets.refresh.RefreshHeader;
import com.lanrenex.ui.widgets.refresh.RefreshLayout;
import com.lanrenex.ui.widgets.refresh.RefreshState;
import com.lanrenex.ui.widgets.refresh.SimpleRefreshHeader;

/**
 * 下拉刷新通用布局
 */
public abstract class BaseRefreshFragment extends BaseMvpFragment
        implements OnRefreshListener, OnRefreshStateChangeListener {
    /**
     * State codes are distinct single bits, but switchState compares them as whole values, so a
     * combined or other value is rejected there.
     */
    protected static final int STATE_ERROR = 1 << 5;
    protected static final int STATE_CONTENT = 1 << 6;
    protected static final int STATE_LOADING = 1 << 2;
    protected static final int STATE_REFRESH_LOADING = 1 << 3;
    protected static final int STATE_EMPTY = 1 << 4;
    /**
     * Starts as loading, so the first onViewCreated shows the loading layout unless a subclass
     * stores another state beforehand.
     */
    private int state = STATE_LOADING;

    private RefreshLayout refreshLayout;
    private SimpleRefreshHeader refreshHeader;
    private ViewStub loadingStub;
    private ViewStub errorStub;
    private ViewStub emptyStub;
    private View shimmerView;
    private View contentView;
    /**
     * Kept after onDestroyView so onCreateView returns the same tree, and the views already found
     * in it, when the fragment view is created again.
     */
    private View rootView;
    private View emptyView;
    private View errorView;
    private RefreshLoading loadingView;
    private EmptyView emptyStateView;
    private ErrorView errorStateView;
    @ColorInt
    private int backgroundColor = Color.WHITE;
    private boolean refreshEnabled = true;
    private boolean nestedScrollEnabled = true;
    /**
     * Read only in the first onCreateView to choose between the two root layouts; changing it
     * later has no effect on the retained rootView.
     */
    private boolean useLoadingLayout = true;

    /**
     * Called only on the first onCreateView; the returned view is added to the refresh_content
     * FrameLayout, which is also the container passed here, so it must be non-null and have no
     * parent.
     */
    protected abstract View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * create content view second, the argument {@param contentView} is originate from first {@link #createContentView}
     *
     * @see #createContentView
     */
    protected void onReuseContentView(@NonNull LayoutInflater inflater, @Nullable View contentView, @Nullable Bundle savedInstanceState) {
    }

    /**
     * Stores the state first, so when isViewReady() is false nothing changes on screen and
     * onViewCreated applies the value later. Each branch finishes any running refresh, hides the
     * other containers and shows one; loading and error turn nested scrolling off, while empty and
     * content turn it on only if nestedScrollEnabled and isRefreshEnabled() are both true, e.g.
     * true and false gives off. An unknown value is stored and then throws
     * UnsupportedOperationException, even before the view exists.
     */
    protected void switchState(int state) {
        this.state = state;
        switch (state) {
            case STATE_LOADING:
            case STATE_REFRESH_LOADING:
                if (!isViewReady()) {
                    break;
                }
                refreshLayout.setNestedScrollingEnabled(false);
                refreshLayout.finishRefresh();
                if (null != errorStateView) {
                    errorStateView.setVisibility(View.GONE);
                }
                if (null != emptyStateView) {
                    emptyStateView.setVisibility(View.GONE);
                }
                if (null == this.loadingView) {
                    // First use inflates the loading stub; the shimmer view from setShimmerView is
                    // handed over only at this point and must already be set.
                    this.loadingView = (RefreshLoading) loadingStub.inflate();
                    if (null == shimmerView) {
                        throw new IllegalArgumentException("miss shimmer view");
                    }
                    loadingView.setShimmerLayout(shimmerView);
                }
                loadingView.setVisibility(View.VISIBLE);
                // Passes LOADING or REFRESH_LOADING through, so one loading widget serves both
                // cases.
                loadingView.setLoadingState(state);
                contentView.setVisibility(View.GONE);
                break;
            case STATE_EMPTY:
                if (!isViewReady()) {
                    break;
                }
                refreshLayout.setNestedScrollingEnabled(nestedScrollEnabled && isRefreshEnabled());
                refreshLayout.finishRefresh();
                if (null != errorStateView) {
                    errorStateView.setVisibility(View.GONE);
                }
                if (null == this.emptyStateView) {
                    // Inflated once, on the first empty state; setEmptyView must already have
                    // supplied the view placed inside it.
                    this.emptyStateView = (EmptyView) emptyStub.inflate();
                    if (null == emptyView) {
                        throw new IllegalArgumentException("miss empty view");
                    }
                    emptyStateView.setEmptyView(emptyView);
                }
                emptyStateView.setVisibility(View.VISIBLE);
                if (null != loadingView) {
                    loadingView.setVisibility(View.GONE);
                }
                contentView.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                if (!isViewReady()) {
                    break;
                }
                refreshLayout.setNestedScrollingEnabled(false);
                refreshLayout.finishRefresh();
                if (null == errorStateView) {
                    // Inflated once, on the first error state; the view from setErrorView is
                    // attached to it here.
                    errorStateView = (ErrorView) errorStub.inflate();
                    if (null == errorView) {
                        throw new IllegalArgumentException("miss empty view");
                    }
                    errorStateView.setErrorView(errorView);
                }
                errorStateView.setVisibility(View.VISIBLE);
                if (null != emptyStateView) {
                    emptyStateView.setVisibility(View.GONE);
                }
                if (null != loadingView) {
                    loadingView.setVisibility(View.GONE);
                }
                contentView.setVisibility(View.GONE);
                break;
            case STATE_CONTENT:
                if (!isViewReady()) {
                    break;
                }
                refreshLayout.setNestedScrollingEnabled(nestedScrollEnabled && isRefreshEnabled());
                refreshLayout.finishRefresh();
                if (null != errorStateView) {
                    errorStateView.setVisibility(View.GONE);
                }
                if (null != emptyStateView) {
                    emptyStateView.setVisibility(View.GONE);
                }
                if (null != loadingView) {
                    loadingView.setVisibility(View.GONE);
                }
                contentView.setVisibility(View.VISIBLE);
                break;
            default:
                throw new UnsupportedOperationException("error state: " + state);
        }
    }

    /**
     * Asks the RefreshLayout to start refreshing; does nothing before onCreateView has found the
     * layout.
     */
    protected void startRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefresh(true);
        }
    }

    /**
     * Applied only in the first onCreateView, so it must be set before the view is created.
     */
    protected void setBackgroundColor(@ColorInt int background) {
        this.backgroundColor = background;
    }

    /**
     * Unlike switchState this only records the value; the views change at the next switchState or
     * onViewCreated.
     */
    protected void setState(int state) {
        this.state = state;
    }

    /**
     * 设置空布局
     *
     * @param emptyView view
     */
    protected void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * 设置错误布局
     *
     * @param errorView View
     */
    protected void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    /**
     * 是否支持嵌套滚动，默认支持
     *
     * @param nestedScrollEnabled true支持，false不支持
     */
    protected void setNestedScrollingEnabled(boolean nestedScrollEnabled) {
        // Applied at once, but the next switchState overrides it: loading and error force it off,
        // and empty and content also require isRefreshEnabled().
        this.nestedScrollEnabled = nestedScrollEnabled;
        if (refreshLayout != null) {
            refreshLayout.setNestedScrollingEnabled(nestedScrollEnabled);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by super is not used; this method returns its own root view.
        super.onCreateView(inflater, container, savedInstanceState);
        if (null == rootView) {
            rootView = inflater.inflate(useLoadingLayout ? R.layout.fragment_refresh_with_loading : R.layout.fragment_refresh, container, false);
            refreshLayout = rootView.findViewById(R.id.refresh_layout);
            refreshHeader = rootView.findViewById(R.id.refresh_header);
            loadingStub = rootView.findViewById(R.id.refresh_loading_stub);
            emptyStub = rootView.findViewById(R.id.refresh_empty_stub);
            errorStub = rootView.findViewById(R.id.refresh_error_stub);
            FrameLayout framelayout = rootView.findViewById(R.id.refresh_content);
            contentView = createContentView(inflater, framelayout, savedInstanceState);
            framelayout.addView(contentView);
            refreshLayout.setBackgroundColor(backgroundColor);
        } else {
            // Calls after onDestroyView reuse the retained tree instead of inflating a new one.
            onReuseContentView(inflater, contentView, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The retained RefreshLayout outlives the fragment view, so its listeners are cleared here
        // and set again in onViewCreated.
        refreshLayout.setOnRefreshListener(null);
        refreshLayout.setOnRefreshStateChangeListener(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies whatever state was stored while the view was not ready, then attaches the
        // listeners.
        switchState(state);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefreshStateChangeListener(this);
    }

    /** Whether pull-to-refresh is allowed; pages may override it instead of calling the setter. */
    protected boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    /**
     * switchState reads it through isRefreshEnabled(), so the change takes effect at the next
     * state switch.
     */
    protected void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    @Override
    public boolean canRefresh(RefreshState state) {
        // Returns false for every RefreshState; this fragment is the RefreshLayout's listener from
        // onViewCreated on, and subclasses can override the answer.
        return false;
    }

    @Override
    public void onRefreshStateChanged(int state) {

    }

    protected void setProgressBarColor(@ColorInt int color) {
        // Null when no SimpleRefreshHeader was found or addHeaderView dropped it, and then the
        // call does nothing.
        if (null != refreshHeader) {
            refreshHeader.setProgressBarColor(color);
        }
    }

    /**
     * Needs refreshLayout, so it works only after onCreateView has run.
     */
    protected void addHeaderView(RefreshHeader headerView, ViewGroup.LayoutParams lp) {
        refreshLayout.setRefreshHeader(headerView, lp);
        // After the new header is set, the default header reference is dropped if it reports
        // isInLayout() false, so setProgressBarColor no longer reaches it.
        if (null != refreshHeader && !refreshHeader.isInLayout()) {
            refreshHeader = null;
        }
    }

    /**
     * Must be called before the first loading state; switchState throws IllegalArgumentException
     * if it is still null at that point.
     */
    protected void setShimmerView(View shimmerView) {
        this.shimmerView = shimmerView;
    }

    protected void setUseLoadingLayout(boolean useLoadingLayout) {
        this.useLoadingLayout = useLoadingLayout;
    }

    /**
     * Returns the last stored value, which may not be on screen yet if the view was not ready when
     * it was stored.
     */
    public int getState() {
        return state;
    }
}
