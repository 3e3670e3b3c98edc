/*
 * Handles results for a fill executor on the given looper: code 5 is a timeout, and code 3 carries
 * one AdItem in msg.obj. A loaded result goes straight to the executor's callback, with no price
 * or priority comparison. A failed result or a timeout ends the request through endRequest.
 */
package app.ad.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.albevo.combine.utils.AdLogger;

import ad.AdItem;
import ad.executor.AbsFillExecutor;


public class FillHandler extends Handler {

    public final AbsFillExecutor executor;

    public FillHandler(AbsFillExecutor executor, Looper looper) {
        super(looper);
        this.executor = executor;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                AdLogger.log("AbsFillExecutor", "fill timeout");
                // Calls endRequest whether or not a result was already passed to callbackResult.
                executor.endRequest();
                break;
            case 3: {
                AdItem item = (AdItem) msg.obj;
                ad.model.AdItem slot = item.slot;
                if (item.loaded) {
                    AdLogger.log("AbsFillExecutor",
                            "fill got a succeed result, adId:" + slot.getAdId() + "\tadSource:" + slot.getAdSource() + "|" + item.hashCode());
                    executor.callbackResult(item);
                    AdLogger.log("AbsFillExecutor",
                            "fill singleRequest succeed, adId:" + slot.getAdId() + "\tadSource:" + slot.getAdSource()
                            + " and callback right now ,cause of top priority:" + slot.getIndex());
                } else {
                    AdLogger.log("AbsFillExecutor", "fill request got a failure result");
                    executor.endRequest();
                }
                break;
            }
            default:
                break;
        }
    }
}
