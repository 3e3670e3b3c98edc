/*
 * Shows a splash screen when the app comes back to the foreground, then finishes itself after
 * showing at most one ad. onCreate starts a one-second timer and picks one path: close at once,
 * reuse a cached ad through onAdLoaded, or request a new ad. The cases that close at once are
 * anonymity mode, splash turned off and the cold-preload window. onAdLoaded shows interstitial
 * creatives without a container and other creatives inside an inflated container, and each show
 * sets a 2.5-second timeout that does nothing once the ad reports exposure. The activity closes
 * only after the handler has received both MSG_TIMER_FINISHED and MSG_AD_FINISHED, in either
 * order, and cross-screen state lives in the SplashManager singleton.
 */
package com.albevo.player.ad.ui.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.albevo.fm.R;
import com.albevo.player.ad.business.model.SplashManager;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.third.ad.AdManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.helper.AdPlaybackController;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.base.worker.WorkerCallback;
import com.lanrenex.toolkits.android.shape.Shape;

import adview.BaseAdPresenter;
import elralin.AdEntry;
import ad.model.AdItem;
import ad.model.AdStrategy;
import app.error3.ApiException;
import app.listener.ItemCallback;
import app.listener.ItemListener;
import app.util4.ScreenUtils;
import util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements ItemCallback, ItemListener, WorkerCallback {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Message codes for the two conditions the handler waits for; the activity finishes on
     * whichever of the two arrives second.
     */
    private static final int MSG_AD_FINISHED = 0;
    private static final int MSG_TIMER_FINISHED = 1;

    /**
     * Delay after an ad is shown before finishIfNotExposed runs; if the ad has not reported
     * exposure by then, the splash closes.
     */
    private static final long AD_SHOW_DURATION_MS = 2500L;
    /**
     * Minimum time the splash stays up: MSG_TIMER_FINISHED is sent this long after onCreate, so
     * even an immediate finishSplash waits for it.
     */
    private static final int DELAY_MS = 1000;
    /**
     * 启动场景id
     */
    public static final String LAUNCH_SCREEN = "launch_screen";
    /**
     * Ad accepted in onAdLoaded after the skip check. It stays null when the splash closes without
     * showing one, and the handler checks this before recording the step element; onResume and
     * onDestroy pass lifecycle events on to it.
     */
    private BaseAdPresenter<?> currentAd;
    /**
     * Status code chosen in onCreate from SplashManager's STATUS constants, recorded as the
     * tracked step element when no ad was accepted.
     */
    private int adSourceType;
    /**
     * Latches set by the handler; whichever is set second triggers the close.
     */
    private boolean adFinished;
    private boolean timerFinished;
    /**
     * Set in onAdExposed; once true, the scheduled timeout no longer closes the splash.
     */
    private boolean exposed = false;
    /**
     * Shared SplashManager singleton, assigned first in onCreate; every other method dereferences
     * it without a null check.
     */
    private SplashManager adConfig;
    /**
     * Tracking source label; onCreate switches it to the preload variant when it reuses a recorded
     * preload ad.
     */
    private String trackSource;
    private String trackPage;
    /**
     * Joins the two completion signals. Example: finishSplash at 300 ms sets adFinished, but
     * timerFinished is still false, so nothing happens. At 1000 ms MSG_TIMER_FINISHED sees
     * adFinished, posts splash_transfer, records the step when no ad was accepted, and finishes
     * with a fade-out.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AD_FINISHED:
                    adFinished = true;
                    if (timerFinished) {
                        LiveMirror.getInstance().post("splash_transfer", true);
                        // Records adSourceType as the step element only for runs where no ad was
                        // accepted.
                        if (currentAd == null) {
                            TrackHelper.trackPageElement(String.valueOf(adSourceType), getString(R.string.track_element_splash_step_title), trackSource);
                        }
                        finish();
                        overridePendingTransition(0, R.anim.fade_out);
                    }
                    break;
                // Mirror of the branch above with the roles of the two flags swapped.
                case MSG_TIMER_FINISHED:
                    timerFinished = true;
                    if (adFinished) {
                        LiveMirror.getInstance().post("splash_transfer", true);
                        if (currentAd == null) {
                            TrackHelper.trackPageElement(String.valueOf(adSourceType), getString(R.string.track_element_splash_step_title), trackSource);
                        }
                        finish();
                        overridePendingTransition(0, R.anim.fade_out);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Left empty so the back key cannot dismiss the splash; it closes only through finishSplash
     * plus the timer.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Dismiss, close and skip callbacks all close the splash the same way, through finishSplash.
     */
    @Override
    public void onAdDismissed(AdEntry<?> wrapper) {
        finishSplash();
    }

    @Override
    public boolean isDestroyedOrFinishing() {
        return isDestroyed() || isFinishing();
    }

    @Override
    public void onAdClosed(AdEntry<?> launchAdWrapper) {
        finishSplash();
    }

    @Override
    public void onAdSkipped(AdEntry<?> splashWrapper) {
        finishSplash();
    }

    /**
     * Shows an interstitial with a null container after pausing playback. When launch ads are
     * preferred, it clears the cached preload and real-time ads so onCreate's real-time path
     * cannot offer this ad again, then sets the timeout.
     */
    private void showAdNoContainer(BaseAdPresenter ad, JSONObject extra) {
        AdPlaybackController.pauseForAd(ad.adView, this);
        ad.show(this, null, extra, this);
        if (adConfig.isPreferLaunchAd()) {
            adConfig.setPreloadAd(null);
            adConfig.setRealTimeAd(null);
        }
        scheduleAdTimeout(ad);
    }

    /**
     * Runs from container.post, so fullScreen only gates tracking here. shouldSkipAd is checked
     * again at this later point and closes the splash instead of showing the ad if it now returns
     * true.
     */
    private void showAdInContainer(boolean fullScreen, BaseAdPresenter ad, FrameLayout container, JSONObject extra) {
        if (fullScreen) {
            if (!adConfig.isRecordEnabled()) {
                TrackHelper.trackMusicClick(trackPage, AppContext2.getContext().getString(R.string.track_ad_click_splash_load_success_show,
                        "FullAd post run", String.valueOf(ad.isReady(this) == false),
                        String.valueOf(container.isShown() == false)), "", trackSource);
            }
        }

        if (adConfig.shouldSkipAd(this, ad)) {
            TrackHelper.trackMusicClick(trackPage, AppContext2.getContext().getString(
                    R.string.track_ad_click_splash_load_success_finish, "InvalidResult post run"), "", trackSource);
            finishSplash();
            return;
        }
        AdPlaybackController.pauseForAd(ad.adView, this);
        ad.show(this, container, extra, this);
        if (adConfig.isPreferLaunchAd()) {
            adConfig.setPreloadAd(null);
            adConfig.setRealTimeAd(null);
        }
        scheduleAdTimeout(ad);
    }

    /**
     * Requests an ad with the strategy from getNextAdGroup, sized from the manager's width and
     * adjusted height, with this activity passed as the listener.
     */
    private void requestAdGroup(AdStrategy adGroupModel) {
        TrackHelper.trackMusicClick(trackPage,
                AppContext2.getContext().getString(R.string.track_ad_click_splash_start_request),
                "", trackSource);
        AdManager.getInstance().initCombineAds();
        JSONObject extra = new JSONObject();
        try {
            extra.put("app_position", AppContext2.getContext().getString(R.string.track_app_position_ad_hot));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ad.loader.AdManager.getInstance().showExpressAdWithStrategy(this, adGroupModel, adConfig.getScreenWidth(), adConfig.getAdjustedHeight(), trackSource, extra, this);
    }

    /**
     * Fallback request used when no strategy is available; it is driven by the configured show
     * frequency instead.
     */
    private void requestAd() {
        TrackHelper.trackMusicClick(trackPage,
                AppContext2.getContext().getString(R.string.track_ad_click_splash_start_request),
                "", trackSource);
        AdManager.getInstance().initCombineAds();
        JSONObject extra = new JSONObject();
        try {
            extra.put("app_position", AppContext2.getContext().getString(R.string.track_app_position_ad_hot));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ad.loader.AdManager.getInstance().showExpressAd(this, adConfig.getShowFrequency(), adConfig.getScreenWidth(), adConfig.getAdjustedHeight(), trackSource, extra, this);
    }

    /**
     * Kept in one field so onDestroy can remove the exact callback that scheduleAdTimeout posted.
     */
    private final Runnable jumpRunnable = () -> finishIfNotExposed();

    private void scheduleAdTimeout(BaseAdPresenter wrapper) {
        // With no ad data, no timeout is set; the splash then waits for an ad callback such as
        // onAdShowFailed, onAdClicked or onError to close it.
        if (wrapper.getData() == null)
            return;
        // Fixed duration; no per-ad display time is read here.
        long showSeconds = AD_SHOW_DURATION_MS;
        handler.postDelayed(jumpRunnable, showSeconds);
    }

    private void finishIfNotExposed() {
        if (exposed) {
            return;
        }
        finishSplash();
    }

    /**
     * Resumes the playback paused for the ad, signals MSG_AD_FINISHED and stamps the finish time.
     * SplashLifecycleCallbacks.isSplashEligible uses that stamp to refuse another splash for 3 s.
     * Several callbacks can reach this method in one run, such as the timeout followed by a
     * dismiss.
     */
    private void finishSplash() {
        AdPlaybackController.resumePlayback(this);
        handler.sendMessage(handler.obtainMessage(MSG_AD_FINISHED));
        SplashManager.getInstance().setLastFinishTime(System.currentTimeMillis());
    }

    private void setupHotZone(boolean isHotZoneEnabled) {
        Guideline guideLine = findViewById(R.id.splash_guide_line);
        RelativeLayout hotZone = findViewById(R.id.splash_hot_zone);
        if (isHotZoneEnabled) {
            hotZone.setBackground(new Shape.Builder(0)
                    .cornerRadius(ScreenUtils.dpToPx(73f))
                    .solidColor(ContextCompat.getColor(this, R.color.color_66000000))
                    .build());
            if (adConfig.isPercentEnabled()) {
                // Example: with ratio 0.2 the guideline sits at 1 - 0.2 - 0.05 = 0.75 of the
                // height; without percent mode it is fixed at 0.9.
                guideLine.setGuidelinePercent((float) (1f - adConfig.getRatio() - 0.05));
            } else {
                guideLine.setGuidelinePercent(0.9f);
            }
            hotZone.setVisibility(View.VISIBLE);
        } else {
            hotZone.setVisibility(View.GONE);
        }
    }

    /**
     * Casts context to Activity for the fade-in transition, so the caller must pass an Activity;
     * SplashLifecycleCallbacks passes the activity being started.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.fade_in, 0);
    }

    /**
     * A load failure closes the splash; the timer still enforces the one-second minimum.
     */
    @Override
    public void onError(ApiException exception) {
        Logger.info(TAG, "onLoadFailed-" + exception.getCode() + "|" + exception.getMessage());
        finishSplash();
    }

    /**
     * Entry point for freshly loaded ads and for cached ads passed in by onCreate. When launch ads
     * are preferred, the ad is stored as the real-time ad; otherwise the preload slot is cleared.
     * The method then closes early if the ad should be skipped, or if it is an interstitial in
     * teenager mode or on a lock screen without preload.
     */
    @Override
    public void onAdLoaded(@NonNull BaseAdPresenter<?> ad) {
        if (adConfig.isPreferLaunchAd()) {
            adConfig.setRealTimeAd(ad);
        } else {
            adConfig.setPreloadAd(null);
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("app_position", AppContext2.getContext().getString(R.string.track_app_position_ad_hot));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (adConfig.shouldSkipAd(this, ad)) {
            TrackHelper.trackMusicClick(trackPage, AppContext2.getContext().getString(
                    R.string.track_ad_click_splash_load_success_finish, "InvalidResult"), "", trackSource);
            finishSplash();
            return;
        }
        // Assigned only after the skip check, so a skipped ad leaves currentAd null and the
        // handler records the step element.
        currentAd = ad;
        // Dereferences ad.getData(); interstitial creatives take the container-free path, all
        // others are placed in the inflated container.
        if (adConfig.isInterstitialAd(ad.getData().getCreative())) {
            if (TeenagerModeHelper.INSTANCE.isTeenagerMode() || (!adConfig.isPreloadAllowed() && adConfig.isLockScreen())) {
                TrackHelper.trackMusicClick(trackPage, AppContext2.getContext().getString(
                        R.string.track_ad_click_splash_load_success_finish, "TeenagerModeEnable LockScreen"), "", trackSource);
                finishSplash();
                return;
            }
            // Dims the window behind the interstitial and marks an interstitial splash; onDestroy
            // resets that flag.
            getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.color_20000000));
            adConfig.setInsertSplash(true);
            if (!ad.isReady(this)) {
                TrackHelper.trackMusicClick(trackPage, AppContext2.getContext().getString(
                        R.string.track_ad_click_splash_load_success_show, "InterstitialAd", "true", "false"), "", trackSource);
            }
            // Posted to the main handler so the show runs after onAdLoaded returns.
            MainHandler.handler.post(() -> showAdNoContainer(ad, extra));
        } else {
            // Inflates the container layout straight onto the decor view, above any background
            // onCreate set.
            View.inflate(this, R.layout.layout_splash_container, ((FrameLayout) getWindow().getDecorView()));
            FrameLayout container = findViewById(R.id.splash_container);
            FrameLayout logo = findViewById(R.id.splash_logo);
            container.removeAllViews();
            // In percent mode the logo area gets its height from getDisplayPercent; otherwise it
            // is hidden.
            if (adConfig.isPercentEnabled()) {
                logo.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
                layoutParams.height = adConfig.getDisplayPercent();
                logo.setLayoutParams(layoutParams);
            } else {
                logo.setVisibility(View.GONE);
            }
            setupHotZone(ad.isAvailable());
            // True when the ad is not ready or the container is not yet shown; used only to decide
            // whether to record tracking.
            boolean fullContainer =
                    (ad.isReady(this) == false) || (container.isShown() == false);
            if (fullContainer) {
                if (!adConfig.isRecordEnabled()) {
                    TrackHelper.trackMusicClick(trackPage, AppContext2.getContext().getString(R.string.track_ad_click_splash_load_success_show, "FullAd",
                            String.valueOf(ad.isReady(this) == false),
                            String.valueOf(container.isShown() == false)), "", trackSource);
                }
            }
            // Posted on the container so the show waits until the inflated views have been handled
            // by the message loop.
            container.post(() -> showAdInContainer(fullContainer, ad, container, extra));
        }
    }

    /**
     * Exposure disarms the pending timeout, because finishIfNotExposed then returns early. The
     * callback also clears the ad cache and starts loading the next launch ad for the creative's
     * group.
     */
    @Override
    public void onAdExposed(AdEntry<?> splashWrapper) {
        // The shared exposed flag is kept only when launch ads are preferred;
        // SplashLifecycleCallbacks.isSplashEligible reads it.
        if (adConfig.isPreferLaunchAd()) {
            adConfig.setAdExposed(true);
        }
        exposed = true;
        adConfig.clearAdCache();
        AdItem creative = splashWrapper.getCreative();
        Logger.info(TAG, "onAdExposure groupId:" + creative.getGroupId()
                + "\tid:" + creative.getId() + "\tindex:" + creative.getId());
        adConfig.loadLaunchScreenAd(creative.getGroupId());
    }

    @Override
    public void onAdShowFailed(AdEntry<?> result, String error) {
        TrackHelper.trackMusicClick(trackPage, AppContext2.getContext().getString(
                R.string.track_ad_click_splash_show_fail), "", trackSource);
        finishSplash();
    }

    /**
     * Only non-interstitial rd_feed_ad clicks close the splash; every non-interstitial click also
     * calls onMoveTaskTimer.
     */
    @Override
    public void onAdClicked(AdEntry<?> splashWrapper) {
        String adType = splashWrapper.getCreative().getAdType();
        boolean interstitialAd = adConfig.isInterstitialAd(splashWrapper.getCreative());
        if (StringUtils.isEqual(adType, "rd_feed_ad") && !interstitialAd) {
            finishSplash();
        }
        if (!interstitialAd) {
            adConfig.onMoveTaskTimer();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Lets the window extend into display cutouts on Android 9 and later; set before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adConfig = SplashManager.getInstance();
        // Marks a splash as running until onDestroy clears it.
        adConfig.setSplashing(true);
        if (adConfig.isPreferLaunchAd()) {
            // Resets the shared exposure flag for this run; onAdExposed sets it to true.
            adConfig.setAdExposed(false);
        }
        trackPage = getString(R.string.track_ad_click_splash);
        trackSource = getString(R.string.track_ad_click_splash_hot_boot);
        // Starts the minimum-duration timer before any branch, so every path, including the
        // immediate closes, lasts at least DELAY_MS.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMER_FINISHED), DELAY_MS);
        // Branches are checked in order: anonymity mode closes at once, and a recorded preload ad
        // is reused. Otherwise the branded background is shown and the splash switch, cold-preload
        // window, cached real-time ad and strategy are checked in turn.
        if (AnonymityIdManager.getInstance().isEnabled()) {
            adSourceType = SplashManager.STATUS_LOCKED;
            finishSplash();
        } else if (adConfig.isRecordEnabled() && adConfig.getPreloadAd() != null) {
            trackSource = getString(R.string.track_ad_click_splash_hot_boot_preload);
            onAdLoaded(adConfig.getPreloadAd());
        } else {
            getWindow().getDecorView().setBackgroundResource(R.drawable.splash);
            if (!adConfig.isSplashEnabled()) {
                adSourceType = SplashManager.STATUS_CONFIG_OFF;
                finishSplash();
            } else if (adConfig.isColdPreloadEnabled() && System.currentTimeMillis() < adConfig.getColdPreloadWindowMs()) {
                adSourceType = SplashManager.STATUS_COLD_PRELOAD;
                finishSplash();
            } else if (adConfig.isPreferLaunchAd() && adConfig.getRealTimeAd() != null && adConfig.getRealTimeAd().isReady(this)) {
                adSourceType = SplashManager.STATUS_RESERVED_8;
                TrackHelper.trackPageElement(String.valueOf(adSourceType),
                        getString(R.string.track_element_splash_step_title), trackSource);
                onAdLoaded(adConfig.getRealTimeAd());
            } else {
                AdStrategy strategy = adConfig.getNextAdGroup();
                // A null strategy falls back to the frequency-based request.
                if (strategy == null) {
                    adSourceType = SplashManager.STATUS_NO_AD;
                    TrackHelper.trackPageElement(String.valueOf(adSourceType),
                            getString(R.string.track_element_splash_step_title), trackSource);
                    requestAd();
                } else {
                    adSourceType = SplashManager.STATUS_AD_READY;
                    TrackHelper.trackPageElement(String.valueOf(adSourceType),
                            getString(R.string.track_element_splash_step_title), trackSource);
                    requestAdGroup(strategy);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending messages and the timeout so none of them run against a destroyed
        // activity.
        handler.removeMessages(MSG_AD_FINISHED);
        handler.removeMessages(MSG_TIMER_FINISHED);
        handler.removeCallbacks(jumpRunnable);
        // When launch ads are preferred, an ad that was never exposed is not destroyed here;
        // otherwise any accepted ad is destroyed.
        if (adConfig.isPreferLaunchAd()) {
            if (exposed && currentAd != null) {
                currentAd.onDestroy();
            }
        } else if (currentAd != null) {
            currentAd.onDestroy();
        }
        // Resets the shared flags, shows again the pop windows that SplashLifecycleCallbacks held
        // back, and posts splashRealEnd.
        adConfig.setSplashing(false);
        adConfig.setInsertSplash(false);
        SplashLifecycleCallbacks.getInstance().restorePopWindows();
        LiveMirror.getInstance().post("splashRealEnd", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes onResume on to the ad, if one was accepted.
        if (currentAd != null) {
            currentAd.onResume();
        }
    }
}
