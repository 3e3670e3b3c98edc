/*
 * Keeps app-wide activity state as a single shared instance that the system updates through its
 * lifecycle callbacks. It counts started minus stopped activities to tell foreground from
 * background, and remembers the class name of the last resumed activity. It also notes whether a
 * PortalActivity lies between create and destroy, and whether the last paused activity was a
 * VideoActivity. Apart from setActivityCount, fields change only inside the callbacks, so they
 * keep their defaults until the instance is registered as Application lifecycle callbacks.
 */
package com.albevo.player.v2.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.video.detail.VideoActivity;
import app.annotation.NonNull2;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private String topActivityName;

    private int activityCount;
    private boolean videoPaused;

    /**
     * Read-once flag: returns the stored value and clears it, so a second call returns false until
     * another VideoActivity pause sets it again.
     */
    public boolean consumeVideoPaused() {
        boolean paused = videoPaused;
        videoPaused = false;
        return paused;
    }

    @Override
    public void onActivityCreated(@NonNull2 Activity activity, Bundle savedInstanceState) {
        if (activity instanceof PortalActivity) {
            portalActive = true;
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull2 Activity activity) {
        if (activity instanceof PortalActivity) {
            portalActive = false;
        }
    }

    private boolean portalActive;

    private ActivityTracker() {
    }

    private static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public String getTopActivityName() {
        return topActivityName;
    }

    public boolean isInBackground() {
        return activityCount == 0;
    }

    public boolean isPortalActive() {
        return portalActive;
    }

    public void setActivityCount(int count) {
        this.activityCount = count;
    }

    @Override
    public void onActivityPaused(@NonNull2 Activity activity) {
        // Every pause overwrites the flag, so pausing any other activity clears a value that was
        // not consumed yet.
        videoPaused = activity instanceof VideoActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivityName = activity.getClass().getName();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull2 Activity activity, @NonNull2 Bundle outState) {

    }

    @Override
    public void onActivityStarted(@NonNull2 Activity activity) {
        // Paired with the decrement in onActivityStopped; isInBackground treats a count of zero as
        // background, so setActivityCount can override this bookkeeping.
        activityCount++;
    }

    @Override
    public void onActivityStopped(@NonNull2 Activity activity) {
        activityCount--;
    }
}
