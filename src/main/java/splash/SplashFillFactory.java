/*
 * Creates splash requesters for the fill strategy. The base executor keeps the group list,
 * strategy, scene and fill listener. This class keeps the context, size and position id and uses
 * them in createLoader to build a loader for each ad item's source. The key and handler come from
 * the caller per item and are passed through untouched.
 */
package splash;

import android.content.Context;
import android.os.Handler;

import com.albevo.combine.utils.AdLogger;

import ad.executor.AbsFillExecutor;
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

public class SplashFillFactory extends AbsFillExecutor {

    public final Context context;
    public final int width;
    public final int height;
    public final String posId;

    public SplashFillFactory(Context context, List<AdGroup> mGroupList, int width, int height, AdConfig mAdStrategy, String scene, String posId, FillListener fillListener) {
        super(mGroupList, mAdStrategy, scene, fillListener);
        this.context = context;
        this.height = height;
        this.width = width;
        this.posId = posId;
    }

    @Override
    public Requester createLoader(
            Handler handler, AdItem adItem, String key
    ) {
        // Recognises the same twelve source keys that the component factory's onLoaded handles. An
        // unmatched key logs an error and leaves this null, and null is returned as is.
        AbstractAdLoader requester = null;
        switch (adItem.getAdSource()) {
            case "ocean_engine":
                // Loaders that take a width and height receive the stored view size, and the
                // others get only the position id. The loader in the final case receives neither,
                // only the context, key and handler.
                requester = new TtSplashLoader(context, key, handler, width, height, posId);
                break;
            case "jad":
                requester = new JadSplashLoader(context, key, handler, width, height, posId);
                break;
            case "huawei":
                requester = new HuaweiSplashLoader(context, key, handler, posId);
                break;
            case "albevo":
                requester = new KySplashLoader(context, key, handler, width, height, posId);
                break;
            case "oppo":
                requester = new OppoSplashLoader(context, key, handler, posId);
                break;
            case "qm":
                requester = new QmSplashLoader(context, key, handler, posId);
                break;
            case "baidu":
                requester = new BaiduSplashLoader(context, key, handler, width, height, posId);
                break;
            case "gdt":
                requester = new GdtSplashLoader(context, key, handler, posId);
                break;
            case "Beizi":
                requester = new BeiziSplashLoader(context, key, handler, width, height, posId);
                break;
            case "Mintegral":
                requester = new MintegralSplashLoader(context, key, handler, posId);
                break;
            case "ks":
                requester = new KsSplashLoader(context, key, handler, posId);
                break;
            case "vivo":
                requester = new VivoSplashLoader(context, key, handler);
                break;
            default:
                AdLogger.error("SplashFillComponent", "miss match source type-->" + adItem.getAdSource());
                break;
        }
        return requester;
    }
}
