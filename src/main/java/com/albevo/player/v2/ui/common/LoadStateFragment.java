/*
 * Wraps a subclass layout in fragment_base, which also holds shared error, empty, progress-bar and
 * shimmer views. The view tree is built once. Later onCreateView calls return the same tree and
 * call refreshContent. Each public or protected state method does nothing when isViewReady is
 * false. Otherwise it posts its change to rootView, so the private helpers that set visibility run
 * on the UI thread in posting order. The retry button leads to onRefreshRequested.
 */
package com.albevo.player.v2.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.v2.framework.widget.shimmer.CommonSimmerLayout;
import com.albevo.player.v2.uicore.BaseFragment;
import com.albevo.player.v2.widget.empty.CommonEmptyView;
import com.albevo.player.v2.widget.loading.ProgressView;
import com.lanrenex.toolkits.android.toast.ToastUtils;

@Deprecated
public abstract class LoadStateFragment extends BaseFragment {

    /**
     * This is the shimmer placeholder, kept protected so subclasses can reach it.
     */
    protected CommonSimmerLayout shimmerLayout;
    private View rootView;
    private View errorView;
    private FrameLayout emptyView;
    private CommonEmptyView commonEmptyView;
    private ProgressView progressView;
    private ProgressBar progressBar;
    private Button refreshButton;
    /**
     * Nothing in this class resets this field, so after the first shimmer, showShimmerState shows
     * the progress bar for the rest of this fragment's life.
     */
    private boolean shimmerShown;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs on the UI thread, so the dialog is dismissed directly rather than posted.
        dismissProgress();
    }

    protected void dismissProgressSafely() {
        // If the view is not ready, the request is dropped, not deferred until later.
        if (!isViewReady()) {
            return;
        }
        // This posted form can be called off the UI thread. The dismiss runs after changes already
        // posted.
        rootView.post(this::dismissProgress);
    }

    public void hideEmptyView() {
        if (!isViewReady()) {
            return;
        }
        rootView.post(this::hideEmptyViewNow);
    }

    protected void hideErrorView() {
        if (!isViewReady()) {
            return;
        }
        rootView.post(this::hideErrorViewNow);
    }

    public void hideLoadingView() {
        if (!isViewReady()) {
            return;
        }
        rootView.post(this::hideLoadingViewNow);
    }

    protected void hideAllStates() {
        if (!isViewReady()) {
            return;
        }
        // This hides the progress bar and the shimmer and stops the shimmer animation; the empty
        // and error views keep their visibility.
        rootView.post(this::hideLoadingViews);
    }

    public abstract void initContent(View root);

    protected void initViews() {
        // The subclass layout goes into fl_body inside fragment_base. The other ids below are
        // looked up in the whole tree, so rootView must be inflated first.
        LayoutInflater.from(getContext()).inflate(getLayoutResId(), rootView.findViewById(R.id.fl_body), true);
        errorView = rootView.findViewById(R.id.vHttpError);
        progressBar = rootView.findViewById(R.id.vHttpLoading);
        shimmerLayout = rootView.findViewById(R.id.shimmerLayout);
        emptyView = rootView.findViewById(R.id.vEmpty);
        commonEmptyView = rootView.findViewById(R.id.commonEmptyView);
        refreshButton = rootView.findViewById(R.id.btnRefresh);
        // The refresh button on the error view routes to onRefreshRequested.
        refreshButton.setOnClickListener(this::onRetryClicked);
    }

    protected CommonEmptyView getCommonEmptyView() {
        return commonEmptyView;
    }

    protected View getEmptyContainer() {
        return emptyView;
    }

    public abstract int getLayoutResId();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is kept across view destruction, so a returning fragment reuses the same tree.
        // It calls refreshContent instead of running initViews and initContent a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base, container, false);
            initViews();
            initContent(rootView);
        } else {
            refreshContent();
        }
        return rootView;
    }

    public abstract void onRefreshRequested();

    protected abstract void refreshContent();

    protected void setEmptyLayout(int layoutId) {
        // This replaces whatever the empty container held with the given layout. It acts at once
        // rather than posting, so it must be called on the UI thread after the views exist.
        emptyView.removeAllViews();
        LayoutInflater.from(getActivity()).inflate(layoutId, emptyView, true);
    }

    protected void setRootBackground(int color) {
        rootView.setBackgroundColor(color);
    }

    public void showEmptyState() {
        if (!isViewReady()) {
            return;
        }
        rootView.post(this::showEmptyView);
    }

    protected void showErrorState(Throwable e) {
        if (!isViewReady()) {
            return;
        }
        // The throwable is not used; every failure shows the same error view.
        rootView.post(this::showErrorView);
    }

    public void showLoadingState() {
        if (!isViewReady()) {
            return;
        }
        rootView.post(this::showLoadingView);
    }

    protected void showProgressState(String tips) {
        if (!isViewReady()) {
            return;
        }
        // The tip text is captured by the lambda and shown when the post runs.
        rootView.post(() -> showProgress(tips));
    }

    protected void showShimmerState() {
        if (!isViewReady()) {
            return;
        }
        rootView.post(this::showShimmer);
    }

    protected void restartShimmer() {
        if (!isViewReady()) {
            return;
        }
        rootView.post(this::startShimmer);
    }

    protected void showToastRes(int resId) {
        if (!isViewReady()) {
            return;
        }
        rootView.post(() -> toastRes(resId));
    }

    protected void showToastText(String text) {
        if (!isViewReady()) {
            return;
        }
        rootView.post(() -> toastText(text));
    }

    protected void showToastResAlt(int resId) {
        if (!isViewReady()) {
            return;
        }
        // The two error variants use ToastUtils.showError, while showToastRes and showToastText
        // use the plain show.
        rootView.post(() -> toastResAlt(resId));
    }

    protected void showToastMessage(String text) {
        if (!isViewReady()) {
            return;
        }
        rootView.post(() -> toastMessage(text));
    }

    protected boolean isStateEnabled() {
        return true;
    }

    private void dismissProgress() {
        if (progressView != null) {
            progressView.hide();
        }
    }

    private void hideEmptyViewNow() {
        emptyView.setVisibility(View.GONE);
    }

    private void hideErrorViewNow() {
        errorView.setVisibility(View.GONE);
    }

    private void hideLoadingViewNow() {
        progressBar.setVisibility(View.GONE);
    }

    private void hideLoadingViews() {
        progressBar.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.stop();
    }

    private void onRetryClicked(View v) {
        onRefreshRequested();
    }

    /**
     * Each of the three show helpers hides the other two of error, empty and progress bar, so one
     * is visible at a time. None of them touches the shimmer.
     */
    private void showEmptyView() {
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showErrorView() {
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showLoadingView() {
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showProgress(String text) {
        // The ProgressView is created on first use and then reused. It needs an attached activity,
        // so while the fragment is detached nothing is shown.
        if (progressView == null && getActivity() != null) {
            progressView = new ProgressView(getActivity());
        }
        if (progressView != null) {
            progressView.showWithTip(text);
        }
    }

    // The shimmer is shown only the first time; later calls fall back to the progress bar
    private void showShimmer() {
        if (shimmerShown) {
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.start();
            shimmerShown = true;
        }
    }

    /**
     * Unlike showShimmer, this always shows and starts the shimmer and ignores shimmerShown.
     */
    private void startShimmer() {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.start();
    }

    private void toastRes(int resId) {
        ToastUtils.show(getContext(), resId);
    }

    private void toastText(String text) {
        ToastUtils.show(getContext(), text);
    }

    private void toastResAlt(int resId) {
        ToastUtils.showError(getContext(), resId);
    }

    private void toastMessage(String text) {
        ToastUtils.showError(getContext(), text);
    }

}
