/*
 * Wraps a NativeExpressADView, which is itself a View, as an AdResult. renderAd asks that view to
 * render through the SDK, and onShow attaches the same view to the container carried by the
 * request, so getView and the displayed view are one object.
 */
package com.talrario.gdtfit.result;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.result.AdResult;
import com.qq.e.ads.nativ.NativeExpressADView;
import config.GameConfigBase;
import app.ad.listener.AdEventListener;

public class GdtNativeExpressResult extends AdResult<NativeExpressADView> {

    @Override
    public void onShow(@NonNull Activity activity) {
        View view = getView();
        // Adds the view only when it has no parent and a request with a container exists; Android
        // throws when adding a view that already has a parent, and repeated onShow calls add it
        // only once.
        if (view != null && view.getParent() == null && this.request != null
                && this.request.getContainer() != null) {
            this.request.getContainer().addView(view);
        }
    }

    public GdtNativeExpressResult(@NonNull NativeExpressADView ad, @NonNull AdInfo adInfo,
                                  @NonNull GameConfigBase listener) {
        super(ad, adInfo, listener);
    }

    @Nullable
    @Override
    public View getView() {
        return ad;
    }

    @Override
    protected void renderAd(@NonNull Activity activity, @Nullable AdRequest request,
                     @Nullable AdEventListener listener) {
        ad.render();
    }
}
