// Stand-in for the OPPO app-market OAPS SDK (com.cdo.oaps): keeps the app's credentials; no market service.
package com.cdo.oaps.api;

public class Oaps {
    private static String appId;
    private static String appKey;
    private static String appSecret;

    public static synchronized void init(String id, String key, String secret) {
        appId = id;
        appKey = key;
        appSecret = secret;
    }
}
