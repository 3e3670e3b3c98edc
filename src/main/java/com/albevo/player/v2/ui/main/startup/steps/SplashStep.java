/*
 * Drives the cold-start splash. start decides whether an ad may show at all: it either finishes at
 * once with a status code in reason, or asks the ad loader for a cached-strategy or default
 * express ad. This class receives the loader's callbacks. onAdLoaded shows an interstitial over
 * the activity or a full-screen ad in a view added to the decor view, and each dismiss, close,
 * skip, show failure or load error goes to finishSplash. The first finishSplash call ends the
 * splash phase, and later calls end an interstitial or a cold preload. restoreWindowState undoes
 * window changes and clears the splashing flag set in start.
 */
package com.albevo.player.v2.ui.main.startup.steps;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.ad.business.model.SplashManager;
import com.albevo.player.ad.ui.splash.SplashLifecycleCallbacks;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.helper.AdPlaybackController;
import com.albevo.player.v2.utils.StartupTracer;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import ad.loader.AdManager;
import ad.model.AdStrategy;
import adview.BaseAdPresenter;
import elralin.AdEntry;
import app.error3.ApiException;
import app.listener.ItemCallback;
import app.listener.ItemListener;
import app.util4.ScreenUtils;
import util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页步骤 — 负责开屏广告的加载、展示与结束后的窗口状态恢复
 */
public class SplashStep implements ItemCallback, ItemListener {

    private static final String TAG = "SplashStep";
    /**
     * Receives onFinish from the first finishSplash call; later calls report onInsertFinish or
     * onSkip instead.
     */
    private final SplashCallback callback;
    // 开屏广告埋点名
    private final String clickTrackName;
    private final Activity activity;
    /**
     * Separates the first finishSplash call, which ends the splash phase, from later ones.
     */
    private boolean finished = false;
    /**
     * Tracking label sent with every event; start swaps it for the preload variant when recording
     * is enabled.
     */
    private String preload;
    private FrameLayout container;
    /**
     * Set only when an interstitial starts, and read only to track its duration in finishSplash.
     */
    private long startTime;
    private View splashView;
    private final SplashManager adConfig;
    /**
     * Status code chosen in start and tracked with the splash step title, both in start and when
     * finishSplash runs without a presenter.
     */
    private int reason;
    /**
     * True once the oppo adjustment has switched the window to translucent fullscreen, so
     * restoreWindowState knows to reverse it.
     */
    private boolean statusBar = false;
    /**
     * Presenter from the latest onAdLoaded; the dismiss, close, skip and show-failure callbacks
     * pass it to finishSplash, and it is null if they arrive earlier.
     */
    private BaseAdPresenter<?> splashPre;

    public SplashStep(Activity activity, SplashCallback callback) {
        StartupTracer.recordEvent("splash start");
        this.activity = activity;
        this.callback = callback;
        clickTrackName = activity.getString(R.string.track_ad_click_splash);
        preload = activity.getString(R.string.track_ad_click_splash_cold_boot);
        adConfig = SplashManager.getInstance();
    }

/**
 * onFinish comes once, from the first finishSplash call; each later call reports onInsertFinish
 * after an interstitial, or onSkip otherwise.
 */
public interface SplashCallback {

    void onFinish();

    void onSkip();


    void onInsertFinish();
}


public void start() {
    // Stays set until restoreWindowState runs, which happens only through finishSplash.
    adConfig.setSplashing(true);
    String deepLink = activity.getIntent().getStringExtra("deep_link_url");
    // The ad flow runs only when the launch intent carries no deep link and the decor view is
    // available; otherwise the splash ends at once with the default status.
    if (!StringUtils.isNotEmpty(deepLink) && prepareContainer()) {
        if (AnonymityIdManager.getInstance().isEnabled()) {
            // 隐身模式
            reason = SplashManager.STATUS_LOCKED;
            finishSplash(null);
            return;
        }
        if (!adConfig.isSplashEnabled()) {
            // 开屏广告是否开启
            reason = SplashManager.STATUS_CONFIG_OFF;
            finishSplash(null);
            return;
        }
        long now = System.currentTimeMillis();
        if (adConfig.isColdPreloadEnabled() && now < adConfig.getColdPreloadWindowMs()) {
            reason = SplashManager.STATUS_COLD_PRELOAD;
            finishSplash(null);
            return;
        }
        // Milliseconds since the last splash; with an interval of 30000 and a last splash 10000 ms
        // ago, 10000 < 30000, so no ad is shown.
        long lastTime = now - adConfig.getLastSplashTime();
        if (lastTime < adConfig.getSplashInterval()) {
            reason = SplashManager.STATUS_RESERVED_3;
            finishSplash(null);
            return;
        }
        // Preload flow: the splash phase ends here, yet start goes on to load the ad. When the ad
        // arrives, its finishSplash calls take the later-call branch, and the window restore waits
        // for the preload to end.
        if (adConfig.isRecordEnabled()) {
            preload = activity.getString(R.string.track_ad_click_splash_cold_boot_preload);
            // 预加载流程
            adConfig.setColdPreLoading(true);
            finishSplash(null);
        }
        // A cached strategy is shown and its cached data cleared; with none, the default express
        // ad is requested with the configured maximum load count.
        AdStrategy adGroupModel = adConfig.getCachedAdGroup();
        if (adGroupModel == null) {
            reason = SplashManager.STATUS_NO_AD;
            TrackHelper.trackPageElement(
                    String.valueOf(reason),
                    activity.getString(R.string.track_element_splash_step_title),
                    preload
            );
            showDefaultAd();
        } else {
            adConfig.clearSplashData();
            reason = SplashManager.STATUS_AD_READY;
            TrackHelper.trackPageElement(
                    String.valueOf(reason),
                    activity.getString(R.string.track_element_splash_step_title),
                    preload
            );
            showColdAdGroup(adGroupModel);
        }
    } else {
        reason = SplashManager.STATUS_DEFAULT;
        finishSplash(null);
    }
}

private boolean prepareContainer() {
    // Returns false when there is no window, which makes start finish with the default status.
    if (activity.getWindow() == null) {
        return false;
    }
    Window window = activity.getWindow();
    container = (FrameLayout) window.getDecorView();
    return container != null;
}

private void addSplashView() {
    if (container == null) {
        return;
    }
    splashView = View.inflate(container.getContext(), R.layout.layout_splash_container, null);
    container.addView(splashView);
}

/**
 * Only the height of the logo's existing layout params changes; for example, logoHeight 200 makes
 * the logo visible and 200 pixels tall, while a disabled logo is gone.
 */
private void applyLogo(boolean isLogoEnable, View logoView, int logoHeight) {
    if (isLogoEnable) {
        logoView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams logoLayoutParams = logoView.getLayoutParams();
        logoLayoutParams.height = logoHeight;
        logoView.setLayoutParams(logoLayoutParams);
    } else {
        logoView.setVisibility(View.GONE);
    }
}

private void updateHotZone(boolean isHotZoneEnabled) {
    Guideline guideline = activity.findViewById(R.id.splash_guide_line);
    RelativeLayout hotZone = activity.findViewById(R.id.splash_hot_zone);
    if (isHotZoneEnabled) {
        ShapeBuilder.Builder builder = new ShapeBuilder.Builder(0);
        builder.setCornerRadius(ScreenUtils.dpToPx(73.0f));
        builder.setSolidColor(ContextCompat.getColor(activity, R.color.color_66000000));
        hotZone.setBackground(builder.build());
        if (adConfig.isPercentEnabled()) {
            // The guideline is placed 0.05 above one minus the ratio; for example, a ratio of 0.15
            // gives 1 - 0.15 - 0.05 = 0.8.
            guideline.setGuidelinePercent((float) (1 - adConfig.getRatio() - 0.05));
        } else {
            guideline.setGuidelinePercent(0.9f);
        }
        hotZone.setVisibility(View.VISIBLE);
    } else {
        hotZone.setVisibility(View.GONE);
    }
}

@Override
public void onAdLoaded(@NonNull BaseAdPresenter<?> adPresenter) {
    StartupTracer.recordEvent("splash ad load succeed");
    // A loaded ad can still be dropped here, which ends the splash without showing it.
    if (adConfig.shouldSkipAd(activity, adPresenter)) {
        finishSplash(null);
        return;
    }
    JSONObject extra = new JSONObject();
    try {
        extra.put("app_position", AppContext2.getContext().getString(R.string.track_app_position_ad_cold));
    } catch (JSONException ex) {
        ex.printStackTrace();
    }
    adConfig.setPreloadAd(adPresenter);
    splashPre = adPresenter;
    // Interstitial path: the presenter is shown over the activity with no container.
    if (adConfig.isInterstitialAd(adPresenter.getData().getCreative())) {
        if (TeenagerModeHelper.INSTANCE.isTeenagerMode()) {
            TrackHelper.trackMusicClick(
                    clickTrackName,
                    AppContext2.getContext().getString(R.string.track_ad_click_splash_load_success_finish, "TeenagerModeEnable"),
                    "",
                    preload
            );
            finishSplash(null);
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        // Marking insert splash before the first finishSplash call makes that call defer the
        // window restore until the interstitial ends. Under cold preload, that first call already
        // happened in start.
        adConfig.setInsertSplash(true);
        if (!adConfig.isColdPreLoading()) {
            finishSplash(null);
        }
        // Logged only when the presenter reports it is not ready; the show call below runs either
        // way.
        if (!adPresenter.isReady(activity)) {
            TrackHelper.trackMusicClick(
                    clickTrackName,
                    AppContext2.getContext().getString(R.string.track_ad_click_splash_load_success_show, "InterstitialAd", "true", "false"),
                    "",
                    preload
            );
        }
        AdPlaybackController.pauseForAd(adPresenter.adView, activity);
        adPresenter.show(activity, null, extra, this);
    } else {
        addSplashView();
        // Without an inflated splash view, the presenter is passed on so finishSplash destroys it.
        if (splashView == null) {
            finishSplash(adPresenter);
            return;
        }
        applyLogo(adConfig.isPercentEnabled(), splashView.findViewById(R.id.splash_logo), adConfig.getDisplayPercent());
        FrameLayout splashContainer = activity.findViewById(R.id.splash_container);

        updateHotZone(adPresenter.isAvailable());
        // Records whether the presenter was not ready or the container was not shown at load time;
        // showAd logs the same state again after the post, for comparison.
        boolean isTrack = !adPresenter.isReady(activity) || !splashContainer.isShown();
        if (isTrack) {
            TrackHelper.trackMusicClick(
                    clickTrackName,
                    AppContext2.getContext().getString(R.string.track_ad_click_splash_load_success_show, "FullAd", String.valueOf(!adPresenter.isReady(activity)), String.valueOf(!splashContainer.isShown())),
                    "",
                    preload
            );
        }
        // Runs on a later main-loop turn, after the splash view just added has had a chance to be
        // laid out.
        splashContainer.post(() -> showAd(isTrack, adPresenter, splashContainer, extra));

    }
}


private void showAd(boolean isTrack, BaseAdPresenter<?> adPresenter, FrameLayout splashContainer, JSONObject extra) {
    if (isTrack) {
        TrackHelper.trackMusicClick(
                clickTrackName,
                AppContext2.getContext().getString(R.string.track_ad_click_splash_load_success_show, "FullAd post run", String.valueOf(!adPresenter.isReady(activity)), String.valueOf(!splashContainer.isShown())),
                "",
                preload
        );
    }
    if (adConfig.shouldSkipAd(activity, adPresenter)) {
        finishSplash(null);
        return;
    }
    // oppo 适配
    if (StringUtils.equals(adPresenter.getData().getCreative().getAdSource(), "oppo")) {
        // For ads from this source the window goes translucent fullscreen, and statusBar records
        // it so restoreWindowState can reverse it.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        statusBar = true;
    }
    AdPlaybackController.pauseForAd(adPresenter.adView, activity);
    adPresenter.show(activity, splashContainer, extra, this);
}

/**
 * 首次调用时结束开屏阶段；之后的调用用于结束插屏或冷启动预加载流程
 */
public void finishSplash(BaseAdPresenter<?> adPresenter) {
    // With no live activity nothing runs at all, so the finished flag, callbacks and splashing
    // state stay as they were.
    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
        return;
    }
    if (!finished) {
        finished = true;
        // 移除广告相关的View
        removeSplashView();
        // 启动期的标记
        StartupTracer.recordEvent("splash end");
        // Only calls without a presenter track the status code; ending from an ad callback does
        // not.
        if (adPresenter == null) {
            TrackHelper.trackPageElement(
                    String.valueOf(reason),
                    activity.getString(R.string.track_element_splash_step_title),
                    preload
            );
        }
        if (callback != null) {
            callback.onFinish();
        }
        LiveMirror.getInstance().postTyped("splashEnd", String.class, "");
        if (adPresenter != null) {
            adPresenter.onDestroy();
        }
        // The window restore waits while an interstitial or cold preload is still running; the
        // later call that ends it restores instead.
        if (!adConfig.isInsertSplash() && !adConfig.isColdPreLoading()) {
            restoreWindowState();
        }
    } else {
        // An interstitial ending: both flags are cleared, its on-screen time since startTime is
        // tracked, and onInsertFinish fires.
        if (adConfig.isInsertSplash()) {
            adConfig.setColdPreLoading(false);
            adConfig.setInsertSplash(false);
            TrackHelper.trackPageElement(activity.getString(R.string.track_element_insert_splash), "", String.valueOf(SystemClock.elapsedRealtime() - startTime));
            if (callback != null) {
                callback.onInsertFinish();
            }
            if (adPresenter != null) {
                adPresenter.onDestroy();
            }
            restoreWindowState();
        } else {
            // Any other later call, for example a cold preload ending or an ad callback after the
            // phase ended, removes the splash view and reports onSkip.
            adConfig.setColdPreLoading(false);
            adConfig.setInsertSplash(false);
            removeSplashView();
            if (callback != null) {
                callback.onSkip();
            }
            if (adPresenter != null) {
                adPresenter.onDestroy();
            }
            restoreWindowState();
        }
    }
}

/**
 * Order of undoing: playback resumes, the oppo window flags are reversed if set, the splashing
 * flag set in start is cleared, pop windows come back, "splashRealEnd" is posted, and the
 * preloaded ad is dropped.
 */
private void restoreWindowState() {
    AdPlaybackController.resumePlayback(activity);
    if (statusBar) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View view = activity.getWindow().getDecorView();
        // Light status-bar icons need API 23; older devices keep only the layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        statusBar = false;
    }
    adConfig.setSplashing(false);
    SplashLifecycleCallbacks.getInstance().restorePopWindows();
    LiveMirror.getInstance().post("splashRealEnd", "");
    adConfig.setPreloadAd(null);
}

/**
 * Repeat calls do nothing, since splashView is cleared after removal.
 */
private void removeSplashView() {
    if (container == null) {
        return;
    }
    if (splashView == null) {
        return;
    }
    container.removeView(splashView);
    splashView = null;
}


private void showDefaultAd() {
    com.albevo.player.v2.third.ad.AdManager.getInstance().initCombineAds();
    JSONObject extras = new JSONObject();
    try {
        extras.put("app_position", AppContext2.getContext().getString(R.string.track_app_position_ad_cold));
    } catch (JSONException ex) {
        ex.printStackTrace();
    }
    // Requests the default express ad up to the configured maximum load count, sized to the screen
    // width and adjusted height; results come back through this object's callbacks.
    AdManager.getInstance().showExpressAd(
            activity,
            adConfig.getMaxLoadCount(),
            adConfig.getScreenWidth(),
            adConfig.getAdjustedHeight(),
            preload,
            extras,
            this
    );
}

@Override
public void onError(ApiException ex) {
    Logger.log(TAG, "onLoadSplashFiled->code:" + ex.getCode() + "\tmessage:" + ex.getMessage());
    // A load error ends the splash without a presenter, so the status in reason is tracked.
    finishSplash(null);
}


private void showColdAdGroup(AdStrategy adGroupModel) {
    com.albevo.player.v2.third.ad.AdManager.getInstance().initCombineAds();
    JSONObject extraParam = new JSONObject();
    try {
        extraParam.put("app_position", AppContext2.getContext().getString(R.string.track_app_position_ad_cold));
    } catch (JSONException ex) {
        ex.printStackTrace();
    }
    AdManager.getInstance().showExpressAdWithStrategy(
            activity,
            adGroupModel,
            adConfig.getScreenWidth(),
            adConfig.getAdjustedHeight(),
            preload,
            extraParam,
            this
    );
}

@Override
public void onAdShowFailed(AdEntry<?> entry, String errorMsg) {
    Logger.log(TAG, "onRenderFailed " + errorMsg);
    TrackHelper.trackMusicClick(
            clickTrackName,
            AppContext2.getContext().getString(R.string.track_ad_click_splash_show_fail),
            "",
            preload
    );
    finishSplash(splashPre);
}

@Override
public void onAdDismissed(AdEntry<?> entry) {
    finishSplash(splashPre);
}


@Override
public void onAdExposed(AdEntry<?> entry) {
    adConfig.clearAdCache();
}

@Override
public void onAdClosed(AdEntry<?> entry) {
    finishSplash(splashPre);
}

@Override
public void onAdClicked(AdEntry<?> entry) {
    String adType = entry.getCreative().getAdType();
    boolean isInterstitial = adConfig.isInterstitialAd(entry.getCreative());
    // Only feed-type non-interstitial ads end the splash on click; any non-interstitial click also
    // clears the ad cache, as exposure does.
    if (StringUtils.equals(adType, "rd_feed_ad") && !isInterstitial) {
        finishSplash(splashPre);
    }
    if (!isInterstitial) {
        adConfig.clearAdCache();
    }
}

@Override
public void onAdSkipped(AdEntry<?> entry) {
    finishSplash(splashPre);
}
}
