/*
 * Provides interstitial loaders for the fill stage by overriding the loader factory of
 * AbsFillExecutor. It uses the same two-level choice as the bidding and waterfall factories: ad
 * type first, then source string. Each loader is built from the stored context and config plus the
 * handler and ad mode passed in.
 */
package brivador;

import ad.executor.AbsFillExecutor;
import ad.executor.FillListener;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;

import ads.interstitial.BaiduInterstitialLoader;
import ads.interstitial.GdtInterstitialLoader;
import ads.interstitial.KsInterstitialLoader;
import ads.interstitial.QumengAdChannel;
import ads.interstitial.TtInterstitialLoader;

import android.content.Context;
import android.os.Handler;

import com.albevo.combine.utils.AdLogger;

import java.util.List;

import loader.Requester;

import org.json.JSONObject;

import util.StringUtils;

/**
 * 补量实现
 *
 */
public class FillExecutorFactory extends AbsFillExecutor {
    public final Context context;
    public final JSONObject config;

    /**
     * Here scene precedes config, the reverse of the bidding and waterfall constructors; swapping
     * them would not compile, since one is a String and the other a JSONObject.
     */
    public FillExecutorFactory(Context context, List<AdGroup> list, AdConfig adConfig, String scene, JSONObject config, FillListener fillListener) {
        super(list, adConfig, scene, fillListener);
        this.context = context;
        this.config = config;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem adItem, String adMode) {
        String source = adItem.getAdSource();
        // The order of the source checks differs from the bidding factory, but each source string
        // matches at most one branch, so the result is the same.
        if (StringUtils.equals(adItem.getAdType(), "interstitial_ad")) {
            if (StringUtils.equals(source, "gdt")) {
                return new GdtInterstitialLoader(context, adMode, config, handler);
            } else if (StringUtils.equals(source, "ks")) {
                return new KsInterstitialLoader(context, adMode, config, handler);
            } else if (StringUtils.equals(source, "ocean_engine")) {
                return new TtInterstitialLoader(context, adMode, config, handler);
            } else if (StringUtils.equals(source, "baidu")) {
                return new BaiduInterstitialLoader(context, adMode, config, handler);
            } else if (StringUtils.equals(source, "qm")) {
                return new QumengAdChannel(context, adMode, config, handler);
            } else {
                // An unknown interstitial source is only logged at debug level and then falls
                // through to the null return.
                AdLogger.debug("AbsFillExecutor", "miss match source type-->" + source);
            }
        } else if (StringUtils.equals(adItem.getAdType(), "rd_interstitial_ad")) {
            // The rd_interstitial_ad type supports only "ocean_engine" and "ks", using the fully
            // qualified app.ad.loader classes.
            if (StringUtils.equals(source, "ocean_engine")) {
                return new app.ad.loader.TtInterstitialLoader(context, adMode, config, handler);
            } else if (StringUtils.equals(source, "ks")) {
                return new app.ad.loader.KsInterstitialLoader(context, adMode, config, handler);
            } else {
                AdLogger.error("AbsFillExecutor", "miss match source type-->" + source);
            }
        }
        // Null covers both an unknown ad type, which is not logged, and an unknown source, which
        // is logged.
        return null;
    }
}
