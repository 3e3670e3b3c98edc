/*
 * Runs one ad load for a strategy and scene through the inherited executor flow and hands the
 * results to a single listener. The executor calls back into the three factory methods to get the
 * waterfall, fill and bidding stages, each built with the context and extras held here. When an ad
 * entry arrives, onLoaded reads its creative's ad type and source key. It casts the entry to the
 * concrete class that the matching loader produces and wraps it for the listener; errors are
 * passed through unchanged.
 */
package app.ads2;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.executor.AbsBiddingExecutor;
import ad.executor.AbsExecutor;
import ad.executor.AbsFillExecutor;
import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;

import ad.fullscreen2.GdtFullScreenAd;
import ad.fullscreen2.KsFullScreenAd;
import ad.fullscreen2.TtFullScreenAd;

import ad.loader.AdLoadListener;

import ad.model.AdConfig;
import ad.model.AdItem;
import ad.model.AdGroup;
import ad.model.AdStrategy;

import ad.reward.BaiduRewardAd;
import ad.reward.GdtRewardAd;
import ad.reward.KsRewardAd;
import ad.reward.MintegralRewardAd;
import ad.reward.KlevinRewardWrapper;
import ad.reward.MiRewardWrapper;
import ad.reward.OppoRewardAd;
import ad.reward.QumengRewardWrapper;
import ad.reward.RewardWrapper;
import ad.reward.TtRewardWrapper;
import ad.reward.VivoRewardWrapper;
import ad.reward.WindRewardWrapper;

import rewardads.KlevinRewardAd;
import rewardads.MiRewardAd;
import rewardads.QumengRewardAd;
import rewardads.HeytapRewardAd;
import rewardads.KuaiShouRewardAd;
import rewardads.TouTiaoRewardAd;
import rewardads.VivoRewardAd;
import rewardads.WindRewardAd;

import interstitialad.GdtInterstitialAdData;
import interstitialad.KsFullScreenAdData;
import interstitialad.TtFullScreenAdData;

import app.interstitial.BaiduInterstitial;
import app.interstitial.GdtInterstitial;
import app.interstitial.GenericInterstitial;
import app.interstitial.KsInterstitial;
import app.interstitial.QumengInterstitial;
import app.interstitial.TtFullScreenInterstitial;

import app.ads.interstitial.BdInterstitialAdWrapper;
import app.ads.interstitial.GdtInterstitialWrapper;
import app.ads.interstitial.KsInterstitialWrapper;
import app.ads.interstitial.KyInterstitialWrapper;
import app.ads.interstitial.QmInterstitialLoader;
import app.ads.interstitial.TtInterstitialWrapper;

import elralin.AdEntry;

import app.error3.ApiException;

import util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class LoadDispatcher extends AbsExecutor {

    /**
     * The only receiver of wrapped ads from onLoaded and of errors from onError.
     */
    public final AdLoadListener<RewardWrapper<?>> dispatcher;
    public final JSONObject extras;
    public final Context context;

    public LoadDispatcher(Context context,
                          AdStrategy adStrategy,
                          JSONObject params, String scene,
                          AdLoadListener<RewardWrapper<?>> dispatch) {
        super(adStrategy, scene);
        this.context = context;
        this.extras = params;
        this.dispatcher = dispatch;
    }

    @Override
    public void onLoaded(@NonNull AdEntry<?> adEntry) {
        // The creative is the slot the entry was requested for, so its type and source decide the
        // wrapper, not the entry's own class.
        AdItem slot = adEntry.getCreative();
        // An entry whose type or source is not listed below is dropped without calling the
        // listener.
        if (StringUtils.equals(slot.getAdType(), "reward_video")) {
            switch (slot.getAdSource()) {
                // Each cast assumes the entry came from the loader that the executors build for
                // the same key; any other class throws ClassCastException. For example, an
                // ocean_engine reward entry must be a TouTiaoRewardAd and becomes a
                // TtRewardWrapper.
                case "ks":
                    dispatcher.onAdLoaded(new KsRewardAd((KuaiShouRewardAd) adEntry));
                    break;
                case "gdt":
                    // The cast target is the rewardads class with the same simple name as the
                    // wrapper in ad.reward, hence the qualified name; the Mintegral and baidu
                    // cases do the same.
                    dispatcher.onAdLoaded(new GdtRewardAd((rewardads.GdtRewardAd) adEntry));
                    break;
                case "ocean_engine":
                    dispatcher.onAdLoaded(new TtRewardWrapper((TouTiaoRewardAd) adEntry));
                    break;
                case "sigmob":
                    dispatcher.onAdLoaded(new WindRewardWrapper((WindRewardAd) adEntry));
                    break;
                case "Mintegral":
                    dispatcher.onAdLoaded(new MintegralRewardAd((rewardads.MintegralRewardAd) adEntry));
                    break;
                case "xiaomi":
                    dispatcher.onAdLoaded(new MiRewardWrapper((MiRewardAd) adEntry));
                    break;
                case "oppo":
                    dispatcher.onAdLoaded(new OppoRewardAd((HeytapRewardAd) adEntry));
                    break;
                case "yky":
                    dispatcher.onAdLoaded(new KlevinRewardWrapper((KlevinRewardAd) adEntry));
                    break;
                // Only the bidding and waterfall executors create vivo reward loaders, so this
                // case is reached from those stages alone.
                case "vivo":
                    dispatcher.onAdLoaded(new VivoRewardWrapper((VivoRewardAd) adEntry));
                    break;
                case "qm":
                    dispatcher.onAdLoaded(new QumengRewardWrapper((QumengRewardAd) adEntry));
                    break;
                case "baidu":
                    dispatcher.onAdLoaded(new BaiduRewardAd((rewardads.BaiduRewardAd) adEntry));
                    break;
            }
        } else if (StringUtils.equals(slot.getAdType(), "full_screen")) {
            switch (slot.getAdSource()) {
                case "ks":
                    dispatcher.onAdLoaded(new KsFullScreenAd((KsFullScreenAdData) adEntry));
                    break;
                case "gdt":
                    dispatcher.onAdLoaded(new GdtFullScreenAd((GdtInterstitialAdData) adEntry));
                    break;
                case "ocean_engine":
                    dispatcher.onAdLoaded(new TtFullScreenAd((TtFullScreenAdData) adEntry));
                    break;
            }
        } else if (StringUtils.equals(slot.getAdType(), "interstitial_ad")) {
            switch (slot.getAdSource()) {
                case "albevo":
                    // The albevo key appears only for interstitial slots and maps to the generic
                    // interstitial class.
                    dispatcher.onAdLoaded(new KyInterstitialWrapper((GenericInterstitial) adEntry));
                    break;
                case "ks":
                    dispatcher.onAdLoaded(new KsInterstitialWrapper((KsInterstitial) adEntry));
                    break;
                case "gdt":
                    dispatcher.onAdLoaded(new GdtInterstitialWrapper((GdtInterstitial) adEntry));
                    break;
                case "ocean_engine":
                    dispatcher.onAdLoaded(new TtInterstitialWrapper((TtFullScreenInterstitial) adEntry));
                    break;
                case "qm":
                    dispatcher.onAdLoaded(new QmInterstitialLoader((QumengInterstitial) adEntry));
                    break;
                case "baidu":
                    dispatcher.onAdLoaded(new BdInterstitialAdWrapper((BaiduInterstitial) adEntry));
                    break;
            }
        }
    }

    @Override
    public void onError(ApiException e) {
        // Forwarded unchanged; no wrapping or filtering happens on failure.
        dispatcher.onError(e);
    }

    @Override
    public AbsWaterfallExecutor createWaterfallExecutor(FillListener listener, List<AdGroup> adList, AdConfig adConfig) {
        // Every stage gets the same context and extras, so stages differ only through the list,
        // config and listener supplied by the base executor.
        return new WaterfallExecutor(context, adList, adConfig, extras, scene, listener);
    }

    @Override
    public AbsFillExecutor createFillExecutor(FillListener listener, List<AdGroup> adList, AdConfig adConfig) {
        // Scene comes before extras here to match the FillExecutor constructor, unlike in the
        // other two factories.
        return new FillExecutor(context, adList, adConfig, scene, extras, listener);
    }

    @Override
    public AbsBiddingExecutor createBiddingExecutor(FillListener listener, List<AdGroup> adList, AdConfig adConfig) {
        return new BiddingExecutor(context, adList, adConfig, extras, scene, listener);
    }
}
