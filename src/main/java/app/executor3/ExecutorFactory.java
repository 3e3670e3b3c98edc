package app.executor3;

import ad.executor.AbsBiddingExecutor;
import ad.executor.AbsExecutor;
import executor.AbsFillExecutor;
import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;

import ad.loader.AdLoadListener;

import app.ad.base.BaseAdAdapter;

import feedadapter.BaiduFeedAdapter;
import ad.feed.loader.GdtFeedAdapter;
import feedadapter.JadFeedAdapter;
import feedadapter.KsFeedAdapter;
import feedadapter.OceanEngineFeedAdapter;
import feedadapter.OppoFeedAdapter;
import feedadapter.VivoFeedAdapter;

import rdfeedadapter.BaiduRdFeedAdapter;
import rdfeedadapter.GdtRdFeedAdapter;
import rdfeedadapter.HuaweiRdFeedAdapter;
import rdfeedadapter.KsRdFeedAdapter;
import rdfeedadapter.AlbevoRdFeedAdapter;
import rdfeedadapter.MintegralRdFeedAdapter;
import rdfeedadapter.OceanEngineRdFeedAdapter;
import rdfeedadapter.OppoRdFeedAdapter;
import rdfeedadapter.QmRdFeedAdapter;
import rdfeedadapter.VivoRdFeedAdapter;
import rdfeedadapter.XiaomiRdFeedAdapter;
import rdfeedadapter.YkyRdFeedAdapter;

import rdfeedad.BaiduRdFeedAd;
import rdfeedad.GdtRdFeedAd;
import rdfeedad.HuaweiRdFeedAd;
import rdfeedad.KsRdFeedAd;
import rdfeedad.AlbevoRdFeedAd;
import rdfeedad.MintegralRdFeedAd;
import rdfeedad.OceanEngineRdFeedAd;
import rdfeedad.OppoRdFeedAd;
import rdfeedad.QmRdFeedAd;
import rdfeedad.VivoRdFeedAd;
import rdfeedad.XiaomiRdFeedAd;
import rdfeedad.YkyRdFeedAd;

import app.feed.BaiduFeedAd;
import app.feed.GdtFeedAd;
import feedad.JadFeedAd;
import feedad.KsFeedAd;
import feedad.OceanEngineFeedAd;
import feedad.OppoFeedAd;
import feedad.VivoFeedAd;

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

/**
 * Entry executor for one strategy. It builds the waterfall, fill and bidding stage executors with
 * the shared context, JSON config and size ratios. It forwards their loaded ads to the dispatcher
 * wrapped in the matching adapter, and forwards their errors unchanged.
 */
public class ExecutorFactory extends AbsExecutor {

    public final Context context;
    public final JSONObject config;
    public final float widthRatio;
    public final float heightRatio;
    public final AdLoadListener<BaseAdAdapter<?>> dispatcher;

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
        // Any ad type other than "feed_ad" takes the rd_feed_ad branch. Each cast assumes the
        // creative's source and type match the entry's concrete class, and a mismatch throws
        // ClassCastException. A source with no case is not passed to the dispatcher and is not
        // logged. A null source throws NullPointerException from the String switch.
        String adSource = ad.getCreative().getAdSource();
        if (StringUtils.equals(ad.getCreative().getAdType(), "feed_ad")) {
            switch (adSource) {
                case "ocean_engine":
                    dispatcher.onAdLoaded(new OceanEngineFeedAdapter((OceanEngineFeedAd) ad));
                    break;
                case "ks":
                    dispatcher.onAdLoaded(new KsFeedAdapter((KsFeedAd) ad));
                    break;
                case "oppo":
                    dispatcher.onAdLoaded(new OppoFeedAdapter((OppoFeedAd) ad));
                    break;
                // vivo has a feed adapter because the waterfall and bidding stages create vivo
                // feed_ad loaders.
                case "vivo":
                    dispatcher.onAdLoaded(new VivoFeedAdapter((VivoFeedAd) ad));
                    break;
                case "baidu":
                    dispatcher.onAdLoaded(new BaiduFeedAdapter((BaiduFeedAd) ad));
                    break;
                case "gdt":
                    dispatcher.onAdLoaded(new GdtFeedAdapter((GdtFeedAd) ad));
                    break;
                // jad appears only in the feed_ad branch, matching the loaders, which build jad
                // only for feed_ad.
                case "jad":
                    dispatcher.onAdLoaded(new JadFeedAdapter((JadFeedAd) ad));
                    break;
            }
        } else {
            switch (adSource) {
                case "huawei":
                    dispatcher.onAdLoaded(new HuaweiRdFeedAdapter((HuaweiRdFeedAd) ad));
                    break;
                case "ks":
                    dispatcher.onAdLoaded(new KsRdFeedAdapter((KsRdFeedAd) ad));
                    break;
                case "albevo":
                    dispatcher.onAdLoaded(new AlbevoRdFeedAdapter((AlbevoRdFeedAd) ad));
                    break;
                case "baidu":
                    dispatcher.onAdLoaded(new BaiduRdFeedAdapter((BaiduRdFeedAd) ad));
                    break;
                case "yky":
                    dispatcher.onAdLoaded(new YkyRdFeedAdapter((YkyRdFeedAd) ad));
                    break;
                case "gdt":
                    dispatcher.onAdLoaded(new GdtRdFeedAdapter((GdtRdFeedAd) ad));
                    break;
                case "Mintegral":
                    dispatcher.onAdLoaded(new MintegralRdFeedAdapter((MintegralRdFeedAd) ad));
                    break;
                case "qm":
                    dispatcher.onAdLoaded(new QmRdFeedAdapter((QmRdFeedAd) ad));
                    break;
                case "oppo":
                    dispatcher.onAdLoaded(new OppoRdFeedAdapter((OppoRdFeedAd) ad));
                    break;
                case "vivo":
                    dispatcher.onAdLoaded(new VivoRdFeedAdapter((VivoRdFeedAd) ad));
                    break;
                case "xiaomi":
                    dispatcher.onAdLoaded(new XiaomiRdFeedAdapter((XiaomiRdFeedAd) ad));
                    break;
                case "ocean_engine":
                    dispatcher.onAdLoaded(new OceanEngineRdFeedAdapter((OceanEngineRdFeedAd) ad));
                    break;
            }
        }
    }

    @Override
    public void onError(ApiException error) {
        // Errors reach the dispatcher directly, with no adapter wrapping.
        dispatcher.onError(error);
    }

    /**
     * this.config is the JSON config given to the constructor, while the config parameter is the
     * group's AdConfig. Both reach the stage executor as separate arguments, so dropping "this."
     * would pass the wrong object.
     */
    @Override
    public AbsWaterfallExecutor createWaterfallExecutor(FillListener listener, List<AdGroup> groups, AdConfig config) {
        return new WaterfallExecutor(context, groups, config, tag, this.config, widthRatio, heightRatio, listener);
    }

    @Override
    public AbsFillExecutor createFillExecutor(FillListener listener, List<AdGroup> groups, AdConfig config) {
        return new FillExecutor(context, groups, config, tag, this.config, widthRatio, heightRatio, listener);
    }

    @Override
    public AbsBiddingExecutor createBiddingExecutor(FillListener listener, List<AdGroup> groups, AdConfig config) {
        return new BiddingExecutor(context, groups, config, tag, this.config, widthRatio, heightRatio, listener);
    }
}
