/*
 * Builds the per-slot loaders for the bidding stage. The inherited executor supplies a handler, a
 * slot and an ad id, and createLoader picks a loader class from the slot's ad type and then its
 * source key. Every loader gets the same Android context and extras JSON held here. Only reward
 * video and interstitial slots are supported in this stage; any other type yields null.
 */
package app.ads2;

import android.content.Context;
import android.os.Handler;

import com.albevo.combine.utils.AdLogger;

import ad.executor.AbsBiddingExecutor;
import ad.executor.FillListener;

import ad.model.AdConfig;
import ad.model.AdItem;
import ad.model.AdGroup;

import ads.interstitial.BaiduInterstitialLoader;
import ads.interstitial.GdtInterstitialLoader;
import ads.interstitial.KsInterstitialLoader;
import ads.interstitial.KyInterstitialLoader;
import ads.interstitial.QumengAdChannel;
import ads.interstitial.TtInterstitialLoader;

import ads.reward.BaiduRewardLoader;
import ads.reward.GdtRewardLoader;
import ads.reward.KsRewardLoader;
import ads.reward.QmRewardLoader;
import ads.reward.TtRewardLoader;
import ads.reward.VivoRewardLoader;

import loader.Requester;

import util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class BiddingExecutor extends AbsBiddingExecutor {

    public final JSONObject extras;
    public final Context context;

    /**
     * The parameter order is context, groups, config, params, scene, listener, which differs from
     * FillExecutor; the dispatcher passes the arguments in this order.
     */
    public BiddingExecutor(Context context, List<AdGroup> adList, AdConfig adConfig, JSONObject params, String scene, FillListener listener) {
        super(adList, adConfig, scene, listener);
        this.context = context;
        this.extras = params;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem slot, String adId) {
        String source = slot.getAdSource();
        if (StringUtils.equals(slot.getAdType(), "reward_video")) {
            // A Java switch on a String throws NullPointerException when the value is null, so a
            // matching ad type needs a non-null source; keys are compared case-sensitively.
            switch (source) {
                case "ks":
                    return new KsRewardLoader(context, adId, extras, handler);
                case "gdt":
                    return new GdtRewardLoader(context, adId, extras, handler);
                case "vivo":
                    return new VivoRewardLoader(context, adId, extras, handler);
                case "ocean_engine":
                    return new TtRewardLoader(context, adId, extras, handler);
                case "baidu":
                    return new BaiduRewardLoader(context, adId, extras, handler);
                case "qm":
                    return new QmRewardLoader(context, adId, extras, handler);
                // Unknown reward sources are logged and fall through to the null return, so
                // callers must treat null as no loader.
                default:
                    AdLogger.e("AbsBiddingExecutor", "bidding miss match source type-->" + source);
                    break;
            }
        } else if (StringUtils.equals(slot.getAdType(), "interstitial_ad")) {
            switch (source) {
                case "albevo":
                    return new KyInterstitialLoader(context, adId, extras, handler);
                case "ks":
                    return new KsInterstitialLoader(context, adId, extras, handler);
                case "gdt":
                    return new GdtInterstitialLoader(context, adId, extras, handler);
                case "ocean_engine":
                    return new TtInterstitialLoader(context, adId, extras, handler);
                case "qm":
                    return new QumengAdChannel(context, adId, extras, handler);
                case "baidu":
                    return new BaiduInterstitialLoader(context, adId, extras, handler);
                default:
                    AdLogger.e("AbsBiddingExecutor", "miss match source type-->" + source);
                    break;
            }
        }
        // Reached for any ad type other than the two handled above, including full screen, and
        // after either logged mismatch.
        return null;
    }

}
