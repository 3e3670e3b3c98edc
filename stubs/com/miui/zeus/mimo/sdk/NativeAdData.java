// Stand-in for the Xiaomi MiMo ad SDK (com.miui.zeus.mimo.sdk): plain placeholder ads, no network traffic.
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

/** A self-rendered ad: the app lays out its title (network) and text (slot id); no images. */
public class NativeAdData {
    private final String tagId;

    NativeAdData(String tagId) {
        this.tagId = tagId;
    }

    public String getTitle() {
        return MimoSdk.NETWORK + " ad";
    }

    public String getDesc() {
        return tagId;
    }

    public String getAdMark() {
        return "AD";
    }

    public String getIconUrl() {
        return null;
    }

    /** 211: a single large image (none here). */
    public int getAdStyle() {
        return 211;
    }

    /** 2: opens a landing page (no app download). */
    public int getAdType() {
        return 2;
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }
}
