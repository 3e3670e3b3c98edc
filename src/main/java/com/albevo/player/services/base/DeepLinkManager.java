package com.albevo.player.services.base;

/**
 * Holds the deep link the app was last opened with, for the "deeplink" request header.
 */
public class DeepLinkManager {

    private volatile String deepLink;

    private static class Holder {
        private static final DeepLinkManager INSTANCE = new DeepLinkManager();
    }

    public static DeepLinkManager getInstance() {
        return Holder.INSTANCE;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
