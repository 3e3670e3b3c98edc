/*
 * Preloads ads for a list of ad groups fetched from the ad data source and keeps each loaded ad in
 * a static per-type queue keyed by group id until a caller takes it out. enablePreload fetches the
 * group list on a worker, onGroupsLoaded stores it, and preloadNext walks it one index at a time.
 * requestPreload fetches one group's strategy, preloadByAdType picks a loader by group type, and
 * each loader callback either stores the ad through cacheResult, retries, or moves on to the next
 * group. consumeCache removes the head ad and can ask for a refill that does not move the walk
 * forward. The caches, preloadGroups, nextGroupIndex and enabled are the state these steps share.
 */
package com.albevo.combine.preload;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import adview.BaseAdPresenter;
import app.annotation.NonNull2;
import combine.CombineLoader;
import app.util4.ScreenUtils;
import app.error3.ApiException;
import executor.AdPlatform;
import ad.feed4.AbstractFeedAd;
import ad.event.AdSlotListener;
import ad.interstitial.InterstitialWrapper;
import ad.listener.TypedAdListener;
import app.executor.AdSourceLoader;
import loader.Controller;
import app.ad.base.BaseAdAdapter;
import task.callback.TaskObserver;
import app.executor3.ExecutorFactory;
import ad.model.AdConfig;
import ad.model.AdStrategy;
import ad.model.GroupStock;
import ad.model.GroupStockList;
import ad.nativead2.BaseNativeAdapter;
import app.task.callback.ResultCallback;
import app.songsheet.base.SongSheetListView;
import app.executor2.ExecutorManager;
import ad.report.AdReporter;
import net.rentarex.AppRequest;
import res.R;
import ad.reward.RewardWrapper;
import app.adlistener.MusicListener;
import app.ads2.LoadDispatcher;

import app.listener.ItemCallback;

import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings({"rawtypes", "unused"})
public class PreloadHelper {

    // Each cache maps a group id to a pair: the capped stock count taken when cacheResult first
    // created the entry, and the queue of loaded ads. The maps are static, so every PreloadHelper
    // instance reads and writes the same queues.
    public static final HashMap<Integer, Pair<Integer, LinkedList<RewardWrapper<?>>>> mixRewardCache = new HashMap<>();
    public static final HashMap<Integer, Pair<Integer, LinkedList<AbstractFeedAd<?>>>> feedCache = new HashMap<>();
    public static final HashMap<Integer, Pair<Integer, LinkedList<BaseNativeAdapter<?>>>> nativeFeedCache = new HashMap<>();
    // This key type is the fully qualified BaseAdPresenter from another package, not the imported
    // one that mixSplashCache uses, so the two caches hold different ad types.
    public static final HashMap<Integer, Pair<Integer, LinkedList<ads.tt.interstitial.BaseAdPresenter<?>>>> nativeInterstitialCache = new HashMap<>();
    public static final HashMap<Integer, Pair<Integer, LinkedList<InterstitialWrapper<?>>>> interstitialCache = new HashMap<>();
    public static final HashMap<Integer, Pair<Integer, LinkedList<BaseAdAdapter<?>>>> mixFeedCache = new HashMap<>();
    public static final HashMap<Integer, Pair<Integer, LinkedList<BaseAdPresenter<?>>>> mixSplashCache = new HashMap<>();
    public final Set<String> pendingKeys = Collections.synchronizedSet(new HashSet<>());
    // Holds the ordered groups from the last non-empty fetch. preloadNext reads it by index, and
    // consumeCache checks membership in it before asking for a refill.
    public final List<GroupStock> preloadGroups = new ArrayList<>();
    // Starts at -1 so that the first incrementAndGet in preloadNext returns 0, which is the first
    // group.
    public final AtomicInteger nextGroupIndex = new AtomicInteger(-1);
    // Set once by enablePreload and never cleared in this class. It blocks a second enable and
    // gates the refill in consumeCache.
    public boolean enabled = false;

    // Replaces the group list with the fetched items and starts the walk. If the fetched list is
    // empty, the previous list and index stay as they are and nothing is requested.
    private void onGroupsLoaded(Activity activity, GroupStockList groupStockList) {
        List<GroupStock> groups = groupStockList.getItems();
        if (!ListUtils.isNotEmpty(groups)) {
            return;
        }
        preloadGroups.clear();
        preloadGroups.addAll(groups);

        // Passing true is what lets preloadNext advance the shared index; with false it would do
        // nothing and no group would load.
        preloadNext(activity, true);
    }

    // Synchronized on the instance. Returns null when the group has no entry or an empty queue,
    // and no refill is requested in that case. Otherwise the head ad is always removed. If that ad
    // is not ready, null is returned and the next queued ad is not tried. For example, with queue
    // [a, b] and a not ready, the call returns null and leaves [b].
    public synchronized <T extends Controller<?>> T consumeCache(Activity activity, HashMap<Integer, Pair<Integer, LinkedList<T>>> cacheMap, int groupId) {
        T consumed = null;
        new GroupStock().setGroupId(groupId);
        if (cacheMap.containsKey(groupId)) {
            Pair<Integer, LinkedList<T>> p = cacheMap.get(groupId);
            assert p != null;
            if (ListUtils.isNotEmpty(p.second)) {
                consumed = p.second.getFirst();
                // Removing the ad before the readiness check means a stale ad leaves the queue
                // rather than blocking it on every later call.
                p.second.removeFirst();

                if (!consumed.isReady(activity)) {
                    consumed = null;
                }

                // The lookup key is rebuilt from the group id and the count stored with the queue.
                // A refill therefore happens only when preloadGroups holds a GroupStock that
                // matches this key, and only after enablePreload has run.
                if (p.first != null) {
                    GroupStock toConsume = new GroupStock(groupId, p.first);
                    AdLogger.debug("PreloadHelper", "consumed cache , preload next");
                    if (enabled && preloadGroups.contains(toConsume)) {
                        AdLogger.debug("PreloadHelper", "consumed cache , preload next ,execute");
                        // Passing false makes the refill's completion skip preloadNext, so taking
                        // an ad out never consumes an index of the group walk.
                        requestPreload(activity, toConsume, false);
                    }
                }
            }
        }
        if (consumed != null) {
            AdLogger.debug("PreloadHelper", "consume cache:" + consumed.hashCode());
        }
        return consumed;
    }

    // The flag is set before the asynchronous fetch starts, so repeat calls return at once even
    // while the fetch is running. A failed fetch is absorbed by the error hook returning false.
    // Because enabled stays true, a later call will not fetch again.
    public void enablePreload(Activity activity) {
        if (enabled) {
            return;
        }
        AdLogger.debug("PreloadHelper", "enable preload");
        enabled = true;
        // Builds the request from the configured app id on the worker pool. The activity is
        // captured for onGroupsLoaded and later passed down to every loader as its context.
        WorkPoolAgent.getInstance().task(() -> {
                    AppRequest appRequest = new AppRequest(AdSettings.getInstance().getAppId());
                    return DomainFacade.getInstance().getDomainFactory().getAdDataSource().getAdSetting(appRequest);
                })
                .onResult(groupStockList -> {
                    onGroupsLoaded(activity, groupStockList);
                })
                .onError(throwable -> false)
                .apply();
    }

    // Advances the walk only when initiative is true, then reports the failed request with the
    // error message and the time elapsed since ts. Returns false as the result of the task's error
    // hook.
    private boolean onPreloadError(Context context, boolean initiative, String requestId, int groupId, long ts, Throwable e) {
        AdLogger.debug("PreloadHelper", e.getMessage());

        preloadNext(context, initiative);

        AdReporter.reportAdRequest(requestId, "", true, groupId, AppContext2.getContext().getString(R.string.preload_label), "", e.getMessage(), null, "", System.currentTimeMillis() - ts);

        return false;
    }

    // Converts the fetched strategy into a loader call. cost is the time the configuration fetch
    // took, and it is passed to every loader as its timestamp, which the loaders report unchanged
    // on each retry. For example, a request started at 1000 ms whose strategy arrives at 1250 ms
    // gives a cost of 250. The strategy goes to the loader as JSON, so each retry parses a fresh
    // AdStrategy from the same text. The starting attempt count is the group's capped stock count.
    private void preloadByAdType(long timestamp, Context context, GroupStock stock, String requestId, boolean initiative, int groupId, AdStrategy adStrategy) {
        long cost = System.currentTimeMillis() - timestamp;
        Gson gson = new Gson();
        AdConfig config = adStrategy.getConfig();
        String adType = config.getGroupType();
        // Three group types share the mix reward path and therefore the same mixRewardCache queue
        // for a group.
        if (StringUtils.isEqual(adType, "reward_video") ||
                StringUtils.isEqual(adType, "full_screen") ||
                StringUtils.isEqual(adType, "mix_ad")) {
            preloadMixReward(context, gson.toJson(adStrategy), stock, stock.getCappedStockCount(), requestId, cost, initiative);
        } else if (StringUtils.isEqual(adType, "feed_ad")) {
            preloadFeed(context, gson.toJson(adStrategy), stock, stock.getCappedStockCount(), requestId, cost, initiative);
        } else if (StringUtils.isEqual(adType, "rd_feed_ad")) {
            preloadNativeFeed(context, gson.toJson(adStrategy), stock, stock.getCappedStockCount(), requestId, cost, initiative);
        } else if (StringUtils.isEqual(adType, "rd_interstitial_ad")) {
            preloadNativeInterstitial(context, gson.toJson(adStrategy), stock, stock.getCappedStockCount(), requestId, cost, initiative);
        } else if (StringUtils.isEqual(adType, "interstitial_ad")) {
            preloadInterstitial(context, gson.toJson(adStrategy), stock, stock.getCappedStockCount(), requestId, cost, initiative);
        } else if (StringUtils.isEqual(adType, "mix_feed_ad")) {
            preloadMixFeed(context, gson.toJson(adStrategy), stock, stock.getCappedStockCount(), requestId, cost, initiative);
        } else if (StringUtils.isEqual(adType, "launch_ad")) {
            preloadMixSplash(context, gson.toJson(adStrategy), stock, stock.getCappedStockCount(), requestId, cost, initiative);
        } else {
            // For an unknown type no loader starts. The walk advances so later groups still load,
            // and the report uses the full time since the request began rather than cost.
            String msg = AppContext2.getContext().getString(R.string.unsupported_group_type, adType);
            AdLogger.debug("PreloadHelper", msg);

            preloadNext(context, initiative);

            AdReporter.reportAdRequest(requestId, config.getAdGroupHash(), true, groupId, AppContext2.getContext().getString(R.string.preload_label), config.getAbId(), msg, null, "", System.currentTimeMillis() - timestamp);
        }
    }

    // Reports the request start under a new random id, then fetches the group's strategy on the
    // worker pool. Success goes to preloadByAdType and failure goes to onPreloadError.
    // firstRequest travels through every callback and decides whether finishing this group starts
    // the next one.
    public final void requestPreload(@NonNull Context context, GroupStock stock, final boolean firstRequest) {
        int groupId = stock.getGroupId();
        AdLogger.debug("PreloadHelper", "request preload groupId:" + groupId + "\tisInit:" + firstRequest);
        long timestamp = System.currentTimeMillis();
        String requestId = UUID.randomUUID().toString();
        AdReporter.reportAdLoaded(groupId, requestId, true, null, "");
        WorkPoolAgent.getInstance().task(
                        () -> DomainFacade.getInstance().getDomainFactory().getAdDataSource().requestAdConfig(AdSettings.getInstance().getAppId(), groupId, true))
                .onResult(adStrategy -> {
                    preloadByAdType(timestamp, context, stock, requestId, firstRequest, groupId, adStrategy);
                })
                .onError(throwable -> {
                    return onPreloadError(context, firstRequest, requestId, groupId, timestamp, throwable);
                })
                .apply();
    }

    /**
     * Adds a loaded ad to the group's cache; returns true once the cache holds the group's stock count.
     * The helper argument is not used.
     */
    public static <T extends Controller<?>> boolean cacheResult(PreloadHelper helper, GroupStock stock, HashMap<Integer, Pair<Integer, LinkedList<T>>> cacheMap, T adapter) {
        LinkedList<T> cache;
        int groupId = stock.getGroupId();
        // The first result for a group creates its entry and stores the count capped at that
        // moment. Later results reuse that queue, and the stored count is never updated here.
        if (cacheMap.containsKey(groupId)) {
            Pair<Integer, LinkedList<T>> p = cacheMap.get(groupId);
            assert p != null;
            cache = p.second;
        } else {
            cache = new LinkedList<>();
            cacheMap.put(groupId, new Pair<>(stock.getCappedStockCount(), cache));
        }
        int capacity;

        // The limit comes from the stock passed in, not from the count stored in the pair. With a
        // capacity of 2, the first ad gives size 1 and false, and the second gives size 2 and
        // true. A third ad is dropped and still returns true. A capacity of 0 or less stores
        // nothing and returns true.
        capacity = stock.getCappedStockCount();

        assert cache != null;
        int existsCount = cache.size();

        boolean enough;
        if (existsCount < capacity) {
            AdLogger.debug("PreloadHelper", "cache result:" + adapter.hashCode());
            cache.add(adapter);
            enough = cache.size() >= capacity;
        } else {
            AdLogger.debug("PreloadHelper", "drop result:" + adapter.hashCode());
            enough = true;
        }
        return enough;
    }

    // Does nothing unless firstRequest is true. Otherwise it takes the next index and requests
    // that group. With three groups, successive calls request indexes 0, 1 and 2. A fourth call
    // moves the index to 3 and requests nothing, and the index keeps growing on any later call.
    public final void preloadNext(Context context, boolean firstRequest) {
        if (firstRequest) {
            int nextIndex = nextGroupIndex.incrementAndGet();
            if (preloadGroups.size() > nextIndex) {
                GroupStock nextStock = preloadGroups.get(nextIndex);
                requestPreload(context, nextStock, true);
            }
        }
    }

    // times counts the retries left for this group. When an ad loads and the cache is now full,
    // the walk moves to the next group. When the cache is still short, the method calls itself
    // again with times minus one, floored at 0. After the floor is reached, successes that leave
    // the cache short keep reloading until it fills or an error ends the chain. A report is sent
    // after every attempt, retries included.
    public final void preloadMixReward(Context context, String json, GroupStock stock, int times, String requestId, long timestamp, boolean isAutoRequest) {
        AdStrategy adStrategy = new Gson().fromJson(json, AdStrategy.class);
        AdConfig config = adStrategy.getConfig();

        AdLogger.debug("PreloadHelper", "onMixRewardCallback:" + times);
        LoadDispatcher loader = new LoadDispatcher(
                context,
                adStrategy,
                null,
                requestId, new MusicListener() {
            @Override
            public void onAdLoaded(@NonNull @NonNull2 RewardWrapper<?> ad) {
                AdLogger.debug("PreloadHelper", "cached succeed-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType());
                // The enclosing helper is passed so that cacheResult can write into this group's
                // queue in the shared static map.
                if (cacheResult(PreloadHelper.this, stock, mixRewardCache, ad)) {
                    AdLogger.debug("PreloadHelper", "onMixRewardCallback: enough");
                    preloadNext(context, isAutoRequest);
                } else {
                    // The floor keeps times from going negative, so the error branch below still
                    // sees 0 and moves on to the next group.
                    int nextTimes = times <= 0 ? 0 : times - 1;
                    AdLogger.debug("PreloadHelper", "onMixRewardCallback: not enough");
                    // Each attempt gets its own request id, which shadows the one this call
                    // received, so reports from different attempts stay separate.
                    String requestId = UUID.randomUUID().toString();
                    preloadMixReward(context, json, stock, nextTimes, requestId, timestamp, isAutoRequest);
                }
            }

            @Override
            public void onError(ApiException e) {
                AdLogger.debug("PreloadHelper", "cached  failure-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType() + "\terror:" + e.getMessage());
                // On consecutive errors, a start of 2 gives attempts with times 2, 1 and 0, which
                // is three loads, before the walk moves to the next group.
                if (times > 0) {
                    AdLogger.debug("PreloadHelper", "try again");
                    int other = times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadMixReward(context, json, stock, other, requestId, timestamp, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "try next group id:" + config.getGroupId());
                    preloadNext(context, isAutoRequest);
                }
            }
        });
        // The report is sent once the load has started, not when it finishes, using the id and
        // config fetch cost of this attempt.
        loader.load(true);

        AdReporter.reportAdShowResult(config, requestId, true, AppContext2.getContext().getString(R.string.preload_label), null, "", timestamp);
    }

    // Follows the same cache, retry and advance rules as preloadMixReward, but stores ads in
    // feedCache and passes the loader a width.
    public final void preloadFeed(Context context, String json, GroupStock stock, int times, String requestId, long timestamp, boolean isAutoRequest) {
        AdLogger.debug("PreloadHelper", "onFeedAdCallback:" + times);
        AdStrategy adStrategy = new Gson().fromJson(json, AdStrategy.class);
        AdConfig config = adStrategy.getConfig();
        // The width is the screen width in dp minus the configured width. For example, if pxToDp
        // returns 360 and the config width is 20, the loader receives 340.
        int width = ScreenUtils.pxToDp(ScreenUtils.getScreenWidth(context)) - config.getWidth();
        AdPlatform loader = new AdPlatform(
                context,
                adStrategy,
                requestId,
                width, 0.0F, null, new AdSlotListener() {
            @Override
            public void onAdLoaded(@NonNull AbstractFeedAd<?> ad) {
                AdLogger.debug("PreloadHelper", "cached succeed-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType());
                // A full cache, or an ad dropped because the cache was already full, ends this
                // group and moves the walk on.
                if (cacheResult(PreloadHelper.this, stock, feedCache, ad)) {
                    AdLogger.debug("PreloadHelper", "onFeedAdCallback: enough");
                    preloadNext(context, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "onFeedAdCallback: not enough");
                    // A success that leaves the cache short reloads with one fewer retry, floored
                    // at 0, like the other loaders.
                    int nextTimes = times <= 0 ? 0 : times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadFeed(context, json, stock, nextTimes, requestId, timestamp, isAutoRequest);
                }

            }

            @Override
            public void onError(ApiException e) {
                AdLogger.debug("PreloadHelper", "cached  failure-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType() + "\terror:" + e.getMessage());
                // An error retries while times is above 0 and otherwise moves on to the next
                // group.
                if (times > 0) {
                    AdLogger.debug("PreloadHelper", "try again");
                    int other = times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadFeed(context, json, stock, other, requestId, timestamp, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "try next group id:" + config.getGroupId());
                    preloadNext(context, isAutoRequest);
                }
            }
        });
        loader.load(true);
        AdReporter.reportAdShowResult(config, requestId, true, AppContext2.getContext().getString(R.string.preload_label), null, "", timestamp);
    }

    // Same pattern as preloadFeed, with the same dp width rule, but stores the ads in
    // mixFeedCache.
    public final void preloadMixFeed(Context context, String json, GroupStock stock, int times, String requestId, long timestamp, boolean isAutoRequest) {
        AdLogger.debug("PreloadHelper", "onMixFeedCallback:" + times);
        AdStrategy adStrategy = new Gson().fromJson(json, AdStrategy.class);
        AdConfig config = adStrategy.getConfig();
        int width = ScreenUtils.pxToDp(ScreenUtils.getScreenWidth(context)) - config.getWidth();
        ExecutorFactory loader = new ExecutorFactory(
                context,
                adStrategy,
                requestId,
                null,
                width, 0.0F, new TaskObserver() {
            @Override
            public void onAdLoaded(@NonNull BaseAdAdapter<?> ad) {
                AdLogger.debug("PreloadHelper", "cached succeed-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType());
                // This ad counts toward the same per-group capacity that consumeCache later drains
                // one item at a time.
                if (cacheResult(PreloadHelper.this, stock, mixFeedCache, ad)) {
                    AdLogger.debug("PreloadHelper", "onMixFeedCallback: enough");
                    preloadNext(context, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "onMixFeedCallback: not enough");
                    int nextTimes = times <= 0 ? 0 : times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadMixFeed(context, json, stock, nextTimes, requestId, timestamp, isAutoRequest);
                }

            }

            @Override
            public void onError(ApiException e) {
                AdLogger.debug("PreloadHelper", "cached  failure-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType() + "\terror:" + e.getMessage());
                if (times > 0) {
                    AdLogger.debug("PreloadHelper", "try again");
                    int other = times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadMixFeed(context, json, stock, other, requestId, timestamp, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "try next group id:" + config.getGroupId());
                    preloadNext(context, isAutoRequest);
                }
            }
        });
        loader.load(true);
        AdReporter.reportAdShowResult(config, requestId, true, AppContext2.getContext().getString(R.string.preload_label), null, "", timestamp);
    }

    // Same pattern, storing ads in nativeFeedCache. Unlike the feed loaders, no width is passed.
    public final void preloadNativeFeed(Context context, String json, GroupStock stock, int times, String requestId, long timestamp, boolean isAutoRequest) {
        AdLogger.debug("PreloadHelper", "onNativeFeedAdCallback:" + times);
        AdStrategy adStrategy = new Gson().fromJson(json, AdStrategy.class);
        AdConfig config = adStrategy.getConfig();
        CombineLoader loader = new CombineLoader(
                context,
                adStrategy,
                requestId,
                null, new ResultCallback() {
            @Override
            public void onAdLoaded(@NonNull BaseNativeAdapter<?> ad) {
                AdLogger.debug("PreloadHelper", "cached succeed-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType());
                // Filling nativeFeedCache for this group ends its chain and moves the walk on.
                if (cacheResult(PreloadHelper.this, stock, nativeFeedCache, ad)) {
                    AdLogger.debug("PreloadHelper", "onNativeFeedAdCallback: enough");
                    preloadNext(context, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "onNativeFeedAdCallback: not enough");
                    int nextTimes = times <= 0 ? 0 : times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadNativeFeed(context, json, stock, nextTimes, requestId, timestamp, isAutoRequest);
                }

            }

            @Override
            public void onError(ApiException e) {
                AdLogger.debug("PreloadHelper", "cached  failure-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType() + "\terror:" + e.getMessage());
                if (times > 0) {
                    AdLogger.debug("PreloadHelper", "try again");
                    int other = times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadNativeFeed(context, json, stock, other, requestId, timestamp, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "try next group id:" + config.getGroupId());
                    preloadNext(context, isAutoRequest);
                }
            }
        });
        loader.load(true);
        AdReporter.reportAdShowResult(config, requestId, true, AppContext2.getContext().getString(R.string.preload_label), null, "", timestamp);
    }

    // Same pattern, storing the fully qualified presenter ads in nativeInterstitialCache.
    public final void preloadNativeInterstitial(Context context, String json, GroupStock stock, int times, String requestId, long timestamp, boolean isAutoRequest) {
        AdLogger.debug("PreloadHelper", "onNativeInterstitialCallback:" + times);
        AdStrategy adStrategy = new Gson().fromJson(json, AdStrategy.class);
        AdConfig config = adStrategy.getConfig();
        ExecutorManager manager = new ExecutorManager(
                context,
                adStrategy,
                requestId,
                null, new SongSheetListView() {
            @Override
            public void onAdLoaded(@NonNull ads.tt.interstitial.BaseAdPresenter<?> ad) {
                AdLogger.debug("PreloadHelper", "cached succeed-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType());
                if (cacheResult(PreloadHelper.this, stock, nativeInterstitialCache, ad)) {
                    AdLogger.debug("PreloadHelper", "onNativeInterstitialCallback: enough");
                    preloadNext(context, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "onNativeInterstitialCallback: not enough");
                    int nextTimes = times <= 0 ? 0 : times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadNativeInterstitial(context, json, stock, nextTimes, requestId, timestamp, isAutoRequest);
                }

            }

            @Override
            public void onError(ApiException e) {
                AdLogger.debug("PreloadHelper", "cached  failure-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType() + "\terror:" + e.getMessage());
                // With times at 0 the error ends this group instead of retrying it again.
                if (times > 0) {
                    AdLogger.debug("PreloadHelper", "try again");
                    int other = times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadNativeInterstitial(context, json, stock, other, requestId, timestamp, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "try next group id:" + config.getGroupId());
                    preloadNext(context, isAutoRequest);
                }
            }
        });
        manager.load(true);
        AdReporter.reportAdShowResult(config, requestId, true, AppContext2.getContext().getString(R.string.preload_label), null, "", timestamp);
    }

    // Same pattern, storing the ads in interstitialCache.
    public final void preloadInterstitial(Context context, String json, GroupStock stock, int times, String requestId, long timestamp, boolean isAutoRequest) {
        AdLogger.debug("PreloadHelper", "onInterstitialCallback:" + times);
        AdStrategy adStrategy = new Gson().fromJson(json, AdStrategy.class);
        AdConfig config = adStrategy.getConfig();
        AdSourceLoader loader = new AdSourceLoader(
                context,
                adStrategy,
                requestId,
                null, new TypedAdListener() {
            @Override
            public void onAdLoaded(@NonNull InterstitialWrapper<?> ad) {
                AdLogger.debug("PreloadHelper", "cached succeed-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType());
                // A true result here also covers an ad dropped because the queue was already at
                // capacity.
                if (cacheResult(PreloadHelper.this, stock, interstitialCache, ad)) {
                    AdLogger.debug("PreloadHelper", "onInterstitialCallback: enough");
                    preloadNext(context, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "onInterstitialCallback: not enough");
                    int nextTimes = times <= 0 ? 0 : times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadInterstitial(context, json, stock, nextTimes, requestId, timestamp, isAutoRequest);
                }

            }

            @Override
            public void onError(ApiException e) {
                AdLogger.debug("PreloadHelper", "cached  failure-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType() + "\terror:" + e.getMessage());
                if (times > 0) {
                    AdLogger.debug("PreloadHelper", "try again");
                    int other = times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadInterstitial(context, json, stock, other, requestId, timestamp, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "try next group id:" + config.getGroupId());
                    preloadNext(context, isAutoRequest);
                }
            }
        });
        loader.load(true);
        AdReporter.reportAdShowResult(config, requestId, true, AppContext2.getContext().getString(R.string.preload_label), null, "", timestamp);
    }

    // Same pattern, storing ads in mixSplashCache. The loader receives the real screen width and
    // height and the tag string "preload".
    public final void preloadMixSplash(Context context, String json, GroupStock stock, int times, String requestId, long timestamp, boolean isAutoRequest) {
        AdLogger.debug("PreloadHelper", "onMixSplashCallback:" + times);
        AdStrategy adStrategy = new Gson().fromJson(json, AdStrategy.class);
        AdConfig config = adStrategy.getConfig();
        int width = ScreenUtils.getRealWidth(context);
        int height = ScreenUtils.getRealHeight(context);
        ad.executor2.ExecutorFactory loader = new ad.executor2.ExecutorFactory(
                context,
                adStrategy,
                requestId,
                null,
                width, height, "preload", new ItemCallback() {
            @Override
            public void onAdLoaded(@NonNull BaseAdPresenter<?> ad) {
                AdLogger.debug("PreloadHelper", "cached succeed-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType());
                // When this group's splash queue reaches its capacity, the walk continues to the
                // next group.
                if (cacheResult(PreloadHelper.this, stock, mixSplashCache, ad)) {
                    AdLogger.debug("PreloadHelper", "onMixSplashCallback: enough");
                    preloadNext(context, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "onMixSplashCallback: not enough");
                    int nextTimes = times <= 0 ? 0 : times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadMixSplash(context, json, stock, nextTimes, requestId, timestamp, isAutoRequest);
                }

            }

            @Override
            public void onError(ApiException e) {
                AdLogger.debug("PreloadHelper", "cached  failure-->groupId:" + config.getGroupId() + "\tgroupType:" + config.getGroupType() + "\terror:" + e.getMessage());
                if (times > 0) {
                    AdLogger.debug("PreloadHelper", "try again");
                    int other = times - 1;
                    String requestId = UUID.randomUUID().toString();
                    preloadMixSplash(context, json, stock, other, requestId, timestamp, isAutoRequest);
                } else {
                    AdLogger.debug("PreloadHelper", "try next group id:" + config.getGroupId());
                    preloadNext(context, isAutoRequest);
                }
            }
        });
        loader.load(true);
        AdReporter.reportAdShowResult(config, requestId, true, AppContext2.getContext().getString(R.string.preload_label), null, "", timestamp);
    }

    // Holder-class singleton: the JVM creates instance when this nested class is first used. The
    // helper's own default constructor stays public, so other instances can still be created, and
    // they share the static caches.
    public static class InstanceHolder {
        public static final PreloadHelper instance = new PreloadHelper();
    }

}
