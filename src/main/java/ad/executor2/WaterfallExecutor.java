/*
 * Builds the loader object for one ad item in the waterfall flow. createLoader, overriding the
 * AbsWaterfallExecutor hook, switches on the item's source and then its type. It constructs the
 * matching Requester from the context, JSON config, ad size and position id fixed at construction,
 * and starts no load itself. ExecutorFactory creates it with the same values as the fill and
 * bidding executors. It accepts the same twelve sources as the fill executor and, in addition,
 * builds a vivo feed loader.
 */
package ad.executor2;

import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;
import ad.feed.loader.GdtFeedAdapter;
import ad.feed.loader.HuaweiNativeAdapter;
import ad.feed.loader.JdFeedLoader;
import ad.feed.loader.KsFeedLoader;
import ad.feed.loader.MintegralNativeAdapter;
import ad.feed.loader.OceanEngineFeedLoader;
import ad.feed.loader.OppoFeedLoader;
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
import app.splash.loader.BeiziSplashLoader;
import app.splash.loader.GdtSplashLoader;
import app.splash.loader.HuaweiSplashLoader;
import app.splash.loader.JadSplashLoader;
import app.splash.loader.KsSplashLoader;
import app.splash.loader.KySplashLoader;
import app.splash.loader.MintegralSplashLoader;
import app.splash.loader.OppoSplashLoader;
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

public class WaterfallExecutor extends AbsWaterfallExecutor {

    /**
     * Fixed at construction and reused for every loader; adHeight is declared before adWidth, but
     * each is assigned by name, so the order has no effect.
     */
    public final Context context;
    public final JSONObject config;
    /**
     * Width and height reach the ocean_engine, albevo, Beizi, baidu and jad splash loaders and the
     * albevo feed loader.
     */
    public final int adHeight;
    public final int adWidth;
    /**
     * Every splash loader except vivo's gets the position id; no other loader here takes it.
     */
    public final String posId;

    /**
     * The JSON config arrives as configCompat and is stored as config. Width comes before height,
     * the same order ExecutorFactory passes them in.
     */
    public WaterfallExecutor(Context context, List<AdGroup> adGroupList, AdConfig adConfig, String scene,
                             JSONObject configCompat, int adWidth, int adHeight, String posId, FillListener listener) {
        super(adGroupList, adConfig, scene, listener);
        this.context = context;
        this.config = configCompat;
        this.adHeight = adHeight;
        this.adWidth = adWidth;
        this.posId = posId;
    }

    // Picks the loader for the item's ad source and ad type; null when nothing matches.
    @Override
    public Requester createLoader(Handler handler, AdItem adItem, String scene) {
        // Matched with equals, exactly and case-sensitively; a null source throws
        // NullPointerException from the switch itself.
        final String source = adItem.getAdSource();
        switch (source) {
            case "ocean_engine":
                // Type checks are exclusive, so their order does not decide the result. For
                // example, a gdt item of type full_screen fails three checks and gets a
                // GdtFullScreenLoader built from config and handler.
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new TtSplashLoader(context, scene, handler,
                            adWidth, adHeight, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new OceanEngineFeedLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new TtInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_interstitial_ad")) {
                    // Written in full because the imported ads.interstitial.TtInterstitialLoader,
                    // used for interstitial_ad, shares its simple name.
                    return new app.ad.loader.TtInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "full_screen")) {
                    // full_screen has branches only for ocean_engine, gdt and ks.
                    return new OceanEngineFullScreenLoader(context, scene, config, handler);
                } else {
                    // An unknown type is only logged, with the source value in the message; the
                    // break leads to the null return.
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + source);
                }
                break;
            case "gdt":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new GdtSplashLoader(context, scene, handler, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new GdtFeedAdapter(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    // gdt maps interstitial_ad to GdtInterstitialLoader and has no
                    // rd_interstitial_ad branch.
                    return new GdtInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "full_screen")) {
                    return new GdtFullScreenLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + source);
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
                    // The ks rd_interstitial_ad loader also comes from app.ad.loader and is
                    // qualified for the same reason.
                    return new app.ad.loader.KsInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "full_screen")) {
                    return new KuaishouFullScreenLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + source);
                }
                break;
            // albevo has splash, feed and interstitial branches but no full_screen or
            // rd_interstitial_ad.
            case "albevo":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new KySplashLoader(context, scene, handler, adWidth, adHeight,
                            posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    // The albevo feed type uses JdFeedLoader, the only feed loader here given the
                    // ad size.
                    return new JdFeedLoader(context, scene, config, handler, adWidth, adHeight);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new KyInterstitialLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + source);
                }
                break;
            // Beizi is splash-only, built with size and position id.
            case "Beizi":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new BeiziSplashLoader(context, scene, handler, adWidth, adHeight,
                            posId);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + source);
                }
                break;
            // baidu here has splash and interstitial only; a baidu rd_feed_ad item logs and
            // returns null.
            case "baidu":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new BaiduSplashLoader(context, scene, handler, adWidth, adHeight,
                            posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new BaiduInterstitialLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + source);
                }
                break;
            // qm covers the splash and interstitial types.
            case "qm":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new QmSplashLoader(context, scene, handler, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new QumengAdChannel(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + source);
                }
                break;
            // jad is splash-only, with size and position id.
            case "jad":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new JadSplashLoader(context, scene, handler,
                            adWidth, adHeight, posId);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + source);
                }
                break;
            // oppo tests the feed type before splash; the checks are exclusive, so this order
            // gives the same result as in the fill executor.
            case "oppo":
                if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new OppoFeedLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new OppoSplashLoader(context, scene, handler, posId);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + source);
                }
                break;
            // vivo here builds both a splash loader, without size or position id, and a
            // VivoNativeAdapter for feed, which the fill executor lacks.
            case "vivo":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new VivoSplashLoader(context, scene, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new VivoNativeAdapter(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + source);
                }
                break;
            // Mintegral and huawei each map splash to a loader taking the position id and feed to
            // an adapter taking config.
            case "Mintegral":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new MintegralSplashLoader(context, scene, handler, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new MintegralNativeAdapter(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + source);
                }
                break;
            case "huawei":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new HuaweiSplashLoader(context, scene, handler, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new HuaweiNativeAdapter(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + source);
                }
                break;
            // Any other source is logged with its value and falls to the null return.
            default:
                AdLogger.e("AbsWaterfallExecutor", "miss match source type-->" + source);
                break;
        }
        // Only mismatches reach here, so null always signals that no loader exists for the source
        // and type.
        return null;
    }
}
