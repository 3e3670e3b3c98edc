package com.cmcm.cmgame.gamedata;

import android.content.Context;

import com.cmcm.cmgame.utils.LoginUtils;
import com.cmcm.cmgame.utils.ScreenUtils;

/**
 * Size in dp of the express interstitial ads: 80% of the screen width, height 0 (fits the ad).
 * There is no instance before the SDK has a context.
 */
public class AdSizeConfig {
    private final float width;
    private final float height;

    private AdSizeConfig(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static AdSizeConfig getInstance() {
        Context context = LoginUtils.getAppContext();
        if (context == null) {
            return null;
        }
        return new AdSizeConfig(ScreenUtils.getScreenWidthDp(context) * 0.8f, 0);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
