// Stand-in for the OPPO/HeyTap mobile ad SDK (com.heytap.msp): plain placeholder ads, no network traffic.
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

public final class SplashAdParams {
    public final SplashSkipView skipView;
    public final List<View> clickViews;

    private SplashAdParams(Builder b) {
        skipView = b.skipView;
        clickViews = b.clickViews;
    }

    public static final class Builder {
        private SplashSkipView skipView;
        private List<View> clickViews;

        public Builder setShowPreLoadPage(boolean show) {
            return this;
        }

        public Builder setSplashSkipView(SplashSkipView view) {
            skipView = view;
            return this;
        }

        public Builder setClickViews(List<View> views) {
            clickViews = views;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
