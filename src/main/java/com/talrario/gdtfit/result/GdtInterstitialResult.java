/*
 * Wraps a UnifiedInterstitialAD as an AdResult. Showing calls the SDK ad's own show, and
 * destroying runs the base cleanup before destroying the SDK ad. It offers no View and renderAd
 * does nothing, so the host has nothing to place in a container and all display goes through show.
 */
package com.talrario.gdtfit.result;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.result.AdResult;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import config.GameConfigBase;
import app.ad.listener.AdEventListener;

public class GdtInterstitialResult extends AdResult<UnifiedInterstitialAD> {

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ad is the wrapped SDK object held by AdResult; destroy and show are skipped when it is
        // null.
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public void onShow(@NonNull Activity activity) {
        if (ad != null) {
            ad.show();
        }
    }

    public GdtInterstitialResult(@NonNull UnifiedInterstitialAD ad,
                                 @NonNull AdInfo adInfo, @NonNull GameConfigBase listener) {
        super(ad, adInfo, listener);
    }

    @Nullable
    @Override
    public View getView() {
        return null;
    }

    @Override
    protected void renderAd(@NonNull Activity activity, @Nullable AdRequest request, @Nullable AdEventListener listener) {
    }
}
