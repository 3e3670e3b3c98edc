/*
 * Coordinates interstitial loading for a scene by building the waterfall, fill and bidding
 * sub-executors that AbsExecutor asks for. Each sub-executor gets the same context and JSON
 * config. When an entry loads, onLoaded picks a wrapper from the creative's ad type and source and
 * hands it to the load listener. Errors pass straight through to that listener.
 */
package brivador;

import ad.executor.AbsBiddingExecutor;
import ad.executor.AbsExecutor;
import ad.executor.AbsWaterfallExecutor;
import ad.executor.AbsFillExecutor;
import ad.executor.FillListener;
import ad.loader.AdLoadListener;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;
import ad.model.AdStrategy;
import ad.presenter.BaseAdPresenter;

import elralin.AdEntry;

import android.content.Context;

import app.combine.baidu.BaiduInterstitialWrapper;
import app.combine.baidu.GdtInterstitialWrapper;
import app.combine.baidu.KsInterstitialWrapper;
import app.combine.baidu.QmInterstitialLoader;
import app.combine.baidu.TtInterstitialWrapper;

import app.error3.ApiException;

import app.interstitial.BaiduInterstitial;
import app.interstitial.GdtInterstitial;
import app.interstitial.KsInterstitial;
import app.interstitial.QumengInterstitial;
import app.interstitial.TtFullScreenInterstitial;

import ads.kuaishou.KsInterstitialAd2;
import ads.kuaishou.TtNativeInterstitial;

import androidx.annotation.NonNull;

import nativead.KsNativeAdHolder;
import nativead.TtNativeAd;

import org.json.JSONObject;

import java.util.List;

import util.StringUtils;

/**
 * 插屏执行实现
 *
 */
public class InterstitialExecutorFactory extends AbsExecutor {

    /**
     * This config is handed to every sub-executor, and from there to each loader they create.
     */
    public final JSONObject configBundle;
    public final Context context;
    /**
     * The single listener that receives every wrapped ad and every error reported here.
     */
    public final AdLoadListener<BaseAdPresenter<?>> adQueue;

    public InterstitialExecutorFactory(Context context, AdStrategy adStrategy, String scene, JSONObject configBundle, AdLoadListener<BaseAdPresenter<?>> adLoadListener) {
        // scene is passed to the superclass, and the create methods below read it back as the
        // inherited field.
        super(adStrategy, scene);
        this.context = context;
        this.configBundle = configBundle;
        this.adQueue = adLoadListener;
    }

    @Override
    public void onLoaded(@NonNull AdEntry<?> adEntry) {
        AdItem adItem = adEntry.getCreative();
        if (StringUtils.equals(adItem.getAdType(), "interstitial_ad")) {
            // A switch on a String throws NullPointerException if getAdSource returns null. An
            // unlisted source matches no case, so the listener gets neither an ad nor an error.
            switch (adItem.getAdSource()) {
                case "ocean_engine":
                    // The cast assumes the loader for this source produced this concrete entry
                    // type; any other type throws ClassCastException.
                    adQueue.onAdLoaded(new TtInterstitialWrapper((TtFullScreenInterstitial) adEntry));
                    break;
                case "ks":
                    adQueue.onAdLoaded(new KsInterstitialWrapper((KsInterstitial) adEntry));
                    break;
                case "gdt":
                    adQueue.onAdLoaded(new GdtInterstitialWrapper((GdtInterstitial) adEntry));
                    break;
                case "baidu":
                    adQueue.onAdLoaded(new BaiduInterstitialWrapper((BaiduInterstitial) adEntry));
                    break;
                case "qm":
                    adQueue.onAdLoaded(new QmInterstitialLoader((QumengInterstitial) adEntry));
                    break;
            }
        } else if (StringUtils.equals(adItem.getAdType(), "rd_interstitial_ad")) {
            // rd_interstitial_ad entries are native ads: TtNativeAd and KsNativeAdHolder are
            // wrapped as interstitials. Only the two sources handled by the loader factories
            // appear here.
            switch (adItem.getAdSource()) {
                case "ocean_engine":
                    adQueue.onAdLoaded(new TtNativeInterstitial((TtNativeAd) adEntry));
                    break;
                case "ks":
                    adQueue.onAdLoaded(new KsInterstitialAd2((KsNativeAdHolder) adEntry));
                    break;
            }
        }
    }

    @Override
    public void onError(ApiException apiException) {
        // The exception is forwarded unchanged, with no wrapping or logging.
        adQueue.onError(apiException);
    }

    @Override
    public AbsWaterfallExecutor createWaterfallExecutor(FillListener fillListener, List<AdGroup> unitGroupList, AdConfig adConfig) {
        // The waterfall constructor takes config before scene, so the arguments are ordered
        // differently from createFillExecutor below.
        return new WaterfallExecutorFactory(context, unitGroupList, adConfig, configBundle, scene, fillListener);
    }

    @Override
    public AbsFillExecutor createFillExecutor(FillListener fillListener, List<AdGroup> unitGroupList, AdConfig adConfig) {
        // FillExecutorFactory takes scene before config, matching its constructor signature.
        return new FillExecutorFactory(context, unitGroupList, adConfig, scene, configBundle, fillListener);
    }

    @Override
    public AbsBiddingExecutor createBiddingExecutor(FillListener fillListener, List<AdGroup> unitGroupList, AdConfig adConfig) {
        return new BiddingExecutorFactory(context, unitGroupList, adConfig, configBundle, scene, fillListener);
    }
}
