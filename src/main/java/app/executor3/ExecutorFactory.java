/*
 * Builds the three stage executors for an ad strategy and turns each loaded ad entry into the
 * adapter that wraps it, passing the result to one dispatcher. The waterfall, fill and bidding
 * factory methods all reuse this object's context, JSON config and size ratios, so every stage
 * builds loaders from the same settings. onLoaded picks a wrapper by the creative's ad type, then
 * by its source, and hands it to dispatcher.onAdLoaded. onError forwards errors to that same
 * listener.
 */
package app.executor3;

import ad.executor.AbsBiddingExecutor;
import ad.executor.AbsExecutor;
import ad.executor.AbsFillExecutor;
import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;

import ad.loader.AdLoadListener;

import app.ad.base.BaseAdAdapter;

import app.ad.feed.BaiduFeedLoader;
import app.ad.feed.GdtFeedLoader;
import app.ad.feed.JadFeedLoader;
import app.ad.feed.KsFeedLoader;
import app.ad.feed.TtFeedLoader;
import app.ad.feed.OppoFeedLoader;
import app.ad.feed.VivoFeedLoader;

import ad.feed.NativeFeedWrapper;
import ad.feed.GdtNativeFeedAd;
import ad.feed.HuaweiFeedWrapper;

import ad.feed.ImageModeFeedWrapper;
import ad.feed.MintegralFeedWrapper;
import ad.feed.TouTiaoNativeAd;
import ad.feed.OppoFeedWrapper;
import ad.feed.QumengFeedWrapper;
import ad.feed.VivoNativeRenderer;
import ad.feed.MiNativeAd;
import ad.feed.NativeAdRender;

import ad.nativead.BaiduNativeAd;
import ad.nativead.GdtNativeAd;
import ad.nativead.HuaweiNativeAd;
import ad.nativead.KuaishouNativeAd;
import ad.nativead.DefaultNativeAd;
import ad.nativead.MintegralNativeAd;
import ad.nativead.TtNativeAd;
import ad.nativead.HeytapNativeAd;
import ad.nativead.QumengNativeAd;

import ad.nativead.MimoNativeAd;
import ad.nativead.KlevinNativeAd;

import app.feed.BaiduFeedAd;
import app.feed.GdtFeedAd;
import app.feed.JdFeedAd;
import app.feed.KuaishouFeedAd;
import app.feed.TouTiaoFeedAd;
import app.feed.OppoFeedAd;
import app.feed.VivoFeedAd;

import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdStrategy;

import app.error3.ApiException;

import elralin.AdEntry;

import util.StringUtils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONObject;

public class ExecutorFactory extends AbsExecutor {

    /**
     * Context and JSON config are not read by onLoaded; they are only copied into each executor
     * the factory methods create.
     */
    public final Context context;
    public final JSONObject config;
    /**
     * Size ratios forwarded unchanged to every executor, width before height.
     */
    public final float widthRatio;
    public final float heightRatio;
    /**
     * Single receiver of both wrapped ads and errors. Each wrapper built in onLoaded must be a
     * BaseAdAdapter subtype for the onAdLoaded call to compile.
     */
    public final AdLoadListener<BaseAdAdapter<?>> dispatcher;

    /**
     * Only strategy and tag go to AbsExecutor; the other arguments are kept here for the executors
     * and for the callbacks.
     */
    public ExecutorFactory(Context context, AdStrategy strategy, String tag, JSONObject config, float widthRatio, float heightRatio, AdLoadListener<BaseAdAdapter<?>> dispatcher) {
        super(strategy, tag);
        this.context = context;
        this.config = config;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        this.dispatcher = dispatcher;
    }

    // Wraps the loaded ad in the adapter that matches its source and ad type.
    @Override
    public void onLoaded(@NonNull AdEntry<?> ad) {
        // Source and type both come from getCreative(). A null source throws NullPointerException
        // at whichever switch is reached.
        String adSource = ad.getCreative().getAdSource();
        // Only the exact type feed_ad takes the first switch; every other type, rd_feed_ad
        // included, goes to the native switch. Example: source ks with type rd_feed_ad skips this
        // branch and is wrapped as ad.feed.KuaishouNativeAd.
        if (StringUtils.equals(ad.getCreative().getAdType(), "feed_ad")) {
            // Each case casts the entry to that source's feed class, and an entry of another class
            // throws ClassCastException. A source absent from this switch, such as huawei with
            // feed_ad, matches nothing, and no callback is made.
            switch (adSource) {
                case "ocean_engine":
                    dispatcher.onAdLoaded(new TtFeedLoader((TouTiaoFeedAd) ad));
                    break;
                case "ks":
                    dispatcher.onAdLoaded(new KsFeedLoader((KuaishouFeedAd) ad));
                    break;
                case "oppo":
                    dispatcher.onAdLoaded(new OppoFeedLoader((OppoFeedAd) ad));
                    break;
                case "vivo":
                    dispatcher.onAdLoaded(new VivoFeedLoader((VivoFeedAd) ad));
                    break;
                case "baidu":
                    dispatcher.onAdLoaded(new BaiduFeedLoader((BaiduFeedAd) ad));
                    break;
                case "gdt":
                    dispatcher.onAdLoaded(new GdtFeedLoader((GdtFeedAd) ad));
                    break;
                case "jad":
                    dispatcher.onAdLoaded(new JadFeedLoader((JdFeedAd) ad));
                    break;
            }
        } else {
            // Sources absent here, such as jad with a non-feed_ad type, match nothing and the
            // dispatcher is not called.
            switch (adSource) {
                case "huawei":
                    dispatcher.onAdLoaded(new HuaweiFeedWrapper((HuaweiNativeAd) ad));
                    break;
                case "ks":
                    // The wrapper is written with its full name because the simple name
                    // KuaishouNativeAd is imported from ad.nativead for the cast type.
                    dispatcher.onAdLoaded(new ad.feed.KuaishouNativeAd((KuaishouNativeAd) ad));
                    break;
                case "albevo":
                    dispatcher.onAdLoaded(new ImageModeFeedWrapper((DefaultNativeAd) ad));
                    break;
                case "baidu":
                    dispatcher.onAdLoaded(new NativeFeedWrapper((BaiduNativeAd) ad));
                    break;
                case "yky":
                    dispatcher.onAdLoaded(new NativeAdRender((KlevinNativeAd) ad));
                    break;
                case "gdt":
                    dispatcher.onAdLoaded(new GdtNativeFeedAd((GdtNativeAd) ad));
                    break;
                // Case-sensitive match: the source must be spelled Mintegral with a capital M,
                // unlike the lower-case names of the other sources.
                case "Mintegral":
                    dispatcher.onAdLoaded(new MintegralFeedWrapper((MintegralNativeAd) ad));
                    break;
                case "qm":
                    dispatcher.onAdLoaded(new QumengFeedWrapper((QumengNativeAd) ad));
                    break;
                case "oppo":
                    dispatcher.onAdLoaded(new OppoFeedWrapper((HeytapNativeAd) ad));
                    break;
                case "vivo":
                    // VivoFeedAd is qualified with ad.nativead here because the simple name is
                    // imported from app.feed for the feed_ad branch.
                    dispatcher.onAdLoaded(new VivoNativeRenderer((ad.nativead.VivoFeedAd) ad));
                    break;
                case "xiaomi":
                    dispatcher.onAdLoaded(new MiNativeAd((MimoNativeAd) ad));
                    break;
                case "ocean_engine":
                    dispatcher.onAdLoaded(new TouTiaoNativeAd((TtNativeAd) ad));
                    break;
            }
        }
    }

    @Override
    public void onError(ApiException error) {
        // Errors are not wrapped or filtered; they reach the dispatcher exactly as received.
        dispatcher.onError(error);
    }

    @Override
    public AbsWaterfallExecutor createWaterfallExecutor(FillListener listener, List<AdGroup> groups, AdConfig config) {
        // Inside these methods config names the AdConfig parameter, so this.config is needed for
        // the JSON config. scene, inherited from AbsExecutor, fills each executor's tag position.
        return new WaterfallExecutor(context, groups, config, scene, this.config, widthRatio, heightRatio, listener);
    }

    @Override
    public AbsFillExecutor createFillExecutor(FillListener listener, List<AdGroup> groups, AdConfig config) {
        // Same argument list as the waterfall executor, so both stages see identical context, JSON
        // config and ratios.
        return new FillExecutor(context, groups, config, scene, this.config, widthRatio, heightRatio, listener);
    }

    @Override
    public AbsBiddingExecutor createBiddingExecutor(FillListener listener, List<AdGroup> groups, AdConfig config) {
        // Bidding receives the same arguments as the other stages, but its createLoader matches
        // fewer sources.
        return new BiddingExecutor(context, groups, config, scene, this.config, widthRatio, heightRatio, listener);
    }
}
