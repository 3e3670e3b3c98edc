/*
 * Shows a launcher badge count while the app sits in the background and clears it when the user
 * returns. Activity start and stop callbacks keep a count of visible activities, ignoring the
 * splash and lock screen ones. When the count falls to zero, a delayed task sets a badge; when it
 * rises from zero, any pending task is cancelled and the badge cleared. The shown count is
 * persisted, so clearing only does work when a badge was actually set.
 */
package com.albevo.player.v2.ui.main;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.fm.R;
import com.albevo.player.ad.ui.splash.SplashActivity;
import com.albevo.player.lockscreen.LockScreenV2Activity;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.MainHandler;

import badge.BadgeHelper;

import java.util.Random;

public class BadgeCounter implements Application.ActivityLifecycleCallbacks {
    /**
     * Background delay before the badge appears: 180000 ms, which is three minutes.
     */
    private final int DELAY_MS = 180000;
    private boolean delayPending;
    private final Runnable badgeRunnable = this::showBadge;
    private int startedCount;
    private final SharedPreferences prefs;

    public BadgeCounter() {
        prefs = AppContext2.getContext().getSharedPreferences("heartManager", 0);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (!(activity instanceof SplashActivity) && !(activity instanceof LockScreenV2Activity)) {
            // Only the first visible activity cancels and clears; later starts just raise the
            // count.
            if (startedCount == 0) {
                if (delayPending) {
                    MainHandler.mainHandler.removeCallbacks(badgeRunnable);
                }
                delayPending = false;
                clearBadge();
            }
            startedCount++;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    public void showBadge() {
        // nextInt(6) yields 0 to 5, so the badge count is 9 to 14.
        int count = new Random().nextInt(6) + 9;
        BadgeHelper.setBadgeCount(AppContext2.getContext(), count);
        prefs.edit().putInt("bagecount", count).apply();
        reportBadgeCount(count);
    }

    public void clearBadge() {
        // Zero is both the default and the cleared value, so an unset or already cleared badge
        // makes no platform call and sends no report.
        int count = prefs.getInt("bagecount", 0);
        if (count > 0) {
            BadgeHelper.clearBadgeCount(AppContext2.getContext());
            prefs.edit().putInt("bagecount", 0).apply();
            reportBadgeCount(0);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (!(activity instanceof SplashActivity) && !(activity instanceof LockScreenV2Activity)) {
            startedCount--;
            if (startedCount == 0) {
                delayPending = true;
                MainHandler.mainHandler.postDelayed(badgeRunnable, DELAY_MS);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    public void reportBadgeCount(int count) {
        TrackHelper.trackPageElement(AppContext2.getAppContext().getString(R.string.track_element_shortcut_badger), AppContext2.getAppContext().getString(R.string.track_title_shortcut_badger), String.valueOf(count));
    }
}
