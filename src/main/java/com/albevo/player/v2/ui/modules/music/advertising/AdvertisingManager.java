package com.albevo.player.v2.ui.modules.music.advertising;

import android.view.View;

/**
 * Stand-in for the floating advertisement of the music page: no ad service serves this app, so
 * the float is never enabled and attach shows nothing.
 */
public class AdvertisingManager {

    public static final AdvertisingManager instance = new AdvertisingManager();

    public boolean isEnabled() {
        return false;
    }

    public void attach(View anchor) {
    }
}
