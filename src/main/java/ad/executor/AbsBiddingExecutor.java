/*
 * Holds the state of one bidding round for a scene and reports its single outcome to a
 * FillListener. AbsExecutor.load assigns the handler, and AbsExecutor.executeBidding fills in
 * preload and delayMs, counts started requests in remaining and schedules message 4 on the
 * handler. Either terminal method sets handled, which makes executeBidding stop issuing requests,
 * cancels that pending message and passes a Result tagged "bidding" to the listener.
 */
package ad.executor;

import ad.AdItem;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdGroup;

import app.error3.ApiException;
import android.os.Handler;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import loader.Requester;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbsBiddingExecutor {
    public final List<AdGroup> groups;
    public final AdConfig config;
    public Handler handler;
    /**
     * Incremented once for each loader that createLoader returns non-null, before its request is
     * issued.
     */
    public final AtomicInteger remaining = new AtomicInteger(0);
    public final FillListener listener;
    public boolean preload;
    public boolean handled;
    public boolean timedOut;
    public float deliveredPrice;
    public final String scene;
    /**
     * Not read or written by the methods shown here.
     */
    public AdItem<?> cachedResult;
    public long delayMs;

    public AbsBiddingExecutor(List<AdGroup> groups, AdConfig config, String scene, FillListener listener) {
        this.listener = listener;
        this.scene = scene;
        this.groups = groups;
        this.config = config;
    }

    public abstract Requester createLoader(Handler handler, ad.model.AdItem slot, String scene);

    /**
     * Needs handler to be set first, which AbsExecutor.load does right after creating this object;
     * the Result carries error 2005 and no ad.
     */
    public final void finishWithFailure() {
        AdLogger.d("AbsBiddingExecutor","bidding end request");
        handled = true;
        handler.removeMessages(4);
        listener.onFailure("bidding", new AbsExecutor.Result(
                "bidding", false,
                new ApiException(2005, AppContext2.getInstance().getString(ResIds.StringRes2.ad_request_failed)),
                null));
    }

    /**
     * Records the delivered ad's price before reporting it as a successful "bidding" Result.
     */
    public final void callbackResult(AdItem<?> item) {
        AdLogger.d("AbsBiddingExecutor","bidding on callback result");
        handled = true;
        deliveredPrice = item.getPrice();
        handler.removeMessages(4);
        listener.onSuccess("bidding", new AbsExecutor.Result(
                "bidding", true,
                null,
                item));
    }

}
