/*
 * Supplies the bidding executor with one loader per interstitial ad item: the base class calls
 * createLoader with an item, and the item's ad source picks which network loader to build from the
 * stored context and raw JSON plus the handler and user id from the call. Items that are not
 * interstitial ads, or whose source is unlisted, yield null.
 */
package app.executor;

import ad.executor.AbsBiddingExecutor;
import ad.executor.FillListener;
import loader.Requester;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;
import ads.interstitial.BaiduInterstitialLoader;
import ads.interstitial.GdtInterstitialLoader;
import ads.interstitial.KsInterstitialLoader;
import ads.interstitial.KyInterstitialLoader;
import ads.interstitial.QumengAdChannel;
import ads.interstitial.TtInterstitialLoader;

import android.content.Context;
import android.os.Handler;

import com.albevo.combine.utils.AdLogger;

import util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class InterstitialBiddingExecutor extends AbsBiddingExecutor {
    public final Context context;
    /**
     * Raw JSON from the caller, given to every loader built here.
     */
    public final JSONObject config3;

    public InterstitialBiddingExecutor(Context context, List<AdGroup> adGroup, AdConfig adConfig, String scene, JSONObject originJson, FillListener listener) {
        super(adGroup, adConfig, scene, listener);
        this.context = context;
        this.config3 = originJson;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem adItem, String userId) {
        String adSource = adItem.getAdSource();
        // The type check runs first, so a non-interstitial item returns null without logging even
        // when its source is listed.
        if (!StringUtils.equals(adItem.getAdType(), "interstitial_ad")) {
            return null;
        }
        if (StringUtils.equals(adSource, "gdt")) {
            return new GdtInterstitialLoader(context, userId, this.config3, handler);
        } else if (StringUtils.equals(adSource, "ks")) {
            return new KsInterstitialLoader(context, userId, this.config3, handler);
        } else if (StringUtils.equals(adSource, "ocean_engine")) {
            return new TtInterstitialLoader(context, userId, this.config3, handler);
        } else if (StringUtils.equals(adSource, "albevo")) {
            return new KyInterstitialLoader(context, userId, config3, handler);
        } else if (StringUtils.equals(adSource, "qm")) {
            return new QumengAdChannel(context, userId, config3, handler);
        } else if (StringUtils.equals(adSource, "baidu")) {
            return new BaiduInterstitialLoader(context, userId, config3, handler);
        } else {
            // Only unlisted sources are logged; the caller receives null just as for the wrong ad
            // type.
            AdLogger.log(
                    "AbsBiddingExecutor",
                    "miss match source type-->" + adSource
            );
            return null;
        }
    }
}
