package nativeinterstitialadapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import adview.BaseAdPresenter;
import app.listener.ItemListener;
import app.songsheet.base.ExposureListener;
import elralin.AdEntry;
import nativead.KsNativeAdHolder;

/**
 * Shows a Kuaishou native ad as an interstitial dialog for the mixed splash queue. The dialog and
 * its reports are those of ads.tt.interstitial.KsNativeInterstitialAd; its events reach the
 * ItemListener as the TT native interstitial sends them: exposure to onAdExposed, click to onAdClicked,
 * close to onAdClosed, error to onAdShowFailed.
 */
public class KsNativeInterstitialAd extends BaseAdPresenter<KsNativeAdHolder> {

    private final ads.tt.interstitial.KsNativeInterstitialAd presenter;

    public KsNativeInterstitialAd(KsNativeAdHolder ad) {
        super(ad);
        presenter = new ads.tt.interstitial.KsNativeInterstitialAd(ad);
    }

    @Override
    public boolean isAvailable() {
        return adView.isValid();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return presenter.isReady(context);
    }

    @Override
    public void show(@NonNull Activity activity, @Nullable ViewGroup adContainer,
                      @Nullable JSONObject extraData, @NonNull ItemListener listener) {
        presenter.bind(activity, extraData, new ExposureListener() {
            @Override
            public void onShow(AdEntry<?> ad) {
            }

            @Override
            public void onExposure(AdEntry<?> ad) {
                listener.onAdExposed(ad);
            }

            @Override
            public void onClick(AdEntry<?> ad) {
                listener.onAdClicked(ad);
            }

            @Override
            public void onClose(AdEntry<?> ad) {
                listener.onAdClosed(ad);
            }

            @Override
            public void onError(AdEntry<?> ad, String msg) {
                listener.onAdShowFailed(ad, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
    }
}
