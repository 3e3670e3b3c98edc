// Stand-in for the Huawei Ads SDK (com.huawei.openalliance.ad): plain placeholder ads, no network traffic.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import adstub.StandInAds;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(NativeAdListener l) {
        listener = l;
    }

    /** One ad per slot id, on the main thread; no fill unless stub.ads.huawei.nofill is false. */
    public void loadAds(int deviceType, boolean test) {
        StandInAds.post(() -> {
            if (StandInAds.noFill("huawei")) {
                listener.onAdFailed(StandInAds.NO_FILL_CODE);
                return;
            }
            Map<String, List<INativeAd>> ads = new HashMap<>();
            for (String id : adIds) ads.put(id, Collections.singletonList(new Ad(id)));
            listener.onAdsLoaded(ads);
        });
    }

    /** A 106 (video) ad: the placeholder fills the app's video view. */
    private static final class Ad implements INativeAd {
        private final String id;

        Ad(String id) {
            this.id = id;
        }

        @Override
        public String getTitle() {
            return "huawei ad";
        }

        @Override
        public String getDescription() {
            return id;
        }

        @Override
        public int getCreativeType() {
            return 106;
        }

        @Override
        public List<ImageInfo> getImageInfos() {
            return Collections.emptyList();
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public boolean isExpired() {
            return false;
        }
    }
}
