/*
 * Builds the loader object for one ad item in the fill flow. createLoader, overriding the
 * AbsFillExecutor hook, switches on the item's source string and then its type string. It returns
 * a new Requester built from the context, JSON config, ad size and position id fixed at
 * construction, and starts no request itself. ExecutorFactory creates this executor with the same
 * stored values as the waterfall and bidding executors. Its table covers twelve sources, the same
 * set as the waterfall executor, but vivo here has only a splash branch and baidu has no feed
 * branch.
 */
package ad.executor2;

import ad.executor.AbsFillExecutor;
import ad.executor.FillListener;
import ad.feed.loader.GdtFeedAdapter;
import ad.feed.loader.HuaweiNativeAdapter;
import ad.feed.loader.JdFeedLoader;
import ad.feed.loader.KsFeedLoader;
import ad.feed.loader.MintegralNativeAdapter;
import ad.feed.loader.OceanEngineFeedLoader;
import ad.feed.loader.OppoFeedLoader;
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

public class FillExecutor extends AbsFillExecutor {
    /**
     * Fixed at construction and reused for every loader built, so all items of one fill request
     * share them.
     */
    public final Context context;
    public final JSONObject config;
    /**
     * Size reaches the ocean_engine, albevo, Beizi, baidu and jad splash loaders and the albevo
     * feed loader only.
     */
    public final int adWidth;
    public final int adHeight;
    /**
     * Every splash loader except vivo's takes the position id; no non-splash loader here takes it.
     */
    public final String posId;

    /**
     * Groups, strategy config, scene and listener go to AbsFillExecutor; the rest is stored
     * unchecked for createLoader.
     */
    public FillExecutor(Context context, List<AdGroup> adGroupList, AdConfig adConfig, String scene, JSONObject config, int adWidth, int adHeight, String posId, FillListener listener) {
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
        // The switch compares the source with equals, exactly and case-sensitively, so "Beizi" and
        // "Mintegral" need their capitals; a null source throws NullPointerException.
        final String adSource = adItem.getAdSource();

        switch (adSource) {
            case "ocean_engine":
                // Type checks are exclusive, so their order does not matter. Splash loaders take
                // the handler plus size or position id but no config; feed, interstitial and
                // full-screen loaders take config and handler.
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new TtSplashLoader(context, scene, handler,
                            adWidth, adHeight, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new OceanEngineFeedLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new TtInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_interstitial_ad")) {
                    // Qualified in full because ads.interstitial.TtInterstitialLoader, imported
                    // and used for interstitial_ad, has the same simple name.
                    return new app.ad.loader.TtInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "full_screen")) {
                    // full_screen exists only for ocean_engine, gdt and ks, each with its own
                    // full-screen loader.
                    return new OceanEngineFullScreenLoader(context, scene, config, handler);
                } else {
                    // An unknown type is logged with the source value in the message; the break
                    // then reaches the null return.
                    AdLogger.e("AbsFillExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "gdt":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new GdtSplashLoader(context, scene, handler, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    // gdt has no rd_interstitial_ad branch, unlike ocean_engine and ks.
                    return new GdtFeedAdapter(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new GdtInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "full_screen")) {
                    return new GdtFullScreenLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsFillExecutor", "miss match ad type-->" + adSource);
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
                    // ks mirrors ocean_engine: both interstitial types and full_screen, each with
                    // its own loader class.
                    return new app.ad.loader.KsInterstitialLoader(context, scene, config, handler);
                } else if (StringUtils.isEqual(adItem.getAdType(), "full_screen")) {
                    return new KuaishouFullScreenLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsFillExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // albevo splash goes to KySplashLoader with size and position id; albevo has no
            // full_screen or rd_interstitial_ad branch.
            case "albevo":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    // The albevo feed type uses JdFeedLoader, the only feed loader in this
                    // executor that is given adWidth and adHeight.
                    return new KySplashLoader(context, scene, handler, adWidth, adHeight,
                            posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new JdFeedLoader(context, scene, config, handler, adWidth, adHeight);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new KyInterstitialLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsFillExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // Beizi supports only the splash type, built with size and position id.
            case "Beizi":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new BeiziSplashLoader(context, scene, handler, adWidth, adHeight,
                            posId);
                } else {
                    AdLogger.e("AbsFillExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // baidu has no rd_feed_ad branch in this executor, so a baidu feed item logs and
            // returns null.
            case "baidu":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new BaiduSplashLoader(context, scene, handler, adWidth, adHeight,
                            posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new BaiduInterstitialLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsFillExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // qm covers splash and interstitial; any other qm type gets null.
            case "qm":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new QmSplashLoader(context, scene, handler, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "interstitial_ad")) {
                    return new QumengAdChannel(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsFillExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // jad supports the splash type only.
            case "jad":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new JadSplashLoader(context, scene, handler,
                            adWidth, adHeight, posId);
                } else {
                    AdLogger.e("AbsFillExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // vivo has only a splash branch here; a vivo rd_feed_ad item logs and returns null,
            // while the bidding and waterfall executors build VivoNativeAdapter for it.
            case "vivo":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    // VivoSplashLoader is the only splash loader built without size or position
                    // id.
                    return new VivoSplashLoader(context, scene, handler);
                } else {
                    AdLogger.e("AbsFillExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // oppo, Mintegral and huawei each offer a splash loader taking the position id and a
            // feed loader taking config.
            case "oppo":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new OppoSplashLoader(context, scene, handler, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new OppoFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsFillExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "Mintegral":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new MintegralSplashLoader(context, scene, handler, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new MintegralNativeAdapter(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsFillExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "huawei":
                if (StringUtils.isEqual(adItem.getAdType(), "launch_screen")) {
                    return new HuaweiSplashLoader(context, scene, handler, posId);
                } else if (StringUtils.isEqual(adItem.getAdType(), "rd_feed_ad")) {
                    return new HuaweiNativeAdapter(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsFillExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // Any source outside the twelve cases is logged with its value and yields null.
            default:
                AdLogger.e("AbsFillExecutor", "miss match source type-->" + adSource);
                break;
        }
        // Only mismatches reach this line, so null always means no loader for the pair.
        return null;
    }
}
