package com.cmcm.cmgame;

/**
 * The interstitial shown before a game; it sends the layout payload with its ad requests.
 */
public class InterstitialDialog {
    private static volatile String payload = "";

    public static void setPayload(String layoutPayload) {
        payload = layoutPayload == null ? "" : layoutPayload;
    }
}
