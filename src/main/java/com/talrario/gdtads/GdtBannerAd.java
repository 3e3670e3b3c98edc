/*
 * Wraps one SDK banner view and shows it inside a given container. loadAd stores the ids and
 * starts a fresh load. The listener callbacks set loadState to received or failed, and report
 * exposures, clicks, closes and failures. showAd works from that state: while loading it defers
 * and the banner is shown on receipt; after a failure it reloads; otherwise it places the banner
 * in the container.
 */
package com.talrario.gdtads;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.cmgame.report.TrackUtils;
import com.cmcm.cmgame.utils.FeedConfig;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GdtBannerAd implements UnifiedBannerADListener {
    private static final String LOG_TAG = "gamesdk_gdtBanner";

    /**
     * loadState starts at 0, which matches none of these constants. It changes only in loadAd and
     * in the SDK callbacks.
     */
    private static final int LOAD_STATE_LOADING = 1;
    private static final int LOAD_STATE_RECEIVED = 2;
    private static final int LOAD_STATE_FAILED = 3;

    /**
     * Records whether a show was asked for before the ad arrived. Only PENDING makes onADReceive
     * show the banner.
     */
    private static final int SHOW_STATE_SHOWING = 1;
    private static final int SHOW_STATE_PENDING = 2;
    private static final int SHOW_STATE_NONE = 3;

    private Activity activity;
    private ViewGroup container;

    private String appId;
    private String codeId;
    private String adPostId;
    private String reportId;
    private UnifiedBannerView bannerView;
    private int loadState;
    private int showState = SHOW_STATE_NONE;

    public GdtBannerAd(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Full screen width, with height at width / 6.4. On a display 1080 pixels wide the height is
     * Math.round(168.75) = 169.
     */
    private FrameLayout.LayoutParams createLayoutParams() {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4F));
    }

    public void destroy() {
        activity = null;
        if (null != bannerView) {
            bannerView.destroy();
        }
    }

    /**
     * Hiding also removes the banner from the container and clears a pending show, so an ad that
     * arrives later is not shown.
     */
    public void hideAd() {
        if (container != null) {
            container.setVisibility(View.GONE);
            container.removeAllViews();
            showState = SHOW_STATE_NONE;
        }
    }

    public void loadAd(String appId, String codeId, String adPostId, String reportId) {
        this.appId = appId;
        this.codeId = codeId;
        this.adPostId = adPostId;
        this.reportId = reportId;
        // Without both an app id and a code id nothing is loaded, and loadState keeps its previous
        // value.
        if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.codeId)) {
            new StringBuilder().append("loadAd param error and mAppId: ").append(this.appId)
                    .append(" mCodeId: ").append(this.codeId);
            return;
        }
        // Set to loading before the SDK call, so a showAd made meanwhile becomes a pending show.
        loadState = LOAD_STATE_LOADING;
        //当bannerView已创建成功，并需要重新load一条广告时，需要调用destroy销毁老的bannerView
        if (null != bannerView) {
            bannerView.destroy();
        }
        //创建广告
        bannerView = new UnifiedBannerView(activity, codeId, this);
        bannerView.loadAD();
    }

    public boolean showAd() {
        if (container == null) {
            showState = SHOW_STATE_NONE;
            return false;
        }
        // Returns true while loading, because onADReceive will show the banner. After a failure it
        // returns false and starts a new load for the next call.
        if (loadState == LOAD_STATE_LOADING) {
            showState = SHOW_STATE_PENDING;
            return true;
        } else if (loadState == LOAD_STATE_FAILED) {
            showState = SHOW_STATE_NONE;
            reloadAd();
            return false;
        }
        try {
            showState = SHOW_STATE_SHOWING;
            // Emptying the container first keeps exactly one banner in it across repeated showAd
            // calls.
            container.removeAllViews();
            container.addView(bannerView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            container.setVisibility(View.VISIBLE);
            return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "showAd: ", e);
            return false;
        }
    }

    @Override
    public void onADClicked() {
        // Clicks and exposures are reported through reportEvent and through FeedConfig with
        // reportId. Closes go only to FeedConfig.
        reportEvent((byte) 2);
        FeedConfig.reportAdStatus(reportId, 2, 2, "\u4f18\u91cf\u6c47");
    }

    @Override
    public void onADClosed() {
        FeedConfig.reportAdStatus(reportId, 2, 3, "\u4f18\u91cf\u6c47");

    }

    @Override
    public void onADExposure() {
        reportEvent((byte) 1);
        FeedConfig.reportAdStatus(reportId, 2, 1, "\u4f18\u91cf\u6c47");
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADReceive() {
        loadState = LOAD_STATE_RECEIVED;
        // Completes a show that was asked for while the ad was still loading.
        if (showState == SHOW_STATE_PENDING) {
            showAd();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        String.format("Banner onNoAD，eCode = %d, eMsg = %s", adError.getErrorCode(), adError.getErrorMsg());
        // A failed load is not retried here. The next showAd sees FAILED and reloads.
        loadState = LOAD_STATE_FAILED;

        reportEvent((byte) 21);
    }

    private void reportEvent(byte action) {
        TrackUtils trackUtils = new TrackUtils();
        trackUtils.reportAdEvent(adPostId, codeId, "", action,
                "\u6a21\u677fbanner", adPostId,
                "\u6a21\u677fbanner", "\u4f18\u91cf\u6c47");
    }

    private void reloadAd() {
        loadAd(appId, codeId, adPostId, reportId);
    }

    public void onPause() {

    }

    public void onResume() {

    }
}
