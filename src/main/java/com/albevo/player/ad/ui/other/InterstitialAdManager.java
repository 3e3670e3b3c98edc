/*
 * Loads one interstitial ad from either the TTAdSdk ("ocean_engine") or UnifiedInterstitialAD
 * ("gdt"), shows it on an activity, and reports each stage to TrackHelper. Each show method first
 * overwrites the shared fields adSource, adId, activityRef and the tracking strings, which every
 * later trackAdStage call reads, so one instance describes only its latest request. The TTAdSdk
 * path runs through anonymous listeners set in loadExpressAd and registerExpressAd, while the
 * other SDK calls back into this object, which implements both its listener interfaces.
 */
package com.albevo.player.ad.ui.other;

import util.StringUtils;
import ad.loader.AdSdkInitializer;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 插屏广告
 */
public class InterstitialAdManager implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    private static final String trackCategory = "a";
    /**
     * Set only by showGdtInterstitial; the listener callbacks below dereference it, so they rely
     * on that method having run first.
     */
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Held weakly so a pending ad does not keep the activity alive; once it is cleared, ads are
     * not shown and trackAdStage records nothing.
     */
    private WeakReference<Activity> activityRef;
    private TTNativeExpressAd expressAd;
    private TTAdNative adNative;
    private String interactionType;
    private String trackInfo;

    /**
     * adId is hashed into the identifier sent with every event from the GDT callbacks; express ad
     * events use the ad object's hash instead.
     */
    private String adId;
    private String adSource;

    /**
     * Fields and tracking strings are set and the SDK and adNative are prepared before the inputs
     * are checked, so an empty mode or code id only shows a toast and skips the load.
     */
    public void showOceanEngineInterstitial(Activity activity, String codeId, @AdModeType String mode) {
        activityRef = new WeakReference<>(activity);
        adSource = "ocean_engine";
        adId = codeId;
        initTrackInfo(activity);

        AdSdkInitializer.getInstance().postToutiao(AppContext2.getContext(), "YOUR_TOUTIAO_APP_ID");
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (StringUtils.isEmpty(mode) || StringUtils.isEmpty(codeId)) {
            ToastUtils.show(activity, R.string.interaction_ad_exception);
            return;
        }
        // Size picks by mode: MODE_3_2 gives 450 by 300, MODE_2_3 gives 300 by 450, and MODE_1_1
        // or any other string keeps 300 by 300.
        int width = 300;
        int height = 300;
        switch (mode) {
            case AdModeType.MODE_1_1:
                break;
            case AdModeType.MODE_3_2:
                width = 450;
                height = 300;
                break;
            case AdModeType.MODE_2_3:
                width = 300;
                height = 450;
                break;
        }
        loadExpressAd(codeId, width, height);
    }

    public void showGdtInterstitial(Activity activity, String posId) {
        activityRef = new WeakReference<>(activity);
        adSource = "gdt";
        adId = posId;
        initTrackInfo(activity);

        // Here the id is checked before SDK init, so an empty id leaves the SDK untouched.
        if (StringUtils.isEmpty(posId)) {
            ToastUtils.show(activity, R.string.interaction_ad_exception);
            return;
        }

        AdSdkInitializer.getInstance().initGdt(AppContext2.getContext(), "YOUR_GDT_APP_ID");
        // This object is the ad listener, so the load result arrives in onADReceive or onNoAD.
        interstitialAd = new UnifiedInterstitialAD(activity, posId, this);
        setVideoOptions(interstitialAd);
        interstitialAd.loadAD();
    }

    /**
     * Must run after adSource is set, because the platform name is looked up from it; both show
     * methods keep that order.
     */
    private void initTrackInfo(Activity activity) {
        interactionType = activity.getString(R.string.track_interaction_type);
        trackInfo = TrackHelper.getAdPlatformName(activity, adSource);
    }

    /**
     * 加载模板插屏广告
     */
    private void loadExpressAd(String codeId, int with, int height) {
        //设置广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(with, height)//期望模板广告view的大小
                .build();

        // Failures are tracked with hash 0, since no ad object exists yet; for example code 5 and
        // message x give the error text 5-x.
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //请求失败回调
            @Override
            public void onError(int code, String message) {
                trackAdStage(R.string.track_ad_stage_request_ad_content, 0, code + "-" + message, 0);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    trackAdStage(R.string.track_ad_stage_request_ad_content, 0, "ads collection empty", 0);
                    return;
                }

                // Only the first ad is used, matching the count of one requested; it is kept in
                // the field because onRenderSuccess shows it through expressAd, and the listeners
                // are set before render so the render result reaches them.
                expressAd = ads.get(0);
                registerExpressAd(expressAd);
                expressAd.render();//调用render开始渲染广告
            }
        });
    }

    private void registerExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                trackAdStage(R.string.track_ad_stage_click, 1, "", ad.hashCode());
            }

            @Override
            public void onAdShow(View view, int type) {
                trackAdStage(R.string.track_ad_stage_show, 1, "", ad.hashCode());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                trackAdStage(R.string.track_ad_stage_render_ad, 0, "", ad.hashCode());
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高
                trackAdStage(R.string.track_ad_stage_render_ad, 1, "", ad.hashCode());
                //在渲染成功回调时展示广告
                if (activityRef.get() != null) {
                    // The ad is shown only after a successful render and only while the activity
                    // survives; otherwise it stays loaded but unseen.
                    expressAd.showInteractionExpressAd(activityRef.get());
                }
            }

            @Override
            public void onAdDismiss() {
                trackAdStage(R.string.track_ad_stage_close, 1, "", ad.hashCode());
                // Destroyed right after the close is tracked; expressAd still points to it until
                // the next load replaces it.
                ad.destroy();
            }
        });
        // 只有下载类广告才需要监听下载状态
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Only idle and installed produce tracking events; active, paused, failed and finished
        // progress is ignored.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                trackAdStage(R.string.track_ad_stage_download, 1, "", ad.hashCode());
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                trackAdStage(R.string.track_ad_stage_installed, 1, "", ad.hashCode());
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }

    /**
     * 设置广点通广告视频属性
     */
    private void setVideoOptions(UnifiedInterstitialAD inad) {
        inad.setVideoOption(new VideoOption.Builder().build());
        inad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .build());
    }

    /**
     * Resolves the stage name through the activity, so nothing is sent once it is gone; isSuccess
     * is 1 or 0, and the hash goes out as a decimal string among fixed empty fields.
     */
    private void trackAdStage(int adStageId, int isSuccess, String error, int hashCode) {
        Activity activity = activityRef.get();
        if (activity != null) {
            String stage = activity.getString(adStageId);
            TrackHelper.trackAdFunnel(
                    adSource, interactionType, true, trackInfo,
                    "App", stage, isSuccess, error,
                    "", "", adId,
                    "", String.valueOf(hashCode), "");
        }
    }

    @Override
    public void onADReceive() {
        // Showing and tracking both need the live activity; the tracking call below sits outside
        // this check, but trackAdStage makes the same check itself.
        if (activityRef.get() != null) {
            // 视频素材需要监听视频播放回调
            if (interstitialAd.getAdPatternType() == 2) {
                interstitialAd.setMediaListener(this);
            }
            //显示插屏
            interstitialAd.showAsPopupWindow(activityRef.get());
        }
        trackAdStage(R.string.track_ad_stage_request_ad_content, 1, "", adId.hashCode());
    }

    @Override
    public void onADExposure() {
        trackAdStage(R.string.track_ad_stage_show, 1, "", adId.hashCode());
    }

    @Override
    public void onADClicked() {
        trackAdStage(R.string.track_ad_stage_click, 1, "", adId.hashCode());
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onNoAD(AdError adError) {
        trackAdStage(R.string.track_ad_stage_request_ad_content, 0, adError.getErrorCode() + "-" + adError.getErrorMsg(), adId.hashCode());
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADClosed() {
        trackAdStage(R.string.track_ad_stage_close, 1, "", adId.hashCode());
        //在此方法销毁插屏广告
        if (interstitialAd != null) {
            // The field keeps pointing to the destroyed ad until showGdtInterstitial runs again.
            interstitialAd.destroy();
        }
    }

    // 以下为插屏视频广告的回调
    @Override
    public void onVideoCached() {

    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    /**
     * Video readiness is reported under the render stage, and onVideoError below reports a failure
     * under that same stage.
     */
    @Override
    public void onVideoReady(long videoDuration) {
        trackAdStage(R.string.track_ad_stage_render_ad, 1, "", adId.hashCode());
    }

    @Override
    public void onVideoStart() {
        trackAdStage(R.string.track_ad_stage_start_play, 1, "", adId.hashCode());
    }

    @Override
    public void onVideoPause() {
        trackAdStage(R.string.track_ad_stage_pause, 1, "", adId.hashCode());
    }

    @Override
    public void onVideoComplete() {
        trackAdStage(R.string.track_ad_stage_play_end, 1, "", adId.hashCode());
    }

    @Override
    public void onVideoError(AdError adError) {
        trackAdStage(R.string.track_ad_stage_render_ad, 0, adError.getErrorCode() + "-" + adError.getErrorMsg(), adId.hashCode());
    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }

    /**
     * These render callbacks send no event; for video material, render results come from
     * onVideoReady and onVideoError.
     */
    @Override
    public void onRenderFail() {

    }

    @Override
    public void onRenderSuccess() {

    }
}
