/*
 * Runs an ad waterfall one floor at a time: onFloorEnd takes the first AdGroup in floors, requests
 * each of its AdItems through loaders from the subclass's createLoader, posts a delayed message 1
 * carrying that floor, and removes it from the list. deliverResult reports the first success,
 * cancels messages 1 and 2, and sets isFinished so later dispatches issue no requests. When the
 * waterfall is paused or no floor is left, onFloorEnd calls finishWithFailure, which reports error
 * 2005. The constructor does not set handler, so it must be assigned before any of these methods
 * run.
 */
package ad.executor;

import android.os.Handler;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;


import app.error3.ApiException;
import loader.Requester;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;
import ad.report.AdReporter;
import ad.loader.ResIds;
import util.ListUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 瀑布流广告请求类，广告加载时胜利者，其余瀑布流终止
 * 瀑布流请求中，多个广告同时请求    --> singleTimeout
 */
public abstract class AbsWaterfallExecutor {

    private static final String TAG = "AbsWaterfallExecutor";

    public int currentFloorId;                                          //正在请求的层级，请求结束置为-1
    public final FillListener callback;                                 //整组瀑布流请求-回调
    public final String adPosition;                                     //广告位
    /**
     * Posts and cancels messages 1 and 2 and is passed to every loader that createLoader builds;
     * it is not set by the constructor.
     */
    public Handler handler;
    public final List<AdGroup> floors;                                  //广告层级，每次拿出数组第一个元素，若无构成闭环，析构
    public final AdConfig request;
    public final long failoverTimeout;                                  //单层加载超时
    public final long timeout;                                          //加载总超时
    /**
     * Floor ids that have timed out; onFloorEnd checks this set before each item, so a floor
     * listed here issues no further requests.
     */
    public final Set<Integer> timeoutFloorIds = Collections.synchronizedSet(new HashSet<>());
    public ad.AdItem<?> cachedResult;
    public boolean isPaused;                                            //瀑布流是否暂停
    public volatile boolean isFinished;                                 //瀑布流多个模型加载，任意一次成功回调后，停止其余模型加载及回调
    public AdGroup currentFloor;
    public boolean timedOut;
    public boolean isPreload;                                           //预加载中

    public AbsWaterfallExecutor(List<AdGroup> floors, AdConfig request, String adPosition, FillListener callback) {
        this.callback = callback;
        this.adPosition = adPosition;
        this.floors = floors;
        this.request = request;
        // Fallback per-floor timeout, used only when a floor's own singleTimeout is 0.
        this.failoverTimeout = request.getWaterfallSingleTimeout();
        this.timeout = request.getWaterfallTimeout();
    }

    /**
     * 获取广告load模块
     */
    public abstract Requester createLoader(Handler handler, AdItem model, String adPosition);

    public final void finishWithFailure() {
        AdLogger.e(TAG, "waterfall end request");
        // Both pending message types are cancelled before the failure callback, so neither queued
        // message is handled after the failure has been reported.
        handler.removeMessages(2);
        handler.removeMessages(1);
        callback.onFailure("waterfall", new AbsExecutor.Result("waterfall",
                false, new ApiException(2005, AppContext2.getContext().getString(ResIds.StringRes2.waterfall_failed)),
                null));
        //任务结束清空瀑布流当前加载层级
        currentFloorId = -1;
    }

    /**
     * 广告瀑布流投放
     *
     * @param what   消息类型
     * @param reason 原因，随上报一起发送
     */
    public final void onFloorEnd(int what, String reason) {

        boolean hasFloor;
        // A paused waterfall is treated the same as one with no floors left, so the next call ends
        // it with failure rather than dispatching.
        if (!isPaused && ListUtils.isNotEmpty(floors)) {
            AdGroup floor = floors.get(0);
            AdLogger.e(TAG, "waterfall delivery each ad request,floorId:" + floor.getFloorId() + "\tisPreload:" + isPreload);
            //置为当前请求状态
            currentFloorId = floor.getFloorId();
            currentFloor = floor;
            long localTimeout = 0;
            // A singleTimeout of 0 means the floor has no timeout of its own; e.g. with
            // failoverTimeout 3000 a floor set to 0 waits 3000 ms, while a floor set to 1500 waits
            // 1500 ms.
            if (floor.getSingleTimeout() == 0) {
                localTimeout = failoverTimeout;
            } else {
                localTimeout = floor.getSingleTimeout();
            }
            boolean stopped = false;
            for (AdItem model : floor.getAdList()) {
                AdLogger.e(TAG, "waterfall delivery:" + floor.getFloorId() + "|" + System.nanoTime());
                // Checked again for every item, so a success or a floor timeout that arrives while
                // the loop runs stops the remaining items of this floor.
                boolean isFloorTimeout = timeoutFloorIds.contains(floor.getFloorId());
                //若本次广告投放为-【预加载】，【已有广告填充】时记录；则停止请求
                //若本次广告投放为非预加载，【已有广告填充】停止请求
                //再次判断超时状态 -> 正常加载后，单层超时机制存在，为防止后续层级未回调，该层级请求忽略
                if (isFinished || isFloorTimeout) {
                    AdLogger.e(TAG, "stop delivery,cause of " + isFinished + "\tisFloorTimeout:" + isFloorTimeout + "\tfloorId:" + model.getFloorId());
                    stopped = true;
                } else {
                    // A null loader skips the item without marking the floor stopped, so the floor
                    // timeout message is still posted.
                    Requester loader = createLoader(handler, model, adPosition);
                    if (loader != null) {
                        loader.request(model, isPreload, false, request);
                        AdLogger.e(TAG, "execute load -->adSource:" + model.getAdSource() + "\tadId:" + model.getAdId() + "\ttimeout:" + localTimeout + "\tfloorId:" + model.getFloorId());
                    }
                    continue;
                }
                break;
            }
            //本层全部投放后发送单层超时消息
            if (!stopped) {
                // The timeout message carries the floor itself as its obj and is skipped when
                // dispatch stopped early.
                handler.sendMessageDelayed(handler.obtainMessage(1, floor), localTimeout);
            }
            // Removed whether or not dispatch stopped, so the next call always moves on to the
            // following floor.
            floors.remove(floor);
            hasFloor = true;
        } else {
            hasFloor = false;
        }

        if (!hasFloor) {
            AdLogger.e(TAG, "waterfall there is no more waterfall ad ,end request");
            finishWithFailure();
        } else {
            // Reaching this branch means a floor was taken, so the move to it is reported with the
            // caller's what and reason when collection is enabled.
            if (request.isCollectionEnable()) {
                AdReporter.reportAdPrepare(request, "enter_next_floor", adPosition, what, isPreload, reason);
            }
        }
    }

    /**
     * 多个模型请求过程中，单次执行成功，任务直接流转负责回调
     */
    public final void deliverResult(final ad.AdItem<?> adItem) {

        //移除待处理消息
        handler.removeMessages(1);
        handler.removeMessages(2);

        //执行广告瀑布流回调-执行最先回调cp
        callback.onSuccess("waterfall", new AbsExecutor.Result("waterfall", true,
                null, adItem));
        //任务结束清空瀑布流当前加载层级
        currentFloorId = -1;
        // Set after the success callback; because onFloorEnd reads it per item, floors dispatched
        // afterwards issue no requests.
        isFinished = true;
        AdLogger.e(TAG, "waterfall  callback-->" + "floorId:" + adItem.slot.getFloorId() + "\tadId:" + adItem.slot.getAdId());
    }

}
