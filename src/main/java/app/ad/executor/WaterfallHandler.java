/*
 * Runs a floor-by-floor waterfall for one executor on a looper and ranks the ads of the current
 * floor by index, where a lower index ranks higher. Message code 1 is a per-floor timeout carrying
 * the floor's AdGroup, code 2 is the overall timeout, and code 3 carries one AdItem result. The
 * executor's cachedResult holds the best ad seen so far on the current floor. That ad is delivered
 * when the floor has no pending ads left or when a timeout fires; if nothing is cached, the floor
 * is ended through onFloorEnd.
 */
package app.ad.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.albevo.combine.utils.AdLogger;

import ad.AdItem;
import ad.executor.AbsWaterfallExecutor;
import ad.model.AdGroup;

import util.ListUtils;

/**
 * 瀑布流请求的handler
 */
public class WaterfallHandler extends Handler {

    public final AbsWaterfallExecutor executor;

    public WaterfallHandler(AbsWaterfallExecutor executor, Looper looper) {
        super(looper);
        this.executor = executor;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // The timed-out floor id comes from the message's AdGroup and goes into
                // timeoutFloorIds, while the delivery or onFloorEnd below acts on currentFloorId.
                int floorId = ((AdGroup) msg.obj).getFloorId();
                executor.timeoutFloorIds.add(floorId);
                AdLogger.log("AbsWaterfallExecutor",
                        "waterfall singleRequest timeout, floorId:" + floorId + "\tcurrentIndex:" + executor.currentFloorId);
                AdItem cached = executor.cachedResult;
                if (cached != null) {
                    executor.deliverResult(cached);
                    executor.cachedResult = null;
                    AdLogger.log("AbsWaterfallExecutor", "waterfall singleRequest timeout,and callback right now.");
                } else {
                    executor.onFloorEnd(executor.currentFloorId, "onSingleTimeout");
                }
                break;
            }
            case 2: {
                AdLogger.log("AbsWaterfallExecutor", "waterfall total timeout");
                // On the overall timeout, timedOut is marked and the floors list is emptied before
                // the cached ad is delivered or the current floor is ended.
                executor.timedOut = true;
                executor.floors.clear();
                AdItem cached = executor.cachedResult;
                if (cached != null) {
                    executor.deliverResult(cached);
                    executor.cachedResult = null;
                    AdLogger.log("AbsWaterfallExecutor", "waterfall serial timeout,callback current result");
                } else {
                    executor.onFloorEnd(executor.currentFloorId, "onTotalTimeout");
                }
                break;
            }
            case 3: {
                AdItem item = (AdItem) msg.obj;
                ad.model.AdItem slot = item.slot;
                // Only results from the current floor are ranked. The slot is removed from the
                // floor's pending list before success is checked, so an empty list below means
                // every ad on the floor has answered.
                if (executor.currentFloorId == slot.getFloorId()) {
                    executor.currentFloor.getAdList().remove(slot);
                    if (item.loaded) {
                        AdLogger.log("AbsWaterfallExecutor",
                                "waterfall got a succeed callback, adId:" + slot.getAdId() + "\tadSource:" + slot.getAdSource() + "|"
                                + item.hashCode());
                        // Index 0 is the top priority on the floor, so it is delivered at once,
                        // and any cached lower-priority ad is destroyed and cleared.
                        if (slot.getIndex() == 0) {
                            executor.deliverResult(item);
                            AdLogger.log("AbsWaterfallExecutor",
                                    "waterfall singleRequest succeed, adId:" + slot.getAdId() + "\tadSource:" + slot.getAdSource()
                                    + " and callback right now ,cause of top priority:" + slot.getIndex());
                            AdItem cached = executor.cachedResult;
                            if (cached != null) {
                                cached.onDestroy();
                                executor.cachedResult = null;
                            }
                        } else {
                            AdItem cached = executor.cachedResult;
                            if (cached == null) {
                                executor.cachedResult = item;
                            } else {
                                int cachedPriority = cached.slot.getIndex();
                                // A smaller index replaces the cached ad, which is destroyed; an
                                // equal or larger index is destroyed instead. Example: with index
                                // 2 cached, a new index 1 replaces it and a new index 3 is
                                // dropped.
                                if (slot.getIndex() < cachedPriority) {
                                    AdLogger.log("AbsWaterfallExecutor",
                                            "waterfall replace high priority result ->new:" + slot.getIndex() + " exist " + cachedPriority);
                                    executor.cachedResult.onDestroy();
                                    executor.cachedResult = item;
                                } else {
                                    item.onDestroy();
                                    AdLogger.log("AbsWaterfallExecutor",
                                            "waterfall already exist higher priority result ->new" + slot.getIndex()
                                            + " exist " + cachedPriority);
                                }
                            }
                            // Once no ads on the floor are pending, the best cached ad is
                            // delivered. If none is cached, pending code 1 messages are removed
                            // from the executor's handler and the floor ends.
                            if (ListUtils.isEmpty(executor.currentFloor.getAdList())) {
                                AdItem result = executor.cachedResult;
                                if (result != null) {
                                    executor.deliverResult(result);
                                    executor.cachedResult = null;
                                } else {
                                    executor.handler.removeMessages(1);
                                    executor.onFloorEnd(executor.currentFloorId, "gotAllResult");
                                }
                            }
                        }
                    } else {
                        AdLogger.log("AbsWaterfallExecutor",
                                "waterfall got a failure callback,adId:" + slot.getAdId() + "\tadSource:" + slot.getAdSource());
                        // A failure matters only when it was the floor's last pending ad; the same
                        // choice then applies, delivering the cached ad or ending the floor.
                        if (ListUtils.isEmpty(executor.currentFloor.getAdList())) {
                            AdItem cached = executor.cachedResult;
                            if (cached != null) {
                                executor.deliverResult(cached);
                                executor.cachedResult = null;
                                AdLogger.log("AbsWaterfallExecutor", "waterfall has valid result,callback now");
                            } else {
                                AdLogger.log("AbsWaterfallExecutor", "waterfall is no more floor data,try next floor");
                                executor.handler.removeMessages(1);
                                executor.onFloorEnd(executor.currentFloorId, "gotAllResult");
                            }
                        }
                    }
                } else if (item.loaded) {
                    executor.deliverResult(item);
                    AdItem cached = executor.cachedResult;
                    if (cached != null) {
                        cached.onDestroy();
                        executor.cachedResult = null;
                    }
                    AdLogger.log("AbsWaterfallExecutor",
                            "waterfall got a succeed callback, adId:" + slot.getAdId() + "\tadSource:" + slot.getAdSource()
                            + " and callback right now ,cause of floorId" + slot.getFloorId() + "\tcurrentId:" + executor.currentFloorId);
                } else {
                    AdLogger.log("AbsWaterfallExecutor",
                            "waterfall got a failure callback, adId:" + slot.getAdId() + "\tadSource:" + slot.getAdSource()
                            + " and drop it! cause of floorId:" + slot.getFloorId() + "\tcurrentId:" + executor.currentFloorId);
                }
                break;
            }
            default:
                break;
        }
    }
}
