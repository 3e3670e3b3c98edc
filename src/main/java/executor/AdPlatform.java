/*
 * Acts as the top-level feed-ad executor for one slot. It holds the view size in dp, a JSON config
 * bundle and a result listener, and hands them to whichever waterfall, fill or bidding executor
 * the base class asks it to create. When an entry loads, it converts that entry into the matching
 * feed4 ad wrapper before passing it to the listener. Errors go to the same listener unchanged.
 */
package executor;

import ad.executor.AbsBiddingExecutor;
import ad.executor.AbsExecutor;
import ad.executor.AbsFillExecutor;
import ad.executor.AbsWaterfallExecutor;
import ad.executor.FillListener;
import ad.feed4.AbstractFeedAd;
import ad.feed4.BaiduFeedAd;
import ad.feed4.GdtFeedAd;
import ad.feed4.JdFeedAd;
import ad.feed4.KuaishouFeedAd;
import ad.feed4.OppoFeedLoader;
import ad.feed4.TouTiaoFeedAd;
import ad.feed4.VivoFeedAd;
import ad.loader.AdLoadListener;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdStrategy;
import elralin.AdEntry;
import android.content.Context;
import androidx.annotation.NonNull;
import app.error3.ApiException;




import app.feed.OppoFeedAd;


import java.util.List;
import org.json.JSONObject;

public class AdPlatform extends AbsExecutor {
    public final Context context;
    public final float widthDp;
    public final float heightDp;
    public final JSONObject configBundle;
    /**
     * Receives every wrapped ad from onLoaded and every error from onError.
     */
    public final AdLoadListener<AbstractFeedAd<?>> resultSink;

    public AdPlatform(Context context,
                      AdStrategy strategy,
                      String slot,
                      float widthDp, float heightDp,
                      JSONObject bundle,
                      AdLoadListener<AbstractFeedAd<?>> sink) {
        super(strategy, slot);
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.configBundle = bundle;
        this.resultSink = sink;
    }

    @Override
    public void onLoaded(@NonNull AdEntry<?> entry) {
        // The source string picks the wrapper, and each case casts the entry to the app.feed class
        // for that source, so an entry whose class doesn't match its source throws
        // ClassCastException. For example, source "ks" needs a KuaishouFeedAd entry and yields a
        // feed4 KuaishouFeedAd wrapper, while "oppo" yields an OppoFeedLoader.
        String type = entry.getCreative().getAdSource();
        switch (type) {
            case "baidu":
                resultSink.onAdLoaded(new BaiduFeedAd((app.feed.BaiduFeedAd) entry));
                break;
            case "gdt":
                resultSink.onAdLoaded(new GdtFeedAd((app.feed.GdtFeedAd) entry));
                break;
            case "ocean_engine":
                resultSink.onAdLoaded(new TouTiaoFeedAd((app.feed.TouTiaoFeedAd) entry));
                break;
            case "jad":
                resultSink.onAdLoaded(new JdFeedAd((app.feed.JdFeedAd) entry));
                break;
            case "vivo":
                resultSink.onAdLoaded(new VivoFeedAd((app.feed.VivoFeedAd) entry));
                break;
            case "ks":
                resultSink.onAdLoaded(new KuaishouFeedAd((app.feed.KuaishouFeedAd) entry));
                break;
            case "oppo":
                resultSink.onAdLoaded(new OppoFeedLoader((OppoFeedAd) entry));
                break;
            // An unknown source falls through with no call to resultSink, so the listener hears
            // neither a success nor an error for that entry.
            default:
                break;
        }
    }


    @Override
    public void onError(ApiException e) {
        resultSink.onError(e);
    }

    @Override
    public AbsWaterfallExecutor createWaterfallExecutor(FillListener sink, List<AdGroup> strategies, AdConfig adConfig) {
        // All three factories forward the same context, size, bundle and inherited scene value, so
        // every strategy builds its loaders with identical parameters and only the executor type
        // differs.
        return new WaterfallExecutor(context, strategies, adConfig, scene, widthDp, heightDp, configBundle, sink);
    }

    @Override
    public AbsFillExecutor createFillExecutor(FillListener sink, List<AdGroup> strategies, AdConfig adConfig) {
        return new FillExecutor(context, strategies, adConfig, scene, widthDp, heightDp, configBundle, sink);
    }

    @Override
    public AbsBiddingExecutor createBiddingExecutor(FillListener sink, List<AdGroup> strategies, AdConfig adConfig) {
        return new BiddingExecutor(context, strategies, adConfig, scene, widthDp, heightDp, configBundle, sink);
    }
}
