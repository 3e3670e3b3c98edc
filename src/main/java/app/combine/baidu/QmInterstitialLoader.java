/*
 * Shows an already loaded Qumeng interaction ad held by a QumengInterstitial and turns its SDK
 * callbacks into AdListener2 events and stage reports. loadAd stores the extras and reports the
 * show stage. If the SDK object exists and the activity is alive, it shows the ad with an
 * anonymous listener. Exposure counts as success: it calls onAdLoaded, reports exposure and
 * uploads the ad info. For groups other than "mix_ad" it also hands the ad to ViewAdUtil, whose
 * close callback calls onAdClose.
 */
package app.combine.baidu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.AdItem;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.presenter.BaseAdPresenter;
import ad.report.AdReporter;
import ads.listener.AdListener2;
import app.interstitial.QumengInterstitial;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import util.StringUtils;

import org.json.JSONObject;

// 趣盟插屏
public class QmInterstitialLoader extends BaseAdPresenter<QumengInterstitial> {
    private static final String TAG = "QmInterstitialLoader";
    private final IMultiAdObject multiAdObject;

    public QmInterstitialLoader(QumengInterstitial ad) {
        super(ad);
        multiAdObject = ad.getAd();
    }

    @Override
    public void loadAd(@NonNull Activity activity, @Nullable JSONObject config, @NonNull AdListener2 listener) {
        ad.extras = config;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_show), "", "");
        // No listener callback is made on this early return, unlike the onAdFailed path below.
        if (multiAdObject == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        multiAdObject.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
            @Override
            public void onADExposed() {
                AdLogger.debug(TAG, "onAdShow");
                // onAdLoaded fires at exposure rather than when the SDK object was obtained.
                listener.onAdLoaded(ad);
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "");
                AdItem adItem = (AdItem) ad;
                AdManager.getInstance().adLoader.uploadAdInfo(ad);
                // 非mix_ad分组时交给ViewAdUtil处理，关闭时回调监听
                if (!StringUtils.equals(ad.adConfig.getGroupType(), "mix_ad")) {
                    // The close callback goes through notifyClose, which forwards to the same
                    // listener's onAdClose.
                    ViewAdUtil.postShowAd(activity, true, getData().adConfig, ad, () -> notifyClose(listener));
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.debug(TAG, "onAdClicked");
                listener.onAdClick(ad);
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "");
            }

            @Override
            public void onAdClose(Bundle bundle) {
                // The opened report is sent on close, before the listener is told.
                AdReporter.reportAdOpened(ad);
                listener.onAdClose(ad);
            }

            @Override
            public void onAdFailed(String msg) {
                // loaded is cleared before the listener hears of the failure, so a listener
                // inspecting the ad sees it as not loaded; the SDK message is used both as report
                // reason and error text.
                ad.loaded = false;
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fail), msg, "");
                listener.onAdError(ad, msg);
            }

            private void notifyClose(AdListener2 listener) {
                listener.onAdClose(ad);
            }
        });
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Only checks that the constructor captured an SDK object.
        return multiAdObject != null;
    }
}
