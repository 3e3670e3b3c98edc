package app.executor3;

import rdfeedloader.HuaweiRdFeedLoader;
import rdfeedloader.MintegralRdFeedLoader;
import rdfeedloader.XiaomiRdFeedLoader;
import rdfeedloader.QmRdFeedLoader;
import rdfeedloader.BaiduRdFeedLoader;
import rdfeedloader.YkyRdFeedLoader;
import rdfeedloader.KsRdFeedLoader;
import rdfeedloader.AlbevoRdFeedLoader;
import rdfeedloader.GdtRdFeedLoader;
import rdfeedloader.OppoRdFeedLoader;
import rdfeedloader.VivoRdFeedLoader;
import rdfeedloader.OceanEngineRdFeedLoader;

import feedloader.BaiduFeedLoader;
import feedloader.JadFeedLoader;
import feedloader.KsFeedLoader;
import feedloader.VivoFeedLoader;
import feedloader.GdtFeedLoader;
import feedloader.OppoFeedLoader;
import ad.feed.loader.OceanEngineFeedLoader;

import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;

import ad.model.AdConfig;
import ad.model.AdGroup;
import model.AdItem;

import loader.AdLoader;

import util.StringUtils;

import com.albevo.combine.utils.AdLogger;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.json.JSONObject;

/**
 * Waterfall-stage executor. It accepts the same sources as the fill stage, except that vivo also
 * accepts feed_ad here.
 */
public class WaterfallExecutor extends AbsWaterfallExecutor {
    public final Context context;
    public final JSONObject config;
    public final float widthRatio;
    public final float heightRatio;

    /**
     * widthRatio and heightRatio are stored as given, with no range check. Only the template
     * feed_ad loaders and the albevo loader receive them.
     */
    public WaterfallExecutor(Context context, List<AdGroup> groups, AdConfig adConfig, String tag, JSONObject config, float widthRatio, float heightRatio, FillListener dispatcher) {
        super(groups, adConfig, tag, dispatcher);
        this.context = context;
        this.config = config;
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    /**
     * Returns null, after logging, when the source is unknown or the source has no loader for that
     * ad type, so callers must handle a null loader. Sources are compared exactly: "Mintegral"
     * must keep its capital M, and a null source throws NullPointerException from the String
     * switch.
     */
    @Override
    public AdLoader createAdLoader(Handler handler, AdItem data, String scene) {
        String adSource = data.getAdSource();
        switch (adSource) {
            case "gdt":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new GdtRdFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new GdtFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            // jad is accepted only as feed_ad; any other jad type yields null.
            case "jad":
                if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new JadFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "qm":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new QmRdFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "ocean_engine":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new OceanEngineRdFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new OceanEngineFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "baidu":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new BaiduRdFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    // The Baidu feed loader takes no width or height ratio, unlike the other
                    // feed_ad loaders here.
                    return new BaiduFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "xiaomi":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new XiaomiRdFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "vivo":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new VivoRdFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    // vivo feed_ad gets a loader with the size ratios here and in the bidding
                    // stage, but yields null in the fill stage.
                    return new VivoFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "oppo":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new OppoRdFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new OppoFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "huawei":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new HuaweiRdFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "ks":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new KsRdFeedLoader(context, scene, config, handler);
                } else if (StringUtils.equals(data.getAdType(), "feed_ad")) {
                    return new KsFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "yky":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new YkyRdFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "albevo":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    // albevo is the only rd_feed_ad loader given the size ratios.
                    return new AlbevoRdFeedLoader(context, scene, config, handler, widthRatio, heightRatio);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            case "Mintegral":
                if (StringUtils.equals(data.getAdType(), "rd_feed_ad")) {
                    return new MintegralRdFeedLoader(context, scene, config, handler);
                } else {
                    AdLogger.e("AbsWaterfallExecutor", "miss match ad type-->" + adSource);
                }
                break;
            default:
                AdLogger.e("AbsWaterfallExecutor", "miss match source type-->" + adSource);
                break;
        }
        // Reached only through a break after a logged mismatch, because every supported source and
        // type pair returns earlier.
        return null;
    }
}
