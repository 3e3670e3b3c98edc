/*
 * Bridges interstitial strategy execution to a dispatcher. The three create methods build
 * waterfall, fill and bidding executors. Each uses the context, scene and JSON params captured
 * here, plus the listener, groups and config passed in. When a loaded entry comes back, onLoaded
 * wraps it in a presenter matching its ad source and hands it to the dispatcher. Errors go
 * straight to the dispatcher as well.
 */
package app.executor2;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.executor.AbsBiddingExecutor;
import ad.executor.AbsExecutor;
import ad.executor.AbsFillExecutor;
import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;
import ad.loader.AdLoadListener;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdStrategy;
import ads.tt.interstitial.BaseAdPresenter;
import ads.tt.interstitial.KsNativeInterstitialAd;
import ads.tt.interstitial.TtInterstitialAdapter;
import elralin.AdEntry;
import app.error3.ApiException;
import nativead.KsNativeAdHolder;
import nativead.TtNativeAd;

import java.util.List;

import org.json.JSONObject;

/**
 * Interstitial executor. It wraps loaded entries as InterstitialAdapter for the dispatcher and
 * builds the waterfall, fill and bidding executors with the same context and params.
 */
public class ExecutorManager extends AbsExecutor {
    public final JSONObject params;
    public final Context context;
    /**
     * Receives every wrapped presenter and every error this executor produces.
     */
    public final AdLoadListener<BaseAdPresenter<?>> dispatcher;

    public ExecutorManager(Context context, AdStrategy adConfig, String scene, JSONObject config, AdLoadListener<BaseAdPresenter<?>> dispatcher) {
        super(adConfig, scene);
        this.context = context;
        this.params = config;
        this.dispatcher = dispatcher;

    }

    @Override
    public void onLoaded(@NonNull AdEntry<?> entry) {
        // Only "ocean_engine" and "ks" entries are wrapped; any other source is dropped, and the
        // dispatcher gets neither a load nor an error for it.
        switch (entry.getCreative().getAdSource()) {
            case "ocean_engine":
                // The cast assumes an "ocean_engine" entry is a TtNativeAd; any other type throws
                // ClassCastException.
                TtInterstitialAdapter ttFullVideo = new TtInterstitialAdapter((TtNativeAd) entry);
                dispatcher.onAdLoaded(ttFullVideo);
                break;
            case "ks":
                // Likewise a "ks" entry must be a KsNativeAdHolder.
                KsNativeInterstitialAd ksFloat = new KsNativeInterstitialAd((KsNativeAdHolder) entry);
                dispatcher.onAdLoaded(ksFloat);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ApiException e) {
        dispatcher.onError(e);
    }

    /**
     * params is the JSON from the constructor. The AdConfig argument is passed to the executor
     * separately.
     */
    @Override
    public AbsWaterfallExecutor createWaterfallExecutor(FillListener listener, List<AdGroup> groups, AdConfig config) {
        return new WaterfallExecutor(context, groups, config, scene, params, listener);
    }

    @Override
    public AbsFillExecutor createFillExecutor(FillListener listener, List<AdGroup> groups, AdConfig config) {
        // Same arguments as the waterfall executor, so every stage loads with the same context and
        // params.
        return new FillExecutor(context, groups, config, scene, params, listener);
    }

    @Override
    public AbsBiddingExecutor createBiddingExecutor(FillListener listener, List<AdGroup> groups, AdConfig config) {
        return new BiddingExecutor(context, groups, config, scene, params, listener);
    }
}
