/*
 * Maps each slot in the fill stage to a loader, passing the same handler, ad id, context and
 * extras to every source. createLoader branches first on ad type (reward video, full screen or
 * interstitial) and then on the source key. It covers ten reward sources, three full-screen
 * sources and six interstitial sources. An unmatched source is logged under the fill tag and an
 * unmatched type is silent; both end in a null return.
 */
package app.ads2;

import ad.model.AdConfig;
import ad.model.AdItem;
import ad.model.AdGroup;

import ad.executor.AbsFillExecutor;
import ad.executor.FillListener;

import ad.fullscreen.GdtFullScreenLoader;
import ad.fullscreen.KuaishouFullScreenLoader;
import ad.fullscreen.OceanEngineFullScreenLoader;

import ads.interstitial.BaiduInterstitialLoader;
import ads.interstitial.GdtInterstitialLoader;
import ads.interstitial.KsInterstitialLoader;
import ads.interstitial.KyInterstitialLoader;
import ads.interstitial.QumengAdChannel;
import ads.interstitial.TtInterstitialLoader;

import ads.reward.BaiduRewardLoader;
import ads.reward.GdtRewardLoader;
import ads.reward.KsRewardLoader;
import ads.reward.MintegralRewardLoader;
import ads.reward.OppoRewardLoader;
import ads.reward.QmRewardLoader;
import ads.reward.SigmobRewardLoader;
import ads.reward.TtRewardLoader;
import ads.reward.XiaomiRewardLoader2;
import ads.reward.YkyRewardLoader;

import android.content.Context;
import android.os.Handler;

import com.albevo.combine.utils.AdLogger;

import loader.Requester;

import util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class FillExecutor extends AbsFillExecutor {
    public final JSONObject extras;
    public final Context context;

    /**
     * Takes scene before params, the reverse of the bidding and waterfall constructors, so
     * arguments must follow this order when it is created.
     */
    public FillExecutor(Context context, List<AdGroup> adList, AdConfig adConfig, String scene, JSONObject params, FillListener listener) {
        super(adList, adConfig, scene, listener);
        this.context = context;
        this.extras = params;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem slot, String adId) {
        String source = slot.getAdSource();
        if (StringUtils.equals(slot.getAdType(), "reward_video")) {
            // Keys are compared exactly, as String.equals does, so the capitalised Mintegral key
            // will not match a lower-case value; a null source throws NullPointerException once
            // the type matches.
            switch (source) {
                case "ks":
                    return new KsRewardLoader(context, adId, extras, handler);
                case "gdt":
                    return new GdtRewardLoader(context, adId, extras, handler);
                case "ocean_engine":
                    return new TtRewardLoader(context, adId, extras, handler);
                case "sigmob":
                    return new SigmobRewardLoader(context, adId, extras, handler);
                case "Mintegral":
                    return new MintegralRewardLoader(context, adId, extras, handler);
                case "xiaomi":
                    return new XiaomiRewardLoader2(context, adId, extras, handler);
                case "oppo":
                    return new OppoRewardLoader(context, adId, extras, handler);
                case "baidu":
                    return new BaiduRewardLoader(context, adId, extras, handler);
                case "qm":
                    return new QmRewardLoader(context, adId, extras, handler);
                case "yky":
                    return new YkyRewardLoader(context, adId, extras, handler);
                default:
                    // The error is logged with the fill tag, then break leaves the switch and
                    // reaches the null return.
                    AdLogger.e("AbsFillExecutor", "miss match source type-->" + source);
                    break;
            }
        } else if (StringUtils.equals(slot.getAdType(), "full_screen")) {
            // Full-screen slots have only three sources here; any other key, including keys valid
            // for reward video, is logged and yields null.
            switch (source) {
                case "ks":
                    return new KuaishouFullScreenLoader(context, adId, extras, handler);
                case "gdt":
                    return new GdtFullScreenLoader(context, adId, extras, handler);
                case "ocean_engine":
                    return new OceanEngineFullScreenLoader(context, adId, extras, handler);
                default:
                    AdLogger.e("AbsFillExecutor", "miss match source type-->" + source);
                    break;
            }
        } else if (StringUtils.equals(slot.getAdType(), "interstitial_ad")) {
            // Uses the same six interstitial keys as the bidding and waterfall executors and as
            // the dispatcher's wrapping switch, which casts the loaded entry per key.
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
                    AdLogger.e("AbsFillExecutor", "miss match source type-->" + source);
                    break;
            }
        }
        // Null means no loader exists for this type and source pair; callers of createLoader have
        // to handle it.
        return null;
    }

}
