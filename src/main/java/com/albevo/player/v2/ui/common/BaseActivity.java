/*
 * Base screen that wraps a subclass layout in a shared frame with a toolbar and loading, error,
 * empty and shimmer views. onCreate calls initContent, which picks the nested or plain frame,
 * inflates getLayoutId() into fl_body, sets up the toolbar and looks up the state views; the show
 * and hide methods use those fields, so they work only after onCreate. Each Async method posts to
 * the UI thread, so background code may call it. The refresh button calls the subclass's reload().
 */
package com.albevo.player.v2.ui.common;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.v2.framework.widget.shimmer.CommonSimmerLayout;
import com.albevo.player.v2.widget.empty.CommonEmptyView;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.util4.ScreenUtils;

/**
 * A base activity
 */

@Deprecated
public abstract class BaseActivity extends com.albevo.player.v2.uicore.BaseActivity {

    private CommonEmptyView emptyView;

    /**
     * Set by initToolbar only when the toolbar has a toolbar_title view; stays null otherwise,
     * which the setTitle overrides check.
     */
    protected TextView titleView;
    /**
     * Null when the layout has no toolbar or isToolbarEnabled() returns false.
     */
    protected Toolbar toolbar;
    protected View errorView;
    private ProgressBar loadingView;
    protected CommonSimmerLayout shimmerLayout;
    private FrameLayout emptyContainer; // may add more content to it
    /**
     * True after the first shimmer; from then on showShimmerView shows the progress bar instead.
     */
    private boolean shimmerShown;
    private Button refreshButton;

    /**
     * Layout inflated into the fl_body container of the chosen frame.
     */
    public abstract int getLayoutId();

    protected void onTipsShown(String tips) {

    }

    protected String getTitleText() {
        return "";
    }

    protected boolean isHomeUpEnabled() {
        return true;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected int getMenuResId() {
        return 0;
    }

    /**
     * When true, initContent uses activity_toolbar_nested instead of activity_toolbar.
     */
    protected boolean isNestedLayout() {
        return false;
    }

    protected void initContent() {
        // White window background is set before the content; setPageBackground can replace it
        // later.
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        if (isNestedLayout()) {
            setContentView(R.layout.activity_toolbar_nested);
            LayoutInflater.from(this).inflate(getLayoutId(), findViewById(R.id.fl_body), true);
        } else {
            setContentView(R.layout.activity_toolbar);
            LayoutInflater.from(this).inflate(getLayoutId(), findViewById(R.id.fl_body), true);
        }

        initToolbar();

        errorView = findViewById(R.id.vHttpError);
        loadingView = findViewById(R.id.vHttpLoading);
        shimmerLayout = findViewById(R.id.shimmerLayout);
        emptyContainer = findViewById(R.id.vEmpty);
        emptyView = findViewById(R.id.commonEmptyView);
        refreshButton = findViewById(R.id.btnRefresh);
        refreshButton.setOnClickListener(this::onRefreshClicked);
    }

    /**
     * A refresh tap hands control to the subclass through reload().
     */
    private void onRefreshClicked(View view) {
        reload();
    }

    public abstract void reload();

    /**
     * Clears the empty container first so repeated calls swap, rather than stack, the custom empty
     * content.
     */
    protected void replaceEmptyContent(int resId) {
        emptyContainer.removeAllViews();
        LayoutInflater.from(this).inflate(resId, emptyContainer, true);
    }

    /**
     * Keeps the custom title view in step, since the action bar's own title is hidden whenever
     * that view exists.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
    }

    /**
     * Returns early and leaves toolbar null when the layout has no toolbar; hides it when
     * isToolbarEnabled() is false. The toolbar grows by the status bar height and is padded by the
     * same amount so its 44dp content sits below the status bar: with a 24px status bar and 44dp
     * as 132px at a density of 3, the height becomes 156px while the minimum stays 132px.
     */
    protected void initToolbar() {
        View toolbarLayout = findViewById(R.id.toolbar);
        if (toolbarLayout != null) {
            if (!isToolbarEnabled()) {
                toolbarLayout.setVisibility(View.GONE);
                return;
            }
        } else {
            return;
        }
        toolbar = (Toolbar) toolbarLayout;
        int topMargin = ScreenUtils.getSystemStatusBarHeight();
        int contentHeight = ScreenUtils.dpToPx(44.0F);
        toolbar.setPadding(0, topMargin, 0, 0);
        toolbar.getLayoutParams().height = contentHeight + topMargin;
        toolbar.setMinimumHeight(contentHeight);
        setSupportActionBar(toolbar);

        titleView = toolbarLayout.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            // The system title is turned off so only toolbar_title shows text, starting with
            // getTitleText().
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleView.setText(getTitleText());
        }

        Drawable upArrow = getDrawable(R.drawable.ic_search_back);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        // Both the home button and its up arrow follow isHomeUpEnabled(); a tap arrives in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(isHomeUpEnabled());
        getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeUpEnabled());
        // Reached only after toolbar is set, so overrides may use it.
        resetTitleElevation();
    }

    /** Gives the toolbar its 1dp shadow; a page that wants a flat bar overrides this. */
    protected void resetTitleElevation() {
        toolbar.setElevation(ScreenUtils.dpToPx(1.0F));
    }

    /**
     * Takes a color value, not a resource id, since it goes straight to setBackgroundColor.
     */
    protected void setPageBackground(int res) {
        getWindow().getDecorView().setBackgroundColor(res);
    }

    /**
     * The post methods wrap the toast helpers in runOnUiThread so they can be called from worker
     * threads.
     */
    protected void postToastRes(int strRes) {
        runOnUiThread(() ->
                showToastRes(strRes)
        );
    }

    protected void postToastText(String text) {
        runOnUiThread(() ->
                showToastText(text)
        );
    }

    protected void postToastMessage(String message) {
        runOnUiThread(() ->
                showToastMessage(message)
        );
    }

    protected void postToastResId(int strResId) {
        runOnUiThread(() ->
                showToastResId(strResId)
        );
    }

    /**
     * Hook run from onDestroy after the framework's own onDestroy has returned.
     */
    protected void onBeforeDestroy() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With a menu resource set, the first item's title is recolored through a span, so the
        // menu must hold at least one item or getItem(0) throws; returning true shows the menu.
        if (getMenuResId() != 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
            MenuItem item = menu.getItem(0);
            //改变第一个菜单项标题的颜色
            SpannableString str = new SpannableString(item.getTitle());
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FFFF2B3D)), 0, str.length(), 0);
            str.setSpan(new RelativeSizeSpan(1.0f), 0, str.length(), 0);
            item.setTitle(str);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onBeforeDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Error and loading are hidden so only the empty content shows; the shimmer is left as it is.
     */
    private void showEmptyView() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    public void showEmptyAsync() {
        runOnUiThread(this::showEmptyView);
    }

    public void hideEmptyAsync() {
        runOnUiThread(this::hideEmptyView);
    }

    private void showErrorView() {
        loadingView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    protected void showErrorAsync(Throwable throwable) {
        runOnUiThread(this::showErrorView);
    }

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    protected void hideErrorAsync() {
        runOnUiThread(this::hideErrorView);
    }

    private void showLoadingView() {
        errorView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showLoadingAsync() {
        runOnUiThread(this::showLoadingView);
    }

    private void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    public void hideLoadingAsync() {
        runOnUiThread(this::hideLoadingView);
    }

    // shimmer is shown only the first time, later loads use the progress bar
    private void showShimmerView() {
        // On the first call only the shimmer is shown and the other state views are left as they
        // are; later calls hide error and empty and show the progress bar.
        if (shimmerShown) {
            errorView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            shimmerShown = true;
        }
    }

    protected void showShimmerAsync() {
        runOnUiThread(this::showShimmerView);
    }

    /**
     * Hides the progress bar too, since after the first load showShimmerView shows that instead of
     * the shimmer.
     */
    private void hideShimmer() {
        loadingView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.stopShimmer();
    }

    protected void hideShimmerAsync() {
        runOnUiThread(this::hideShimmer);
    }

    private void hideEmptyView() {
        emptyContainer.setVisibility(View.GONE);
    }

    private void showToastRes(int strRes) {
        ToastUtils.showRes(this, strRes);
    }

    private void showToastText(String text) {
        ToastUtils.showText(this, text);
    }

    private void showToastMessage(String message) {
        ToastUtils.showMessage(this, message);
    }

    private void showToastResId(int strResId) {
        ToastUtils.showResId(this, strResId);
    }

    /**
     * Null before initContent runs or when the layout has no commonEmptyView.
     */
    @Nullable
    protected CommonEmptyView getEmptyView() {
        return emptyView;
    }
}
