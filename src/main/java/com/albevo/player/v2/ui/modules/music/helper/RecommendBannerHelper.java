/*
 * Adds an optional closeable banner above a recommend feed and pushes the recommend-music view
 * down by the banner's height. The banner is built only for the "reco" channel when anonymity mode
 * is off, the user-info-collect flag is set and feed filtering is enabled. Closing it clears that
 * persisted flag, animates the top margin back to zero and removes the banner, after which the
 * visibility calls do nothing. hideBanner and setBannerVisible have no effect until attachTo has
 * created a banner.
 */
package com.albevo.player.v2.ui.modules.music.helper;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.albevo.player.v2.utils.feed.filter.FeedFilterManager;
import com.albevo.player.v2.widget.feed.CloseableBannerView;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import kotlin.Unit;
import util.StringUtils;

public class RecommendBannerHelper {

    private View closeView;
    private View recommendMusicView;
    private RecyclerView recyclerView;
    private String channel;

    public RecommendBannerHelper(RecyclerView recyclerView, String channel) {
        this.recyclerView = recyclerView;
        this.channel = channel;
    }

    /**
     * Returns null to satisfy the Kotlin Unit return type of the close callback.
     */
    private Unit onCloseClicked(AppConfigPersistent appConfigPersistent) {
        appConfigPersistent.setNeedShowUserInfoCollect(false);
        hideBanner();
        return null;
    }

    private View createCloseView() {
        AppConfigPersistent appConfigPersistent = PersistentManager.getInstance()
                .get(AppConfigPersistent.class);
        if (!AnonymityIdManager.getInstance().isEnabled() &&
                appConfigPersistent.isNeedShowUserInfoCollect() &&
                StringUtils.equals(channel, "reco") &&
                FeedFilterManager.INSTANCE.isEnabled()
        ) {
            CloseableBannerView closeableBannerView = new CloseableBannerView(recyclerView.getContext());
            closeableBannerView.setOnClose(() -> onCloseClicked(appConfigPersistent));
            return closeableBannerView;
        }
        return null;
    }

    /**
     * Measures the banner with unspecified specs to get its natural height before layout, and uses
     * that height as the top margin of the recommend view, which must have MarginLayoutParams. The
     * banner starts as GONE, so the space is reserved but stays empty until
     * setBannerVisible(true). Returns this for chaining.
     */
    public RecommendBannerHelper attachTo(ViewGroup viewGroup, View fl_recommend_music) {
        recommendMusicView = fl_recommend_music;
        closeView = createCloseView();
        if (closeView != null) {
            closeView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            closeView.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fl_recommend_music.getLayoutParams();
            params.topMargin = closeView.getMeasuredHeight();
            viewGroup.addView(closeView);
            closeView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Writes each animation frame's margin into the shared params, then requests layout on the
     * parent so the change is applied.
     */
    private static void applyTopMargin(ViewGroup.MarginLayoutParams params, ViewGroup parent, ValueAnimator v) {
        int value = (int) v.getAnimatedValue();
        params.topMargin = value;
        parent.requestLayout();
    }

    /**
     * 隐藏Banner
     */
    public void hideBanner() {
        if (closeView == null) {
            return;
        }
        // For example, a 120 px margin animates from 120 to 0 over 200 ms, while the banner is
        // removed at once rather than after the animation.
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recommendMusicView.getLayoutParams();
        int[] values = new int[2];
        values[0] = params.topMargin;
        values[1] = 0;
        ValueAnimator animator = ValueAnimator.ofInt(values);
        animator.setDuration(200);
        animator.addUpdateListener(v -> applyTopMargin(params, parent, v));
        animator.start();
        parent.removeView(closeView);
        // Cleared so later hideBanner calls return early.
        closeView = null;
    }

    public void setBannerVisible(boolean visible) {
        if (closeView != null) {
            closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    public View getBannerView() {
        return closeView;
    }
}
