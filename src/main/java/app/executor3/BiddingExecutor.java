/*
 * Chooses, for each ad item in the bidding stage, the Requester that will load it, keyed first on
 * the item's ad source string and then on its ad type. The constructor hands groups, ad config,
 * tag and fill listener to AbsBiddingExecutor. It keeps the Android context, JSON config and two
 * size ratios for createLoader. Every loader built there gets the context, scene, JSON config and
 * handler, and only some also get the ratios. An unmatched source or type is logged and yields
 * null rather than an exception.
 */
package app.executor3;




import ad.feed.loader.QmFeedLoader;
import ad.feed.loader.JdFeedLoader;
import ad.feed.loader.GdtFeedAdapter;
import ad.feed.loader.VivoNativeAdapter;

import feed2.GdtFeedLoader;
import feed2.VivoFeedLoader;
import feed2.BaiduFeedLoader;
import feed2.KsFeedLoader;
import ad.feed.loader.OceanEngineFeedLoader;
import feed2.TtFeedLoader;

import ad.executor.AbsBiddingExecutor;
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

/**
 * Bidding-stage executor. It has loaders only for gdt, ocean_engine, baidu, vivo, ks, albevo and
 * qm, fewer than the waterfall and fill stages.
 */
public class BiddingExecutor extends AbsBiddingExecutor {
    /**
     * Context handed to each loader's constructor and held for as long as the executor lives.
     */
    public final Context context;
    /**
     * JSON configuration passed unchanged into every loader; it is separate from the AdConfig
     * given to the superclass.
     */
    public final JSONObject config;
    /**
     * The ratios reach only the feed_ad loaders of gdt, ocean_engine, vivo and ks, plus the albevo
     * loader, always as width then height.
     */
    public final float widthRatio;
    public final float heightRatio;

    /**
     * Values are stored without checks, so a null context or config is not caught here and only
     * surfaces inside a loader.
     */
    public BiddingExecutor(Context context, List<AdGroup> groups, AdConfig adConfig, String tag, JSONObject config, float widthRatio, float heightRatio, FillListener dispatcher) {
        super(groups, adConfig, tag, dispatcher);
        this.context = context;
        this.config = config;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem data, String scene) {
        // A null source makes the string switch throw NullPointerException before any case is
        // tried; matching is exact and case-sensitive.
        String adSource = data.getAdSource();
        switch (adSource) {
            case "gdt":
                // Example: gdt with rd_feed_ad returns GdtFeedAdapter without ratios, while gdt
                // with feed_ad fails this test, passes the next and returns feed2.GdtFeedLoader
                // with widthRatio and heightRatio.
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new GdtFeedAdapter(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new GdtFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    // The message says ad type but appends the source, so a gdt item of any other
                    // type logs miss match ad type-->gdt and returns null.
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                    return null;
                }
            case "ocean_engine":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new ad.feed.loader.OceanEngineFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    // The feed_ad form of ocean_engine is served by TtFeedLoader from feed2, not
                    // by the OceanEngineFeedLoader used for rd_feed_ad.
                    return new TtFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                    return null;
                }
            case "baidu":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    // Qualified with ad.feed.loader because the simple names BaiduFeedLoader and
                    // KsFeedLoader are imported from feed2. rd_feed_ad takes the ad.feed.loader
                    // class and feed_ad the feed2 one.
                    return new ad.feed.loader.BaiduFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    // Unlike the other feed_ad loaders built here, the baidu one receives no size
                    // ratios.
                    return new BaiduFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                    return null;
                }
            case "vivo":
                // vivo tests feed_ad before rd_feed_ad. The two tests cannot both match, so the
                // order does not change which loader is returned.
                if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new VivoFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new VivoNativeAdapter(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                    return null;
                }
            case "ks":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new ad.feed.loader.KsFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new KsFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                    return null;
                }
            // albevo and qm accept only rd_feed_ad. albevo still receives the size ratios.
            case "albevo":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new JdFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                    return null;
                }
            case "qm":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new QmFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                    return null;
                }
            default:
                // A source without a case here, such as oppo, huawei or xiaomi, lands in this
                // branch, is logged as a source mismatch and gets null.
                AdLogger.e("AbsBiddingExecutor", "miss match source type-->" + adSource);
                return null;
        }
    }
}
