/*
 * Presents a loaded full-screen interstitial ad from the ad SDK. show stores the extras, reports
 * the show stage, and wraps the caller's listener in a ForwardingCallback kept on the ad view.
 * Only after that does it ask the ad to show itself, and only if the ad is present and still
 * valid. isAvailable follows the slot's hot-zone setting, while isReady checks the ad's validity.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import ad.loader.ResIds;
import ad.report.AdReporter;
import adview.BaseAdPresenter;
import app.callback.ForwardingCallback;
import app.listener.ItemListener;
import interstitialad.GdtInterstitialAdData;

import org.json.JSONObject;

/**
 * 全屏广告适配器
 */
public class GdtFullScreenAdapter extends BaseAdPresenter<GdtInterstitialAdData> {

    private final UnifiedInterstitialAD ad;

    public GdtFullScreenAdapter(GdtInterstitialAdData elraLin) {
        super(elraLin);
        ad = elraLin.getAd();
    }

    @Override
    public boolean isAvailable() {
        // Depends only on slot configuration, not on whether the loaded ad can still be shown.
        return adView.slot.isHotZoneEnabled();
    }

    @Override
    public void show(@NonNull Activity context, @Nullable ViewGroup targetView, @Nullable JSONObject extra, @NonNull ItemListener callback) {
        adView.extras = extra;
        AdReporter.reportAdStage(adView, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_show), "", "");
        // 添加透传侦听
        adView.extraInfo = new ForwardingCallback(callback);
        // If the ad is missing or no longer valid, show returns after reporting the stage and
        // installing the wrapper, and displays nothing.
        if (ad != null && ad.isValid()) {
            ad.showFullScreenAD(context);
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ad != null && ad.isValid();
    }

}
