/*
 * Adapts the generic ad executor to interstitial ads: it holds the Android context, the raw JSON
 * config and a listener, hands the context and JSON to whichever waterfall, fill or bidding
 * executor the base class asks for, and turns each loaded entry into the interstitial wrapper
 * matching its ad source before passing it to the listener. Errors reach the same listener
 * unchanged.
 */
package app.executor;

import ad.executor.AbsBiddingExecutor;
import ad.executor.AbsExecutor;
import ad.executor.AbsWaterfallExecutor;
import ad.executor.AbsFillExecutor;
import ad.executor.FillListener;
import ad.loader.AdLoadListener;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdStrategy;
import ad.interstitial.BdInterstitialWrapper;
import ad.interstitial.GdtInterstitialWrapper;
import ad.interstitial.InterstitialWrapper;
import ad.interstitial.KsInterstitialWrapper;
import ad.interstitial.KyInterstitialWrapper;
import ad.interstitial.QmInterstitialLoader;
import ad.interstitial.TtInterstitialWrapper;
import app.error3.ApiException;
import app.interstitial.BaiduInterstitial;
import app.interstitial.GdtInterstitial;
import app.interstitial.GenericInterstitial;
import app.interstitial.KsInterstitial;
import app.interstitial.QumengInterstitial;
import app.interstitial.TtFullScreenInterstitial;
import elralin.AdEntry;

import android.content.Context;
import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONObject;

public class AdSourceLoader extends AbsExecutor {

    public final Context context;
    /**
     * Raw JSON given untouched to every executor built below, which in turn hand it to each
     * per-source loader.
     */
    public final JSONObject config2;
    public final AdLoadListener<InterstitialWrapper<?>> sink;


    public AdSourceLoader(Context context, AdStrategy strategy, String userId, JSONObject originJson, AdLoadListener<InterstitialWrapper<?>> sink) {
        // userId goes only to the base class; this class keeps no copy of it.
        super(strategy, userId);
        this.context = context;
        this.config2 = originJson;
        this.sink = sink;
    }


    @Override
    public void onLoaded(@NonNull AdEntry<?> adapter) {
        // The wrapper is chosen by the creative's ad source string; each cast assumes the entry
        // for that source has the matching class, else ClassCastException, and a null source
        // throws NullPointerException from the string switch.
        switch (adapter.getCreative().getAdSource()) {
            // A source not listed here matches no case, so nothing is sent to the sink for that
            // entry.
            case "albevo":
                sink.onAdLoaded(new KyInterstitialWrapper((GenericInterstitial) adapter));
                break;
            case "ks":
                sink.onAdLoaded(new KsInterstitialWrapper((KsInterstitial) adapter));
                break;
            case "qm":
                sink.onAdLoaded(new QmInterstitialLoader((QumengInterstitial) adapter));
                break;
            case "gdt":
                sink.onAdLoaded(new GdtInterstitialWrapper((GdtInterstitial) adapter));
                break;
            case "baidu":
                sink.onAdLoaded(new BdInterstitialWrapper((BaiduInterstitial) adapter));
                break;
            case "ocean_engine":
                sink.onAdLoaded(new TtInterstitialWrapper((TtFullScreenInterstitial) adapter));
                break;
        }
    }

    @Override
    public void onError(ApiException exception) {
        sink.onError(exception);
    }


    @Override
    public AbsWaterfallExecutor createWaterfallExecutor(FillListener listener, List<AdGroup> adGroups, AdConfig config) {
        // All three factories pass the inherited scene field, not the user id, along with the
        // shared context and JSON and the listener supplied by the base class.
        return new WaterfallExecutor(context, adGroups, config, scene, config2, listener);
    }

    @Override
    public AbsFillExecutor createFillExecutor(FillListener listener, List<AdGroup> adGroups, AdConfig config) {
        return new InterstitialFillExecutor(context, adGroups, config, scene, config2, listener);
    }

    @Override
    public AbsBiddingExecutor createBiddingExecutor(FillListener listener, List<AdGroup> adGroups, AdConfig config) {
        return new InterstitialBiddingExecutor(context, adGroups, config, scene, config2, listener);
    }
}
