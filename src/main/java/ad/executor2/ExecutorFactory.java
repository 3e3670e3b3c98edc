/*
 * Turns one ad strategy into executors and converts their loaded ads into presenters for display.
 * The context, JSON config, ad size and position id it keeps are passed unchanged to each
 * WaterfallExecutor, FillExecutor or BiddingExecutor it creates, so all three build loaders from
 * the same values. When a loaded AdEntry reaches onLoaded, the entry's creative gives the same
 * source and type strings those executors switch on. That pair picks a wrapper class, the entry is
 * cast to the class that wrapper takes, and the wrapper goes to the dispatcher. Errors reach the
 * same dispatcher unchanged through onError.
 */
package ad.executor2;

import ad.executor.AbsBiddingExecutor;
import ad.executor.AbsExecutor;
import ad.executor.AbsFillExecutor;
import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;
import ad.loader.AdLoadListener;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;
import ad.model.AdStrategy;
import ad.nativead.DefaultNativeAd;
import ad.nativead.GdtNativeAd;
import ad.nativead.HeytapNativeAd;
import ad.nativead.HuaweiNativeAd;
import ad.nativead.KuaishouNativeAd;
import ad.nativead.MintegralNativeAd;
import nativead.TtNativeAd;
import ad.nativead.VivoFeedAd;
import adview.BaseAdPresenter;
import elralin.AdEntry;
import androidx.annotation.NonNull;
import android.content.Context;
import app.adsdk.vendor.BaiduSplashAdapter;
import app.adsdk.vendor.BeiziSplashAdapter;
import app.adsdk.vendor.CsjSplashAdapter;
import app.adsdk.vendor.GdtSplashAdapter;
import app.adsdk.vendor.HotSplashAdapter;
import app.adsdk.vendor.JadSplashAdapter;
import app.adsdk.vendor.KsSplashAdapter;
import app.adsdk.vendor.MbSplashAdapter;
import app.adsdk.vendor.MultiAdSplashAdapter;
import app.adsdk.vendor.NativeSplashAdapter;
import app.adsdk.vendor.ShowableSplashAdapter;
import app.adsdk.vendor.VivoSplashAdapter;
import app.ad.fullscreen.GdtFullScreenAdapter;
import app.ad.fullscreen.KsFullScreenAdapter;
import app.ad.fullscreen.TtFullScreenAdapter;
import app.error3.ApiException;
import app.interstitial.BaiduInterstitial;
import app.interstitial.GdtInterstitial;
import app.interstitial.GenericInterstitial;
import app.interstitial.KsInterstitial;
import app.interstitial.QumengInterstitial;
import app.interstitial.TtFullScreenInterstitial;
import nativeinterstitialadapter.KsNativeInterstitialAd;
import ad.ttmix.TtNativeInterstitialAd;
import nativead.KsNativeAdHolder;

import ad.baidu.BaiduSplashInterstitialWrapper;
import ad.baidu.GdtSplashInterstitialWrapper;
import ad.baidu.KsSplashInterstitialWrapper;
import ad.baidu.KyInterstitialWrapper;
import ad.baidu.QmInterstitialWrapper;
import ad.baidu.TtSplashInterstitialWrapper;
import app.splash.ad.BaiduSplashAd;
import app.splash.ad.BasicSplashAd;
import app.splash.ad.BeiziSplashAd;
import app.splash.ad.CsjSplashAd;
import app.splash.ad.GdtSplashAd;
import app.splash.ad.HeytapSplashAd;
import app.splash.ad.HuaweiSplashAd;
import app.splash.ad.JdSplashAd;
import app.splash.ad.KuaishouSplashAd;
import app.splash.ad.MintegralSplashAd;
import app.splash.ad.QumengSplashAd;
import app.splash.ad.VivoSplashAd;
import app.ad.splash.GdtLaunchFeedWrapper;
import app.ad.splash.GenericSplashWrapper;
import app.ad.splash.HuaweiNativeFeedWrapper;
import app.ad.splash.KuaishouSplashWrapper;
import app.ad.splash.MintegralSplashWrapper;
import app.ad.splash.OppoSplashWrapper;
import app.ad.splash.TtNativeFeedAd;
import app.ad.splash.VivoNativeFeedAd;
import interstitialad.GdtInterstitialAdData;
import interstitialad.KsFullScreenAdData;
import interstitialad.TtFullScreenAdData;

import util.StringUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * The strategy and scene are held by AbsExecutor; the scene read by the three create methods comes
 * from there.
 */
public class ExecutorFactory extends AbsExecutor {
    public final Context context;
    public final JSONObject config;
    public final int adWidth;
    public final int adHeight;
    public final String posId;
    /**
     * Single receiver of output: each wrapper built in onLoaded and each error from onError is
     * handed to it.
     */
    public final AdLoadListener<BaseAdPresenter<?>> dispatcher;

    /**
     * Strategy and scene go to the base class; the rest is stored without checks for the create
     * methods.
     */
    public ExecutorFactory(Context context,
                           AdStrategy adStrategy, String scene,
                           JSONObject config,
                           int adWidth, int adHeight, String posId,
                           AdLoadListener<BaseAdPresenter<?>> dispatcher) {
        super(adStrategy, scene);
        this.context = context;
        this.config = config;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.posId = posId;
        this.dispatcher = dispatcher;
    }

    // Wraps the loaded ad by its source and ad type and hands it to the listener.
    @Override
    public void onLoaded(@NonNull AdEntry<?> entry) {
        // The creative's source and type choose the wrapper, just as the executors' createLoader
        // chose the loader from an AdItem's source and type.
        final AdItem item = entry.getCreative();
        final String adSource = item.getAdSource();

        // Matching is exact and case-sensitive, and a null source throws NullPointerException. A
        // source or type with no branch makes no dispatcher call at all: neither onAdLoaded nor
        // onError is called for that entry.
        switch (adSource) {
            case "ocean_engine":
                if (StringUtils.isEqual(item.getAdType(), "launch_screen")) {

                    // Every cast names the concrete ad class expected for its pair; an entry of
                    // another class throws ClassCastException and nothing reaches the dispatcher.
                    // A new pair added to an executor's createLoader dispatches nothing until a
                    // matching branch is added here.
                    dispatcher.onAdLoaded(new CsjSplashAdapter((CsjSplashAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "rd_feed_ad")) {
                    // Two TtNativeAd classes are used: the feed branch casts to
                    // ad.nativead.TtNativeAd, written in full, while rd_interstitial_ad below
                    // casts to the imported nativead.TtNativeAd.
                    dispatcher.onAdLoaded(new TtNativeFeedAd((ad.nativead.TtNativeAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "interstitial_ad")) {

                    dispatcher.onAdLoaded(new TtSplashInterstitialWrapper((TtFullScreenInterstitial) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "rd_interstitial_ad")) {

                    dispatcher.onAdLoaded(new TtNativeInterstitialAd((nativead.TtNativeAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "full_screen")) {
                    // full_screen entries from ocean_engine, gdt and ks are each wrapped by that
                    // source's own full-screen adapter; these are the only three sources with a
                    // full_screen branch.
                    dispatcher.onAdLoaded(new TtFullScreenAdapter((TtFullScreenAdData) entry));
                }
                break;
            case "gdt":
                if (StringUtils.isEqual(item.getAdType(), "launch_screen")) {

                    dispatcher.onAdLoaded(new GdtSplashAdapter((GdtSplashAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "rd_feed_ad")) {

                    // gdt feed ads are wrapped by GdtLaunchFeedWrapper; gdt has no
                    // rd_interstitial_ad branch, so that type dispatches nothing.
                    dispatcher.onAdLoaded(new GdtLaunchFeedWrapper((GdtNativeAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "interstitial_ad")) {

                    dispatcher.onAdLoaded(new GdtSplashInterstitialWrapper((GdtInterstitial) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "full_screen")) {
                    dispatcher.onAdLoaded(new GdtFullScreenAdapter((GdtInterstitialAdData) entry));
                }
                break;
            case "ks":
                if (StringUtils.isEqual(item.getAdType(), "launch_screen")) {

                    dispatcher.onAdLoaded(new KsSplashAdapter((KuaishouSplashAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "rd_feed_ad")) {

                    dispatcher.onAdLoaded(new KuaishouSplashWrapper((KuaishouNativeAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "interstitial_ad")) {

                    // ks has two interstitial forms: interstitial_ad expects a KsInterstitial,
                    // while rd_interstitial_ad expects a KsNativeAdHolder.
                    dispatcher.onAdLoaded(new KsSplashInterstitialWrapper((KsInterstitial) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "rd_interstitial_ad")) {

                    dispatcher.onAdLoaded(new KsNativeInterstitialAd((KsNativeAdHolder) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "full_screen")) {
                    dispatcher.onAdLoaded(new KsFullScreenAdapter((KsFullScreenAdData) entry));
                }
                break;
            case "albevo":
                if (StringUtils.isEqual(item.getAdType(), "launch_screen")) {

                    // Wrapper names do not follow the source. For example, a albevo splash goes
                    // through ShowableSplashAdapter and an oppo splash through HotSplashAdapter.
                    // Go by this table, not by the names, when adding a pair.
                    dispatcher.onAdLoaded(new ShowableSplashAdapter((BasicSplashAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "rd_feed_ad")) {

                    // albevo feed entries are DefaultNativeAd objects; albevo has no
                    // rd_interstitial_ad or full_screen branch here.
                    dispatcher.onAdLoaded(new GenericSplashWrapper((DefaultNativeAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "interstitial_ad")) {

                    dispatcher.onAdLoaded(new KyInterstitialWrapper((GenericInterstitial) entry));
                }
                break;
            // baidu has branches for the splash and interstitial types only.
            case "baidu":
                if (StringUtils.isEqual(item.getAdType(), "launch_screen")) {

                    dispatcher.onAdLoaded(new BaiduSplashAdapter((BaiduSplashAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "interstitial_ad")) {

                    dispatcher.onAdLoaded(new BaiduSplashInterstitialWrapper((BaiduInterstitial) entry));
                }
                break;
            case "qm":
                if (StringUtils.isEqual(item.getAdType(), "launch_screen")) {

                    dispatcher.onAdLoaded(new MultiAdSplashAdapter((QumengSplashAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "interstitial_ad")) {

                    dispatcher.onAdLoaded(new QmInterstitialWrapper((QumengInterstitial) entry));
                }
                break;
            case "jad":
                if (StringUtils.isEqual(item.getAdType(), "launch_screen")) {

                    // jad dispatches only splash entries, matching the single jad branch in each
                    // executor's createLoader.
                    dispatcher.onAdLoaded(new JadSplashAdapter((JdSplashAd) entry));
                }
                break;
            case "vivo":
                if (StringUtils.isEqual(item.getAdType(), "launch_screen")) {

                    dispatcher.onAdLoaded(new VivoSplashAdapter((VivoSplashAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "rd_feed_ad")) {
                    // vivo feed entries arrive as VivoFeedAd objects and are wrapped as
                    // VivoNativeFeedAd.
                    dispatcher.onAdLoaded(new VivoNativeFeedAd((VivoFeedAd) entry));
                }
                break;
            // This source and the three after it, matched with the exact capitalisation shown,
            // have loaders in FillExecutor and WaterfallExecutor but not in BiddingExecutor.
            case "Beizi":
                if (StringUtils.isEqual(item.getAdType(), "launch_screen")) {

                    dispatcher.onAdLoaded(new BeiziSplashAdapter((BeiziSplashAd) entry));
                }
                break;
            case "oppo":
                if (StringUtils.isEqual(item.getAdType(), "launch_screen")) {

                    dispatcher.onAdLoaded(new HotSplashAdapter((HeytapSplashAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "rd_feed_ad")) {

                    dispatcher.onAdLoaded(new OppoSplashWrapper((HeytapNativeAd) entry));
                }
                break;
            case "Mintegral":
                if (StringUtils.isEqual(item.getAdType(), "launch_screen")) {

                    dispatcher.onAdLoaded(new MbSplashAdapter((MintegralSplashAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "rd_feed_ad")) {
                    dispatcher.onAdLoaded(new MintegralSplashWrapper((MintegralNativeAd) entry));
                }
                break;
            case "huawei":
                if (StringUtils.isEqual(item.getAdType(), "launch_screen")) {
                    dispatcher.onAdLoaded(new NativeSplashAdapter((HuaweiSplashAd) entry));
                } else if (StringUtils.isEqual(item.getAdType(), "rd_feed_ad")) {
                    dispatcher.onAdLoaded(new HuaweiNativeFeedWrapper((HuaweiNativeAd) entry));
                }
                break;
            // Unknown sources are dropped without a log line, unlike the executors' createLoader,
            // which logs every mismatch.
            default:
                break;
        }

    }

    /**
     * Forwards the exception as it is: no wrapping, logging or retry happens here.
     */
    @Override
    public void onError(ApiException apiException) {
        dispatcher.onError(apiException);
    }

    /**
     * Each call builds a fresh executor from the given listener, groups and strategy config plus
     * this factory's stored values. The argument order (context, groups, config, scene, JSON
     * config, width, height, position id, listener) is the same for all three executor
     * constructors; swapping width and height would still compile, since both are int, but would
     * mix up the slot size.
     */
    @Override
    public AbsWaterfallExecutor createWaterfallExecutor(FillListener listener, List<AdGroup> adGroupList, AdConfig adConfig) {
        return new WaterfallExecutor(context, adGroupList, adConfig, scene, config,
                adWidth, adHeight, posId, listener);
    }

    /**
     * Same values as the waterfall executor; only the loader table differs, since FillExecutor has
     * its own createLoader.
     */
    @Override
    public AbsFillExecutor createFillExecutor(FillListener listener, List<AdGroup> adGroupList, AdConfig adConfig) {
        return new FillExecutor(context, adGroupList, adConfig, scene, config,
                adWidth, adHeight, posId, listener);
    }

    /**
     * The bidding executor receives the same values but builds loaders for fewer sources.
     */
    @Override
    public AbsBiddingExecutor createBiddingExecutor(FillListener listener, List<AdGroup> adGroupList, AdConfig adConfig) {
        return new BiddingExecutor(context, adGroupList, adConfig, scene, config,
                adWidth, adHeight, posId, listener);
    }
}
