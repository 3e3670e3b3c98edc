/*
 * Loads and shows a single interstitial ad for an activity, keeping at most one
 * UnifiedInterstitialAD alive at a time. loadAd builds the ad with a listener and starts the
 * request. The listener's callbacks move loadState, and showAd reads it to show now, defer the
 * show until onADReceive, or start a new load. Because loadState and showState are shared with the
 * callbacks, a show requested mid-load is replayed when the ad arrives. Closing an ad restores
 * full-screen immersive mode and loads the next one at once; shows, clicks and load failures are
 * reported through TrackUtils.
 */
package com.talrario.gdtads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.report.TrackUtils;
import com.cmcm.cmgame.utils.ScreenUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通模板插屏广告
 */
public class GdtInterstitialAd2 {
    private static final String logTag = "gamesdk_gdtInter2";
    private String appId;
    private String codeId;
    private String reportId;
    private Activity activity;
    private UnifiedInterstitialAD interstitialAd;

    //是否开始加载
    private static final int STATE_LOADING = 1;
    //是否加载完毕
    private static final int STATE_READY = 2;
    //加载失败，需要重新加载
    private static final int STATE_IDLE = 3;

    /**
     * Starts at 0, which matches none of the STATE_ constants; showAd before any loadAd sees a
     * null interstitialAd and starts a load.
     */
    private int loadState;

    //是否要显示插屏
    private static final int SHOW_STATE_LOADING = 1;
    /**
     * Set when showAd is called during loading; onADReceive checks it to show the ad as soon as it
     * arrives.
     */
    private static final int SHOW_STATE_READY = 2;
    private static final int SHOW_STATE_IDLE = 3;

    /**
     * SHOW_STATE_LOADING marks a show already dispatched, so the reload after closing does not
     * show on its own.
     */
    private int showState = SHOW_STATE_IDLE;


    public GdtInterstitialAd2(Activity activity, String appId, String codeId, String reportId) {

        this.activity = activity;
        this.appId = appId;
        this.codeId = codeId;
        this.reportId = reportId;
    }

    /**
     * Drops the activity reference and destroys the current SDK ad, if any.
     */
    public void release() {
        activity = null;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * 加载广点通插屏广告，必须保证 AppId 与 CodeId 参数有效有数据，若有一个为空则不发起广告请求
     */
    public void loadAd() {
        // appId is only checked here; the SDK ad is built from activity and codeId alone. Without
        // both ids no request is made and loadState is left as it was.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) {
            new StringBuilder()
                    .append("loadAd param error and mAppId: ")
                    .append(appId)
                    .append(" mCodeId: ")
                    .append(codeId);
            return;
        }
        // 加载插屏广告前，销毁已有的插屏对象
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        // 初始化插屏广告，1-Activity上下文对象；2-CodeId；3-请求广告事件监听器
        interstitialAd = new UnifiedInterstitialAD(activity, codeId, new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                // If showAd was called during loading (showState READY), the deferred show happens
                // here; otherwise the ad waits for the next showAd.
                loadState = STATE_READY;
                if (showState == SHOW_STATE_READY) {
                    showAd();
                }
            }

            /**
             * 【广告加载失败时调用】
             * @param error 错误信息
             */
            @SuppressLint("DefaultLocale")
            @Override
            public void onNoAD(AdError error) {
                String.format("Inter2 onNoAD，adPostId = %s, eCode = %d, eMsg = %s",
                        codeId, error.getErrorCode(), error.getErrorMsg());
                // IDLE makes the next showAd start a new load instead of showing.
                loadState = STATE_IDLE;
                report((byte) 21);

            }

            /**
             * 【广告被曝光时调用】
             */
            @Override
            public void onADExposure() {
            }

            /**
             * 【广告出现时调用】
             */
            @Override
            public void onADOpened() {
            }

            /**
             * 【广告被点击时调用】
             */
            @Override
            public void onADClicked() {
                report((byte) 2);

            }

            /**
             * 【广告关闭时的回调】
             */
            @Override
            public void onADClosed() {

                // Reapplies full-screen and immersive flags after dismissal, then preloads the
                // next ad, which sets loadState back to LOADING.
                ScreenUtils.applyFullScreen(activity);
                ScreenUtils.applyImmersiveMode(activity);
                loadAd();

            }

            /**
             * 【广告离开应用时调用】
             */
            @Override
            public void onADLeftApplication() {
            }

            /**
             * 【用于视频加载完成】
             */
            @Override
            public void onVideoCached() {
            }

        });

        // Set before loadAD so that a callback setting READY or IDLE during the request is not
        // overwritten afterwards.
        loadState = STATE_LOADING;
        interstitialAd.loadAD();
    }

    /**
     * 展示插屏广告，若广告仍在加载中则等加载完成后再展示
     *
     * @return true 已展示插屏或等待加载完成后展示
     * false 展示失败，或没有可用广告而重新发起加载
     */
    public boolean showAd() {

        // Example: showAd during a load returns true with showState READY; onADReceive then sets
        // loadState READY and calls showAd, which reaches the show branch.
        if (loadState == STATE_LOADING) {
            showState = SHOW_STATE_READY;
            return true;
        }
        // Shows when an ad exists and the last load did not fail; showState becomes LOADING first
        // so a later receive does not replay it. An exception from show returns false and leaves
        // loadState unchanged.
        if (interstitialAd != null && loadState != STATE_IDLE) {
            try {
                showState = SHOW_STATE_LOADING;
                interstitialAd.show();
                report((byte) 1);
                return true;
            } catch (Exception e) {
                Log.e(logTag, "showAd: ", e);
                return false;
            }
        } else {
            // No ad or a failed load: clears any pending show, starts a load and returns false.
            showState = SHOW_STATE_IDLE;
            loadAd();
            return false;
        }
    }

    /**
     * Sends one ad event carrying reportId in two positions, codeId and fixed labels for this
     * placement; adsState is the event code chosen by each caller.
     */
    private void report(final byte adsState) {

        new TrackUtils().reportAdEvent(reportId, codeId, "", adsState, "游戏内插屏", reportId, "模板插屏", "优量汇");
    }
}
