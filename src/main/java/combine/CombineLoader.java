/*
 * Runs one ad strategy and hands each loaded feed ad to the caller wrapped in a BaseNativeAdapter
 * subclass. The base class is given three factories, for fill, waterfall and bidding executors,
 * and each new executor receives this loader's context, extras and scene. When an AdEntry arrives,
 * onLoaded chooses the wrapper by the creative's source string and casts the entry to the matching
 * native ad type. Errors go to the same callback unchanged, so it is the one outward channel for
 * both results and failures.
 */
package combine;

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

import ad.nativead.DefaultNativeAd;
import ad.nativead.GdtNativeAd;
import ad.nativead.HeytapNativeAd;
import ad.nativead.HuaweiNativeAd;
import ad.nativead.KlevinNativeAd;
import ad.nativead.KuaishouNativeAd;
import ad.nativead.MimoNativeAd;
import ad.nativead.MintegralNativeAd;
import ad.nativead.QumengNativeAd;
import ad.nativead.TtNativeAd;
import ad.nativead.UmengNativeAd;
import ad.nativead.VivoFeedAd;
import ad.nativead.BaiduNativeAd;

import ad.nativead2.BaiduFeedAd;
import ad.nativead2.BaseNativeAdapter;
import ad.nativead2.GdtFeedAd;
import ad.nativead2.HuaweiFeedAd;
import ad.nativead2.KlevinNativeAdapter;
import ad.nativead2.KsNativeAdapter;
import ad.nativead2.MediaNativeAdapter;
import ad.nativead2.MintegralNativeAdapter;
import ad.nativead2.OppoNativeAdapter;
import ad.nativead2.QumengNativeAdapter;
import ad.nativead2.TouTiaoNativeAdapter;
import ad.nativead2.UmengNativeAdapter;
import ad.nativead2.VivoNativeAdapter;
import ad.nativead2.XmFeedAdAdapter;

import elralin.AdEntry;

import app.error3.ApiException;

import java.util.List;

import org.json.JSONObject;

public class CombineLoader extends AbsExecutor {
    public final Context context;
    public final JSONObject extras;
    /**
     * Typed to BaseNativeAdapter so callers get every source's ad behind one type.
     */
    public final AdLoadListener<BaseNativeAdapter<?>> callback;

    public CombineLoader(Context context, AdStrategy adStrategy, String scene, JSONObject extras, AdLoadListener<BaseNativeAdapter<?>> callback) {
        super(adStrategy, scene);
        this.context = context;
        this.extras = extras;
        this.callback = callback;
    }

    @Override
    public void onLoaded(@NonNull AdEntry<?> entry) {
        // The source string decides the cast, so an entry whose class does not match its source
        // throws ClassCastException. A source with no case here, or a differently cased one such
        // as "mintegral", reaches no callback at all.
        switch (entry.getCreative().getAdSource()) {
            case "huawei":
                callback.onAdLoaded(new HuaweiFeedAd((HuaweiNativeAd) entry));
                break;
            case "Mintegral":
                callback.onAdLoaded(new MintegralNativeAdapter((MintegralNativeAd) entry));
                break;
            case "xiaomi":
                callback.onAdLoaded(new XmFeedAdAdapter((MimoNativeAd) entry));
                break;
            // "albevo" entries are DefaultNativeAd and are wrapped in MediaNativeAdapter.
            case "albevo":
                callback.onAdLoaded(new MediaNativeAdapter((DefaultNativeAd) entry));
                break;
            case "ks":
                callback.onAdLoaded(new KsNativeAdapter((KuaishouNativeAd) entry));
                break;
            case "qm":
                callback.onAdLoaded(new QumengNativeAdapter((QumengNativeAd) entry));
                break;
            case "um":
                callback.onAdLoaded(new UmengNativeAdapter((UmengNativeAd) entry));
                break;
            case "gdt":
                callback.onAdLoaded(new GdtFeedAd((GdtNativeAd) entry));
                break;
            case "yky":
                callback.onAdLoaded(new KlevinNativeAdapter((KlevinNativeAd) entry));
                break;
            case "oppo":
                callback.onAdLoaded(new OppoNativeAdapter((HeytapNativeAd) entry));
                break;
            case "vivo":
                callback.onAdLoaded(new VivoNativeAdapter((VivoFeedAd) entry));
                break;
            case "baidu":
                callback.onAdLoaded(new BaiduFeedAd((BaiduNativeAd) entry));
                break;
            case "ocean_engine":
                callback.onAdLoaded(new TouTiaoNativeAdapter((TtNativeAd) entry));
                break;
        }
    }

    @Override
    public void onError(ApiException exception) {
        // Forwarded as is; nothing in this class retries or falls back.
        callback.onError(exception);
    }

    @Override
    public AbsFillExecutor createFillExecutor(FillListener listener, List<AdGroup> group, AdConfig config) {
        // The fill executor accepts the same thirteen sources that onLoaded wraps.
        return new FeedFillExecutor(context, group, config, extras, scene, listener);
    }

    @Override
    public AbsWaterfallExecutor createWaterfallExecutor(FillListener listener, List<AdGroup> adGroups, AdConfig config) {
        return new WaterfallExecutor(context, adGroups, config, extras, scene, listener);
    }

    @Override
    public AbsBiddingExecutor createBiddingExecutor(FillListener listener, List<AdGroup> adGroups, AdConfig config) {
        // The bidding executor builds loaders for only seven of those sources.
        return new BiddingExecutor(context, adGroups, config, extras, scene, listener);
    }
}
