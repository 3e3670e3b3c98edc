/*
 * Builds splash ad requesters for the bidding flow. The constructor hands the group list,
 * strategy, scene and fill listener to the base executor and keeps the context, view size and
 * position id. createLoader later turns each ad item into a loader for that item's source, built
 * from those stored values plus the per-item key and handler. The stored width and height go only
 * to the loaders whose constructors take them.
 */
package splash;

import android.content.Context;
import android.os.Handler;

import com.albevo.combine.utils.AdLogger;

import ad.executor.AbsBiddingExecutor;
import ad.executor.FillListener;
import ad.model.AdGroup;
import ad.model.AdItem;
import ad.model.AdConfig;

import app.ads3.AbstractAdLoader;

import app.splash.loader.BaiduSplashLoader;
import app.splash.loader.GdtSplashLoader;
import app.splash.loader.KsSplashLoader;
import app.splash.loader.KySplashLoader;
import app.splash.loader.QmSplashLoader;
import app.splash.loader.TtSplashLoader;
import app.splash.loader.VivoSplashLoader;

import loader.Requester;

import java.util.List;

public class SplashBiddingFactory extends AbsBiddingExecutor {

    public final Context context;
    public final int width;
    public final int height;
    public final String posId;

    public SplashBiddingFactory(Context context, List<AdGroup> mGroupList, int width, int height, AdConfig mAdStrategy, String scene, String posId, FillListener fillListener) {
        super(mGroupList, mAdStrategy, scene, fillListener);
        this.context = context;
        this.height = height;
        this.width = width;
        this.posId = posId;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem adGroup, String key) {
        // Stays null for an unmatched source, and after logging, null is what the caller receives.
        // Matching is exact and case-sensitive. This factory covers seven source keys, fewer than
        // the fill and waterfall factories, so a key handled there can fall into the default here.
        AbstractAdLoader loader = null;
        switch (adGroup.getAdSource()) {
            case "albevo":
                loader = new KySplashLoader(context, key, handler, width, height, posId);
                break;
            case "baidu":
                loader = new BaiduSplashLoader(context, key, handler, width, height, posId);
                break;
            case "gdt":
                loader = new GdtSplashLoader(context, key, handler, posId);
                break;
            case "ocean_engine":
                loader = new TtSplashLoader(context, key, handler, width, height, posId);
                break;
            case "ks":
                loader = new KsSplashLoader(context, key, handler, posId);
                break;
            case "vivo":
                loader = new VivoSplashLoader(context, key, handler);
                break;
            case "qm":
                loader = new QmSplashLoader(context, key, handler, posId);
                break;
            default:
                AdLogger.error("SplashBiddingComponent", "miss match source type-->" + adGroup.getAdSource());
                break;
        }
        return loader;
    }
}
