package com.albevo.player.v2.third.push.umeng;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import java.util.Map;

/**
 * Entry point to the Umeng services: share actions and the share/sign-in API, event analytics and
 * the push alias. No Umeng analytics or push service is present in this build, so events and
 * aliases are only written to the log.
 */
public class UmengManager {
    private static final String TAG = "UmengManager";
    private static final UmengManager INSTANCE = new UmengManager();

    private final Analytics analytics = new Analytics();
    private final EventReporter eventReporter = new EventReporter();
    private boolean enabled;

    public static UmengManager getInstance() {
        return INSTANCE;
    }

    /** enabled: whether this process uses the Umeng services at all. */
    public void init(Context context, boolean enabled) {
        this.enabled = enabled;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public EventReporter getEventReporter() {
        return eventReporter;
    }

    public UMShareAPI getShareApi(Activity activity) {
        return UMShareAPI.get(activity);
    }

    public ShareAction newShareAction(Activity activity) {
        return new ShareAction(activity);
    }

    public class Analytics {
        public void onEvent(String eventId) {
            onEvent(eventId, null);
        }

        public void onEvent(String eventId, Map<String, ?> params) {
            if (enabled) {
                Log.d(TAG, "event " + eventId + " " + params);
            }
        }

        public void onEventWithParams(String eventId, Map<String, ?> params) {
            onEvent(eventId, params);
        }

        public void addAlias(Context context, String userId) {
            Log.d(TAG, "alias added for " + userId);
        }

        public void removeAlias(Context context, String userId) {
            Log.d(TAG, "alias removed for " + userId);
        }
    }

    public class EventReporter {
        public void report(String eventId) {
            analytics.onEvent(eventId);
        }
    }
}
