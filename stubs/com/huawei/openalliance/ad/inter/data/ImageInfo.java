// Stand-in for the Huawei Ads SDK (com.huawei.openalliance.ad): plain placeholder ads, no network traffic.
package com.huawei.openalliance.ad.inter.data;

public class ImageInfo {
    /** No images: nothing is downloaded. */
    public String getUrl() {
        return null;
    }
}
