package com.lanrenex.services.connector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the messages of the groups whose name contains the key it is registered under.
 */
public interface ConnectorListener2 {

    void onMessages(String from, JSONObject fromUser, long timestamp, JSONArray body);
}
