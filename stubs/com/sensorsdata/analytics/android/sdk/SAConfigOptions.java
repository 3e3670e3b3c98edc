// Stand-in for Sensors Analytics (com.sensorsdata.analytics): start-up settings, including the app's anonymity options.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    final String serverUrl;
    String remoteConfigUrl;
    boolean anonymityMode;
    String anonymityId;
    boolean logEnabled;
    int flushIntervalMs = 15000;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setRemoteConfigUrl(String url) {
        remoteConfigUrl = url;
        return this;
    }

    public SAConfigOptions setAnonymityMode(boolean anonymity) {
        anonymityMode = anonymity;
        return this;
    }

    public SAConfigOptions setKyAnonymityId(String id) {
        anonymityId = id;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    public SAConfigOptions setFlushInterval(int ms) {
        flushIntervalMs = ms;
        return this;
    }
}
