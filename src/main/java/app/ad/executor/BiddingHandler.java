/*
 * Collects bid results for one bidding executor on a looper and passes on the highest-priced ad.
 * Message code 3 carries one AdItem result and decrements the executor's outstanding counter; the
 * result that moves the counter from zero to minus one ends the round, by delivering the cached
 * best bid or by reporting failure. Code 4 is the timeout: it delivers whatever is cached at that
 * moment, and bids that arrive later are delivered only if they beat the price already delivered.
 * Every loaded bid that is neither kept nor delivered is destroyed.
 */
package app.ad.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;

import ad.AdItem;
import ad.executor.AbsBiddingExecutor;

import ad.report.AdReporter;

public class BiddingHandler extends Handler {

    public final AbsBiddingExecutor executor;

    public BiddingHandler(AbsBiddingExecutor executor, Looper looper) {
        super(looper);
        this.executor = executor;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 4: {
                AdLogger.log("AbsBiddingExecutor", "bidding timeout:" + executor.delayMs);
                // Once timedOut is set, later bids are never cached; they are judged only against
                // deliveredPrice.
                executor.timedOut = true;
                AdItem cached = executor.cachedResult;
                if (cached != null) {
                    // Recorded so late bids can be compared. Example: if a 5.0 bid is delivered
                    // here, a late 7.0 bid is delivered too, and a late 3.0 bid is destroyed.
                    executor.deliveredPrice = cached.getPrice();
                    executor.callbackResult(executor.cachedResult);
                    executor.cachedResult = null;
                    AdLogger.log("AbsBiddingExecutor", "bidding timeout,and callback right now.");
                } else {
                    executor.finishWithFailure();
                }
                break;
            }
            case 3: {
                // Counts down for every result, success or failure, before the result is examined,
                // so the counter reaches zero on the last outstanding one; after a finishing path
                // sets it to minus one, further decrements keep it negative.
                executor.remaining.getAndDecrement();
                AdItem item = (AdItem) msg.obj;
                ad.model.AdItem slot = item.slot;
                if (item.loaded) {
                    AdLogger.log("AbsBiddingExecutor",
                            "bidding got a succeed callback, adId:" + slot.getAdId() + "\tadSource:" + slot.getAdSource());
                    // A bid strictly below the slot's minimum price is reported and destroyed; a
                    // bid equal to the minimum passes on to the comparison.
                    if (slot.getMinPrice() > item.getPrice()) {
                        AdLogger.log("AbsBiddingExecutor", "bidding result price is less than min price ,return");
                        AdReporter.reportAdResult(item, "compare_inner", true, "minPrice:" + item.getPrice() + "|" + slot.getMinPrice());
                        item.onDestroy();
                        // compareAndSet(0, -1) succeeds only for the result that brought the
                        // counter to zero, so at most one message closes the round this way.
                        if (executor.remaining.compareAndSet(0, -1)) {
                            if (executor.cachedResult != null) {
                                AdLogger.log("AbsBiddingExecutor", "bidding is no more bidding data, callback current result");
                                executor.callbackResult(executor.cachedResult);
                                executor.cachedResult = null;
                            } else if (!executor.timedOut) {
                                AdLogger.log("AbsBiddingExecutor", "bidding is no more bidding data, end request");
                                executor.finishWithFailure();
                            }
                        }
                    } else {
                        AdItem cached = executor.cachedResult;
                        if (cached == null) {
                            AdLogger.log("AbsBiddingExecutor", "bidding cache == null");
                            // With nothing cached after a timeout, the late bid is delivered only
                            // if its price is strictly above deliveredPrice; otherwise it is
                            // destroyed.
                            if (executor.timedOut) {
                                AdLogger.log("AbsBiddingExecutor", "bidding is timeout");
                                if (executor.deliveredPrice < item.getPrice()) {
                                    AdReporter.reportAdResult(item, "compare_inner", true, "timeout");
                                    executor.callbackResult(item);
                                } else {
                                    AdReporter.reportAdResult(item, "compare_inner", false, "timeout");
                                    item.onDestroy();
                                }
                            } else if (executor.remaining.compareAndSet(0, -1)) {
                                AdLogger.log("AbsBiddingExecutor", "bidding is no more bidding data, callback current result");
                                executor.callbackResult(item);
                            } else {
                                executor.cachedResult = item;
                            }
                        } else {
                            float cachedPrice = cached.getPrice();
                            // Only a strictly higher price replaces the cached ad, which is then
                            // destroyed. On a tie the earlier bid stays: with 4.0 cached, a new
                            // 4.0 bid is destroyed.
                            if (item.getPrice() > cachedPrice) {
                                AdReporter.reportAdResult(item, "compare_inner", true, "");
                                AdLogger.log("AbsBiddingExecutor",
                                        "bidding replace high price result ->new:" + item.getPrice() + "\texist:" + cachedPrice);
                                executor.cachedResult.onDestroy();
                                executor.cachedResult = item;
                            } else {
                                AdReporter.reportAdResult(item, "compare_inner", false, "");
                                AdLogger.log("AbsBiddingExecutor",
                                        "bidding already exist higher price result ->new:" + item.getPrice() + "\texist:" + cachedPrice);
                                item.onDestroy();
                            }
                            // The check comes after the comparison, so the last bid still competes
                            // before the winner is delivered and the cache is cleared.
                            if (executor.remaining.compareAndSet(0, -1)) {
                                AdLogger.log("AbsBiddingExecutor", "bidding is no more bidding data, callback current result");
                                executor.callbackResult(executor.cachedResult);
                                executor.cachedResult = null;
                            }
                        }
                    }
                } else {
                    AdLogger.log("AbsBiddingExecutor",
                            "bidding got a failure callback, adId:" + slot.getAdId() + "\tadSource:" + slot.getAdSource()
                            + " and remove now!\tindex:" + slot.getIndex());
                    // On a failure result with isFixBidBug on, the last failure delivers the
                    // cached bid if one exists. Without that flag, the last failure always ends
                    // the request with failure, even when a bid is cached.
                    if (executor.config.isFixBidBug()) {
                        if (executor.remaining.compareAndSet(0, -1)) {
                            if (executor.cachedResult == null) {
                                AdLogger.log("AbsBiddingExecutor", "bidding is no more bidding data, end request");
                                executor.finishWithFailure();
                            } else {
                                AdLogger.log("AbsBiddingExecutor", "bidding is no more bidding data, call back handle result");
                                executor.callbackResult(executor.cachedResult);
                            }
                        }
                    } else if (executor.remaining.compareAndSet(0, -1)) {
                        AdLogger.log("AbsBiddingExecutor", "bidding is no more bidding data, end request");
                        executor.finishWithFailure();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

}
