/*
 * Builds per-item loaders for the fill executor, limited to interstitial ads: createLoader rejects
 * other ad types, then maps the item's ad source to one of six network loaders, each built from
 * the context, user id, raw JSON config and handler. Unlisted sources are logged and, like
 * rejected types, produce null.
 */
package app.executor;

import ad.executor.AbsFillExecutor;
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

public class InterstitialFillExecutor extends AbsFillExecutor {
    public final Context context;
    /**
     * Raw JSON from the caller, handed unchanged to each loader.
     */
    public final JSONObject config;


    public InterstitialFillExecutor(
            Context context,
            List<AdGroup> adGroup,
            AdConfig adConfig,
            String scene,
            JSONObject originJson,
            FillListener listener
    ) {
        super(adGroup, adConfig, scene, listener);
        this.context = context;
        config = originJson;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem adItem, String userId) {
        String adSource = adItem.getAdSource();
        // Type is checked before source, so for example an item with source "gdt" but another ad
        // type returns null and logs nothing.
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
            // The tag names the fill base class, so log lines show which executor had no loader
            // for the source.
            AdLogger.log(
                    "AbsFillExecutor",
                    "miss match source type-->" + adSource
            );
            return null;
        }
    }
}
