/*
 * Counts started activities to answer whether the app is in the foreground, and reports a screen
 * view each time an activity resumes. The lock-screen activity is left out of the count. Resume
 * and pause resolve a page name the same way, each later step winning when it is non-empty: first
 * the canonical class name, then the PageName annotation, then PageNameProvider. Pause stores that
 * name in lastPageName, and the next resumed activity reports it as the previous page. One shared
 * instance is reached through getInstance, and its counts change only while it is registered with
 * the Application.
 */
package com.albevo.player.v2.third.track;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.albevo.player.lockscreen.LockScreenV2Activity;

import util.StringUtils;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Name resolved in the most recent onActivityPaused. It is null until the first pause, so the
     * first screen view reports a null previous page.
     */
    private String lastPageName;

    // 锁屏页不计入前台页面数
    private int activityCount;

    /**
     * Private so that the only instance is the one created by InstanceHolder.
     */
    private ActivityTracker() {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        new StringBuilder().append("+====-onActivityStarted ").append(activity.getClass().getSimpleName());
        // Leaving out the lock-screen activity means showing it alone never makes the app count as
        // foreground.
        if (!(activity instanceof LockScreenV2Activity)) {
            activityCount++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // PageName is @Inherited, so a subclass of an annotated activity gets its parent's name
        // here unless it declares its own.
        PageName pageName = activity.getClass().getAnnotation(PageName.class);
        String realPageName = activity.getClass().getCanonicalName();
        if (pageName != null) {
            String activityPageName = pageName.name();
            if (StringUtils.isNotEmpty(activityPageName)) {
                realPageName = activityPageName;
            }
        }
        // Checked after the annotation, so a non-empty provider value overrides both the
        // annotation and the class name.
        if (activity instanceof PageNameProvider) {
            String providerPageName = ((PageNameProvider) activity).getPageName();
            if (StringUtils.isNotEmpty(providerPageName)) {
                realPageName = providerPageName;
            }
        }
        // lastPageName still holds the activity paused just before this resume, so navigating from
        // A to B reports B with A as the previous page.
        TrackHelper.trackScreenView(realPageName, lastPageName, "");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PageName pageName = activity.getClass().getAnnotation(PageName.class);
        // Set first as the fallback; getCanonicalName returns null for anonymous or local activity
        // classes.
        lastPageName = activity.getClass().getCanonicalName();
        if (pageName != null) {
            String activityPageName = pageName.name();
            if (StringUtils.isNotEmpty(activityPageName)) {
                lastPageName = activityPageName;
            }
        }
        if (activity instanceof PageNameProvider) {
            String providerPageName = ((PageNameProvider) activity).getPageName();
            if (StringUtils.isNotEmpty(providerPageName)) {
                lastPageName = providerPageName;
            }
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        new StringBuilder().append("+====-onActivityStopped ").append(activity.getClass().getSimpleName());
        if (!(activity instanceof LockScreenV2Activity)) {
            activityCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The framework stops the old activity only after the new one has started, so going from A to
     * B moves the count 1→2→1 and never hits 0 during the switch.
     */
    public boolean isAppInForeground() {
        return activityCount > 0;
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, on the first
     * getInstance call, and JVM class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {

        private static final ActivityTracker INSTANCE = new ActivityTracker();

        static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }
}
