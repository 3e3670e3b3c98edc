/*
 * Presents a loaded full-screen video ad from the ad SDK. show stores the extras, reports the show
 * stage, and wraps the caller's listener in a ForwardingCallback on the ad view. It then builds a
 * play configuration and shows the ad if the ad is present and enabled. isAvailable reads the
 * slot's hot-zone setting, while isReady checks that the ad exists and is enabled.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.CombineAdUtils;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.report.AdReporter;
import adview.BaseAdPresenter;
import app.callback.ForwardingCallback;
import app.listener.ItemListener;
import interstitialad.KsFullScreenAdData;

import org.json.JSONObject;

/**
 * 全屏广告适配器
 */
public class KsFullScreenAdapter extends BaseAdPresenter<KsFullScreenAdData> {

    private final KsFullScreenVideoAd ad;

    public KsFullScreenAdapter(KsFullScreenAdData elraLin) {
        super(elraLin);
        ad = elraLin.getAd();
    }

    @Override
    public boolean isAvailable() {
        return adView.slot.isHotZoneEnabled();
    }

    @Override
    public void show(@NonNull Activity context, @Nullable ViewGroup targetView, @Nullable JSONObject extra, @NonNull ItemListener callback) {
        adView.extras = extra;
        AdReporter.reportAdStage(adView, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_show), "", "");
        // 添加透传侦听
        adView.extraInfo = new ForwardingCallback(callback);
        // Readiness is checked again here. Calling show on an absent or disabled ad still reports
        // the stage and replaces the listener wrapper, but displays nothing.
        if (ad != null && ad.isAdEnable()) {
            // Sound is turned on exactly when CombineAdUtils.isCloseable reports true for this ad
            // view, and landscape display is turned off, so playback stays in portrait.
            KsVideoPlayConfig videoPlayConfig =
                    new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(CombineAdUtils.isCloseable(adView))
                            .showLandscape(false)
                            .build();
            ad.showFullScreenVideoAd(context, videoPlayConfig);
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ad != null && ad.isAdEnable();
    }
}
