/*
 * Creates interstitial loaders for the waterfall executor: for each ad item the base class passes
 * in, createLoader returns a network-specific loader chosen by ad source, built from the stored
 * context and JSON config plus the handler and user id from the call. Non-interstitial items and
 * unlisted sources both give null.
 */
package app.executor;

import ad.executor.AbsWaterfallExecutor;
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

public class WaterfallExecutor extends AbsWaterfallExecutor {

    public final Context context;
    public final JSONObject config;


    /**
     * The fourth argument is forwarded as the base class's third; AdSourceLoader passes its scene
     * value there.
     */
    public WaterfallExecutor(
            Context context,
            List<AdGroup> adGroup,
            AdConfig adConfig,
            String userId,
            JSONObject originJson,
            FillListener listener
    ) {
        super(adGroup, adConfig, userId, listener);
        this.context = context;
        config = originJson;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem adItem, String userId) {
        String adSource = adItem.getAdSource();
        // An item of another ad type, such as a "ks" item whose type is not "interstitial_ad",
        // returns null before any source is checked or logged.
        if (!StringUtils.equals(adItem.getAdType(), "interstitial_ad")) {
            return null;
        }

        if (StringUtils.equals(adSource, "gdt")) {
            return new GdtInterstitialLoader(context, userId, config, handler);
        } else if (StringUtils.equals(adSource, "ks")) {
            return new KsInterstitialLoader(context, userId, config, handler);
        } else if (StringUtils.equals(adSource, "ocean_engine")) {
            return new TtInterstitialLoader(context, userId, config, handler);
        } else if (StringUtils.equals(adSource, "baidu")) {
            return new BaiduInterstitialLoader(context, userId, config, handler);
        } else if (StringUtils.equals(adSource, "albevo")) {
            return new KyInterstitialLoader(context, userId, config, handler);
        } else if(StringUtils.equals(adSource, "qm")){
            return new QumengAdChannel(context, userId, config, handler);
        } else {
            // Reached only for an interstitial item with an unlisted source; the message includes
            // the raw source string.
            AdLogger.log(
                    "AbsWaterfallExecutor",
                    "miss match source type-->" + adSource
            );
            return null;
        }
    }
}
