/*
 * Creates splash requesters for the waterfall strategy in the same way as the fill factory. The
 * base executor keeps the groups, strategy, scene and listener. createLoader maps each ad item's
 * source to a loader built from the stored context, size and position id plus the per-item key and
 * handler.
 */
package splash;

import android.content.Context;
import android.os.Handler;

import com.albevo.combine.utils.AdLogger;

import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;
import ad.model.AdGroup;
import ad.model.AdItem;
import ad.model.AdConfig;

import app.ads3.AbstractAdLoader;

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

import loader.Requester;

import java.util.List;

public class SplashWaterfallFactory extends AbsWaterfallExecutor {

    public final Context context;
    public final int width;
    public final int height;
    public final String posId;

    public SplashWaterfallFactory(Context context, List<AdGroup> mGroupList, int width, int height, AdConfig mAdStrategy, String scene, String posId, FillListener fillListener) {
        super(mGroupList, mAdStrategy, scene, fillListener);
        this.context = context;
        this.height = height;
        this.width = width;
        this.posId = posId;
    }

    @Override
    public Requester createLoader(
            Handler handler,
            AdItem adItem,
            String key
    ) {
        // Covers the same twelve source keys as the fill factory and the component factory's
        // onLoaded, and matching is exact, including letter case. A key outside that set leaves
        // this null, and null is returned.
        AbstractAdLoader loader = null;
        switch (adItem.getAdSource()) {
            case "ocean_engine":
                // Size-aware loaders get the stored width and height, and the rest get the
                // position id alone. The exception is the final case, which takes only the
                // context, key and handler.
                loader = new TtSplashLoader(context, key, handler, width, height, posId);
                break;
            case "jad":
                loader = new JadSplashLoader(context, key, handler, width, height, posId);
                break;
            case "huawei":
                loader = new HuaweiSplashLoader(context, key, handler, posId);
                break;
            case "albevo":
                loader = new KySplashLoader(context, key, handler, width, height, posId);
                break;
            case "oppo":
                loader = new OppoSplashLoader(context, key, handler, posId);
                break;
            case "qm":
                loader = new QmSplashLoader(context, key, handler, posId);
                break;
            case "baidu":
                loader = new BaiduSplashLoader(context, key, handler, width, height, posId);
                break;
            case "gdt":
                loader = new GdtSplashLoader(context, key, handler, posId);
                break;
            case "Beizi":
                loader = new BeiziSplashLoader(context, key, handler, width, height, posId);
                break;
            case "Mintegral":
                loader = new MintegralSplashLoader(context, key, handler, posId);
                break;
            case "ks":
                loader = new KsSplashLoader(context, key, handler, posId);
                break;
            case "vivo":
                loader = new VivoSplashLoader(context, key, handler);
                break;
            default:
                // Reports an unmatched source through AdLogger.debug, where the fill and bidding
                // factories use AdLogger.error for the same case.
                AdLogger.debug("SplashWaterfallComponent", "miss match source type-->" + adItem.getAdSource());
                break;
        }
        return loader;
    }
}
