/*
 * Presents a loaded full-screen video ad from the ad SDK. show stores the extras, reports the show
 * stage, and wraps the caller's listener in a ForwardingCallback on the ad view. It then attaches
 * the ad view's interaction listener to the ad and shows it. isAvailable depends only on the
 * slot's hot-zone setting.
 */
package app.ad.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.report.AdReporter;
import adview.BaseAdPresenter;
import app.callback.ForwardingCallback;
import app.listener.ItemListener;
import interstitialad.TtFullScreenAdData;

import org.json.JSONObject;

/**
 * 全屏广告适配器
 */
public class TtFullScreenAdapter extends BaseAdPresenter<TtFullScreenAdData> {

    private final TTFullScreenVideoAd ad;

    public TtFullScreenAdapter(TtFullScreenAdData elraLin) {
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
        // The stage report and the listener wrapper happen even when this check fails and nothing
        // is shown.
        if (ad != null && adView.interactionListener != null) {
            // The listener is set again on every show, so the ad uses whichever listener the ad
            // view holds at that moment.
            ad.setFullScreenVideoAdInteractionListener(adView.interactionListener);
            ad.showFullScreenVideoAd(context);
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Only checks that the ad exists; show also needs interactionListener before it shows
        // anything.
        return ad != null;
    }
}
