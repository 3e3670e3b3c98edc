/*
 * Routes raw JSON payloads from the connector to listeners keyed by message type. dispatch parses
 * the payload and picks a listener whose key appears inside the group field. It then hands that
 * listener the sender, the sender object, the timestamp and the body array. Payloads with no
 * matching listener, no body array or invalid JSON are only logged. ConnectorManager fills the map
 * and calls dispatch while holding a lock on this object.
 */
package com.lanrenex.services.connector;

import com.albevo.player.services.base.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息分发器
 */
class ConnectorMessageDispatcher {
    private static final String TAG = "ConnectorHandler";

    HashMap<String, ConnectorListener2> dispatchers = new HashMap<>();

    void dispatch(String payload) {
        try {
            // A missing from, timestamp or group field does not throw, because optString and
            // optLong supply defaults. Only text that is not valid JSON reaches the catch block.
            JSONObject msgObj = new JSONObject(payload);
            String from = msgObj.optString("from");
            long timestamp = msgObj.optLong("timestamp");
            String group = msgObj.optString("group");

            // get handler
            ConnectorListener2 dispatcher = findDispatcher(group);
            // For example, with a listener registered under chat and a group of room_chat_7, the
            // listener is called, provided the message has a body array.
            if (dispatcher != null) {
                JSONArray body = msgObj.optJSONArray("body");
                JSONObject fromUser = msgObj.optJSONObject("fromUser");
                if (body != null) {
                    dispatcher.onMessages(from, fromUser, timestamp, body);
                } else {
                    Logger.warn(TAG, "empty body for : " + group);
                }
            } else {
                Logger.warn(TAG, "do not find dispatch for: " + group);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "dispatch", e);
        }
    }

    /**
     * Returns the first entry whose key is contained in group. HashMap iteration order is
     * unspecified, so when several keys match, which listener wins is not fixed. For example, chat
     * and chat_room both match chat_room_1. Each call scans the keys until one matches.
     */
    ConnectorListener2 findDispatcher(String group) {

        for (Map.Entry<String, ConnectorListener2> entry : dispatchers.entrySet()) {
            String key = entry.getKey();
            if (group.contains(key)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
