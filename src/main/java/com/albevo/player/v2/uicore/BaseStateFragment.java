/*
 * Base fragment that builds a shimmer loading view, an empty view and an error view once in
 * onCreate, and hands them to the refresh parent. switchState then chooses which of these views is
 * shown. While the fragment's view exists, it listens to the shared PlayerFacade and forwards each
 * player event to onPlayerStatusChanged. It also adds overridable hooks for visibility, retry and
 * customising the state views, plus several aliases that all lead to switchState.
 */
package com.albevo.player.v2.uicore;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.albevo.fm.R;
import com.albevo.player.v2.widget.empty.CommonEmptyView;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.ui.visible.UserVisibleRefreshFragment;
import com.lanrenex.base.worker.WorkPoolAgent;

import media.player.PlayerEvent;
import media.player.PlayerListener;

public abstract class BaseStateFragment extends UserVisibleRefreshFragment {

    /**
     * Becomes true in onDestroy and is cleared again in onCreate; isPageReady reads it.
     */
    private boolean destroyed = false;
    private View errorView;
    /**
     * Tip string ids given to the empty view when setupStateViews runs. Subclasses that set them
     * before super.onCreate get them applied at build time. setEmptyTips also pushes them to a
     * view that already exists.
     */
    protected @StringRes
    int emptyTipResId1;
    protected @StringRes
    int emptyTipResId2;
    private @DrawableRes
    int emptyImgResId = R.drawable.empty_background;

    private CommonEmptyView commonEmptyView;


    protected int getCustomLayoutRes() {
        return 0;
    }

    /**
     * Runs once from onCreate, before any view is created. The loading hook runs before
     * setShimmerView and the error hook before setErrorView, so subclasses can adjust each view
     * before the parent takes it. setUseLoadingLayout reads showLoadingOnFirstLoad at this point,
     * so overriding it later has no effect.
     */
    protected void setupStateViews() {
        setUseLoadingLayout(showLoadingOnFirstLoad());
        View refreshLoading = LayoutInflater.from(getContext()).inflate(R.layout.layout_shimmer_loading, null);
        onLoadingViewCreated(refreshLoading);
        setShimmerView(refreshLoading);

        View empty = LayoutInflater.from(getContext()).inflate(R.layout.refresh_empty_layout, null);
        CommonEmptyView commonEmptyView = empty.findViewById(R.id.commonEmptyView);
        commonEmptyView.setTips(emptyTipResId1, emptyTipResId2);
        commonEmptyView.setImg(emptyImgResId);
        this.commonEmptyView = commonEmptyView;

        setEmptyView(empty);

        errorView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_error_layout, null);
        // A tap on the retry control inside the error layout reaches onRetry through onRetryClick.
        errorView.findViewById(R.id.refreshRetry).setOnClickListener(this::onRetryClick);
        onErrorViewCreated(errorView);
        setErrorView(errorView);
    }

    /**
     * Does nothing until setupStateViews has built the empty view, so calling it before onCreate
     * drops the listener.
     */
    protected void setEmptyTipClickListener(View.OnClickListener inListener) {
        if (null != commonEmptyView) {
            commonEmptyView.findViewById(R.id.tvEmpty1).setOnClickListener(inListener);
        }
    }

    /**
     * The id is stored as well as applied, so a call made before onCreate still takes effect when
     * setupStateViews builds the empty view.
     */
    protected void setEmptyImage(@DrawableRes int commonEmptyResId) {
        this.emptyImgResId = commonEmptyResId;
        if (null != commonEmptyView) {
            commonEmptyView.setImg(commonEmptyResId);
        }
    }

    protected void setEmptyTips(@StringRes int commonEmptyViewTip1, @StringRes int commonEmptyViewTip2) {
        this.emptyTipResId1 = commonEmptyViewTip1;
        this.emptyTipResId2 = commonEmptyViewTip2;

        if (null != commonEmptyView) {
            commonEmptyView.setTips(commonEmptyViewTip1,commonEmptyViewTip2);
        }
    }

    /**
     * Unlike the tip ids, these texts are not stored. They only reach an empty view that already
     * exists, and the middle text is always null.
     */
    protected void setEmptyTexts(Spanned tip1,Spanned tip2) {
        if (null != commonEmptyView) {
            commonEmptyView.setTexts(tip1, null, tip2);
        }
    }

    /**
     * super.onCreate runs first, and the state views are built only after it returns. destroyed is
     * reset so that a recreated instance reports itself ready again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStateViews();
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Player events reach onPlayerStatusChanged while the view exists, as in PlayerStatusFragment.
     */
    private PlayerListener statusListener;

    /**
     * The null check stops a second listener from being registered when the view is created again
     * without onDestroyView having cleared the field.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (statusListener == null) {
            statusListener = new PlayerListener() {
                @Override
                public void onPlayerEvent(PlayerEvent status, String musicCode, Bundle bundle) {
                    onPlayerStatusChanged(status, musicCode, bundle);
                }

                @Override
                public String getName() {
                    // The listener is named after the concrete subclass, not after this base
                    // class.
                    return BaseStateFragment.this.getClass().getName();
                }

                @Override
                public void onPlayerMessage(String url) {
                }
            };
            PlayerFacade.getInstance().addListener(statusListener);
        }
    }

    /**
     * Unregistering and clearing the field here pairs with onViewCreated. The next view creation
     * then registers a fresh listener, and events stop while no view exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (statusListener != null) {
            PlayerFacade.getInstance().removeListener(statusListener);
            statusListener = null;
        }
    }

    /**
     * Called on every player event from the listener registered in onViewCreated. It does nothing
     * unless overridden.
     */
    protected void onPlayerStatusChanged(PlayerEvent status, String musicCode, Bundle bundle) {
    }

    protected boolean isSupportTopBar() {
        return false;
    }

    private void onRetryClick(View view) {
        onRetry();
    }

    protected void onRetry() {

    }

    /**
     * The pages show their loaded state through setState, so it switches the views as switchState
     * does (before the view exists, both only store the state).
     */
    @Override
    protected void setState(int state) {
        switchState(state);
    }

    protected boolean showLoadingOnFirstLoad() {
        return true;
    }

    protected View getErrorView() {
        return errorView;
    }

    protected void onErrorViewCreated(View refreshError) {

    }

    protected void onLoadingViewCreated(View refreshLoading) {

    }

    public void setBackgroundDrawableCompat(Drawable background) {

    }

    public void setCornerRadiusDp(float dpRadius) {

    }

    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onRefresh() {
        // A refresh is reported to subclasses as the page becoming visible.
        onVisibilityChanged(true);
    }

    /**
     * Passes the visible-user change from the parent class to the two-argument hook, including
     * whether this is the first time the page became visible.
     */
    @Override
    protected void onUserVisibleChanged(boolean visible, boolean first) {
        onVisibilityChanged(visible, first);
    }

    protected void onVisibilityChanged(boolean visibleToUser, boolean firstVisibleToUser) {
    }

    protected void onReload() {
    }

    public void onRetry2() {
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    public boolean isPageVisible() {
        return isUserVisible();
    }

    /**
     * showState, setPageState, setViewState and showViewState all end in switchState, so
     * overriding showState changes all four.
     */
    protected void showState(int state) {
        switchState(state);
    }

    protected void setPageState(int state) {
        showState(state);
    }

    protected void setViewState(int state) {
        showState(state);
    }

    protected void showViewState(int state) {
        showState(state);
    }

    public boolean isFragmentResumed() {
        return isResumed();
    }

    /**
     * Checks every condition needed to touch views safely after asynchronous work. For example, a
     * fragment that is added but whose view has been torn down fails on getView() != null.
     */
    public boolean isPageReady() {
        return isAdded() && !destroyed && !isRemoving() && !isDetached() && getView() != null && getContext() != null;
    }

    public void setLoadingBackground(int resId) {

    }

    @Deprecated
    public WorkPoolAgent getWorkerCompat() {
        return getWorkerAgent();
    }

}
