// Stand-in for the Huawei Ads SDK (com.huawei.openalliance.ad): plain placeholder ads, no network traffic.
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {
    String getTitle();

    String getDescription();

    int getCreativeType();

    List<ImageInfo> getImageInfos();

    boolean isValid();

    boolean isExpired();
}
