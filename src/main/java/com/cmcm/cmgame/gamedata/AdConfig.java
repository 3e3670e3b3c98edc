package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.SdkSettings;

/**
 * The ad ids and probabilities from the SDK's init config, "" or 0 when not set.
 */
public class AdConfig {
    private static a_2 config() {
        return SdkSettings.getAppId();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getGdtAppId() {
        a_2.b_2 gdt = config().getGdtConfig();
        return gdt == null ? "" : orEmpty(gdt.getAppId());
    }

    public static String getGdtFeedAdId() {
        a_2.b_2 gdt = config().getGdtConfig();
        return gdt == null ? "" : orEmpty(gdt.getNativeCodeId());
    }

    public static String getGdtInterstitialAdId() {
        a_2.b_2 gdt = config().getGdtConfig();
        return gdt == null ? "" : orEmpty(gdt.getInterstitialCodeId());
    }

    public static String getCsjExpressFeedAdId() {
        a_2.d_2 tt = config().getTtConfig();
        return tt == null ? "" : orEmpty(tt.getGameListFeedId());
    }

    public static String getCsjFeedAdId() {
        a_2.d_2 tt = config().getTtConfig();
        return tt == null ? "" : orEmpty(tt.getGameEndFeedId());
    }

    public static String getCsjInterstitialAdId() {
        a_2.d_2 tt = config().getTtConfig();
        return tt == null ? "" : orEmpty(tt.getInterstitialId());
    }

    /** Share (0-100) of game-list feed ads taken from GDT. */
    public static int getGdtFeedPercent() {
        return config().getGameListAdProbability();
    }

    public static int getGdtInterstitialPriority() {
        c_2 p = config().getAdProbability();
        return p == null ? 0 : p.getGdtInteraction();
    }

    public static int getCsjInterstitialPriority() {
        c_2 p = config().getAdProbability();
        return p == null ? 0 : p.getTtInteraction();
    }
}
