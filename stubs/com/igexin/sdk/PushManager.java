// Stand-in for the Getui push SDK (com.igexin): registers with a client id made on the device; no push server.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final List<String> feedback = new ArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Registers this device: makes and stores its client id. */
    public synchronized void initialize(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.getString("cid", null) == null) {
            sp.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** Lets pushes reach this device again after turnOffPush. */
    public synchronized void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("on", true).apply();
    }

    /** Stops this device's pushes until turnOnPush; the client id stays. */
    public synchronized void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("on", false).apply();
    }

    /** The client id, or null before initialize. */
    public synchronized String getClientid(Context context) {
        return prefs(context).getString("cid", null);
    }

    /** Records a message action report in memory. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return feedback.add(taskId + "|" + messageId + "|" + actionId);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
    }
}
