/*
 * Builds the loader object for one ad item when ads are requested by bidding. createLoader, the
 * hook this class overrides from AbsBiddingExecutor, switches first on the item's source string
 * and then on its type string. It constructs the matching Requester from the context, JSON config,
 * ad size and position id held in final fields. Nothing is started here; the method only chooses
 * and constructs. ExecutorFactory creates this class with the same stored values it gives the fill
 * and waterfall executors, but this switch covers fewer sources than theirs.
 */
package ad.executor2;

import ad.executor.AbsBiddingExecutor;
import ad.executor.FillListener;
import ad.feed.loader.BaiduFeedLoader;
import ad.feed.loader.GdtFeedAdapter;
import ad.feed.loader.JdFeedLoader;
import ad.feed.loader.KsFeedLoader;
import ad.feed.loader.OceanEngineFeedLoader;
import ad.feed.loader.VivoNativeAdapter;
import ad.fullscreen.GdtFullScreenLoader;
import ad.fullscreen.KuaishouFullScreenLoader;
import ad.fullscreen.OceanEngineFullScreenLoader;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;
import ads.interstitial.BaiduInterstitialLoader;
import ads.interstitial.GdtInterstitialLoader;
import ads.interstitial.KsInterstitialLoader;
import ads.interstitial.KyInterstitialLoader;
import ads.interstitial.QumengAdChannel;
import ads.interstitial.TtInterstitialLoader;


import app.splash.loader.BaiduSplashLoader;
import app.splash.loader.GdtSplashLoader;
import app.splash.loader.JadSplashLoader;
import app.splash.loader.KsSplashLoader;
import app.splash.loader.KySplashLoader;
import app.splash.loader.QmSplashLoader;
import app.splash.loader.TtSplashLoader;
import app.splash.loader.VivoSplashLoader;

import android.content.Context;
import android.os.Handler;

import com.albevo.combine.utils.AdLogger;

import loader.Requester;

import util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class BiddingExecutor extends AbsBiddingExecutor {

    /**
     * Set once in the constructor and shared by every loader this executor builds, so all items in
     * one request use the same context, config, size and position id.
     */
    public final Context context;
    public final JSONObject config;
    /**
     * Width and height reach only the ocean_engine, albevo, baidu and jad splash loaders and the
     * albevo feed loader; the other loaders are built without them.
     */
    public final int adWidth;
    public final int adHeight;
    /**
     * Given to every splash loader except vivo's; feed, interstitial and full-screen loaders here
     * take the JSON config instead.
     */
    public final String posId;

    /**
     * Groups, strategy config, scene and listener belong to the base class; the other arguments
     * are kept for createLoader and are not checked.
     */
    public BiddingExecutor(Context context, List<AdGroup> adGroupList, AdConfig adConfig, String scene, JSONObject config, int adWidth, int adHeight, String posId, FillListener listener) {
        super(adGroupList, adConfig, scene, listener);
        this.context = context;
        this.config = config;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.posId = posId;
    }

    // Picks the loader for the item's ad source and ad type; null when nothing matches.
    @Override
    public Requester createLoader(Handler handler, AdItem adItem, String scene) {
        // Java's switch on a String compares with equals, so the source must match a case exactly,
        // including letter case; a null source throws NullPointerException before any case is
        // tried.
        final String adSource = adItem.getAdSource();
        switch (adSource) {
            case "ocean_engine":
                // The type checks are exclusive string comparisons, so their order does not change
                // which loader is returned. For example, an ocean_engine item of type full_screen
                // fails four checks and gets an OceanEngineFullScreenLoader built from config and
                // handler.
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new TtSplashLoader(context, scene, handler,
                            adWidth, adHeight, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new OceanEngineFeedLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new TtInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_interstitial_ad")) {
                    // Written out in full because the imported
                    // ads.interstitial.TtInterstitialLoader, used for interstitial_ad, has the
                    // same simple name; rd_interstitial_ad gets the app.ad.loader class instead.
                    return new app.ad.loader.TtInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "full_screen")) {
                    return new OceanEngineFullScreenLoader(context, scene, config, handler);
                } else {
                    // An unknown type is only logged, with the source value in the message, and
                    // the break falls through to the shared null return.
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "gdt":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new GdtSplashLoader(context, scene, handler, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new GdtFeedAdapter(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new GdtInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "full_screen")) {
                    return new GdtFullScreenLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "ks":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new KsSplashLoader(context, scene, handler, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new KsFeedLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new KsInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_interstitial_ad")) {
                    return new app.ad.loader.KsInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "full_screen")) {
                    return new KuaishouFullScreenLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // albevo has no rd_interstitial_ad or full_screen branch, so those types log and
            // return null.
            case "albevo":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new KySplashLoader(context, scene, handler, adWidth, adHeight,
                            posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    // The albevo feed type uses JdFeedLoader, which also takes the ad size.
                    return new JdFeedLoader(context, scene, config, handler, adWidth, adHeight);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new KyInterstitialLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // Only this executor has a baidu feed branch; the fill and waterfall executors log and
            // return null for a baidu rd_feed_ad item.
            case "baidu":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new BaiduSplashLoader(context, scene, handler, adWidth, adHeight,
                            posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new BaiduFeedLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new BaiduInterstitialLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "qm":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new QmSplashLoader(context, scene, handler, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new QumengAdChannel(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // jad supports only the splash type here, built with size and position id.
            case "jad":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new JadSplashLoader(context, scene, handler,
                            adWidth, adHeight, posId);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // The vivo splash loader is the one splash loader given neither size nor position id.
            case "vivo":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new VivoSplashLoader(context, scene, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new VivoNativeAdapter(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsBiddingExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // Any other source lands here, including "Beizi", "oppo", "Mintegral" and "huawei",
            // for which the fill and waterfall executors do build loaders.
            default:
                AdLogger.e("AbsBiddingExecutor", "miss match source type-->" + adSource);
                break;
        }
        // Reached only after a logged mismatch, so null here always means no loader exists for the
        // source and type pair.
        return null;
    }
}
