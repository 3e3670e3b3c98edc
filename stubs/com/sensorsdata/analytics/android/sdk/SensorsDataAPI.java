// Stand-in for Sensors Analytics (com.sensorsdata.analytics): keeps events and super properties in memory; sends nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final List<JSONObject> events = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private SAConfigOptions options = new SAConfigOptions(null);
    private final String deviceDistinctId = UUID.randomUUID().toString();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.options = options;
    }

    public synchronized void changeAnonymityMode(boolean anonymity) {
        options.anonymityMode = anonymity;
    }

    /** The anonymity id in anonymity mode, otherwise an id made for this run. */
    public synchronized String getDistinctId() {
        return options.anonymityMode && options.anonymityId != null ? options.anonymityId : deviceDistinctId;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                superProperties.put(key, properties.opt(key));
            } catch (JSONException ignored) {
                // key is never null here
            }
        }
    }

    public void track(String eventName, JSONObject properties) {
        record(eventName, properties);
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        record(eventName, properties);
    }

    private synchronized void record(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("distinct_id", getDistinctId());
            JSONObject merged = new JSONObject(superProperties.toString());
            if (properties != null) {
                for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                    String key = it.next();
                    merged.put(key, properties.opt(key));
                }
            }
            event.put("properties", merged);
        } catch (JSONException e) {
            return;
        }
        events.add(event);
        if (options.logEnabled) {
            Log.d("SensorsDataAPI", event.toString());
        }
    }
}
