/*
 * Tracks foreground and background transitions across all activities and decides when to show the
 * splash after the app returns. startedCount counts started activities. Dropping to zero records
 * the stop times and schedules the background move; rising back to one after a background visit
 * runs the eligibility checks and starts either SplashManager's flow or SplashActivity. While
 * SplashManager asks for pop windows to be blocked, windows on every created activity are
 * suppressed and queued until SplashActivity's onDestroy calls restorePopWindows. One shared
 * instance is reached through getInstance.
 */
package com.albevo.player.ad.ui.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.albevo.player.ad.business.model.SplashAdConfigModel;
import com.albevo.player.ad.business.model.SplashManager;
import com.albevo.player.lockscreen.LockScreenV2Activity;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.modules.music.helper.BackgroundPlayHelper;
import com.albevo.player.v2.ui.modules.task.v3.helper.TaskLifecycleHelper;
import com.albevo.player.v2.utils.BasePopWindow;
import com.albevo.player.v2.utils.BasePopWindow2;
import com.lanrenex.base.livemirror.LiveMirror;

import app.splash.SplashAdManager;

import java.util.ArrayList;
import java.util.List;

public class SplashLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "SplashLifecycleCallbacks";
    private static final SplashLifecycleCallbacks INSTANCE = new SplashLifecycleCallbacks();
    /**
     * Minimum gap after the last splash finished before another may start.
     */
    private static final Long SPLASH_INTERVAL_MS = 3000L;
    /**
     * Wall-clock time of the last background entry, unless it came from a lock screen, or of the
     * last SplashActivity launch.
     */
    private long lastSplashTime;
    private long lastStopTime;
    /**
     * Count of started but not yet stopped activities; 0 means the app is in the background.
     */
    private int startedCount;
    /**
     * Set on the first background entry and never cleared, so the very first foreground entry
     * after launch shows no splash.
     */
    private boolean wasBackgrounded;
    /**
     * Elapsed-realtime stamp of a resume while exactly one activity is started; reset to 0 on
     * going to the background.
     */
    private Long lastResumeTime = 0L;
    /**
     * Set when PortalActivity is destroyed and cleared at the end of every onActivityStarted, so
     * the next return to the foreground skips the splash.
     */
    private boolean portalDestroyed = false;
    private final List<PopWindowEntry> popWindows = new ArrayList<>();

    private SplashLifecycleCallbacks() {
    }

    /**
     * True when both the manager's splash interval since its last splash time and the timeout
     * since the last background entry have passed. Example: with interval 60000 and timeout 30000,
     * a splash 90 s ago and a stop 20 s ago give false.
     */
    public boolean isAdIntervalReached() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - SplashManager.getInstance().getLastSplashTime();
        return (elapsed >= SplashManager.getInstance().getSplashInterval()) && ((currentTimeMillis - lastStopTime) >= SplashManager.getInstance().getTimeoutMs());
    }

    /**
     * Returns false within 3 s of the last finish; for example, 2500 ms gives false whatever else
     * holds. If launch ads are preferred and the last one was never exposed, it returns true at
     * once. Otherwise both the manager interval and the timeout since lastSplashTime must have
     * passed.
     */
    public boolean isSplashEligible() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - SplashManager.getInstance().getLastFinishTime();
        if (elapsed < SPLASH_INTERVAL_MS) {
            return false;
        }
        if (SplashManager.getInstance().isPreferLaunchAd() && SplashManager.getInstance().getAdExposed() != null && !SplashManager.getInstance().getAdExposed()) {
            return true;
        }

        return (currentTimeMillis - SplashManager.getInstance().getLastSplashTime() >= SplashManager.getInstance().getSplashInterval()) && (currentTimeMillis - lastSplashTime >= SplashManager.getInstance().getTimeoutMs());
    }

    /**
     * Shows each held window and removes its destroy observer, since it is leaving the queue, then
     * empties the list.
     */
    public synchronized void restorePopWindows() {
        for (PopWindowEntry entry : popWindows) {
            BasePopWindow popWindow = entry.popWindow;
            if (popWindow != null) {
                new StringBuilder().append("恢复：").append(popWindow.getClass());
                popWindow.show();
                LifecycleObserver observer = entry.observer;
                if (observer != null) {
                    Activity activity = popWindow.getActivity();
                    if (activity instanceof FragmentActivity) {
                        ((FragmentActivity) activity).getLifecycle().removeObserver(observer);
                    }
                }
            }
        }
        popWindows.clear();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        if (SplashWindowHelper.isStubActivity(activity.getClass().getName())) {
            SplashWindowHelper.setDarkWindowBackground(activity);
        }
        BasePopWindow2.addLifeCallback(activity, new BasePopWindow.LifeCallback() {
            @Override
            public void onBeforeShow(@NonNull @app.annotation.NonNull2 BasePopWindow.PopControl control, @NonNull @app.annotation.NonNull2 BasePopWindow popWindow) {
                super.onBeforeShow(control, popWindow);
                // While blocked, the window is suppressed and queued. For FragmentActivity hosts,
                // an ON_DESTROY observer removes the entry so a window of a destroyed activity is
                // not shown later.
                if (SplashManager.getInstance().shouldBlockPopWindows()) {
                    new StringBuilder().append("屏蔽：").append(popWindow.getClass());
                    control.setShouldShow(false);

                    PopWindowEntry entry = new PopWindowEntry();
                    entry.popWindow = popWindow;
                    Activity activity = popWindow.getActivity();
                    if (activity instanceof FragmentActivity) {
                        LifecycleObserver observer = new LifecycleObserver() {
                            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                            void onDestroy(LifecycleOwner owner) {
                                owner.getLifecycle().removeObserver(this);
                                popWindows.remove(entry);
                            }
                        };
                        entry.observer = observer;
                        ((FragmentActivity) activity).getLifecycle().addObserver(observer);
                    }
                    popWindows.add(entry);
                }
            }
        });
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (SplashWindowHelper.isStubActivity(activity.getClass().getName())) {
            SplashWindowHelper.setDarkWindowBackground(activity);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof PortalActivity) {
            portalDestroyed = true;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Stamps only when this is the sole started activity.
        if (startedCount == 1) {
            lastResumeTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        --startedCount;
        if (startedCount == 0) {
            wasBackgrounded = true;
            // A lock screen activity that stops last does not update lastSplashTime.
            if (!isLockScreen(activity)) {
                lastSplashTime = System.currentTimeMillis();
            }
            lastStopTime = System.currentTimeMillis();
            lastResumeTime = 0L;
            BackgroundPlayHelper.Companion.getInstance().scheduleRealMove();
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        ++startedCount;
        // Runs only on the return from background, when the count goes back to 1, and not if
        // PortalActivity was destroyed since the last start.
        if (startedCount == 1 && wasBackgrounded && !portalDestroyed) {
            TaskLifecycleHelper.Companion.getInstance().onAppForeground(activity);
            BackgroundPlayHelper.Companion.getInstance().cancelScheduledMove();
            if (!isSplashEligible()) {
                return;
            }
            // In record mode the manager runs the flow; otherwise SplashActivity starts unless the
            // lock-screen ad is active.
            if (SplashManager.getInstance().isRecordEnabled()) {
                SplashManager.getInstance().startSplashFlow();
            } else {
                SplashAdConfigModel splashAdConfigModel = SplashAdManager.INSTANCE.getSplashConfigModel();
                // 锁屏广告未生效时打开开屏页
                if (splashAdConfigModel == null || !splashAdConfigModel.isEnableLockScreenAd() || !SplashManager.getInstance().isLockScreen()) {
                    SplashActivity.start(activity);
                    // Stamped so the timeout in isSplashEligible counts from this launch.
                    lastSplashTime = System.currentTimeMillis();
                }
            }
            // Checked whichever path ran above; it uses the lastStopTime set on going to the
            // background.
            if (isAdIntervalReached()) {
                LiveMirror.getInstance().post("lock_screen_splash", true);
            }
        }
        new StringBuilder().append("onActivityStarted->").append(activity.getClass().getName());
        portalDestroyed = false;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // de nothing
    }

    public static SplashLifecycleCallbacks getInstance() {
        return INSTANCE;
    }

    private boolean isLockScreen(Activity activity) {
        return SplashManager.getInstance().isInsertEnabled() && activity instanceof LockScreenV2Activity;
    }

    public Long getResumeTime() {
        return lastResumeTime;
    }

    /**
     * True while at least one activity is started.
     */
    public boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * Pairs a held window with the observer registered on its host; observer stays null when the
     * host is not a FragmentActivity.
     */
    private static class PopWindowEntry {
        BasePopWindow popWindow;
        LifecycleObserver observer;
    }

}
