/*
 * Chooses the Requester for each ad item in the waterfall stage, matching the item's source string
 * and then its ad type. The constructor hands groups, ad config, tag and dispatcher to
 * AbsWaterfallExecutor and keeps the Android context, JSON config and size ratios for
 * createLoader. Each match returns a freshly built loader straight away. A miss is logged under
 * the AbsWaterfallExecutor tag, breaks out of the switch and falls to the single return null. It
 * accepts every source and type pair that FillExecutor does, and also builds VivoFeedLoader for
 * vivo feed_ad.
 */
package app.executor3;

import ad.feed.loader.HuaweiNativeAdapter;
import ad.feed.loader.MintegralNativeAdapter;
import ad.feed.loader.XiaomiFeedLoader;
import ad.feed.loader.QmFeedLoader;

import ad.feed.loader.YkyFeedLoader;

import ad.feed.loader.JdFeedLoader;
import ad.feed.loader.GdtFeedAdapter;
import ad.feed.loader.OppoFeedLoader;
import ad.feed.loader.VivoNativeAdapter;


import feed2.BaiduFeedLoader;
import feed2.JadFeedLoader;
import feed2.KsFeedLoader;
import feed2.VivoFeedLoader;
import feed2.GdtFeedLoader;
import feed2.OppoFeedAd;
import ad.feed.loader.OceanEngineFeedLoader;
import feed2.TtFeedLoader;

import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;

import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;

import loader.Requester;

import util.StringUtils;

import com.albevo.combine.utils.AdLogger;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.json.JSONObject;

public class WaterfallExecutor extends AbsWaterfallExecutor {
    /**
     * Context handed to every loader constructor; kept in a final field for the executor's
     * lifetime.
     */
    public final Context context;
    /**
     * JSON configuration given unchanged to every loader, separate from the AdConfig held by the
     * superclass.
     */
    public final JSONObject config;
    /**
     * Passed only to the feed_ad loaders of gdt, jad, ocean_engine, vivo, oppo and ks, and to the
     * albevo loader, always width before height.
     */
    public final float widthRatio;
    public final float heightRatio;

    /**
     * widthRatio and heightRatio are stored as given, with no range check. Only the template
     * feed_ad loaders and the albevo loader receive them.
     */
    public WaterfallExecutor(Context context, List<AdGroup> groups, AdConfig adConfig, String tag, JSONObject config, float widthRatio, float heightRatio, FillListener dispatcher) {
        // Only groups, adConfig, tag and dispatcher go to AbsWaterfallExecutor; the remaining
        // arguments stay here for createLoader.
        super(groups, adConfig, tag, dispatcher);
        this.context = context;
        this.config = config;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem data, String scene) {
        // A null source makes the string switch throw NullPointerException; a source must match a
        // case exactly, including letter case.
        String adSource = data.getAdSource();
        switch (adSource) {
            case "gdt":
                // Example: gdt with rd_feed_ad returns GdtFeedAdapter without ratios, and gdt with
                // feed_ad returns feed2.GdtFeedLoader with them. Any other type logs and returns
                // null.
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new GdtFeedAdapter(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new GdtFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    // The log text says ad type but appends the source, so a rejected gdt item
                    // logs miss match ad type-->gdt whatever its type was.
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "jad":
                // jad is the one source here that accepts only feed_ad; rd_feed_ad under jad is
                // logged and gets null.
                if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new JadFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "qm":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new QmFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "ocean_engine":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    // The ad.feed.loader form is written out even though that class is imported,
                    // keeping it in line with the baidu and ks branches.
                    return new ad.feed.loader.OceanEngineFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new TtFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "baidu":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    // The qualified name selects the ad.feed.loader class for rd_feed_ad, because
                    // the simple names BaiduFeedLoader and KsFeedLoader are imported from feed2
                    // for feed_ad.
                    return new ad.feed.loader.BaiduFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    // The baidu feed_ad loader is the only feed_ad loader here built without size
                    // ratios.
                    return new BaiduFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "xiaomi":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new XiaomiFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "vivo":
                // vivo accepts both types in this stage: rd_feed_ad gives VivoNativeAdapter, and
                // feed_ad gives VivoFeedLoader with the ratios.
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new VivoNativeAdapter(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new VivoFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "oppo":
                // Example: oppo with feed_ad fails this test, passes the next and returns
                // OppoFeedAd with both ratios. oppo with rd_feed_ad returns OppoFeedLoader without
                // them.
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new OppoFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new OppoFeedAd(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "huawei":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new HuaweiNativeAdapter(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "ks":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new ad.feed.loader.KsFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new KsFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "yky":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new YkyFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "albevo":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    // albevo is the only rd_feed_ad loader given the size ratios.
                    return new JdFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "Mintegral":
                // Only the exact spelling Mintegral, with a capital M, reaches this test.
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new MintegralNativeAdapter(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            default:
                // Only an unknown source logs source type; the break then leads to the shared null
                // return.
                AdLogger.e("AbsWaterfallExecutor", "miss match source type-->" + adSource);
                break;
        }
        // Reached only after a log, either from a type mismatch under a known source or from an
        // unknown source.
        return null;
    }
}
