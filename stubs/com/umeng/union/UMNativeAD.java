// Stand-in for the Umeng Union ad SDK (com.umeng.union): plain placeholder ads, no network traffic.
package com.umeng.union;

import android.app.Activity;
import android.view.View;

import com.umeng.message.api.UPushAdApi;
import com.umeng.union.widget.UMNativeLayout;

import adstub.StandInAds;

import java.util.List;

/** A self-rendered ad: the app lays out its title (network) and text; no image. */
public class UMNativeAD implements UPushAdApi.AdDisplay {
    private ADEventListener listener;

    UMNativeAD() {
    }

    public abstract static class ADEventListener {
        public abstract void onAdExposed();

        public abstract void onAdClick(View view);

        /** Overridden by the app, which calls super first. */
        public void onError(int code, String reason) {
        }
    }

    public void setAdEventListener(ADEventListener l) {
        listener = l;
    }

    public String getTitle() {
        return "umeng ad";
    }

    public String getContent() {
        return "feed";
    }

    public String getImageUrl() {
        return null;
    }

    public void bindView(Activity activity, UMNativeLayout container, List<View> clickViews) {
        StandInAds.onShown(container, () -> {
            if (listener != null) listener.onAdExposed();
        });
        for (View v : clickViews) {
            StandInAds.onClick(v, () -> {
                if (listener != null) listener.onAdClick(v);
            });
        }
    }

    public void destroy() {
        listener = null;
    }
}
