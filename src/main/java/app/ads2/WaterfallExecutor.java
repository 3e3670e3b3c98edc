/*
 * Chooses the loader for each slot tried in the waterfall stage, passing the same context and
 * extras to every one. createLoader switches on the slot's ad type, then on its source key. It has
 * the widest reward table of the three executors: eleven keys, including vivo, which the fill
 * stage lacks. Full-screen slots accept three keys and interstitial slots six; anything else is
 * logged and returns null.
 */
package app.ads2;

import android.content.Context;
import android.os.Handler;

import com.albevo.combine.utils.AdLogger;

import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;

import ad.fullscreen.GdtFullScreenLoader;
import ad.fullscreen.KuaishouFullScreenLoader;
import ad.fullscreen.OceanEngineFullScreenLoader;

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
import ads.reward.MintegralRewardLoader;
import ads.reward.OppoRewardLoader;
import ads.reward.QmRewardLoader;
import ads.reward.SigmobRewardLoader;
import ads.reward.TtRewardLoader;
import ads.reward.VivoRewardLoader;
import ads.reward.XiaomiRewardLoader2;
import ads.reward.YkyRewardLoader;

import loader.Requester;

import util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class WaterfallExecutor extends AbsWaterfallExecutor {
    public final Context context;
    public final JSONObject extras;

    /**
     * The adConfigList parameter is a single AdConfig passed straight to the base class; params
     * and scene come in the same order as in the bidding executor.
     */
    public WaterfallExecutor(Context context, List<AdGroup> adList, AdConfig adConfigList, JSONObject params, String scene, FillListener listener) {
        super(adList, adConfigList, scene, listener);
        this.context = context;
        this.extras = params;
    }

    @Override
    public Requester createLoader(Handler handler, AdItem slot, String adId) {
        // Read once before the type check; a null source fails only if the type matches one of the
        // three branches, because the switch then throws NullPointerException.
        String source = slot.getAdSource();
        if (StringUtils.equals(slot.getAdType(), "reward_video")) {
            switch (source) {
                case "ks":
                    return new KsRewardLoader(context, adId, extras, handler);
                case "gdt":
                    return new GdtRewardLoader(context, adId, extras, handler);
                // vivo is handled here and in bidding but not in fill, so a vivo reward slot
                // reached through the fill stage gets no loader.
                case "vivo":
                    return new VivoRewardLoader(context, adId, extras, handler);
                case "ocean_engine":
                    return new TtRewardLoader(context, adId, extras, handler);
                case "sigmob":
                    return new SigmobRewardLoader(context, adId, extras, handler);
                // Case-sensitive: a source value of mintegral in lower case falls to the default
                // branch.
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
                    AdLogger.e("AbsWaterfallExecutor", "miss match source type-->" + source);
                    break;
            }
        } else if (StringUtils.equals(slot.getAdType(), "full_screen")) {
            // The full-screen table matches the fill executor's; the dispatcher wraps these
            // results with the fullscreen2 ad classes.
            switch (source) {
                case "ks":
                    return new KuaishouFullScreenLoader(context, adId, extras, handler);
                case "gdt":
                    return new GdtFullScreenLoader(context, adId, extras, handler);
                case "ocean_engine":
                    return new OceanEngineFullScreenLoader(context, adId, extras, handler);
                default:
                    // Logging before break keeps the mismatch visible, since the method then
                    // returns null.
                    AdLogger.e("AbsWaterfallExecutor", "miss match source type-->" + source);
                    break;
            }
        } else if (StringUtils.equals(slot.getAdType(), "interstitial_ad")) {
            // Each key here must have a matching case in the dispatcher's interstitial switch, or
            // a loaded ad is never delivered.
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
                    AdLogger.e("AbsWaterfallExecutor", "miss match source type-->" + source);
                    break;
            }
        }
        // Null is the only signal of an unsupported type or source; no exception is thrown.
        return null;
    }
}
