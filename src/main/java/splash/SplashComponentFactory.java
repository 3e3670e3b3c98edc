/*
 * Routes splash ads between the executor strategies and the caller's listener. The base class
 * receives the strategy and scene. This class keeps the context, size, position id and dispatcher
 * so that each create*Executor method can build a waterfall, fill or bidding factory sharing those
 * values and the inherited scene. When a load finishes, onLoaded wraps the entry in the adapter
 * that matches its source and hands it to the dispatcher, while onError forwards failures
 * unchanged.
 */
package splash;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.executor.AbsBiddingExecutor;
import ad.executor.AbsExecutor;
import ad.executor.AbsWaterfallExecutor;
import ad.executor.AbsFillExecutor;
import ad.executor.FillListener;
import ad.loader.AdLoadListener;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdStrategy;

import ad.splash.AdSplashAdapter;
import ad.splash.BaiduSplashAdapter;
import ad.splash.BaseSplashAdapter;
import ad.splash.BeiziSplashAdapter;
import ad.splash.CsjSplashAdapter;
import ad.splash.DefaultSplashAdapter;
import ad.splash.GdtSplashAdapter;
import ad.splash.HeytapSplashAdapter;
import ad.splash.JadSplashAdapter;
import ad.splash.KsSplashAdapter;
import ad.splash.MintegralSplashAdapter;
import ad.splash.QumengSplashAdapter;
import ad.splash.SplashAdAdapter;

import elralin.AdEntry;

import app.error3.ApiException;

import app.splash.ad.BaiduSplashAd;
import app.splash.ad.BasicSplashAd;
import app.splash.ad.BeiziSplashAd;
import app.splash.ad.CsjSplashAd;
import app.splash.ad.GdtSplashAd;
import app.splash.ad.HeytapSplashAd;
import app.splash.ad.HuaweiSplashAd;
import app.splash.ad.JdSplashAd;
import app.splash.ad.KuaishouSplashAd;
import app.splash.ad.MintegralSplashAd;
import app.splash.ad.QumengSplashAd;
import app.splash.ad.VivoSplashAd;

import java.util.List;

public class SplashComponentFactory extends AbsExecutor {

    /**
     * Receives each adapter built in onLoaded and each error passed to onError.
     */
    public final AdLoadListener<BaseSplashAdapter<?>> dispatcher;
    public final Context context;
    public final int width;
    public final int height;
    public final String posId;

    public SplashComponentFactory(Context context, AdStrategy adConfig, int width, int height, String scene, String posId, AdLoadListener<BaseSplashAdapter<?>> dispatcher) {
        super(adConfig, scene);
        this.context = context;
        this.height = height;
        this.width = width;
        this.posId = posId;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onLoaded(@NonNull AdEntry<?> adEntry) {
        // The source string of the entry's creative picks both the cast and the adapter. A loader
        // registered for a source must therefore produce the matching ad class, or the cast throws
        // ClassCastException before anything is dispatched. Keys are compared exactly, including
        // letter case, so an entry whose source arrives in a different casing than the literals
        // below falls through to default.
        switch (adEntry.getCreative().getAdSource()) {
            case "ocean_engine":
                dispatcher.onAdLoaded(
                    new CsjSplashAdapter((CsjSplashAd) adEntry)
                );
                break;
            case "jad":
                dispatcher.onAdLoaded(
                    new JadSplashAdapter((JdSplashAd) adEntry)
                );
                break;
            case "huawei":
                dispatcher.onAdLoaded(
                    new DefaultSplashAdapter((HuaweiSplashAd) adEntry)
                );
                break;
            case "albevo":
                dispatcher.onAdLoaded(
                    new AdSplashAdapter((BasicSplashAd) adEntry)
                );
                break;
            case "oppo":
                dispatcher.onAdLoaded(
                    new HeytapSplashAdapter((HeytapSplashAd) adEntry)
                );
                break;
            case "qm":
                dispatcher.onAdLoaded(
                    new QumengSplashAdapter((QumengSplashAd) adEntry)
                );
                break;
            case "baidu":
                dispatcher.onAdLoaded(
                    new BaiduSplashAdapter((BaiduSplashAd) adEntry)
                );
                break;
            case "gdt":
                dispatcher.onAdLoaded(
                    new GdtSplashAdapter((GdtSplashAd) adEntry)
                );
                break;
            case "Beizi":
                dispatcher.onAdLoaded(
                    new BeiziSplashAdapter((BeiziSplashAd) adEntry)
                );
                break;
            case "Mintegral":
                dispatcher.onAdLoaded(
                    new MintegralSplashAdapter((MintegralSplashAd) adEntry)
                );
                break;
            case "ks":
                dispatcher.onAdLoaded(
                    new KsSplashAdapter((KuaishouSplashAd) adEntry)
                );
                break;
            case "vivo":
                dispatcher.onAdLoaded(
                    new SplashAdAdapter((VivoSplashAd) adEntry)
                );
                break;
            // An unrecognised source produces no callback at all, so the dispatcher hears neither
            // success nor error for that entry.
            default:
                break;
        }
    }

    @Override
    public void onError(ApiException e) {
        // Passes the exception through without wrapping, so the listener sees the same
        // ApiException instance.
        dispatcher.onError(e);
    }

    @Override
    public AbsWaterfallExecutor createWaterfallExecutor(FillListener fillListener, List<AdGroup> configs, AdConfig strategy) {
        // Each factory below gets the same context, size, scene and position id, so ads from any
        // strategy are sized and tagged alike. Only the listener, the group list and the strategy
        // vary per call.
        return new SplashWaterfallFactory(context, configs, width, height, strategy, scene, posId, fillListener);
    }

    @Override
    public AbsFillExecutor createFillExecutor(FillListener fillListener, List<AdGroup> configs, AdConfig strategy) {
        return new SplashFillFactory(context, configs, width, height, strategy, scene, posId, fillListener);
    }

    @Override
    public AbsBiddingExecutor createBiddingExecutor(FillListener fillListener, List<AdGroup> configs, AdConfig strategy) {
        return new SplashBiddingFactory(context, configs, width, height, strategy, scene, posId, fillListener);
    }
}
