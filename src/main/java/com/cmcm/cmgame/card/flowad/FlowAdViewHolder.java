/*
 * Shows one feed ad inside a list card and keeps the card collapsed until an ad view arrives. When
 * the presenter calls loadAd, the shared AdLoader fetches an ad. The result is bound to the
 * hosting Activity, its view is moved into the frame, and the container is expanded; a close event
 * collapses it again. A listener registered with CubeStateObserver in bind is removed in release.
 */
package com.cmcm.cmgame.card.flowad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.ad.listener.EmptyAdEventListener;
import app.cube.CubeContext;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.result.AdResult;
import com.cmcm.cmgame.common.view.cubeview.CubeStateObserver;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;
import com.cmcm.cmgame.utils.AdLoader;
import com.cmcm.cmgame.utils.LoginUtils;
import com.cmcm.cmgame.utils.ScreenUtils;
import com.cmcm.cmgame.utils.ViewParentHelper;

/**
 * 实现信息流广告卡片
 *
 */
public class FlowAdViewHolder extends BaseCubeViewHolder<FlowAdClickHandler>
        implements FlowAdLoader {

    private ViewGroup adContainer;

    private FrameLayout adFrame;

    private boolean cubeMoved = false;

    private final AdLoader adLoader;

    public FlowAdViewHolder(@NonNull View itemView, AdLoader loader) {
        super(itemView);
        this.adLoader = loader;

        bindViews();
    }

    private void bindViews() {
        adContainer = itemView.findViewById(R.id.ad_container);
        adFrame = itemView.findViewById(R.id.ad_frame);

        // Collapsed on construction so an empty card takes no space before an ad loads.
        hideAdContainer();
    }

    /**
     * 显示广告的时候应该对全部涉及的View进行展示
     */
    private void showAdContainer() {
        ViewGroup.LayoutParams containerParams = adContainer.getLayoutParams();
        containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        adContainer.setVisibility(View.VISIBLE);
        adContainer.setLayoutParams(containerParams);
    }

    /**
     * 隐藏广告区域
     */
    private void hideAdContainer() {
        ViewGroup.LayoutParams containerParams = adContainer.getLayoutParams();
        // Zeroing the size as well as setting GONE keeps the slot from reserving space;
        // showAdContainer restores MATCH_PARENT by WRAP_CONTENT.
        containerParams.height = 0;
        containerParams.width = 0;
        adContainer.setVisibility(View.GONE);
        adContainer.setLayoutParams(containerParams);
    }

    @Override
    public void bind(CubeLayoutInfo data, CubeContext callback, int position) {
        super.bind(data, callback, position);
        // The listener field is already set here, because field initializers run before the
        // constructor body even though it is declared further down.
        CubeStateObserver.getInstance().addListener(cubeListener);
    }

    @Override
    public void loadAd(String seatId) {
        if (adLoader == null) {
            return;
        }
        // The style value is the screen width in dp less 30, so a 360 dp screen gives 330.
        AdRequest request = AdRequest.newBuilder()
                .setContainer(adFrame)
                .setStyle(ScreenUtils.getScreenWidthDp(LoginUtils.getAppContext()) - 30)
                .build();
        adLoader.loadAd(seatId, new AdLoader.LoadCallback() {
            @Override
            public void onAdLoaded(AdResult<?> result) {
                // The frame's context must be an Activity; any other context makes this cast throw
                // ClassCastException.
                result.bind((Activity) adFrame.getContext(), request, new EmptyAdEventListener() {
                    @Override
                    public void onAdClosed() {
                        hideAdContainer();
                    }
                });

                View adView = result.getView();
                // The result is bound before this check, so an ad without a view stays bound while
                // the card remains collapsed.
                if (adView == null) {
                    return;
                }
                // The view is detached first because a view that still has a parent cannot be
                // added to another; old frame content is cleared so only one ad shows.
                ViewParentHelper.removeFromParent(adView);
                adFrame.removeAllViews();
                adFrame.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                showAdContainer();
            }
        });
    }

    @Override
    public void release() {
        CubeStateObserver.getInstance().removeListener(cubeListener);
    }

    private CubeStateObserver.StateListener cubeListener =
            new CubeStateObserver.StateListener() {
                @Override
                public void onStateChanged(int state) {
                    // State 0 is ignored, and any other value marks the cube as moved.
                    if (state != 0) {
                        cubeMoved = true;
                    }
                }
            };

    @Override
    public FlowAdClickHandler createPresenter() {
        return new FlowAdClickHandler(this);
    }
}
