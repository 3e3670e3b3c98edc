// Stand-in for the Tencent Klevin ad SDK (com.tencent.klevin): plain placeholder ads, no network traffic.
package com.tencent.klevin.ads.ad;

public class NativeImage {
    /** No images: nothing is downloaded. */
    public String getImageUrl() {
        return null;
    }
}
