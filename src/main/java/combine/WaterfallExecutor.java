/*
 * Creates the loader for each AdItem on the waterfall path. Its createLoader matches
 * FeedFillExecutor's case for case, thirteen sources, and differs only in the tag used for the
 * miss log. The context, extras and two card sizes are fixed at construction and reused for every
 * loader it returns. Only items typed "rd_feed_ad" are considered, and an unknown source or any
 * other type yields null.
 */
package combine;

import util.StringUtils;

import ad.feed.loader.BaiduFeedLoader;
import ad.feed.loader.GdtFeedAdapter;
import ad.feed.loader.HuaweiNativeAdapter;
import ad.feed.loader.JdFeedLoader;
import ad.feed.loader.KsFeedLoader;
import ad.feed.loader.MintegralNativeAdapter;
import ad.feed.loader.OceanEngineFeedLoader;
import ad.feed.loader.OppoFeedLoader;
import ad.feed.loader.QmFeedLoader;
import ad.feed.loader.UmengNativeAdapter;
import ad.feed.loader.VivoNativeAdapter;
import ad.feed.loader.XiaomiFeedLoader;
import ad.feed.loader.YkyFeedLoader;

import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;

import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;

import loader.Requester;

import app.util4.ScreenUtils;

import android.content.Context;
import android.os.Handler;

import com.albevo.combine.utils.AdLogger;

import java.util.List;

import org.json.JSONObject;

public class WaterfallExecutor extends AbsWaterfallExecutor {
    public final Context context;
    public final JSONObject extras;
    public final float screenWidth;
    public final float cardHeight;

    public WaterfallExecutor(Context context, List<AdGroup> adGroups, AdConfig config, JSONObject extras, String scene, FillListener listener) {
        super(adGroups, config, scene, listener);
        this.context = context;
        this.extras = extras;
        // The margin comes off once here; for example, a 1080 px screen and a 24dp margin of 72 px
        // leave a 1008 px card width.
        screenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(24.0F);
        cardHeight = ScreenUtils.dpToPx(82.0F);
    }

    @Override
    public Requester createLoader(Handler handler, AdItem item, String scene) {
        final String source = item.getAdSource();
        if (StringUtils.isEqual(item.getAdType(), "rd_feed_ad")) {
            // The match is exact and case-sensitive, so a source spelled differently from a case
            // label lands in default. A null source throws NullPointerException here.
            switch (source) {
                case "huawei":
                    return new HuaweiNativeAdapter(context, scene, extras, handler);
                case "Mintegral":
                    return new MintegralNativeAdapter(context, scene, extras, handler);
                case "xiaomi":
                    return new XiaomiFeedLoader(context, scene, extras, handler);
                // "albevo" is the only source whose loader is given the card size.
                case "albevo":
                    return new JdFeedLoader(context, scene, extras, handler, screenWidth, cardHeight);
                case "ks":
                    return new KsFeedLoader(context, scene, extras, handler);
                case "qm":
                    return new QmFeedLoader(context, scene, extras, handler);
                case "um":
                    return new UmengNativeAdapter(context, scene, extras, handler);
                case "gdt":
                    return new GdtFeedAdapter(context, scene, extras, handler);
                case "yky":
                    return new YkyFeedLoader(context, scene, extras, handler);
                case "oppo":
                    return new OppoFeedLoader(context, scene, extras, handler);
                case "vivo":
                    return new VivoNativeAdapter(context, scene, extras, handler);
                case "baidu":
                    return new BaiduFeedLoader(context, scene, extras, handler);
                case "ocean_engine":
                    return new OceanEngineFeedLoader(context, scene, extras, handler);
                default:
                    // The log tag names the waterfall base class, which tells this miss apart from
                    // the same miss in the fill path.
                    AdLogger.e("AbsWaterfallExecutor", "miss match source type-->" + source);
                    break;
            }
        }
        // No loader is created here for an ad type other than "rd_feed_ad" or for an unlisted
        // source.
        return null;
    }
}
