/*
 * Fetches a batch of feed ads through TTAdSdk and keeps only those whose media extra info carries
 * pro_type 2, handing them to a PagedListCallback instead of a handler. load builds one TtNativeAd
 * with fresh random ids for each TTFeedAd and tests it with isDirectAd. Kept ads are wrapped in
 * TouTiaoNativeAdapter, and a load-result stage is reported for every ad, kept or not. initAd
 * posts SDK setup through AdSdkInitializer using the first value of the "ocean_engine" platform
 * pair. doLoad is empty, so this loader yields ads only through load.
 */
package ad.feed.loader;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.MainHandler;
import com.albevo.player.services.base.AppContext2;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.TtNativeAd;
import ad.nativead2.TouTiaoNativeAdapter;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import list.PagedListCallback;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 穿山甲直加载器
 */
public class OceanEngineDirectLoader extends AbstractAdLoader {

    /**
     * The handler is fixed to MainHandler.handler here, while the other feed loaders take one from
     * their caller.
     */
    public OceanEngineDirectLoader(Context context, String slotId, JSONObject extras) {
        super(context, slotId, extras, MainHandler.handler);
    }

    @Override
    public void initAd() {
        // Returns early once setup has run, so repeated calls do not post a second initialization.
        if (AdSdkInitializer.getInstance().isToutiaoInitialized()) {
            return;
        }
        Pair<String, String> toutiao = AdSettings.getInstance().getPlatforms().get("ocean_engine");
        // Throws NullPointerException when the platform settings have no "ocean_engine" entry,
        // before any setup is posted.
        Objects.requireNonNull(toutiao);
        String appId = toutiao.first;
        AdSdkInitializer.getInstance().postToutiao(context.getApplicationContext(), appId);
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean preload, boolean parallel, AdConfig strategy) {
    }

    @Override
    public String getSource() {
        return "ocean_engine";
    }


    public final void load(AdItem adItem, int count, JSONObject extras, PagedListCallback callback) {
        // A new TTAdNative is created on each call, and count goes straight to the slot as the
        // number of ads requested.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(null);
        String adCode = adItem.getAdId();
        mTTAdNative.loadFeedAd(new AdSlot.Builder()
                .setCodeId(adCode)
                .setSupportDeepLink(true)
                .setAdCount(count)
                .build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // The error path and the empty-list path build a TtNativeAd only so the stage can
                // be reported; neither path calls the callback.
                TtNativeAd nativeAd = new TtNativeAd(adItem, UUID.randomUUID().toString(),
                        UUID.randomUUID().toString(), false, extras, 0, false);
                nativeAd.loaded = false;

                AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), code + "|" + message, "");
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ListUtils.isNotEmpty(ads)) {
                    ArrayList<TouTiaoNativeAdapter> adList = new ArrayList<>();

                    for (TTFeedAd item : ads) {
                        TtNativeAd nativeAd = new TtNativeAd(adItem, UUID.randomUUID().toString(),
                                UUID.randomUUID().toString(), false, extras, 0, false);
                        nativeAd.loaded = true;
                        nativeAd.data = item;

                        // isDirectAd does not read its loader argument; only the ad's media extra
                        // info decides.
                        if (isDirectAd(OceanEngineDirectLoader.this, item)) {
                            adList.add(new TouTiaoNativeAdapter(nativeAd));

                            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), "", "");
                        } else {
                            nativeAd.loaded = false;
                            AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), "不是直播广告", "");
                        }
                    }

                    // onAdLoaded receives the first kept adapter only when at least one ad passed,
                    // while onPageLoaded always receives the list. If three ads arrive and none
                    // are direct, the page is empty.
                    if (ListUtils.isNotEmpty(adList)) {
                        callback.onAdLoaded(adList.get(0));
                    }
                    callback.onPageLoaded(adList);
                } else {
                    TtNativeAd nativeAd = new TtNativeAd(adItem, UUID.randomUUID().toString(),
                            UUID.randomUUID().toString(), false, extras, 0, false);
                    nativeAd.loaded = false;

                    String errorMessage = AppContext2.getContext().getString(ResIds.StringRes2.S0);
                    AdReporter.reportAdStage(nativeAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), errorMessage, "");
                }
            }
        });
    }

    /**
     * Returns true only when the media extra info exists and its "pro_type" entry is the Integer
     * 2; a missing map or key gives false.
     */
    public static boolean isDirectAd(OceanEngineDirectLoader loader, TTFeedAd feedAd) {
        Map<String, Object> params = feedAd.getMediaExtraInfo();
        if (params != null) {
            Integer proType = (Integer) params.get("pro_type");
            return proType != null && proType == 2;
        }
        return false;
    }
}
