package com.cmcm.cmgame.gamedata;

/**
 * Ad probabilities under the short names its callers use: e = Pangle interstitial,
 * f = Pangle native, d = GDT interstitial.
 */
public class c_2 {
    private int ttInteraction;
    private int ttNative;
    private int gdtInteraction;

    public c_2 e(int probability) {
        ttInteraction = probability;
        return this;
    }

    public c_2 f(int probability) {
        ttNative = probability;
        return this;
    }

    public c_2 d(int probability) {
        gdtInteraction = probability;
        return this;
    }

    public int getTtInteraction() {
        return ttInteraction;
    }

    public int getGdtInteraction() {
        return gdtInteraction;
    }
}
