/*
 * Buffers analytics calls made before SensorsTracker has started, then replays them in order. Each
 * enqueue method checks the tracker's started flag. Once the flag is set, the call goes straight
 * to the SensorsDataAPI shared instance. Before that, the call is stored as a name and properties
 * pair, with super-property registrations tagged by a reserved name. The tracker calls flush after
 * starting; it replays the tagged entries as registrations and the rest as events, then drops the
 * list.
 */
package com.albevo.player.track;

import util.StringUtils;

import android.util.Pair;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class PendingEventQueue {

    private static final String REGISTER_OR_LOGIN_EVENT = "INTECEPTOR_REGISTERORLOGIN";

    List<Pair<String, JSONObject>> pendingEvents;

    private List<Pair<String, JSONObject>> getPendingEvents() {
        if (pendingEvents == null) {
            // Created only when something is queued before start. The copy-on-write list lets adds
            // from other threads proceed while flush iterates.
            pendingEvents = new CopyOnWriteArrayList<>();
        }
        return pendingEvents;
    }

    public void flush() {
        if (pendingEvents != null && !pendingEvents.isEmpty()) {
            for (Pair<String, JSONObject> event : pendingEvents) {
                if (event == null) {
                    continue;
                }
                String type = event.first;
                // The reserved name marks a super-property registration rather than an event to
                // track.
                if (StringUtils.equals(REGISTER_OR_LOGIN_EVENT, type)) {
                    getSensorsApi().registerSuperProperties(event.second);
                } else {
                    getSensorsApi().track(type, event.second);
                }
            }
            // Setting the list to null, instead of clearing it, lets the next pre-start call
            // create a new one.
            pendingEvents = null;
        }
    }

    public void enqueueRegister(JSONObject jsonBean) {
        if (SensorsTracker.started) {
            getSensorsApi().registerSuperProperties(jsonBean);
        } else {
            getPendingEvents().add(new Pair<>(REGISTER_OR_LOGIN_EVENT, jsonBean));
        }
    }

    public void enqueueTrack(String type, JSONObject jsonBean) {
        if (SensorsTracker.started) {
            getSensorsApi().track(type, jsonBean);
        } else {
            getPendingEvents().add(new Pair<>(type, jsonBean));
        }
    }

    private SensorsDataAPI getSensorsApi() {
        return SensorsDataAPI.sharedInstance();
    }
}
