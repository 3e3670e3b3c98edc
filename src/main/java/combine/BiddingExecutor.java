/*
 * Builds the source-specific feed ad loader that the bidding base class asks for, one AdItem at a
 * time. The constructor keeps the context and extras and measures the card size once, and every
 * loader it later returns shares those values. createLoader only accepts items whose ad type is
 * "rd_feed_ad". It picks a loader class by the item's source string and handles seven sources, a
 * subset of the thirteen that FeedFillExecutor and WaterfallExecutor accept.
 */
package combine;

import util.StringUtils;

import ad.feed.loader.BaiduFeedLoader;
import ad.feed.loader.GdtFeedAdapter;
import ad.feed.loader.JdFeedLoader;
import ad.feed.loader.KsFeedLoader;
import ad.feed.loader.OceanEngineFeedLoader;
import ad.feed.loader.QmFeedLoader;
import ad.feed.loader.VivoNativeAdapter;

import ad.executor.AbsBiddingExecutor;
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

public class BiddingExecutor extends AbsBiddingExecutor {
    public final Context context;
    public final JSONObject extras;
    public final float screenWidth;
    public final float cardHeight;

    public BiddingExecutor(Context context, List<AdGroup> adGroups, AdConfig config, JSONObject extras, String scene, FillListener listener) {
        super(adGroups, config, scene, listener);
        this.context = context;
        this.extras = extras;
        // Card width is the screen width minus 24dp of margin; for instance a 1080 px screen with
        // 24dp converting to 72 px gives 1008 px.
        screenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(24.0F);
        // Fixed 82dp card height; this and screenWidth are passed only to JdFeedLoader.
        cardHeight = ScreenUtils.dpToPx(82.0F);
    }

    @Override
    public Requester createLoader(Handler handler, AdItem item, String scene) {
        final String source = item.getAdSource();
        if (StringUtils.isEqual(item.getAdType(), "rd_feed_ad")) {
            // The match is case-sensitive, so any other spelling falls to default; a null source
            // makes the string switch throw NullPointerException.
            switch (source) {
                case "albevo":
                    return new JdFeedLoader(context, scene, extras, handler, screenWidth, cardHeight);
                case "ks":
                    return new KsFeedLoader(context, scene, extras, handler);
                case "qm":
                    return new QmFeedLoader(context, scene, extras, handler);
                case "gdt":
                    return new GdtFeedAdapter(context, scene, extras, handler);
                case "vivo":
                    return new VivoNativeAdapter(context, scene, extras, handler);
                case "baidu":
                    return new BaiduFeedLoader(context, scene, extras, handler);
                case "ocean_engine":
                    return new OceanEngineFeedLoader(context, scene, extras, handler);
                default:
                    AdLogger.e("AbsBiddingExecutor", "miss match source type-->" + source);
                    break;
            }
        }
        // Returned both for a non-feed ad type and for an unmatched source, but only the unmatched
        // source is logged.
        return null;
    }
}
