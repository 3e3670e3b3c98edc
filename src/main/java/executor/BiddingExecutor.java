/*
 * Builds per-item feed loaders for the bidding path. The base class calls createLoader with a
 * Handler and an AdItem, and this class picks a network loader from the item's source. Each loader
 * gets the context, size and config captured at construction, and reports back through that
 * Handler.
 */
package executor;

import ad.executor.AbsBiddingExecutor;
import ad.executor.FillListener;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;
import android.content.Context;
import android.os.Handler;
import com.albevo.combine.utils.AdLogger;
import feed2.BaiduFeedLoader;
import feed2.GdtFeedLoader;
import feed2.KsFeedLoader;
import feed2.TtFeedLoader;
import feed2.VivoFeedLoader;
import java.util.List;
import loader.Requester;
import org.json.JSONObject;
import util.StringUtils;

public class BiddingExecutor extends AbsBiddingExecutor {
    public final Context context;
    public final float widthDp;
    public final float heightDp;
    public final JSONObject configBundle;

    public BiddingExecutor(Context context,
                           List<AdGroup> strategies,
                           AdConfig adConfig,
                           String slot,
                           float widthDp, float heightDp,
                           JSONObject bundle,
                           FillListener resultSink) {
        super(strategies, adConfig, slot, resultSink);
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.configBundle = bundle;
    }

    @Override
    public Requester createLoader(Handler sink, AdItem item, String slot) {
        String adSource = item.getAdSource();
        // Only items whose ad type is "feed_ad" get a loader; any other type returns null.
        if (StringUtils.isEqual(item.getAdType(), "feed_ad")) {
            // Five sources are covered here. "jad" and "oppo" have no case, so they are logged and
            // get null, unlike in the fill and waterfall executors.
            switch (adSource) {
                case "baidu":
                    // The Baidu loader is the only one built without width and height.
                    return new BaiduFeedLoader(context, slot, configBundle, sink);
                case "gdt":
                    return new GdtFeedLoader(context, slot, configBundle, sink, widthDp, heightDp);
                case "ocean_engine":
                    return new TtFeedLoader(context, slot, configBundle, sink, widthDp, heightDp);
                case "vivo":
                    return new VivoFeedLoader(context, slot, configBundle, sink, widthDp, heightDp);
                case "ks":
                    return new KsFeedLoader(context, slot, configBundle, sink, widthDp, heightDp);
                default:
                    AdLogger.error("AbsBiddingExecutor", "miss match source type-->" + adSource);
            }
        }
        return null;
    }
}
