/*
 * Contract that AdSdkProvider.getAdManager returns: callbacks for ad load, report, failure and
 * close, each keyed by a string id, plus setters that take parameter maps and a click-tracking
 * request.
 */
package ads.core;

import java.util.Map;

import org.json.JSONObject;

import ad.banner.BannerAd;
import app.ads4.NativeAd2;
import net.rentarex.AdClickRequest;
import plugin.Plugin;

public interface AdEventListener {
    void onAdLoaded(String id, boolean larger, NativeAd2.NativeAdListener2 l, int cacheSize, int maxSize);

    void onAdReport(String id, long bizData, long adcode, JSONObject info, long startTime, BannerAd.BannerListener bl);

    void onAdFailed(String id, Plugin.PluginListener pl, int result, int code);

    void onAdClosed(String id);

    void setCustomParams(Map<String, String> params);

    void setExtraParams(Map<String, String> params);

    void setTrackListener(AdClickRequest request);
}
