/*
 * Creates a network-specific feed loader for each ad item the fill path requests, choosing it by
 * the item's source and passing the Handler through which results return. Context, config and dp
 * size are fixed per executor and shared by every loader it builds.
 */
package executor;

import ad.executor.AbsFillExecutor;
import ad.executor.FillListener;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;
import android.content.Context;
import android.os.Handler;
import com.albevo.combine.utils.AdLogger;
import feed2.BaiduFeedLoader;
import feed2.GdtFeedLoader;
import feed2.JadFeedLoader;
import feed2.KsFeedLoader;
import feed2.OppoFeedAd;
import feed2.TtFeedLoader;
import feed2.VivoFeedLoader;
import java.util.List;
import loader.Requester;
import org.json.JSONObject;
import util.StringUtils;

public class FillExecutor extends AbsFillExecutor {

    public final Context context;
    public final JSONObject config;
    public final float widthDp;
    public final float heightDp;

    public FillExecutor(Context context,
                        List<AdGroup> strategies,
                        AdConfig adConfig,
                        String slot,
                        float widthDp, float heightDp,
                        JSONObject config,
                        FillListener resultSink) {
        super(strategies, adConfig, slot, resultSink);
        this.context = context;
        this.config = config;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    public Requester createLoader(Handler sink, AdItem item, String slot) {
        String adSource = item.getAdSource();
        // Non-feed items and unmatched sources both end with null; the switch covers seven
        // sources, including "jad" and "oppo".
        if (StringUtils.isEqual(item.getAdType(), "feed_ad")) {
            switch (adSource) {
                case "baidu":
                    // Baidu's loader takes no size, while every other case passes widthDp and
                    // heightDp.
                    return new BaiduFeedLoader(context, slot, config, sink);
                case "gdt":
                    return new GdtFeedLoader(context, slot, config, sink, widthDp, heightDp);
                case "ocean_engine":
                    return new TtFeedLoader(context, slot, config, sink, widthDp, heightDp);
                case "jad":
                    return new JadFeedLoader(context, slot, config, sink, widthDp, heightDp);
                case "vivo":
                    return new VivoFeedLoader(context, slot, config, sink, widthDp, heightDp);
                case "ks":
                    return new KsFeedLoader(context, slot, config, sink, widthDp, heightDp);
                case "oppo":
                    // feed2.OppoFeedAd acts as the loader here, and its results reach the Handler
                    // as app.feed.OppoFeedAd entries.
                    return new OppoFeedAd(context, slot, config, sink, widthDp, heightDp);
                default:
                    // The mismatch is only logged, and the method still returns null after the
                    // switch.
                    AdLogger.error("AbsFillExecutor", "miss match source type-->" + adSource);
            }
        }
        return null;
    }
}
