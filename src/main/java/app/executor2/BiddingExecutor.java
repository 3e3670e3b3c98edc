/*
 * Supplies the bidding stage with one requester per ad item, chosen by the item's ad source. The
 * context and JSON params captured at construction go unchanged into every loader it creates,
 * together with the scene and handler given to createLoader.
 */
package app.executor2;

import android.content.Context;
import android.os.Handler;

import ad.executor.AbsBiddingExecutor;
import ad.executor.FillListener;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;
import app.ad.loader.KsInterstitialLoader;
import app.ad.loader.TtInterstitialLoader;
import app.ads3.AbstractAdLoader;
import com.albevo.combine.utils.AdLogger;
import loader.Requester;

import java.util.List;

import org.json.JSONObject;

/**
 * Bidding executor that creates interstitial loaders from this executor's context and params.
 */
public class BiddingExecutor extends AbsBiddingExecutor {
    public final Context context;
    public final JSONObject params;

    public BiddingExecutor(Context context, List<AdGroup> groups, AdConfig adConfig, String scene, JSONObject config, FillListener listener) {
        super(groups, adConfig, scene, listener);
        this.context = context;
        this.params = config;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem item, String scene) {
        String source = item.getAdSource();
        AbstractAdLoader requester;
        // A switch on a String throws NullPointerException when source is null.
        switch (source) {
            case "ocean_engine":
                requester = new TtInterstitialLoader(context, scene, params, handler);
                break;
            case "ks":
                requester = new KsInterstitialLoader(context, scene, params, handler);
                break;
            // Any source other than "ocean_engine" or "ks" is only logged, and null is returned
            // for that item.
            default:
                AdLogger.debug("AbsBiddingExecutor", "miss match source type-->" + source);
                requester = null;
        }
        return requester;

    }
}
