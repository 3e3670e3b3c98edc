/*
 * Loads and shows one SDK interstitial for an activity, and replaces it with a new load after each
 * close or failed show. loadAd stores the ids, destroys any earlier ad and starts a new one, whose
 * listener tracks the load result. showAd shows a received ad, defers while a load is running and
 * reloads otherwise. Failures and clicks are reported through TrackUtils, and each show is
 * reported right after show is called.
 */
package com.talrario.gdtads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.report.TrackUtils;
import com.cmcm.cmgame.utils.ScreenUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * @Description : 插屏广告接入
 */
public class GdtInterstitialAd {

    private static final String LOG_TAG = "gamesdk_gdtInter";

    /**
     * loadState starts at 0, which matches none of these constants. A showAd before the first
     * loadAd therefore finds no ad and takes the reload branch.
     */
    private static final int LOAD_STATE_LOADING = 1;
    private static final int LOAD_STATE_RECEIVED = 2;
    private static final int LOAD_STATE_FAILED = 3;

    private static final int SHOW_STATE_SHOWING = 1;
    private static final int SHOW_STATE_PENDING = 2;
    private static final int SHOW_STATE_NONE = 3;
    private UnifiedInterstitialAD interstitialAd;

    private Activity activity;
    private int loadState;
    private int showState = SHOW_STATE_NONE;

    private String codeId;
    private String adPostId;
    private String appId;
    private String reportId;


    public GdtInterstitialAd(Activity activity) {
        this.activity = activity;
    }


    public void destroy() {
        activity = null;
        if (null != interstitialAd) {
            interstitialAd.destroy();
        }
    }

    public void loadAd(String appId, String codeId, String adPostId, String reportId) {
        this.appId = appId;
        this.codeId = codeId;
        this.adPostId = adPostId;
        this.reportId = reportId;
        if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.codeId)) {
            new StringBuilder().append("loadAd param error and mAppId: ").append(this.appId)
                    .append(" mCodeId: ").append(this.codeId);
            return;
        }
        // Any previous ad is destroyed before a new one is made, so this wrapper holds only one
        // instance.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        interstitialAd = new UnifiedInterstitialAD(activity, codeId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                loadState = LOAD_STATE_RECEIVED;
                // A showAd made during loading set PENDING, so the ad is shown as soon as it
                // arrives.
                if (showState == SHOW_STATE_PENDING) {
                    showAd();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                String.format("Inter onNoAD，adPostId = %s, eCode = %d, eMsg = %s", GdtInterstitialAd.this.codeId, adError.getErrorCode(), adError.getErrorMsg());

                // No retry happens here. The next showAd sees FAILED and reloads.
                loadState = LOAD_STATE_FAILED;

                reportEvent((byte) 21);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                reportEvent((byte) 2);
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                // Closing restores full-screen and immersive mode on the activity and starts the
                // next load at once, so the next showAd finds a load in progress or done.
                ScreenUtils.applyFullScreen(activity);
                ScreenUtils.applyImmersiveMode(activity);
                reloadAd();
            }
        });
        // Set before loadAD, so a callback fired during that call overwrites LOADING rather than
        // being overwritten by it.
        loadState = LOAD_STATE_LOADING;

        interstitialAd.loadAD();
    }

    public boolean showAd() {
        if (loadState == LOAD_STATE_LOADING) {
            showState = SHOW_STATE_PENDING;
            return true;
        }
        // Example: after onNoAD, loadState is FAILED, so showAd clears the show state, reloads and
        // returns false. After onADReceive it shows, reports and returns true.
        if (null != interstitialAd && loadState != LOAD_STATE_FAILED) {
            try {
                showState = SHOW_STATE_SHOWING;
                interstitialAd.show();
                reportEvent((byte) 1);
                return true;
            } catch (Exception e) {
                Log.e(LOG_TAG, "showAd: ", e);
                return false;
            }
        } else {
            showState = SHOW_STATE_NONE;
            reloadAd();
        }
        return false;
    }

    private void reportEvent(byte action) {
        TrackUtils trackUtils = new TrackUtils();
        trackUtils.reportAdEvent(adPostId, codeId, "", action,
                "\u6e38\u620f\u5185\u63d2\u5c4f", adPostId,
                "\u6a21\u677f\u63d2\u5c4f", "\u4f18\u91cf\u6c47");
    }

    private void reloadAd() {
        loadAd(appId, codeId, adPostId, reportId);
    }

}
