/*
 * Supplies interstitial loaders for the bidding stage by overriding only the loader factory of
 * AbsBiddingExecutor. createLoader picks a branch first by the item's ad type and then by its
 * source string. Each branch builds a loader from the stored context and JSON config plus the
 * handler and ad mode passed in. An unmatched type or source yields null.
 */
package brivador;

import ad.executor.AbsBiddingExecutor;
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
 * 插屏竞价实现
 *
 */

public class BiddingExecutorFactory extends AbsBiddingExecutor {
    public final Context context;
    public final JSONObject configBundle;

    /**
     * Note the argument order: config comes before scene here, while FillExecutorFactory takes
     * scene first; InterstitialExecutorFactory passes them accordingly.
     */
    public BiddingExecutorFactory(Context context, List<AdGroup> adList, AdConfig adConfig, JSONObject config, String scene, FillListener fillListener) {
        super(adList, adConfig, scene, fillListener);
        this.context = context;
        this.configBundle = config;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem product, String adMode) {
        String source = product.getAdSource();
        if (StringUtils.equals(product.getAdType(), "interstitial_ad")) {
            if (StringUtils.equals(source, "gdt")) {
                return new GdtInterstitialLoader(context, adMode, configBundle, handler);
            } else if (StringUtils.equals(source, "ks")) {
                return new KsInterstitialLoader(context, adMode, configBundle, handler);
            } else if (StringUtils.equals(source, "ocean_engine")) {
                return new TtInterstitialLoader(context, adMode, configBundle, handler);
            } else if (StringUtils.equals(source, "qm")) {
                return new QumengAdChannel(context, adMode, configBundle, handler);
            } else if (StringUtils.equals(source, "baidu")) {
                return new BaiduInterstitialLoader(context, adMode, configBundle, handler);
            } else {
                // An unmatched source for plain interstitials is logged at debug level, while the
                // rd_ branch logs at error level; both fall through to the null return.
                AdLogger.debug("AbsBiddingExecutor", "miss match source type-->" + source);
            }
        } else if (StringUtils.equals(product.getAdType(), "rd_interstitial_ad")) {
            if (StringUtils.equals(source, "ocean_engine")) {
                // The rd_interstitial_ad loaders come from app.ad.loader and share simple names
                // with the imported ads.interstitial loaders, so they are fully qualified.
                return new app.ad.loader.TtInterstitialLoader(context, adMode, configBundle, handler);
            } else if (StringUtils.equals(source, "ks")) {
                return new app.ad.loader.KsInterstitialLoader(context, adMode, configBundle, handler);
            } else {
                AdLogger.error("AbsBiddingExecutor", "miss match source type-->" + source);
            }
        }
        // Also reached when the ad type matches neither branch; nothing is logged in that case.
        return null;
    }
}
