/*
 * Creates the per-item requesters for the waterfall stage. The constructor captures a context and
 * JSON config, and createLoader passes both, with the scene and handler it receives, to a loader
 * chosen by the item's ad source.
 */
package app.executor2;

import android.content.Context;
import android.os.Handler;

import ad.executor.AbsWaterfallExecutor;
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

public class WaterfallExecutor extends AbsWaterfallExecutor {
    public final Context context;
    public final JSONObject config;

    public WaterfallExecutor(Context context, List<AdGroup> groups, AdConfig adConfig, String scene, JSONObject config, FillListener listener) {
        super(groups, adConfig, scene, listener);
        this.context = context;
        this.config = config;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem item, String scene) {
        String source = item.getAdSource();
        AbstractAdLoader requester;
        // A null source makes this String switch throw NullPointerException.
        switch (source) {
            case "ocean_engine":
                requester = new TtInterstitialLoader(context, scene, config, handler);
                break;
            case "ks":
                requester = new KsInterstitialLoader(context, scene, config, handler);
                break;
            // Any source other than "ocean_engine" or "ks" is only logged, and null is returned
            // for that item.
            default:
                AdLogger.debug("AbsWaterfallExecutor", "miss match source type-->" + source);
                requester = null;
        }
        return requester;

    }
}
