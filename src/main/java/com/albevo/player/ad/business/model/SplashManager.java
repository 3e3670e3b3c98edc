/*
 * Singleton that keeps the splash-ad settings from persisted config, the runtime flags and the ad
 * presenters for a splash shown when the app returns to the foreground. startSplashFlow needs a
 * live activity from setActivity and passes a chain of guards, tracking a status code at each
 * exit. It then reuses preloadAd or asks the ad loader for an ad, using the persisted hot strategy
 * or the showFrequency fallback. The loader answers through onAdLoaded or onError. onAdLoaded
 * either shows an interstitial in place or starts SplashActivity, and the ad callbacks end in
 * finishSplash. Each exposure requests the next launch-screen strategy and persists it as hot
 * info, which getNextAdGroup reads on the next flow.
 */
package com.albevo.player.ad.business.model;

import util.StringUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import ad.model.AdItem;
import ad.model.AdStrategy;
import adview.BaseAdPresenter;
import elralin.AdEntry;
import app.error3.ApiException;
import app.listener.ItemCallback;
import app.listener.ItemListener;
import app.task2.TaskEventListener;
import com.albevo.fm.R;
import com.albevo.player.ad.business.AdSwitch;
import com.albevo.player.ad.ui.splash.SplashActivity;
import com.albevo.player.ad.ui.splash.SplashLifecycleCallbacks;
import com.albevo.player.main.search.ui.widget.IntervalTimer;
import com.albevo.player.mine.setting.helper.TeenagerModeHelper;
import com.albevo.player.services.base.AnonymityIdManager;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.persistent.sp.AdConfigSpPersistent;
import com.albevo.player.v2.third.ad.AdManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.helper.AdPlaybackController;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import app.util4.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理缓存的开屏广告
 *
 */
public class SplashManager implements ItemCallback, ItemListener {

    private static final String TAG = "SplashManager";
    /**
     * Status codes that startSplashFlow turns into strings and passes as the first argument of
     * trackPageElement, recording why a flow stopped or which load path it took.
     */
    public static int STATUS_DEFAULT = 0;
    public static int STATUS_CONFIG_OFF = 1;
    public static int STATUS_COLD_PRELOAD = 2;
    public static int STATUS_RESERVED_3 = 3;
    public static int STATUS_NO_AD = 4;
    public static int STATUS_AD_READY = 5;
    public static int STATUS_RESERVED_6 = 6;
    public static int STATUS_LOCKED = 7;
    public static int STATUS_RESERVED_8 = 8;

    public static final String LAUNCH_SCREEN_AD = "launchScreenAd";


    private int splashInterval; // 开屏启动间隔
    /**
     * Filled from the config's background interval, or 3 * 60 * 1000 = 180000 ms when that value
     * is zero or negative; only read through getTimeoutMs.
     */
    private int timeoutMs;
    /**
     * Share of screen height taken off the ad when percentEnabled is set: config percent / 100, so
     * 25 gives 0.25, with 0.14 used when the config value is not positive.
     */
    private float ratio;
    private boolean preloadAllowed;
    private boolean recordEnabled;
    private boolean insertEnabled;
    /**
     * Compared with System.currentTimeMillis(), so it holds an absolute time; while
     * coldPreloadEnabled is set and the clock is before it, startSplashFlow ends with
     * STATUS_COLD_PRELOAD.
     */
    private long coldPreloadWindowMs;
    private boolean splashEnabled;
    private boolean coldPreloadEnabled;
    private boolean percentEnabled;
    private int maxLoadCount;
    /**
     * Holds the config's hot group id; loadAdFallback passes it to showExpressAd when no hot
     * strategy is stored.
     */
    private int showFrequency;
    /**
     * Presenter kept by onAdLoaded and disposed by destroyPreloadAd; in the preferLaunchAd case
     * startSplashFlow reuses it instead of sending a request.
     */
    private BaseAdPresenter<?> preloadAd;
    private BaseAdPresenter<?> coldAd;
    private BaseAdPresenter<?> realTimeAd;
    private boolean consumeDeepLink;
    private long lastBackTime;
    /**
     * Set once startSplashFlow passes its first two guards, and cleared by each later early return
     * and by finishSplash; together with insertSplash it drives shouldBlockPopWindows.
     */
    private boolean splashing = false;
    private long lastFinishTime;
    private String launchScreenAdKey;
    private boolean insertSplash = false;
    private boolean lockScreen = false;
    private boolean recreate = false;
    private boolean coldPreLoading = false;
    /**
     * Re-entry guard for startSplashFlow: set just before a load starts, and cleared by
     * destroyPreloadAd or when onAdLoaded hands off to SplashActivity.
     */
    private boolean hotPreLoading = false;
    private boolean preferLaunchAd = false;
    private Activity activity;
    /**
     * Boxed, so it stays null until setAdExposed is called.
     */
    private Boolean adExposure;
    /**
     * Counts moveTaskToFront attempts in one startMoveTaskToFront run, capped at
     * MAX_MOVE_TASK_COUNT.
     */
    private int moveTaskCount;
    private static final int MAX_MOVE_TASK_COUNT = 5;
    /**
     * Both sizes are read once from the application context when the singleton is built and are
     * not refreshed after that.
     */
    private final int screenWidth = ScreenUtils.getRealWidth(AppContext2.getContext());
    private final int screenHeight = ScreenUtils.getRealHeight(AppContext2.getContext());
    private final AdConfigSpPersistent persistentSp = PersistentManager.getInstance().get(AdConfigSpPersistent.class);

    /**
     * Applies the persisted splash config, so the fields hold configured values before the first
     * flow runs.
     */
    private SplashManager() {
        applyConfig(persistentSp.getSplashConfig());
    }

    /**
     * Tracks a request start, then asks the loader for an express ad sized to the full screen
     * width and getAdjustedHeight; this object is the listener, so the result comes back through
     * onAdLoaded or onError.
     */
    private void loadAdFromGroup(AdStrategy adGroupModelV2, String remarkPlatform) {
        if (isActivityInvalid()) {
            return;
        }

        JSONObject info = new JSONObject();
        try {
            info.put("app_position", AppContext2.getContext().getString(R.string.track_app_position_ad_hot));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TrackHelper.trackMusicClick(AppContext2.getContext().getString(R.string.track_ad_click_splash),
                AppContext2.getContext().getString(R.string.track_ad_click_splash_start_request), "", remarkPlatform);
        // Two AdManager classes take part here: the imported one prepares combined ads, and the
        // fully qualified ad.loader one sends the request.
        AdManager.getInstance().initCombineAds();
        ad.loader.AdManager.getInstance().showExpressAdWithStrategy(activity, adGroupModelV2, getScreenWidth(), getAdjustedHeight(), remarkPlatform, info, this);
    }

    /**
     * Same as loadAdFromGroup, except it passes showFrequency (the hot group id) instead of a
     * strategy; used when no hot strategy is persisted.
     */
    private void loadAdFallback(String remarkPlatform) {
        if (isActivityInvalid()) {
            return;
        }

        JSONObject info = new JSONObject();
        try {
            info.put("app_position", AppContext2.getContext().getString(R.string.track_app_position_ad_hot));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TrackHelper.trackMusicClick(AppContext2.getContext().getString(R.string.track_ad_click_splash),
                AppContext2.getContext().getString(R.string.track_ad_click_splash_start_request), "", remarkPlatform);
        AdManager.getInstance().initCombineAds();
        ad.loader.AdManager.getInstance().showExpressAd(activity, getShowFrequency(), getScreenWidth(), getAdjustedHeight(), remarkPlatform, info, this);
    }

    private void startMoveTaskToFront() {
        // Runs only when an activity is set and the launch-screen key equals "rule_a"; otherwise
        // the call does nothing.
        if (activity != null && StringUtils.isEqual(getLaunchScreenAdKey(),"rule_a")) {
            long start = System.currentTimeMillis();
            // The count is reset for each run, but it is a shared field, so two runs in progress
            // at once would share it.
            moveTaskCount = 0;
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            new IntervalTimer(1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // While the app is still in the background and the activity is alive, each
                    // tick pulls the task forward, up to five attempts per run.
                    if (moveTaskCount < MAX_MOVE_TASK_COUNT && !SplashLifecycleCallbacks.getInstance().isForeground() && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activityManager.moveTaskToFront(activity.getTaskId(), 0);
                        moveTaskCount++;
                    } else {
                        // The event is tracked only if at least one attempt was made and the app
                        // is now in the foreground.
                        if (moveTaskCount != 0 && SplashLifecycleCallbacks.getInstance().isForeground()) {
                            TrackHelper.trackPageElement(AppContext2.getContext().getString(R.string.track_page_title_move_task_to_front), AppContext2.getContext().getString(R.string.track_player_home), "");
                        }
                        cancel();
                    }
                }
            }.start();
        }
    }

    /**
     * Resumes playback and clears both splash flags before restorePopWindows is called, so
     * shouldBlockPopWindows already returns false when popups come back; destroyPreloadAd also
     * reopens the hotPreLoading guard.
     */
    private void finishSplash() {
        AdPlaybackController.resumePlayback(activity);
        setSplashing(false);
        setInsertSplash(false);
        destroyPreloadAd();
        SplashLifecycleCallbacks.getInstance().restorePopWindows();
        LiveMirror.getInstance().post("splashRealEnd", "");
    }

    public void startSplashFlow() {
        // A load is already in flight, so the call is dropped without tracking.
        if (isHotPreLoading()) {
            return;
        }

        // With lock strategy A on the lock screen, the flow returns before splashing is set and
        // before any tracking.
        if (AdSwitch.lockStrategy.isStrategyA() && lockScreen) {
            Logger.info(TAG, "锁屏下命中 splashLock 策略组 a，不请求广告，不进入开屏");
            return;
        }

        setSplashing(true);
        String step = AppContext2.getContext().getString(R.string.track_element_splash_step_title);
        String remarkPlatform = AppContext2.getContext().getString(R.string.track_ad_click_splash_hot_boot);
        if (AnonymityIdManager.getInstance().isEnabled()) {
            TrackHelper.trackPageElement(String.valueOf(STATUS_LOCKED), step, remarkPlatform);
            setSplashing(false);
            return;
        }
        // From here on, the preload remark is used; only the STATUS_LOCKED exit above is tracked
        // with the plain hot-boot remark.
        remarkPlatform = AppContext2.getContext().getString(R.string.track_ad_click_splash_hot_boot_preload);
        if (!isSplashEnabled()) {
            TrackHelper.trackPageElement(String.valueOf(STATUS_CONFIG_OFF), step, remarkPlatform);
            setSplashing(false);
            return;
        }
        // Suppresses hot splashes until the configured absolute time passes, when that mode is
        // enabled.
        if (isColdPreloadEnabled() && System.currentTimeMillis() < getColdPreloadWindowMs()) {
            TrackHelper.trackPageElement(String.valueOf(STATUS_COLD_PRELOAD), step, remarkPlatform);
            setSplashing(false);
            return;
        }

        if (isActivityInvalid()) {
            TrackHelper.trackPageElement(String.valueOf(STATUS_RESERVED_6), step, remarkPlatform);
            setSplashing(false);
            return;
        }

        // Set before any asynchronous work, so further calls return at the first check until a
        // callback path clears it.
        setHotPreLoading(true);
        // Kept so that onError and onAdShowFailed can track with the same remark as the request.
        lastRemarks = remarkPlatform;

        // When preferLaunchAd is set and an ad is already held, it is handed to onAdLoaded
        // synchronously and no request is made; with nothing held, the flow goes on to a normal
        // load.
        if (preferLaunchAd) {
            if (getPreloadAd() != null) {
                this.onAdLoaded(getPreloadAd());
                return;
            }
        }

        // Reads the strategy that loadLaunchScreenAd persisted after the previous exposure;
        // without one, the flow falls back to the hot group id.
        AdStrategy adGroupModelV2 = getNextAdGroup();
        if (adGroupModelV2 == null) {
            TrackHelper.trackPageElement(String.valueOf(STATUS_NO_AD), step, remarkPlatform);
            loadAdFallback(remarkPlatform);
        } else {
            TrackHelper.trackPageElement(String.valueOf(STATUS_AD_READY), step, remarkPlatform);
            loadAdFromGroup(adGroupModelV2, remarkPlatform);
        }
    }

    /**
     * 重新应用策略
     *
     * @param splashAdConfigModel 总配置
     */
    public void applyConfig(SplashAdConfigModel splashAdConfigModel) {
        // A null config leaves every field unchanged, which on the first build means Java defaults
        // (zero, false, 0f).
        if (splashAdConfigModel != null) {
            //开屏启动配置
            splashEnabled = splashAdConfigModel.isSplashEnabled();
            coldPreloadEnabled = splashAdConfigModel.isTimeModeEnabled();
            coldPreloadWindowMs = splashAdConfigModel.getEnabledTime();
            //开屏冷启动组id
            maxLoadCount = splashAdConfigModel.getColdAdGroupId();
            //开屏热启动组id
            showFrequency = splashAdConfigModel.getHotAdGroupId();
            timeoutMs = splashAdConfigModel.getBackgroundInterval() <= 0 ? 3 * 60 * 1000 : splashAdConfigModel.getBackgroundInterval();

            percentEnabled = splashAdConfigModel.isLogoEnable();
            // For example, a proportion of 25 becomes 0.25f; 0 or a negative value becomes 0.14f.
            ratio = splashAdConfigModel.getLogoShowProportion() <= 0 ? 0.14f : splashAdConfigModel.getLogoShowProportion() / 100f;

            preloadAllowed = splashAdConfigModel.isEnableDisplayStartupPage();
            recordEnabled = splashAdConfigModel.isEnableResAppStarting();
            insertEnabled = splashAdConfigModel.isEnableRecordBackgroundInterval();

            splashInterval = splashAdConfigModel.getSplashInterval();
            preferLaunchAd = splashAdConfigModel.isUpdateSplashIntervalAb();

            // The lock AB value is pushed into AdSwitch.lockStrategy, which startSplashFlow
            // (strategy A) and onAdLoaded (strategy B) consult.
            AdSwitch.lockStrategy.setSplashLockAb(splashAdConfigModel.getSplashLockAb());
        }
    }

    /**
     * && binds tighter than ||, so this is true for either interstitial type, or for a feed ad
     * whose loading style is "style_interstitial"; a null item gives false.
     */
    public boolean isInterstitialAd(AdItem responseData) {
        if (responseData == null) {
            return false;
        }
        String adType = responseData.getAdType();
        String loadingStyle = responseData.getLoadingStyle();
        return StringUtils.isEqual(adType, "interstitial_ad") || StringUtils.isEqual(adType, "rd_interstitial_ad")
                || StringUtils.isEqual(adType, "rd_feed_ad") && StringUtils.isEqual(loadingStyle, "style_interstitial");
    }

    @Override
    public void onAdDismissed(AdEntry<?> launchAdWrapper) {
        Logger.info(TAG, "onAdTransfer-");

        finishSplash();

    }

    @Override
    public void onAdExposed(AdEntry<?> launchAdWrapper) {
        // Writes the last-show time first, then requests the next launch-screen strategy for the
        // group of the ad just exposed; assumes getCreative() is non-null.
        clearAdCache();
        AdItem responseData = launchAdWrapper.getCreative();
        final int groupId = responseData.getGroupId();
        Logger.info(TAG, "onAdExposure groupId:" + groupId + "\tid:" + responseData.getId() + "\tindex:" + responseData.getId());
        // 加载开屏广告
        loadLaunchScreenAd(groupId);

    }

    @Override
    public void onAdShowFailed(AdEntry<?> launchAdWrapper, String error) {

        TrackHelper.trackMusicClick(AppContext2.getContext().getString(R.string.track_ad_click_splash),
                AppContext2.getContext().getString(R.string.track_ad_click_splash_show_fail), "", lastRemarks);

        finishSplash();

    }

    /**
     * Each event message from the interstitial request is persisted as hot info, which
     * getNextAdGroup returns on the next startSplashFlow; onResult ignores errors, so the stored
     * info stays as it was.
     */
    public void loadLaunchScreenAd(final int groupId) {
        final AdConfigSpPersistent persistent = PersistentManager.getInstance().get(AdConfigSpPersistent.class);
        ad.loader.AdManager.getInstance().requestInterstitial(groupId, "launch_screen", new TaskEventListener() {

            @Override
            public void onEvent(String taskHashCode, String msg) {
                persistent.setHotInfo(msg);
            }

            @Override
            public void onResult(ApiException throwable) {

            }
        });
    }

    @Override
    public void onAdClicked(AdEntry<?> launchAdWrapper) {
        finishSplash();
    }

    @Override
    public void onAdClosed(AdEntry<?> launchAdWrapper) {
        finishSplash();
    }

    @Override
    public void onAdSkipped(AdEntry<?> launchAdWrapper) {
        finishSplash();
    }

    private String lastRemarks;

    @Override
    public void onError(ApiException e) {
        // Load failure: tracked with the remark stored by startSplashFlow, then the same teardown
        // as a dismissed ad.
        Logger.info(TAG, "onLoadFailed-" + e.getCode() + "|" + e.getMessage());
        TrackHelper.trackMusicClick(AppContext2.getContext().getString(R.string.track_ad_click_splash),
                AppContext2.getContext().getString(R.string.track_ad_click_splash_show_fail), "", lastRemarks);

        finishSplash();

    }


    @Override
    public void onAdLoaded(@NonNull final BaseAdPresenter<?> result) {
        // With lock strategy B on the lock screen, the ad is loaded but discarded.
        if (AdSwitch.lockStrategy.isStrategyB() && lockScreen) {
            Logger.info(TAG, "锁屏下命中 splashLock 策略组 b，不进入开屏");
            finishSplash();
            return;
        }
        // Drops the result when the activity has gone or the presenter reports it is not ready.
        if (shouldSkipAd(activity, result)) {
            finishSplash();
            return;
        }
        preloadAd = result;
        AdItem responseData = preloadAd.getData().getCreative();
        // An interstitial from the source matched by isBaiduSource is shown over the current
        // activity. Any other ad goes to SplashActivity.
        if (isBaiduSource(responseData.getAdSource()) && isInterstitialAd(preloadAd.getData().getCreative())) {
            // Teenager mode always blocks the in-place interstitial; on the lock screen it is
            // blocked only when preloadAllowed is false.
            if (TeenagerModeHelper.INSTANCE.isTeenagerMode() || (!isPreloadAllowed() && isLockScreen())) {
                TrackHelper.trackMusicClick(AppContext2.getContext().getString(R.string.track_ad_click_splash),

                        AppContext2.getContext().getString(R.string.track_ad_click_splash_load_success_finish, "TeenagerModeEnable LockScreen"), "", lastRemarks);
                finishSplash();
                return;
            }

            // Marks the interstitial as the splash, so shouldBlockPopWindows stays true until
            // finishSplash.
            setInsertSplash(true);

            boolean isShow = result.isReady(activity);

            if (!isShow) {
                TrackHelper.trackMusicClick(AppContext2.getContext().getString(R.string.track_ad_click_splash),
                        AppContext2.getContext().getString(R.string.track_ad_click_splash_load_success_show, "InterstitialAd", "true", "false"), "", lastRemarks);
            }

            JSONObject info = new JSONObject();
            try {
                info.put("app_position", AppContext2.getContext().getString(R.string.track_app_position_ad_hot));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Playback is paused before show and resumed in finishSplash, which each show callback
            // ends in.
            AdPlaybackController.pauseForAd(result.adView, activity);

            preloadAd.show(activity, null, info, this);
        } else {
            // Hands off to SplashActivity: the guard is reopened, but preloadAd and the splashing
            // flag are kept.
            setHotPreLoading(false);
            if (isActivityInvalid()) {
                setSplashing(false);
                return;
            }
            SplashActivity.start(activity);
        }


    }

    /**
     * 5秒后尝试将任务拉回前台
     */
    public void onMoveTaskTimer() {
        // A single 5000 ms countdown whose onFinish starts the move-to-front loop; onTick does
        // nothing.
        CountDownTimer countDownTimer = new CountDownTimer(5000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                startMoveTaskToFront();
            }
        };
        countDownTimer.start();
    }

    /**
     * Clears the reference and the coldPreLoading flag even when no cold ad is held.
     */
    public void destroyColdAd() {
        if (coldAd != null) {
            coldAd.onDestroy();
        }
        coldAd = null;
        setColdPreLoading(false);
    }


    /**
     * Dropping the activity makes isActivityInvalid true, so later flows and loads return early
     * until setActivity is called again.
     */
    public void release() {
        activity = null;
        destroyPreloadAd();
        destroyColdAd();
    }

    public void pauseColdAd() {
        if (coldAd != null) {
            coldAd.onResume();
        }
    }

    public void destroyPreloadAd() {
        if (preloadAd != null) {
            preloadAd.onDestroy();
        }
        preloadAd = null;
        setHotPreLoading(false);
    }

    /**
     * Pixel height left for the logo: with screenHeight 2000 and ratio 0.25 this is 500, and 0
     * when percentEnabled is false.
     */
    public int getDisplayPercent() {
        return percentEnabled ? (int) (screenHeight * getRatio()) : 0;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Writes the splash last-show time to persistent storage; getLastSplashTime reads it back.
     */
    public void clearAdCache() {
        persistentSp.setSplashLastShowTime();
    }

    public BaseAdPresenter<?> getPreloadAd() {
        return preloadAd;
    }

    public BaseAdPresenter<?> getRealTimeAd() {
        return realTimeAd;
    }

    public int getSplashInterval() {
        return splashInterval;
    }

    public float getRatio() {
        return ratio;
    }

    public long getLastSplashTime() {
        return persistentSp.getSplashLastShowTime();
    }

    /**
     * Checked at the start of startSplashFlow and of each load method, before the activity is
     * passed to the loader.
     */
    private boolean isActivityInvalid() {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public boolean isBaiduSource(String sdkSplash) {
        return StringUtils.isEqual(sdkSplash, "baidu");
    }

    public boolean isColdPreLoading() {
        return coldPreLoading;
    }

    public boolean isConsumeDeepLink() {
        return consumeDeepLink;
    }

    public boolean isPreloadAllowed() {
        return preloadAllowed;
    }

    public boolean isInsertEnabled() {
        return insertEnabled;
    }

    public boolean isHotPreLoading() {
        return hotPreLoading;
    }

    public boolean isInsertSplash() {
        return insertSplash;
    }

    /**
     * Also asks the presenter whether it can show in this activity; data must not be null.
     */
    public boolean shouldSkipAd(Activity activity, BaseAdPresenter<?> data) {
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !data.isReady(activity);
    }

    public boolean isLockScreen() {
        return lockScreen;
    }

    public boolean isPercentEnabled() {
        return percentEnabled;
    }

    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    public boolean isRecreate() {
        return recreate;
    }

    public boolean isSplashEnabled() {
        return splashEnabled;
    }

    public boolean isSplashing() {
        return splashing;
    }

    /**
     * Popups wait while a splash or the interstitial shown in its place is on screen.
     */
    public boolean shouldBlockPopWindows() {
        return splashing || insertSplash;
    }

    public boolean isColdPreloadEnabled() {
        return coldPreloadEnabled;
    }

    public boolean isPreferLaunchAd() {
        return preferLaunchAd;
    }

    /**
     * The cold info cleared here is the strategy returned by getCachedAdGroup.
     */
    public void clearSplashData() {
        persistentSp.clearColdInfo();
    }

    public void updateSplashState() {
        persistentSp.saveColdInfo();
    }

    public void setAdExposed(Boolean isAdExposed) {
        this.adExposure = isAdExposed;
    }

    public void setBackTime(long backTime) {
        this.lastBackTime = backTime;
    }

    public Boolean getAdExposed() {
        return adExposure;
    }

    public void setColdPreLoading(boolean coldPreLoading) {
        this.coldPreLoading = coldPreLoading;
    }

    /**
     * The complement of getDisplayPercent: 2000 * (1 - 0.25) = 1500, or the full height when
     * percentEnabled is false; passed as the ad height in both load methods.
     */
    public int getAdjustedHeight() {
        return percentEnabled ? (int) (screenHeight * (1 - getRatio())) : screenHeight;
    }

    public void setConsumeDeepLink(boolean consumeDeepLink) {
        this.consumeDeepLink = consumeDeepLink;
    }

    public long getLastBackTime() {
        return lastBackTime;
    }

    public void setHotPreLoading(boolean hotPreLoading) {
        this.hotPreLoading = hotPreLoading;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setInsertSplash(boolean insertSplash) {
        this.insertSplash = insertSplash;
    }

    public int getMaxLoadCount() {
        return maxLoadCount;
    }

    public void setLastFinishTime(long lastFinishTime) {
        this.lastFinishTime = lastFinishTime;
    }

    /**
     * Reads the cold strategy written by updateSplashState.
     */
    public AdStrategy getCachedAdGroup() {
        return persistentSp.getColdInfo();

    }

    public void setLaunchScreenAdKey(String launchScreenAdKey) {
        this.launchScreenAdKey = launchScreenAdKey;
    }

    public long getColdPreloadWindowMs() {
        return coldPreloadWindowMs;
    }

    public void setLockScreen(boolean lockScreen) {
        this.lockScreen = lockScreen;
    }


    public int getShowFrequency() {
        return showFrequency;
    }

    public void setActivity(Activity preLoadActivity) {
        this.activity = preLoadActivity;
    }

    /**
     * Returns the hot strategy persisted by loadLaunchScreenAd; null sends startSplashFlow to
     * loadAdFallback.
     */
    public AdStrategy getNextAdGroup() {
        return persistentSp.getHotInfo();
    }

    public void setPreloadAd(BaseAdPresenter<?> preLoadWrapper) {
        this.preloadAd = preLoadWrapper;
    }

    public void setRealTimeAd(BaseAdPresenter<?> realTimeCacheAd) {
        this.realTimeAd = realTimeCacheAd;

    }

    public long getLastFinishTime() {
        return lastFinishTime;
    }

    public void setRecreate(boolean recreate) {
        this.recreate = recreate;
    }


    public String getLaunchScreenAdKey() {
        return launchScreenAdKey;
    }


    public void setSplashing(boolean splashing) {
        this.splashing = splashing;
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so construction
     * and the first applyConfig happen then, not when the class loads.
     */
    private static class InstanceHolder {
        private static final SplashManager INSTANCE = new SplashManager();

        static SplashManager get() {
            return INSTANCE;
        }
    }

    public static SplashManager getInstance() {
        return SplashManager.InstanceHolder.get();
    }


}
