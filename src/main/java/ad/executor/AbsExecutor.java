/*
 * Runs one ad load for a scene by coordinating three sub-executors: waterfall, bidding and fill.
 * load builds the executors and their handlers on one looper, then startByType starts waterfall,
 * bidding or both according to the request type. Their outcomes return through onSuccess and
 * onFailure, tagged by stage. Depending on firstType, each outcome is either output at once,
 * compared by price with the other stage's cached result, or cached in waterfallResult or
 * biddingResult to wait for the other stage. Fill starts when both stages have failed.
 * outputResult moves outputState from 0 to 1 to 2 so the load produces one output, or two when
 * reuse is allowed, and destroys every result it discards.
 */
package ad.executor;

import ad.AdItem;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdGroup;

import ad.model.AdStrategy;
import ad.report.AdReporter;
import app.ad.executor.AdHandlerThread;
import app.ad.executor.BiddingHandler;
import app.ad.executor.FillHandler;
import app.ad.executor.NetOptimizer;
import app.ad.executor.WaterfallHandler;
import app.error3.ApiException;
import android.os.Handler;
import android.os.Looper;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.MainHandler;
import com.albevo.player.services.base.AppContext2;

import loader.Requester;

import util.ListUtils;
import util.StringUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbsExecutor implements FillListener, LoadCallback {
    public final String scene;
    public final List<AdGroup> waterfallSources;
    public final List<AdGroup> biddingSources;
    public final List<AdGroup> fillSources;
    public final AdConfig config;
    /**
     * Set by executeFill; from then on every later success goes straight to outputResult, and
     * onFailure drops later failures from waterfall and bidding.
     */
    public boolean filling;
    /**
     * Read from the config once at construction; together with preload it decides whether
     * outputResult may deliver a second ad.
     */
    public final boolean allowSecondOutput;
    /**
     * Price of the first ad that was output; outputResult destroys any later success priced below
     * it.
     */
    public float handlePrice;
    /**
     * 0 means nothing has been output, 1 means a first ad was delivered, and 2 is final (a second
     * ad or a failure). compareAndSet ensures only one caller wins each step.
     */
    public final AtomicInteger outputState = new AtomicInteger(0);
    public boolean preload;
    public AbsWaterfallExecutor waterfallExecutor;
    public AbsFillExecutor fillExecutor;
    public AbsBiddingExecutor biddingExecutor;
    /**
     * Bidding outcome kept while waiting for the waterfall. At most one is held, because a newer,
     * higher-priced success replaces and destroys the previous one.
     */
    public Result biddingResult = null;
    /**
     * Waterfall outcome kept while waiting for bidding, held under the same keep-the-highest rule
     * as biddingResult.
     */
    public Result waterfallResult = null;

    /**
     * The source lists and the config are taken from the strategy here; load later hands each list
     * to the executor factory for its stage.
     */
    public AbsExecutor(AdStrategy strategy, String scene) {
        this.scene = scene;
        this.waterfallSources = strategy.getWaterfall();
        this.biddingSources = strategy.getBidding();
        this.fillSources = strategy.getFill();
        this.config = strategy.getConfig();
        this.allowSecondOutput = config.isPreloadingReusable();
    }

    /**
     * Builds fresh executors on each call. All three handlers share one looper, so their timeout
     * and result messages are handled on a single thread.
     */
    public void load(boolean preload) {
        AdLogger.d("AbsExecutor", "start execute, is preload: " + preload);
        Looper looper;
        // The assignment stores the config flag in the static NetOptimizer.enabled and then
        // branches on it, so other code that reads that flag sees this load's setting.
        if (NetOptimizer.enabled = config.isOptimizeNet()) {
            looper = AdHandlerThread.InstanceHolder.INSTANCE.getLooper();
            // If the worker thread has no looper yet, the main looper is used; the check below
            // then sees the main looper and starts the requests directly.
            if (looper == null) { //子线程未就绪时回退主线程
                looper = Looper.getMainLooper();
            }
        } else {
            looper = Looper.getMainLooper();
        }
        this.preload = preload;
        waterfallExecutor = createWaterfallExecutor(this, waterfallSources, config);
        waterfallExecutor.handler = new WaterfallHandler(waterfallExecutor, looper);
        biddingExecutor = createBiddingExecutor(this, biddingSources, config);
        biddingExecutor.handler = new BiddingHandler(biddingExecutor, looper);
        fillExecutor = createFillExecutor(this, fillSources, config);
        fillExecutor.handler = new FillHandler(fillExecutor, looper);
        // When a worker looper is in use, requests are started on that same thread through a
        // handler created lazily for it, so request start and message handling do not run on two
        // threads.
        if (NetOptimizer.enabled && looper != Looper.getMainLooper()) {
            AdHandlerThread thread = AdHandlerThread.InstanceHolder.INSTANCE;
            if (thread.handler == null) {
                thread.handler = new Handler(thread.getLooper());
            }
            thread.handler.post(this::startByType);
        } else {
            startByType();
        }
    }

    /**
     * "mixed" starts the waterfall before bidding on the same thread. Any other type starts
     * nothing, so this load never produces an output.
     */
    public final void startByType() {
        String requestType = config.getRequestType();
        switch (requestType) {
            case "wf":
                executeWaterfall();
                break;
            case "hb":
                executeBidding();
                break;
            case "mixed":
                executeWaterfall();
                executeBidding();
                break;
            default:
                break;
        }
    }

    /**
     * With no floors, the waterfall fails immediately and reports through the listener. Otherwise
     * message 2 is armed with the waterfall timeout before onFloorEnd starts from currentFloorId,
     * so the timer also covers the first floor.
     */
    public final void executeWaterfall() {
        AdLogger.d("AbsExecutor", "execute waterfall");
        AbsWaterfallExecutor waterfallExecutor = this.waterfallExecutor;
        if (waterfallExecutor != null) {
            waterfallExecutor.isPreload = preload;
            if (ListUtils.isEmpty(waterfallExecutor.floors)) {
                waterfallExecutor.finishWithFailure();
            } else {
                waterfallExecutor.handler.sendEmptyMessageDelayed(2, waterfallExecutor.timeout);
                waterfallExecutor.onFloorEnd(waterfallExecutor.currentFloorId, "start");
            }
        } else {
            // With no executor, the failure is only stored and no listener callback fires; it is
            // considered when bidding reports later.
            waterfallResult = new Result(
                    "waterfall", false,
                    new ApiException(2005, AppContext2.getInstance().getString(ResIds.StringRes2.ad_request_failed)),
                    null
            );
        }
    }

    /**
     * Uses only the first bidding group. Clearing groups means a repeated call finds the list
     * empty and ends in finishWithFailure. The delay uses the group's own timeout unless it is 0:
     * for example, singleTimeout 1500 gives 1500, while singleTimeout 0 with a bidding timeout of
     * 3000 gives 3000.
     */
    public final void executeBidding() {
        AdLogger.d("AbsExecutor", "execute bidding");
        AbsBiddingExecutor biddingExecutor = this.biddingExecutor;
        if (biddingExecutor != null) {
            biddingExecutor.preload = preload;
            if (!ListUtils.isEmpty(biddingExecutor.groups) && !ListUtils.isEmpty(biddingExecutor.groups.get(0).getAdList())) {
                AdGroup group = biddingExecutor.groups.get(0);
                biddingExecutor.delayMs = group.getSingleTimeout() == 0 ? biddingExecutor.config.getBiddingTimeout() : group.getSingleTimeout();
                biddingExecutor.groups.clear();
                List<ad.model.AdItem> slots = group.getAdList();
                // With "total_time", the timer starts before any request, so the time spent
                // issuing requests counts toward delayMs. In any other mode, it starts after the
                // loop.
                if (StringUtils.matches(biddingExecutor.config.getSingleTimeoutStart(), "total_time")) { //总超时,先开始计时
                    Handler handler = biddingExecutor.handler;
                    handler.sendMessageDelayed(handler.obtainMessage(4), biddingExecutor.delayMs);
                }
                for (ad.model.AdItem slot : slots) {
                    // A result or timeout that arrives while requests are still being issued ends
                    // the loop. Returning here also skips the timer scheduled after the loop.
                    if (biddingExecutor.timedOut || biddingExecutor.handled) {
                        AdLogger.d("AbsBiddingExecutor", " stop delivery,cause of timeout:" + biddingExecutor.timedOut + ",isHandleResult:" + biddingExecutor.handled);
                        return;
                    }
                    Requester requester = biddingExecutor.createLoader(biddingExecutor.handler, slot, biddingExecutor.scene);
                    // A null loader means that slot is skipped without being counted in remaining.
                    if (requester != null) {
                        biddingExecutor.remaining.getAndIncrement();
                        requester.request(slot, biddingExecutor.preload, true, biddingExecutor.config);
                        AdLogger.d("AbsBiddingExecutor", "bidding load -->adSource:" + slot.getAdSource() + "\tadId:" + slot.getAdId() + "\tgroupType:" + slot.getGroupType());
                    }
                }
                if (!StringUtils.matches(biddingExecutor.config.getSingleTimeoutStart(), "total_time")) {
                    Handler handler = biddingExecutor.handler;
                    handler.sendMessageDelayed(handler.obtainMessage(4), biddingExecutor.delayMs);
                }
                return;
            }
            AdLogger.d("AbsBiddingExecutor", "bidding is empty ,end request");
            // Reached when there is no group or the first group has no ads. finishWithFailure
            // reports to this executor's onFailure with stage "bidding".
            biddingExecutor.finishWithFailure();
        } else {
            biddingResult = new Result(
                    "bidding", false,
                    new ApiException(2005, AppContext2.getInstance().getString(ResIds.StringRes2.ad_request_failed)),
                    null
            );
        }
    }

    /**
     * Marks filling first, so concurrent or later results from the other stages go straight to
     * outputResult. Only the first ad of the first fill group is requested, and message 5 is armed
     * even when no loader is created. The timeout follows the same rule as bidding: singleTimeout
     * 0 falls back to the config fill timeout.
     */
    public final void executeFill() {
        AdLogger.d("AbsExecutor", "execute fill");
        AbsFillExecutor fillExecutor = this.fillExecutor;
        if (fillExecutor != null) {
            filling = true;
            boolean fillPreload = fillExecutor.preload = preload;
            // The "enter_fill" report is sent only when collection is enabled, and it carries the
            // scene and preload flag.
            if (fillExecutor.config.isCollectionEnable()) {
                AdReporter.reportAdPrepare(fillExecutor.config, "enter_fill", fillExecutor.scene, 0, fillPreload, "");
            }
            if (!ListUtils.isEmpty(fillExecutor.groups) && !ListUtils.isEmpty(fillExecutor.groups.get(0).getAdList())) {
                AdGroup group = fillExecutor.groups.get(0);
                fillExecutor.timeout = group.getSingleTimeout() == 0 ? fillExecutor.config.getFillTimeout() : group.getSingleTimeout();
                fillExecutor.groups.clear();
                ad.model.AdItem slot = group.getAdList().get(0);
                Requester requester = fillExecutor.createLoader(fillExecutor.handler, slot, fillExecutor.scene);
                if (requester != null) {
                    requester.request(slot, fillExecutor.preload, false, fillExecutor.config);
                    AdLogger.d("AbsFillExecutor", "execute load -->adSource:" + slot.getAdSource() + "\tadId:" + slot.getAdId() + "\tgroupType:" + slot.getGroupType());
                }
                Handler handler = fillExecutor.handler;
                handler.sendMessageDelayed(handler.obtainMessage(5), fillExecutor.timeout);
            } else {
                AdLogger.d("AbsFillExecutor", "fill is empty ,end request");
                // An empty fill list ends through endRequest, which reports the final outcome.
                fillExecutor.endRequest();
            }
        } else {
            // "fill" matches neither waterfall nor bidding, so onFailure sends this failure to
            // outputResult, which emits it only if nothing has been output yet.
            onFailure("fill", new Result(
                    "fill", false,
                    new ApiException(2005, AppContext2.getInstance().getString(ResIds.StringRes2.ad_request_failed)),
                    null
            ));
        }
    }

    /**
     * Routes a success by source and firstType. In every branch, once fill has started or
     * something was already output, the result goes straight to outputResult, which decides
     * between a second output and a drop.
     */
    @Override
    public void onSuccess(String from, Result result) {
        AdItem<?> item = result.ad;
        ad.model.AdItem slot = item.slot;
        AdLogger.d("AbsExecutor", "onLoadSuccess:" + from +
                "\tsourceType:" + slot.getAdSource() +
                "\tadId:" + slot.getAdId() +
                "\tprice:" + item.getPrice());
        // With "price" or "hb", a waterfall success waits for bidding unless bidding has already
        // reported, and then the two are compared. Ties go to the waterfall because bidding must
        // be strictly higher: bidding 2.0 against waterfall 2.0 outputs the waterfall ad.
        if (StringUtils.equals(from, "waterfall")) { //瀑布流结果
            AdLogger.d("AbsExecutor", "first type:" + config.getFirstType());
            switch (config.getFirstType()) {
                case "price":
                case "hb":
                    // The loser of every comparison in this method is reported with false and
                    // destroyed. The winner is reported with true.
                    if (filling || outputState.get() != 0) {
                        AdLogger.d("AbsExecutor", "fill is executing:" + filling + "|| already output result");
                        outputResult(result);
                    } else if (null != biddingResult) {//竞价有缓存,只有竞价结果于缓存瀑布结果中谁高就用谁的
                        if (biddingResult.success) {//竞价成功
                            AdLogger.d("AbsExecutor", "bidding result != null && bidding is success");
                            if (biddingResult.ad.getPrice() > item.getPrice()) {//有竞价结果，取价格高的输出
                                AdLogger.d("AbsExecutor", "bidding price:" + biddingResult.ad.getPrice() + " > waterfall price:" + item.getPrice());
                                AdReporter.reportAdResult(item, "compare_outside", false, "");
                                outputResult(biddingResult);
                                result.destroy();//销毁丢弃当前瀑布流数据
                            } else {//瀑布流高，直接输出
                                AdLogger.d("AbsExecutor", "bidding price:" + biddingResult.ad.getPrice() + " <= waterfall price:" + item.getPrice());
                                AdReporter.reportAdResult(item, "compare_outside", true, "");
                                biddingResult.destroy();//销毁丢弃竞价数据
                                outputResult(result);
                            }
                        } else {//竞价失败，直接输出当前瀑布流结果
                            AdLogger.d("AbsExecutor", "bidding result != null && bidding is failure");
                            outputResult(result);
                        }

                    } else if (waterfallResult != null && waterfallResult.success) { //如果有瀑布流结果，且瀑布流成功
                        AdLogger.d("AbsExecutor", "waterfall result != null && waterfall is success");
                        //替换瀑布流结果,只需要保留一条
                        if (waterfallResult.ad.getPrice() < item.getPrice()) {
                            AdLogger.d("AbsExecutor", "waterfall price:" + waterfallResult.ad.getPrice() + " < new waterfall Temporary cache");
                            AdReporter.reportAdResult(item, "compare_outside", true, "");
                            waterfallResult.destroy();//销毁原瀑布流缓存结果
                            waterfallResult = result; //暂时缓存当前瀑布流结果
                        } else {
                            AdReporter.reportAdResult(item, "compare_outside", false, "");
                            result.destroy();
                        }

                    } else { //无竞价结果也无瀑布流(失败),缓存结果
                        AdLogger.d("AbsExecutor", "waterfall result == null || waterfall result is failure, Temporary cache");
                        waterfallResult = result;
                    }
                    break;
                // With "speed" or "wf", the waterfall does not wait. It is output at once unless a
                // cached successful bidding result is strictly more expensive.
                case "speed":
                case "wf":
                    if (filling || outputState.get() != 0) {
                        AdLogger.d("AbsExecutor", "fill is executing:" + filling + "|| already output result");
                        outputResult(result);
                    } else if (null != biddingResult && biddingResult.success) { //如果有竞价结果,竞价成功
                        AdLogger.d("AbsExecutor", "bidding result != null && bidding is success");
                        if (biddingResult.ad.getPrice() > item.getPrice()) {//有竞价结果，取价格高的输出
                            AdLogger.d("AbsExecutor", "bidding price:" + biddingResult.ad.getPrice() + " > waterfall price:" + item.getPrice());
                            AdReporter.reportAdResult(item, "compare_outside", false, "");
                            result.destroy();//销毁丢弃当前瀑布流数据
                            outputResult(biddingResult);
                        } else {//瀑布流高，直接输出
                            AdReporter.reportAdResult(item, "compare_outside", true, "");
                            biddingResult.destroy();//销毁丢弃竞价数据
                            AdLogger.d("AbsExecutor", "bidding price:" + biddingResult.ad.getPrice() + " <= waterfall price:" + item.getPrice());
                            outputResult(result);
                        }
                    } else {//无竞价结果直接输出
                        AdLogger.d("AbsExecutor", "bidding result == null || bidding result is failure");
                        outputResult(result);
                    }
                    break;
                default:
                    outputResult(result);
                    break;
            }
        } else if (StringUtils.equals(from, "bidding")) {
            AdLogger.d("AbsExecutor", "first type:" + config.getFirstType());
            switch (config.getFirstType()) {
                // With "hb" or "speed", a cached waterfall outcome is settled at once. Here ties
                // go to bidding, because the waterfall must be strictly higher to win.
                case "hb": // 竞价第一
                case "speed":
                    if (filling || outputState.get() != 0) {
                        AdLogger.d("AbsExecutor", "fill is executing:" + filling + "|| already output result");
                        outputResult(result);
                    } else if (null != waterfallResult) { // 竞价结果返回前，瀑布流已经返回结果
                        if (waterfallResult.success) {// 瀑布流成功
                            AdLogger.d("AbsExecutor", "waterfall result != null && waterfall is success");
                            if (waterfallResult.ad.getPrice() > item.getPrice()) {//瀑布流高于竞价
                                AdLogger.d("AbsExecutor", "waterfall  price:" + waterfallResult.ad.getPrice() + " > bidding price:" + item.getPrice());
                                AdReporter.reportAdResult(item, "compare_outside", false, "");
                                result.destroy();//丢弃竞价结果
                                outputResult(waterfallResult);
                            } else {//竞价高于瀑布流
                                AdLogger.d("AbsExecutor", "waterfall  price:" + waterfallResult.ad.getPrice() + " <= bidding price:" + item.getPrice());
                                AdReporter.reportAdResult(item, "compare_outside", true, "");
                                outputResult(result);
                                waterfallResult.destroy();//丢弃瀑布流结果
                            }
                        } else { // waterfallResult != null 瀑布流失败
                            AdLogger.d("AbsExecutor", "waterfall result != null && waterfall is failure");
                            outputResult(result);
                        }
                    } else {
                        // Multiple bidding successes can arrive from one round. Only the highest
                        // price is cached, and an equal price keeps the older result.
                        if (null != biddingResult && biddingResult.success) { //如果有竞价结果,竞价成功
                            AdLogger.d("AbsExecutor", "bidding result != null && bidding is success");
                            //替换竞价结果，一次竞价请求返回多条竞价结果，但只需要保留一条
                            if (biddingResult.ad.getPrice() < item.getPrice()) {
                                // 新结果价格高于缓存结果，缓存高价结果
                                AdLogger.d("AbsExecutor", "bidding  price:" + biddingResult.ad.getPrice() + " < new bidding price:" + item.getPrice());
                                AdReporter.reportAdResult(item, "compare_outside", true, "");
                                //销毁前一个竞价结果，替换一次竞价请求返回的多个竞价结果，只保留一个
                                biddingResult.destroy();
                                biddingResult = result;
                            } else {
                                AdReporter.reportAdResult(item, "compare_outside", false, "");
                                result.destroy();
                            }
                        } else {//无竞价缓存结果或竞价失败，缓存当前竞价结果
                            AdLogger.d("AbsExecutor", "waterfall result == null || waterfall is success, Temporary cache");
                            biddingResult = result;
                        }
                        // Clears the waterfall's remaining floors and makes it deliver its cached
                        // ad or fail now, so the cached bidding result can be settled without
                        // waiting for the waterfall.
                        forceStopWaterfall(); //竞价优先，竞价有成功结果，瀑布流没结果，强制停止瀑布流
                    }
                    break;
                // With "wf", bidding never outputs on its own. Its best success is cached until
                // the waterfall reports, except once fill has started or an ad has already been
                // output.
                case "wf": // 竞价总是次之
                    if (filling || outputState.get() != 0) { //流程运行中
                        AdLogger.d("AbsExecutor", "fill is executing:" + filling + "|| already output result");
                        outputResult(result);
                    } else if (null != biddingResult && biddingResult.success) { //有竞价结果且竞价成功
                        AdLogger.d("AbsExecutor", "bidding result != null && bidding is success");
                        if (biddingResult.ad.getPrice() < item.getPrice()) {
                            // 新结果价格高于缓存结果，缓存高价结果
                            AdLogger.d("AbsExecutor", "bidding  price:" + biddingResult.ad.getPrice() + " < new bidding price:" + item.getPrice());
                            AdReporter.reportAdResult(item, "compare_outside", true, "");
                            //销毁前一个竞价结果，替换一次竞价请求返回的多个竞价结果，只保留一个
                            biddingResult.destroy();
                            biddingResult = result;
                        } else {
                            AdReporter.reportAdResult(item, "compare_outside", false, "");
                            result.destroy();
                        }
                    } else { //无竞价缓存结果或竞价失败
                        AdLogger.d("AbsExecutor", "bidding result == null || bidding result is failure, Temporary cache");
                        biddingResult = result;
                    }
                    break;
                // Same settlement as "hb" without force-stopping the waterfall, so bidding waits
                // for the waterfall to finish on its own.
                case "price":
                    if (filling || outputState.get() != 0) {
                        AdLogger.d("AbsExecutor", "fill is executing:" + filling + "|| already output result");
                        outputResult(result);
                    } else if (null != waterfallResult) { // 竞价结果返回前，瀑布流已经返回结果
                        if (waterfallResult.success) {// 瀑布流成功
                            AdLogger.d("AbsExecutor", "waterfall result != null && bidding is success");
                            if (waterfallResult.ad.getPrice() > item.getPrice()) {//瀑布流高于竞价
                                AdLogger.d("AbsExecutor", "waterfall  price:" + waterfallResult.ad.getPrice() + " >  bidding price:" + item.getPrice());
                                AdReporter.reportAdResult(item, "compare_outside", false, "");
                                outputResult(waterfallResult);
                                result.destroy();
                            } else {//竞价高于瀑布流
                                AdLogger.d("AbsExecutor", "waterfall  price:" + waterfallResult.ad.getPrice() + " <=  bidding price:" + item.getPrice());
                                AdReporter.reportAdResult(item, "compare_outside", true, "");
                                outputResult(result);
                                waterfallResult.destroy(); //丢弃瀑布流结果
                            }
                        } else {// 瀑布流失败
                            AdLogger.d("AbsExecutor", "waterfall result != null && waterfall is failure");
                            outputResult(result);
                        }
                    } else if (null != biddingResult && biddingResult.success) { //如果有竞价结果 竞价成功
                        AdLogger.d("AbsExecutor", "bidding result != null && bidding is success");
                        //替换竞价结果，一次竞价请求返回多条竞价结果，但只需要保留一条
                        if (biddingResult.ad.getPrice() < item.getPrice()) {
                            // 新结果价格高于缓存结果，缓存高价结果
                            AdLogger.d("AbsExecutor", "bidding  price:" + biddingResult.ad.getPrice() + " <= new bidding price:" + item.getPrice());
                            AdReporter.reportAdResult(item, "compare_outside", true, "");
                            //销毁前一个竞价结果，替换一次竞价请求返回的多个竞价结果，只保留一个
                            biddingResult.destroy();
                            biddingResult = result;
                        } else {
                            AdReporter.reportAdResult(item, "compare_outside", false, "");
                            result.destroy();
                        }
                    } else {//无竞价缓存结果或竞价失败，缓存当前竞价结果
                        AdLogger.d("AbsExecutor", "bidding result == null || bidding is failure, Temporary cache");
                        biddingResult = result;
                    }
                    break;
                // An unknown firstType outputs each bidding success immediately.
                default:
                    outputResult(result);
                    break;
            }
        } else {
            // Any other source, such as fill, is output directly.
            outputResult(result);
        }
    }

    /**
     * For example, a first success at 2.0 sets state 1 and handlePrice to 2.0. A later 1.5 is
     * destroyed. A later 2.5 or 2.0 becomes the second output only when preload and
     * allowSecondOutput are both true and the state moves from 1 to 2; otherwise it is destroyed.
     */
    public final void outputResult(Result result) {
        AdLogger.d("AbsExecutor", "onOutputResult:" + result.stage);
        if (result.success) { //成功
            if (outputState.compareAndSet(0, 1)) {
                handlePrice = result.ad.getPrice();
                AdLogger.d("AbsExecutor", "final output:" + result.stage + ">>>>first<<<<,setting handle price:" + handlePrice);
                //首次加载完成状态
                result.ad.consumed = true;
                AdReporter.reportAdStage(result.ad, "isReady", "", "first");
                // Callbacks are posted to the main handler, so onLoaded and onError run there
                // whatever looper load chose.
                MainHandler.INSTANCE.post(() -> outputFirst(result));
            } else {
                // Every success after the first is reported as a drop, even when it later becomes
                // the second output.
                AdReporter.reportAdDrop(result.ad, "");
                if (result.ad.getPrice() < handlePrice) {
                    AdReporter.reportAdResult(result.ad, "compare_outside", false, "");
                    AdLogger.d("AbsExecutor", "onOutputResult:>>>>drop<<<<" +
                            ",result price:" + result.ad.getPrice() + " < handlePrice:" + handlePrice);
                    result.destroy();
                } else {
                    AdReporter.reportAdResult(result.ad, "compare_outside", true, "");
                    if (preload && allowSecondOutput && outputState.compareAndSet(1, 2)) {
                        AdLogger.d("AbsExecutor", "final output:" + result.stage + ">>>>second<<<<,setting handle price:");
                        result.ad.consumed = true;
                        AdReporter.reportAdStage(result.ad, "isReady", "", "second");
                        MainHandler.INSTANCE.post(() -> outputSecond(result));
                    } else {
                        AdLogger.d("AbsExecutor", "final output:" + result.stage + ">>>>drop<<<< " +
                                ",reason:" + outputState.get() + "|" + preload + "|" + allowSecondOutput);
                        result.destroy();
                    }
                }
            }
        } else { //失败
            // A failure is output only if nothing was output before. It jumps straight to state 2,
            // so every later success fails both compareAndSet calls and is destroyed.
            if (outputState.compareAndSet(0, 1)) {
                outputState.set(2);
                AdLogger.w("AbsExecutor", "final output:" + result.error);
                MainHandler.INSTANCE.post(() -> outputFailure(result));
            } else {
                AdLogger.d("AbsExecutor", "final output:" + result.error + ">>>>drop<<<< ,reason:" + outputState.get());
            }
        }
    }

    /**
     * Both output paths deliver through the same onLoaded.
     */
    private void outputFirst(Result result) {
        onLoaded(result.ad);
    }

    private void outputSecond(Result result) {
        onLoaded(result.ad);
    }

    private void outputFailure(Result result) {
        onError(result.error);
    }

    @Override
    public void onFailure(String from, Result result) {
        AdLogger.d("AbsExecutor", "onLoadFailure:" + from);
        if (StringUtils.equals(from, "waterfall")) { //瀑布流结果
            AdLogger.d("AbsExecutor", "first type:" + config.getFirstType());
            // With "price", "hb" or "speed", a waterfall failure outputs a cached bidding success,
            // starts fill if bidding also failed, or waits when bidding has not reported yet.
            switch (config.getFirstType()) {
                case "price":
                case "hb":
                case "speed":
                    if (filling || outputState.get() != 0) {
                        AdLogger.d("AbsExecutor", "fill is executing:" + filling + "|| already output result, drop");
                    } else if (null != biddingResult) {//竞价有缓存
                        if (biddingResult.success) { //有缓存
                            AdLogger.d("AbsExecutor", "bidding result != null && bidding is success");
                            outputResult(biddingResult);
                        } else { //竞价缓存也是失败结果
                            AdLogger.d("AbsExecutor", "bidding result != null && bidding is failure");
                            executeFill();
                        }
                    } else {//无竞价结果
                        AdLogger.d("AbsExecutor", "bidding result = null");
                        // Only fills an empty slot, so a result already cached (success or
                        // failure) is kept.
                        if (waterfallResult == null) { //缓存结果，阻塞等待竞价结果
                            AdLogger.d("AbsExecutor", "waterfall result ==null, Temporary cache");
                            waterfallResult = result;
                        }
                    }
                    break;
                // With "wf", fill starts at once when there is no successful bidding result. A
                // bidding success that arrives later sees filling and is output directly.
                case "wf":
                    if (filling || outputState.get() != 0) {
                        AdLogger.d("AbsExecutor", "fill is executing:" + filling + "|| already output result, drop");
                    } else if (null != biddingResult && biddingResult.success) { //如果有竞价成功结果
                        AdLogger.d("AbsExecutor", "bidding result != null && bidding is success");
                        outputResult(biddingResult);
                    } else { //进入补充数据
                        executeFill();
                    }
                    break;
                default:
                    executeFill();
                    break;
            }
        } else if (StringUtils.equals(from, "bidding")) { //竞价结果
            AdLogger.d("AbsExecutor", "first type:" + config.getFirstType());
            switch (config.getFirstType()) {
                // With "hb" or "speed", a bidding failure uses the cached waterfall outcome. If
                // there is none, it caches the failure and force-stops the waterfall so the
                // waterfall's outcome arrives sooner.
                case "hb": // 竞价第一
                case "speed":
                    if (filling || outputState.get() != 0) {
                        AdLogger.d("AbsExecutor", "fill is executing:" + filling + "|| already output result, drop");
                    } else if (null != waterfallResult) { //竞价返回前,已经有瀑布流结果
                        if (waterfallResult.success) { //有缓存结果 输出结果
                            AdLogger.d("AbsExecutor", "waterfall result != null && waterfall is success");
                            outputResult(waterfallResult);
                        } else { //瀑布流结果是失败结果，进入补充数据
                            AdLogger.d("AbsExecutor", "waterfall result != null && waterfall is failure");
                            executeFill();
                        }
                    } else { // （竞价第一） 竞价返回前还未有瀑布流结果
                        if (biddingResult == null) { //缓存失败结果，阻塞等待瀑布流结果
                            AdLogger.d("AbsExecutor", "bidding result = null, Temporary cache");
                            biddingResult = result;
                        }
                        forceStopWaterfall(); //竞价阻塞在等瀑布流最终结果，竞价失败了，强制瀑布流马上结束
                    }
                    break;
                // With "wf", a bidding failure only waits for the waterfall, and an earlier cached
                // bidding success is not overwritten.
                case "wf": // 竞价总是次之
                    if (filling || outputState.get() != 0) {
                        AdLogger.d("AbsExecutor", "fill is executing:" + filling + "|| already output result, drop");
                    } else if (biddingResult == null) {  //缓存失败结果，阻塞等待瀑布流结果
                        AdLogger.d("AbsExecutor", "bidding result = null, Temporary cache");
                        biddingResult = result;
                    }
                    break;
                // Same as "hb" without stopping the waterfall.
                case "price":
                    if (filling || outputState.get() != 0) {
                        AdLogger.d("AbsExecutor", "fill is executing:" + filling + "|| already output result, drop");
                    } else if (null != waterfallResult) {
                        if (waterfallResult.success) {
                            AdLogger.d("AbsExecutor", "waterfall result != null && waterfall is success");
                            outputResult(waterfallResult);
                        } else {//瀑布流结果是失败结果，进入补充数据
                            AdLogger.d("AbsExecutor", "waterfall result != null && waterfall is failure");
                            executeFill();
                        }
                    } else { // 竞价返回前还未有瀑布流结果
                        if (biddingResult == null) {//缓存失败结果，阻塞等待瀑布流结果
                            AdLogger.d("AbsExecutor", "bidding result = null, Temporary cache");
                            biddingResult = result;
                        }
                    }
                    break;
                // An unknown firstType goes to fill on any failure from waterfall or bidding.
                default:
                    executeFill();
                    break;
            }
        } else {
            // A fill failure or any other source ends the load through outputResult.
            outputResult(result);
        }
    }

    /**
     * The factories are called on every load, with this executor as the listener for all three
     * stages.
     */
    public abstract AbsWaterfallExecutor createWaterfallExecutor(FillListener executor, List<AdGroup> adGroupList, AdConfig config);

    public abstract AbsBiddingExecutor createBiddingExecutor(FillListener executor, List<AdGroup> adGroupList, AdConfig config);

    public abstract AbsFillExecutor createFillExecutor(FillListener executor, List<AdGroup> adGroupList, AdConfig config);

    /**
     * Clearing floors keeps the waterfall from requesting more. A cached ad is delivered and then
     * cleared so it cannot be delivered twice; with no cached ad the waterfall fails at once.
     */
    public final void forceStopWaterfall() {
        AdLogger.d("AbsExecutor", "force stop waterfall");
        AbsWaterfallExecutor waterfallExecutor = this.waterfallExecutor;
        if (waterfallExecutor != null) {
            waterfallExecutor.floors.clear();
            AdItem currentResult = waterfallExecutor.cachedResult;
            if (currentResult != null) { //已有瀑布流结果，直接回调
                waterfallExecutor.deliverResult(currentResult);
                waterfallExecutor.cachedResult = null;
                AdLogger.d("AbsWaterfallExecutor", "waterfall force stop ,callback current result");
            } else {
                AdLogger.d("AbsWaterfallExecutor", "waterfall force stop ,callback without fill");
                waterfallExecutor.finishWithFailure();
            }
        }
    }

    /**
     * Outcome of one stage: a success carries an ad, and a failure carries an error and usually no
     * ad.
     */
    public static class Result {
        public AdItem<?> ad;
        public ApiException error;
        public String stage;
        public boolean success;

        public Result(String stage, boolean success, ApiException error, AdItem<?> ad) {
            this.stage = stage;
            this.success = success;
            this.error = error;
            this.ad = ad;
        }

        /**
         * Destruction is posted to the main handler, and a result without an ad does nothing. The
         * ad reference stays set, so its price can still be read after this call.
         */
        public void destroy() {
            if (ad != null) {
                MainHandler.INSTANCE.post(this::destroyAd);
            }
        }

        private void destroyAd() {
            ad.onDestroy();
        }
    }
}
