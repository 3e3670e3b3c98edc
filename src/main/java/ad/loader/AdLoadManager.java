/*
 * Starts ad loads for many formats, and every public entry point follows the same pipeline. The
 * start time is taken from SystemClock.elapsedRealtime, and an empty app id fails at once. If the
 * format has a preload cache and it holds an ad for the slot, that ad is handed back directly.
 * Otherwise a random UUID hash tags the request while the slot's AdStrategy is fetched on the work
 * pool. When the fetch succeeds, the strategy's group type picks which loader to build; a type
 * that does not match the entry point gives error 2006, and a failed fetch gives 2003. Each
 * outcome sends elapsed milliseconds to AdReporter under that hash. Launch, interstitial and
 * reward loads are also throttled through lastLoadTimes, which is shared per group type.
 */
package ad.loader;

import util.StringUtils;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.preload.PreloadHelper;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import elralin.AdEntry;
import app.error3.ApiException;
import ad.feed4.AbstractFeedAd;
import ad.event.AdSlotListener;
import executor.AdPlatform;
import ad.interstitial.InterstitialWrapper;
import ad.listener.TypedAdListener;
import app.executor.AdSourceLoader;
import adview.BaseAdPresenter;
import app.task2.RequestDispatcher;
import app.task2.TaskEventListener;
import ad.executor2.ExecutorFactory;
import app.ad.base.BaseAdAdapter;
import task.callback.TaskObserver;

import ads.listener.AdSource;
import brivador.InterstitialExecutorFactory;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.model.AdStrategy;
import ad.nativead2.BaseNativeAdapter;
import app.task.callback.ResultCallback;
import combine.CombineLoader;

import app.songsheet.base.SongSheetListView;
import app.executor2.ExecutorManager;
import ad.report.AdReporter;
import net.rentarex.AdBidRequest;
import ad.reward.RewardWrapper;
import app.adlistener.MusicListener;
import app.ads2.LoadDispatcher;
import splash.SplashComponentFactory;
import app.listener.ItemCallback;

/**
 * One instance holds the throttle state, so callers must reuse the same manager for the interval
 * checks to see earlier loads. The two static feed loaders keep no state. Each static invoke
 * helper works on whatever manager it is given.
 */
public class AdLoadManager {

    /**
     * Maps a group type such as launch_screen to the elapsedRealtime value stored when a load of
     * that type was last let through. It is keyed by type rather than slot, so two slots sharing a
     * group type throttle each other. The launch_screen key is read and written by
     * handleLaunchAdResult, loadLaunchScreenAd and loadLaunchAd alike. Because the map is public
     * and mutable, outside code can also change or drop a stamp.
     */
    public final Map<String, Long> lastLoadTimes = new HashMap<>();

    /**
     * 加载信息流广告
     *
     * @param slot     广告位
     * @param activity 上下文
     * @param listener 返回结果监听器
     */
    public static void loadFeedAd(long loadTime, String hash, JSONObject extras, Activity activity, float width, float height, AdSlotListener listener, int slot, AdStrategy strategy) {
        // loadTime must come from SystemClock.elapsedRealtime, because spend is measured against
        // that clock. Spend therefore covers everything from the caller's start stamp up to this
        // point, including the config fetch.
        AdConfig config = strategy.getConfig();
        String groupType = config.getGroupType();
        long spend = SystemClock.elapsedRealtime() - loadTime;
        // The show-result report goes out before the type check. As a result, an unsupported group
        // type is reported both here and again as a failed request below.
        AdReporter.reportAdShowResult(config, hash, false, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), extras, "", spend);

        // Only the feed_ad group type may go through this entry. Any other value, including one
        // meant for a different format, ends in error 2006.
        if (StringUtils.equals(groupType, "feed_ad")) {
            // Builds the feed loader from the whole strategy, not just its config, together with
            // the caller's size, extras and listener, and starts it with load(false).
            new AdPlatform(
                    activity,
                    strategy,
                    hash,
                    width,
                    height,
                    extras,
                    listener
            ).load(false);
        } else {
            // The message is formatted with the offending group type, so the log and report show
            // which type reached the wrong entry point.
            String msg = AppContext2.getContext().getString(ResIds.StringRes2.groupTypeNotSupported, groupType);
            // The listener is told first, then the failure is reported. The ad group hash and AB
            // id come from the config, which is available here but not on the fetch-error paths.
            listener.onError(new ApiException(2006, msg));
            AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), msg, extras, "", spend);
        }

        // The stage_p1 timing is sent on both branches and carries the same spend value as the
        // reports above.
        AdReporter.reportAdTime("stage_p1", hash, config.getAdGroupHash(), config.getGroupId(), spend);
    }

    /**
     * 加载混合信息流广告
     *
     * @param slot     广告位
     * @param activity 上下文
     * @param listener 返回结果监听器
     */
    public static void loadMixFeedAd(long loadTime, String hash, JSONObject extras, Activity activity, float width, float height, TaskObserver listener, int slot, AdStrategy strategy) {
        // Mirrors loadFeedAd, but for the mix_feed_ad group type and a TaskObserver listener. It
        // sends no stage_p1 timing at the end.
        AdConfig config = strategy.getConfig();
        String groupType = config.getGroupType();
        long spend = SystemClock.elapsedRealtime() - loadTime;
        AdReporter.reportAdShowResult(config, hash, false, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), extras, "", spend);

        if (StringUtils.equals(groupType, "mix_feed_ad")) {
            // The fully qualified name is needed because another class named ExecutorFactory is
            // imported from a different package for launch ads. Note that this constructor takes
            // extras before width and height.
            new app.executor3.ExecutorFactory(
                    activity,
                    strategy,
                    hash,
                    extras,
                    width,
                    height,
                    listener
            ).load(false);
        } else {
            String msg = AppContext2.getContext().getString(ResIds.StringRes2.groupTypeNotSupported, groupType);
            listener.onError(new ApiException(2006, msg));
            AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), msg, extras, "", spend);
        }
    }

    /**
     * 异步加载信息流广告
     *
     * @param activity 要加载广告的activity
     * @param slot     广告位
     * @param extras   附加参数
     * @param listener 结果监听器
     */
    public void loadSplashAd(@NonNull Activity activity, int slot, float width, float height, @Nullable JSONObject extras, @NonNull AdSlotListener listener) {
        // Taken first so that every later spend value includes the app id check, the cache lookup
        // and the config fetch.
        long loadTime = SystemClock.elapsedRealtime();

        String appId = AdSettings.getInstance().getAppId();
        // An empty app id fails synchronously with 2001 before any hash is made or any report is
        // sent, so these failures never reach AdReporter.
        if (StringUtils.isEmpty(appId)) {
            listener.onError(new ApiException(2001, AppContext2.getContext().getString(ResIds.StringRes2.appIdEmpty)));
            return;
        }

        // On a cache hit the preloaded feed ad is delivered at once on the caller's thread. This
        // skips the hash, all reports and the config fetch.
        AbstractFeedAd feedAd = PreloadHelper.InstanceHolder.instance.consumeCache(activity, PreloadHelper.feedCache, slot);
        if (feedAd != null) {
            listener.onAdLoaded(feedAd);
            return;
        }

        // A fresh random UUID is made per request. Every report for this load carries it, so
        // events from the same attempt can be matched.
        String hash = UUID.randomUUID().toString();
        // The loaded report is sent before the fetch starts, so a request counted here always ends
        // in either a success report or a failure report.
        AdReporter.reportAdLoaded(slot, hash, false, extras, "");

        // The config fetch runs on the work pool, and the app id is read again there instead of
        // reusing the value checked above. FullscreenAdTask receives the strategy on success.
        // Unlike the interstitial, reward and launch tasks, it is not given this manager.
        WorkPoolAgent.getInstance().submit(() -> DomainFacade.getInstance().getDomain().getAdDataSource().requestAdConfig(AdSettings.getInstance().getAppId(), slot, false))
                .onSuccess(new FullscreenAdTask(loadTime, hash, extras, activity, width, height, listener, slot))
                .onError(e -> {
                    // A failed fetch gives error 2003 with the exception's message. The report
                    // uses an empty ad group hash and AB id because no config was received.
                    listener.onError(new ApiException(2003, e.getMessage()));
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    AdReporter.reportAdRequest(hash, "", false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), "", e.getMessage(), extras, "", spend);
                    // This fetch-error path also sends a stage_p1 timing, with an empty group hash
                    // and group id 0.
                    AdReporter.reportAdTime("stage_p1", hash, "", 0, spend);
                    return false;
                }).apply();
    }

    /**
     * 异步加载混合信息流广告
     *
     * @param activity 要加载广告的activity
     * @param slot     广告位
     * @param extras   附加参数
     * @param listener 结果监听器
     */
    public void loadFeedAds(@NonNull Activity activity, int slot, float width, float height, @Nullable JSONObject extras, @NonNull TaskObserver listener) {
        // Same pipeline as loadSplashAd, but for mixed feed ads: the mix-feed cache is checked,
        // and FloatAdTask takes over on success.
        long loadTime = SystemClock.elapsedRealtime();

        String appId = AdSettings.getInstance().getAppId();
        if (StringUtils.isEmpty(appId)) {
            listener.onError(new ApiException(2001, AppContext2.getContext().getString(ResIds.StringRes2.appIdEmpty)));
            return;
        }

        // A hit skips the fetch entirely; the cached adapter goes straight to onAdLoaded.
        BaseAdAdapter mixFeedAd = PreloadHelper.InstanceHolder.instance.consumeCache(activity, PreloadHelper.mixFeedCache, slot);
        if (mixFeedAd != null) {
            listener.onAdLoaded(mixFeedAd);
            return;
        }

        String hash = UUID.randomUUID().toString();
        AdReporter.reportAdLoaded(slot, hash, false, extras, "");

        WorkPoolAgent.getInstance().submit(() -> DomainFacade.getInstance().getDomain().getAdDataSource().requestAdConfig(AdSettings.getInstance().getAppId(), slot, false))
                .onSuccess(new FloatAdTask(loadTime, hash, extras, activity, width, height, listener, slot))
                .onError(e -> {
                    listener.onError(new ApiException(2003, e.getMessage()));
                    // Spend is measured only after the listener has run, so any time spent inside
                    // onError is included in the reported value.
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    AdReporter.reportAdRequest(hash, "", false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), "", e.getMessage(), extras, "", spend);
                    // No stage_p1 timing is sent on this failure path, unlike in loadSplashAd.
                    return false;
                }).apply();
    }

    /**
     * 异步加载开屏广告
     *
     * @param activity 要加载广告的activity
     * @param slot     广告位
     * @param width    广告宽度(dp)
     * @param height   广告高度(dp)
     * @param posId    位置信息
     * @param listener 结果监听器
     */
    public void loadLaunchScreen(@NonNull Activity activity, int slot, int width, int height, String posId, @NonNull RequestDispatcher listener) {
        // No preload cache is consulted for this format, so every call fetches the strategy.
        long loadTime = SystemClock.elapsedRealtime();

        // The hash is made before the app id check here. An empty app id still returns before
        // anything is reported, so that hash is never used.
        String hash = UUID.randomUUID().toString();

        String appId = AdSettings.getInstance().getAppId();
        if (StringUtils.isEmpty(appId)) {
            listener.onError(new ApiException(2001, AppContext2.getContext().getString(ResIds.StringRes2.appIdEmpty)));
            return;
        }

        // Extras are always null for this format. posId fills the slot that the other loads fill
        // with an empty string.
        AdReporter.reportAdLoaded(slot, hash, false, null, posId);

        // BannerAdTask is given this manager plus the same arguments, in the same order, that
        // invokeLoadLaunchScreenAd takes ahead of the strategy.
        WorkPoolAgent.getInstance().submit(() -> DomainFacade.getInstance().getDomain().getAdDataSource().requestAdConfig(AdSettings.getInstance().getAppId(), slot, false))
                .onSuccess(new BannerAdTask(this, loadTime, activity, width, height, hash, posId, listener, slot))
                .onError(e -> {
                    listener.onError(new ApiException(2003, e.getMessage()));
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    // This error path reports null extras and posId, matching the loaded report,
                    // and sends no stage_p1 timing.
                    AdReporter.reportAdRequest(hash, "", false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), "", e.getMessage(), null, posId, spend);
                    return false;
                }).apply();
    }

    /**
     * 异步加载全屏广告
     *
     * @param activity 要加载广告的activity
     * @param slot     广告位
     * @param width    广告宽度(dp)
     * @param height   广告高度(dp)
     * @param posId    位置信息
     * @param extras   额外信息
     * @param listener 结果监听器
     */
    public void loadFullScreenAd(@NonNull Activity activity, int slot, int width, int height, String posId, @Nullable JSONObject extras, @NonNull ItemCallback listener) {
        // Uses the mix-splash preload cache and, after a fetch, InterstitialAdTask. Its
        // ItemCallback listener is the same type that loadLaunchAd reports to.
        long loadTime = SystemClock.elapsedRealtime();

        String appId = AdSettings.getInstance().getAppId();
        if (StringUtils.isEmpty(appId)) {
            listener.onError(new ApiException(2001, AppContext2.getContext().getString(ResIds.StringRes2.appIdEmpty)));
            return;
        }

        // A cached splash presenter for the slot is handed back as is, without any interval check.
        BaseAdPresenter splashAd = PreloadHelper.InstanceHolder.instance.consumeCache(activity, PreloadHelper.mixSplashCache, slot);
        if (splashAd != null) {
            listener.onAdLoaded(splashAd);
            return;
        }

        String hash = UUID.randomUUID().toString();
        AdReporter.reportAdLoaded(slot, hash, false, extras, "");

        // InterstitialAdTask receives the manager and the arguments in the order
        // invokeLoadLaunchAd takes them, minus the strategy, which arrives from the fetch.
        WorkPoolAgent.getInstance().submit(() -> DomainFacade.getInstance().getDomain().getAdDataSource().requestAdConfig(AdSettings.getInstance().getAppId(), slot, false))
                .onSuccess(new InterstitialAdTask(this, loadTime, activity, hash, extras, width, height, posId, listener, slot))
                .onError(e -> {
                    listener.onError(new ApiException(2003, e.getMessage()));
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    AdReporter.reportAdRequest(hash, "", false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), "", e.getMessage(), extras, "", spend);
                    return false;
                }).apply();
    }

    /**
     * 异步加载插屏广告
     *
     * @param activity 要加载广告的activity
     * @param slot     广告位
     * @param extras   附加参数
     * @param listener 结果监听器
     */
    public void loadCachedInterstitialAd(@NonNull Activity activity, int slot, @Nullable JSONObject extras, @NonNull TypedAdListener listener) {
        // Checks the interstitial preload cache first, and otherwise hands the fetched strategy to
        // ExpressAdTask.
        long loadTime = SystemClock.elapsedRealtime();

        String appId = AdSettings.getInstance().getAppId();
        if (StringUtils.isEmpty(appId)) {
            listener.onError(new ApiException(2001, AppContext2.getContext().getString(ResIds.StringRes2.appIdEmpty)));
            return;
        }

        // A cached interstitial bypasses the interstitial_ad throttle, because lastLoadTimes is
        // only consulted after a fetch.
        InterstitialWrapper interstitialAd = PreloadHelper.InstanceHolder.instance.consumeCache(activity, PreloadHelper.interstitialCache, slot);
        if (interstitialAd != null) {
            listener.onAdLoaded(interstitialAd);
            return;
        }

        String hash = UUID.randomUUID().toString();
        AdReporter.reportAdLoaded(slot, hash, false, extras, "");

        // ExpressAdTask's arguments line up with invokeLoadInterstitialAd, apart from the
        // strategy.
        WorkPoolAgent.getInstance().submit(() -> DomainFacade.getInstance().getDomain().getAdDataSource().requestAdConfig(AdSettings.getInstance().getAppId(), slot, false))
                .onSuccess(new ExpressAdTask(this, loadTime, activity, hash, extras, listener, slot))
                .onError(e -> {
                    listener.onError(new ApiException(2003, e.getMessage()));
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    AdReporter.reportAdRequest(hash, "", false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), "", e.getMessage(), extras, "", spend);
                    return false;
                }).apply();
    }

    /**
     * 异步加载插屏广告
     *
     * @param activity 要加载广告的activity
     * @param slot     广告位
     * @param extras   附加参数
     * @param listener 结果监听器
     */
    public void loadMixInterstitialAd(@NonNull Activity activity, int slot, @Nullable JSONObject extras, AdSource listener) {
        // No preload cache is checked here, and the fetched strategy is handled inline rather than
        // by a task class.
        long loadTime = SystemClock.elapsedRealtime();

        String appId = AdSettings.getInstance().getAppId();
        if (StringUtils.isEmpty(appId)) {
            listener.onError(new ApiException(2001, AppContext2.getContext().getString(ResIds.StringRes2.appIdEmpty)));
            return;
        }

        String hash = UUID.randomUUID().toString();
        AdReporter.reportAdLoaded(slot, hash, false, extras, "");

        WorkPoolAgent.getInstance().submit(() -> DomainFacade.getInstance().getDomain().getAdDataSource().requestAdConfig(AdSettings.getInstance().getAppId(), slot, false))
                .onSuccess(strategy -> {
                    AdConfig config = strategy.getConfig();
                    String groupType = config.getGroupType();
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    AdReporter.reportAdShowResult(config, hash, false, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), extras, "", spend);

                    if (StringUtils.equals(groupType, "mix_interstitial_ad")) {
                        new InterstitialExecutorFactory(
                                activity,
                                strategy,
                                hash,
                                extras,
                                listener
                        ).load(false);
                    } else {
                        String msg = AppContext2.getContext().getString(ResIds.StringRes2.groupTypeNotSupported, groupType);
                        listener.onError(new ApiException(2006, msg));
                        AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), msg, extras, "", spend);
                    }
                })
                .onError(e -> {
                    listener.onError(new ApiException(2003, e.getMessage()));
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    AdReporter.reportAdRequest(hash, "", false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), "", e.getMessage(), extras, "", spend);
                    return false;
                }).apply();
    }

    /**
     * 异步加载激励视频广告
     *
     * @param activity 要加载广告的activity
     * @param slot     广告位
     * @param extras   额外信息
     * @param listener 结果监听
     */
    public void loadCachedRewardVideoAd(@NonNull Activity activity, int slot, @Nullable JSONObject extras, @NonNull MusicListener listener) {
        // Reward loads check the mix-reward cache. On a miss, RewardAdTask receives the fetched
        // strategy.
        long loadTime = SystemClock.elapsedRealtime();

        String appId = AdSettings.getInstance().getAppId();
        if (StringUtils.isEmpty(appId)) {
            listener.onError(new ApiException(2001, AppContext2.getContext().getString(ResIds.StringRes2.appIdEmpty)));
            return;
        }

        RewardWrapper wrapper = PreloadHelper.InstanceHolder.instance.consumeCache(activity, PreloadHelper.mixRewardCache, slot);
        if (wrapper != null) {
            // Of all the entry points, only the reward path logs a cache hit.
            AdLogger.debug("CombineAdSdk", "use cache ad");
            listener.onAdLoaded(wrapper);
            return;
        }

        String hash = UUID.randomUUID().toString();
        AdReporter.reportAdLoaded(slot, hash, false, extras, "");

        // RewardAdTask's arguments follow invokeLoadRewardVideoAd's order, with extras before
        // hash.
        WorkPoolAgent.getInstance().submit(() -> DomainFacade.getInstance().getDomain().getAdDataSource().requestAdConfig(AdSettings.getInstance().getAppId(), slot, false))
                .onSuccess(new RewardAdTask(this, loadTime, activity, extras, hash, listener, slot))
                .onError(e -> {
                    listener.onError(new ApiException(2003, e.getMessage()));
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    AdReporter.reportAdRequest(hash, "", false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), "", e.getMessage(), extras, "", spend);
                    // Like loadSplashAd, this fetch failure also sends a stage_p1 timing with
                    // group id 0.
                    AdReporter.reportAdTime("stage_p1", hash, "", 0, spend);
                    return false;
                }).apply();
    }

    /**
     * 异步加载原生信息流广告
     *
     * @param activity 要加载广告的activity
     * @param slot     广告位
     * @param extras   附加参数
     * @param listener 结果监听器
     */
    public void loadRdFeedAd(@NonNull Activity activity, int slot, @Nullable JSONObject extras, @NonNull ResultCallback listener) {
        // Native feed loads check the native-feed cache. The strategy is then handled inline, and
        // only rd_feed_ad reaches CombineLoader.
        long loadTime = SystemClock.elapsedRealtime();

        String appId = AdSettings.getInstance().getAppId();
        if (StringUtils.isEmpty(appId)) {
            listener.onError(new ApiException(2001, AppContext2.getContext().getString(ResIds.StringRes2.appIdEmpty)));
            return;
        }

        BaseNativeAdapter expressFeedAd = PreloadHelper.InstanceHolder.instance.consumeCache(activity, PreloadHelper.nativeFeedCache, slot);
        if (expressFeedAd != null) {
            listener.onAdLoaded(expressFeedAd);
            return;
        }

        String hash = UUID.randomUUID().toString();
        AdReporter.reportAdLoaded(slot, hash, false, extras, "");

        WorkPoolAgent.getInstance().submit(() -> DomainFacade.getInstance().getDomain().getAdDataSource().requestAdConfig(AdSettings.getInstance().getAppId(), slot, false))
                .onSuccess((AdStrategy strategy) -> {
                    AdConfig config = strategy.getConfig();
                    String groupType = config.getGroupType();
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    AdReporter.reportAdShowResult(config, hash, false, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), extras, "", spend);

                    if (StringUtils.equals(groupType, "rd_feed_ad")) {
                        new CombineLoader(
                                activity,
                                strategy,
                                hash,
                                extras,
                                listener
                        ).load(false);
                    } else {
                        String msg = AppContext2.getContext().getString(ResIds.StringRes2.groupTypeNotSupported, groupType);
                        listener.onError(new ApiException(2006, msg));
                        AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), msg, extras, "", spend);
                    }

                    // Sent for both the supported and the unsupported branch.
                    AdReporter.reportAdTime("stage_p1", hash, config.getAdGroupHash(), config.getGroupId(), spend);
                })
                .onError(e -> {
                    listener.onError(new ApiException(2003, e.getMessage()));
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    AdReporter.reportAdRequest(hash, "", false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), "", e.getMessage(), extras, "", spend);
                    AdReporter.reportAdTime("stage_p1", hash, "", 0, spend);
                    return false;
                }).apply();
    }

    /**
     * 异步加载原生插屏广告
     *
     * @param activity 要加载广告的activity
     * @param slot     广告位
     * @param extras   附加参数
     * @param listener 结果监听器
     */
    public void loadRdInterstitialAd(@NonNull Activity activity, int slot, @Nullable JSONObject extras, SongSheetListView listener) {
        // Native interstitial loads check their own cache, then build ExecutorManager only for
        // rd_interstitial_ad. No stage_p1 timing is sent.
        long loadTime = SystemClock.elapsedRealtime();

        String appId = AdSettings.getInstance().getAppId();
        if (StringUtils.isEmpty(appId)) {
            listener.onError(new ApiException(2001, AppContext2.getContext().getString(ResIds.StringRes2.appIdEmpty)));
            return;
        }

        // The fully qualified BaseAdPresenter is needed because another class with that name is
        // imported from a different package for the mix-splash cache.
        ads.tt.interstitial.BaseAdPresenter<?> interstitialAd = PreloadHelper.InstanceHolder.instance.consumeCache(activity, PreloadHelper.nativeInterstitialCache, slot);
        if (interstitialAd != null) {
            listener.onAdLoaded(interstitialAd);
            return;
        }

        String hash = UUID.randomUUID().toString();
        AdReporter.reportAdLoaded(slot, hash, false, extras, "");

        WorkPoolAgent.getInstance().submit(() -> DomainFacade.getInstance().getDomain().getAdDataSource().requestAdConfig(AdSettings.getInstance().getAppId(), slot, false))
                .onSuccess(strategy -> {
                    AdConfig config = strategy.getConfig();
                    String groupType = config.getGroupType();
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    AdReporter.reportAdShowResult(config, hash, false, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), extras, "", spend);

                    if (StringUtils.equals(groupType, "rd_interstitial_ad")) {
                        // ExecutorManager receives the same SongSheetListView listener, so both
                        // load results and errors arrive there.
                        new ExecutorManager(
                                activity,
                                strategy,
                                hash,
                                extras,
                                listener
                        ).load(false);
                    } else {
                        String msg = AppContext2.getContext().getString(ResIds.StringRes2.groupTypeNotSupported, groupType);
                        listener.onError(new ApiException(2006, msg));
                        AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), msg, extras, "", spend);
                    }
                })
                .onError(e -> {
                    listener.onError(new ApiException(2003, e.getMessage()));
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    AdReporter.reportAdRequest(hash, "", false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), "", e.getMessage(), extras, "", spend);
                    return false;
                }).apply();
    }

    /**
     * 上报广告行为信息
     */
    public void reportAdEvent(@NonNull String adId, int slot, int type, boolean open, String link, String msg) {
        // Runs the event report on the work pool. The callable returns null because there is no
        // result to pass on, and a failure is only logged with its message, so nothing reaches the
        // caller.
        WorkPoolAgent.getInstance().submit(() -> {
            DomainFacade.getInstance().getDomain().getAdDataSource().reportEvent(adId, slot, type, open, link, msg);
            return null;
        }).onError(e -> {
            AdLogger.error("CombineAdSdk", e.getMessage());
            return false;
        }).apply();
    }

    /**
     * 上传广告信息
     */
    public <T extends AdEntry<?>> void uploadAdInfo(T entry) {
        // Copies the creative's ids and the entry's price into an AdBidRequest and hands it to
        // saveState on the work pool. The entry's getAdId() fills the single-hash field, while the
        // creative's own ad id fills the ad id field. Failures are dropped without logging, unlike
        // in reportAdEvent.
        WorkPoolAgent.getInstance().submit(() -> {
            AdItem adItem = entry.getCreative();
            AdBidRequest request = new AdBidRequest();
            request.setAppId(AdSettings.getInstance().getAppId());
            request.setAdGroupId(adItem.getGroupId());
            request.setFloorId(adItem.getFloorId());
            request.setAdId(adItem.getAdId());
            request.setAdType(adItem.getAdType());
            request.setAdPrice(entry.getPrice());
            request.setSingleHash(entry.getAdId());
            JSONObject extras = entry.getExtras();
            // Null extras are sent as an empty string; otherwise the JSON text is sent.
            request.setExtras(extras != null ? extras.toString() : "");
            DomainFacade.getInstance().getDomain().getAdDataSource().saveState(request);
            return null;
        }).onError(e -> false).apply();
    }

    /**
     * Decides whether a launch load may go ahead, but does not build a loader. On success it
     * passes the whole strategy, serialized by Gson, to listener.onEvent along with the hash.
     * Refusals and unsupported types go to listener.onResult.
     */
    private void handleLaunchAdResult(long loadTime, TaskEventListener listener, String hash, String scene, int slot, AdStrategy strategy) {
        AdConfig config = strategy.getConfig();
        String groupType = config.getGroupType();
        long spend = SystemClock.elapsedRealtime() - loadTime;

        // Both launch_screen and launch_ad are accepted, and each keeps its own stamp under its
        // own key.
        if (StringUtils.equals(groupType, "launch_screen") || StringUtils.equals(groupType, "launch_ad")) {
            long interval = config.getInterval();

            // A missing entry counts as 0, so distance equals loadTime, the elapsed time since
            // boot, and the first load passes unless interval is larger than that. Example: with
            // interval 30000, a stored stamp of 100000 and loadTime 125000, distance is 25000 and
            // the load is refused with 2002. At loadTime 130000, distance is exactly 30000 and the
            // load passes, since equality is allowed.
            Long lastLoadTime = lastLoadTimes.get(groupType);
            lastLoadTime = lastLoadTime == null ? 0 : lastLoadTime;
            long distance = (loadTime - lastLoadTime);

            if (distance >= interval) {
                // The stamp is the time the load is let through, not loadTime. The next request's
                // distance is therefore measured from after this config fetch finished.
                lastLoadTimes.put(groupType, SystemClock.elapsedRealtime());
                // The listener receives the strategy before the show result is reported.
                listener.onEvent(hash, new Gson().toJson(strategy));
                AdReporter.reportAdShowResult(config, hash, false, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), null, scene, spend);
            } else {
                // The message is formatted with the interval and the current distance. The report
                // below prefixes it with the numeric code and a pipe.
                ApiException exception = new ApiException(2002, AppContext2.getContext().getString(ResIds.StringRes2.loadIntervalNotReached, interval, distance));
                listener.onResult(exception);
                AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), exception.getCode() + "|" + exception.getMessage(), null, scene, spend);
            }
        } else {
            String msg = AppContext2.getContext().getString(ResIds.StringRes2.groupTypeNotSupported, groupType);
            listener.onResult(new ApiException(2006, msg));
            // Unsupported types are reported here with an empty ad group hash, whereas the 2006
            // paths in the other private loaders pass the config's hash.
            AdReporter.reportAdRequest(hash, "", false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), msg, null, scene, spend);
        }

        // The stage_p1 timing is sent for all three outcomes with the spend taken before dispatch.
        AdReporter.reportAdTime("stage_p1", hash, config.getAdGroupHash(), config.getGroupId(), spend);
    }

    /**
     * A launch entry point that needs no activity or sizes. Failures go to onResult and accepted
     * strategies to onEvent via handleLaunchAdResult. No preload cache is consulted.
     */
    public void loadAd(int slot, String scene, @NonNull TaskEventListener listener) {
        long loadTime = SystemClock.elapsedRealtime();

        String appId = AdSettings.getInstance().getAppId();
        if (StringUtils.isEmpty(appId)) {
            listener.onResult(new ApiException(2001, AppContext2.getContext().getString(ResIds.StringRes2.appIdEmpty)));
            return;
        }

        String hash = UUID.randomUUID().toString();
        // Scene fills the position argument of the report, with null extras, just as posId does in
        // loadLaunchScreen.
        AdReporter.reportAdLoaded(slot, hash, false, null, scene);

        WorkPoolAgent.getInstance().submit(() -> DomainFacade.getInstance().getDomain().getAdDataSource().requestAdConfig(AdSettings.getInstance().getAppId(), slot, false))
                .onSuccess((AdStrategy strategy) -> handleLaunchAdResult(loadTime, listener, hash, scene, slot, strategy))
                .onError(e -> {
                    // Fetch failures reuse onResult, the same callback that carries 2002 and 2006,
                    // so the listener tells outcomes apart by the exception code.
                    listener.onResult(new ApiException(2003, e.getMessage()));
                    long spend = SystemClock.elapsedRealtime() - loadTime;
                    AdReporter.reportAdRequest(hash, "", false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), "", e.getMessage(), null, scene, spend);
                    AdReporter.reportAdTime("stage_p1", hash, "", 0, spend);
                    return false;
                }).apply();
    }


    /**
     * Accepts only launch_screen, but shares the launch_screen stamp with handleLaunchAdResult and
     * loadLaunchAd. A load let through by any of them therefore starts the interval for all three.
     */
    private void loadLaunchScreenAd(long loadTime, Activity activity, int width, int height, String hash, String posId, RequestDispatcher listener, int slot, AdStrategy strategy) {
        AdConfig config = strategy.getConfig();
        String groupType = config.getGroupType();
        if (StringUtils.equals(groupType, "launch_screen")) {
            long interval = config.getInterval();

            Long lastLoadTime = lastLoadTimes.get(groupType);
            lastLoadTime = lastLoadTime == null ? 0 : lastLoadTime;
            long distance = (loadTime - lastLoadTime);

            if (distance >= interval) {
                // The stamp is written before factory.load runs. If constructing or starting the
                // loader throws, the next request still has to wait a full interval.
                lastLoadTimes.put(groupType, SystemClock.elapsedRealtime());

                SplashComponentFactory factory = new SplashComponentFactory(
                        activity,
                        strategy,
                        width,
                        height,
                        hash,
                        posId,
                        listener
                );
                factory.load(false);

                // Spend is recomputed here, so the reported time includes building the factory and
                // the load(false) call.
                AdReporter.reportAdShowResult(config, hash, false, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), null, posId, SystemClock.elapsedRealtime() - loadTime);
            } else {
                ApiException exception = new ApiException(2002, AppContext2.getContext().getString(ResIds.StringRes2.loadIntervalNotReached, interval, distance));
                listener.onError(exception);
                AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), exception.getCode() + "|" + exception.getMessage(), null, posId, SystemClock.elapsedRealtime() - loadTime);
            }
        } else {
            String msg = AppContext2.getContext().getString(ResIds.StringRes2.groupTypeNotSupported, groupType);
            listener.onError(new ApiException(2006, msg));
            // Unsupported types are reported with an empty ad group hash, as in
            // handleLaunchAdResult.
            AdReporter.reportAdRequest(hash, "", false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), msg, null, posId, SystemClock.elapsedRealtime() - loadTime);
        }
    }

    /**
     * Computes the throttle distance before the type check, although the value is only used when
     * the type is launch_ad or launch_screen. Its ItemCallback receives 2002 and 2006 through
     * onError.
     */
    private void loadLaunchAd(long loadTime, Activity activity, String hash, JSONObject extras, int width, int height, String positionId, ItemCallback listener, int slot, AdStrategy strategy) {
        AdConfig config = strategy.getConfig();
        String groupType = config.getGroupType();

        long interval = config.getInterval();
        Long lastLoadTime = lastLoadTimes.get(groupType);
        lastLoadTime = lastLoadTime == null ? 0 : lastLoadTime;
        long distance = (loadTime - lastLoadTime);

        if (StringUtils.equals(groupType, "launch_ad") || StringUtils.equals(groupType, "launch_screen")) {
            if (distance >= interval) {
                // This ExecutorFactory is the one imported from ad.executor2, and it also takes
                // the position id.
                ExecutorFactory factory = new ExecutorFactory(
                        activity,
                        strategy,
                        hash,
                        extras,
                        width,
                        height,
                        positionId,
                        listener
                );
                factory.load(false);

                // The stamp is written only after load(false) returns, so an exception while
                // building or starting the loader leaves the previous stamp in place.
                lastLoadTimes.put(groupType, SystemClock.elapsedRealtime());
                AdReporter.reportAdShowResult(config, hash, false, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), extras, "", SystemClock.elapsedRealtime() - loadTime);
            } else {
                ApiException exception = new ApiException(2002, AppContext2.getContext().getString(ResIds.StringRes2.loadIntervalNotReached, interval, distance));
                listener.onError(exception);
                AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), exception.getCode() + "|" + exception.getMessage(), extras, "", SystemClock.elapsedRealtime() - loadTime);
            }
        } else {
            String msg = AppContext2.getContext().getString(ResIds.StringRes2.groupTypeNotSupported, groupType);
            listener.onError(new ApiException(2006, msg));
            AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), msg, extras, "", SystemClock.elapsedRealtime() - loadTime);
        }
    }

    /**
     * Only interstitial_ad is accepted, and its throttle uses the interstitial_ad stamp. As in
     * loadLaunchAd, the distance is computed before the type check.
     */
    private void loadInterstitialAd(long loadTime, Activity activity, String hash, JSONObject extras, TypedAdListener listener, int slot, AdStrategy strategy) {
        AdConfig config = strategy.getConfig();
        String groupType = config.getGroupType();
        long interval = config.getInterval();
        Long lastLoadTime = lastLoadTimes.get(groupType);
        lastLoadTime = lastLoadTime == null ? 0 : lastLoadTime;
        long distance = (loadTime - lastLoadTime);
        if (StringUtils.equals(groupType, "interstitial_ad")) {
            if (distance >= interval) {
                // 可以加载
                new AdSourceLoader(
                        activity,
                        strategy,
                        hash,
                        extras,
                        listener
                ).load(false);
                // Written after load(false), like loadLaunchAd, so the next interval counts from
                // when the loader was started.
                lastLoadTimes.put(groupType, SystemClock.elapsedRealtime());
                // Spend is taken after the loader call and stamp, so it includes both.
                AdReporter.reportAdShowResult(config, hash, false, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), extras, "", SystemClock.elapsedRealtime() - loadTime);
            } else {
                // 没达到时间间隔，不能加载
                ApiException exception = new ApiException(2002, AppContext2.getContext().getString(ResIds.StringRes2.loadIntervalNotReached, interval, distance));
                listener.onError(exception);
                AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), exception.getCode() + "|" + exception.getMessage(), extras, "", SystemClock.elapsedRealtime() - loadTime);
            }
        } else {
            // 非插屏广告，不能加载
            String msg = AppContext2.getContext().getString(ResIds.StringRes2.groupTypeNotSupported, groupType);
            listener.onError(new ApiException(2006, msg));
            AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), msg, extras, "", SystemClock.elapsedRealtime() - loadTime);
        }
    }

    /**
     * Accepts reward_video, full_screen and mix_ad, each throttled under its own key. It is the
     * only private loader that ends with a stage_p1 timing.
     */
    private void loadRewardVideoAd(long loadTime, Activity activity, JSONObject extras, String hash, MusicListener listener, int slot, AdStrategy strategy) {
        AdConfig config = strategy.getConfig();
        String groupType = config.getGroupType();
        long interval = config.getInterval();
        Long lastLoadTime = lastLoadTimes.get(groupType);
        lastLoadTime = lastLoadTime == null ? 0 : lastLoadTime;
        long distance = (loadTime - lastLoadTime);
        // Spend is taken once before the loader is built, so every report here excludes
        // construction and load(false), unlike the launch and interstitial loaders.
        long spend = SystemClock.elapsedRealtime() - loadTime;
        if (StringUtils.equals(groupType, "reward_video") || StringUtils.equals(groupType, "full_screen") || StringUtils.equals(groupType, "mix_ad")) {
            if (distance >= interval) {
                // 可以加载
                new LoadDispatcher(
                        activity,
                        strategy,
                        extras,
                        hash,
                        listener
                ).load(false);
                lastLoadTimes.put(groupType, SystemClock.elapsedRealtime());
                AdReporter.reportAdShowResult(config, hash, false, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), extras, "", spend);
            } else {
                // 没达到时间间隔，不能加载
                String msg = AppContext2.getContext().getString(ResIds.StringRes2.loadIntervalNotReached, interval, distance);
                listener.onError(new ApiException(2002, msg));
                // The 2002 prefix is written as a literal instead of being read from an exception
                // object. It must be kept in step with the code passed to onError above.
                AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), "2002|" + msg, extras, "", spend);
            }
        } else {
            // 非激励视频广告，不能加载
            String msg = AppContext2.getContext().getString(ResIds.StringRes2.groupTypeNotSupported, groupType);
            listener.onError(new ApiException(2006, msg));
            AdReporter.reportAdRequest(hash, config.getAdGroupHash(), false, slot, AppContext2.getContext().getString(ResIds.StringRes2.requestStage), config.getAbId(), msg, extras, "", spend);
        }
        // Sent for every outcome, including refusals by the interval check.
        AdReporter.reportAdTime("stage_p1", hash, config.getAdGroupHash(), config.getGroupId(), spend);
    }

    // 静态入口，转发到对应的私有加载方法
    public static void invokeLoadLaunchAd(AdLoadManager manager, long loadTime, Activity activity, String hash, JSONObject extras, int width, int height, String positionId,
            ItemCallback listener, int slot, AdStrategy strategy) {
        // The throttle state used is the given manager's lastLoadTimes. Passing a different
        // instance from the one that stamped earlier loads means the interval check starts from an
        // empty map.
        manager.loadLaunchAd(loadTime, activity, hash, extras, width, height, positionId, listener, slot, strategy);
    }

    public static void invokeLoadInterstitialAd(AdLoadManager manager, long loadTime, Activity activity, String hash, JSONObject extras, TypedAdListener listener, int slot, AdStrategy strategy) {
        // The interstitial_ad stamp is read from and written to the given manager. A null manager
        // throws NullPointerException on this call.
        manager.loadInterstitialAd(loadTime, activity, hash, extras, listener, slot, strategy);
    }

    public static void invokeLoadRewardVideoAd(AdLoadManager manager, long loadTime, Activity activity, JSONObject extras, String hash, MusicListener listener, int slot, AdStrategy strategy) {
        // This helper takes extras before hash, the reverse of invokeLoadLaunchAd and
        // invokeLoadInterstitialAd. Because the two types differ, a swap fails to compile.
        manager.loadRewardVideoAd(loadTime, activity, extras, hash, listener, slot, strategy);
    }

    public static void invokeLoadLaunchScreenAd(AdLoadManager manager, long loadTime, Activity activity, int width, int height, String hash, String posId, RequestDispatcher listener, int slot,
            AdStrategy strategy) {
        // Forwards to the launch_screen-only loader, which reports both interval refusals and
        // unsupported types through RequestDispatcher.onError.
        manager.loadLaunchScreenAd(loadTime, activity, width, height, hash, posId, listener, slot, strategy);
    }
}
