// Stand-in for the Mintegral (MBridge) ad SDK (com.mbridge.msdk): plain placeholder ads, no network traffic.
package com.mbridge.msdk.system;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** The SDK object (its obfuscated name, as the app imports it). */
public class a_2 {
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> m = new HashMap<>();
        m.put("appId", appId);
        m.put("appKey", appKey);
        return m;
    }

    public void init(Map<String, String> config, Application application) {
    }

    /** The activity the SDK shows its full-screen ads over. */
    public void updateDialogWeakActivity(WeakReference<Activity> activity) {
        this.activity = activity;
    }

    public Activity currentActivity() {
        return activity.get();
    }
}
