/*
 * Process-wide facade for the ad module, reached through the holder singleton that getInstance
 * returns. initialize copies an AdConfig into the shared AdSettings once. Most load and show entry
 * points pass their arguments unchanged to the single adLoader. requestAd, preloadAd,
 * showExpressAdWithStrategy, showDrawAd and showMixRewardAd instead work directly with the config
 * source, PreloadHelper, an executor or an activity launcher. requestAd blocks on a worker thread
 * and returns an AdStrategy, the same type that showExpressAdWithStrategy and showDrawAd take.
 */
package ad.loader;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.adlistener.MusicListener;
import adview.BaseAdPresenter;
import ad.listener.TypedAdListener;
import com.albevo.combine.config.AdConfig;
import com.albevo.combine.config.AdConfig2;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.preload.PreloadHelper;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.SplashAdShower;
import com.albevo.combine.view.MixRewardAdActivity;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.domain.DomainFacade;
import app.task2.RequestDispatcher;
import app.task2.TaskEventListener;
import splash.SplashComponentFactory;
import ad.event.AdSlotListener;
import ad.executor2.ExecutorFactory;
import list.PagedListCallback;
import app.listener.ItemCallback;
import ad.model.AdStrategy;
import ad.model.GroupStock;

import task.callback.TaskObserver;
import ads.popup.AdListener2;
import ad.report.AdReporter;
import app.task.callback.ResultCallback;
import app.songsheet.base.SongSheetListView;
import ads.listener.AdSource;
import task.TaskFactory;
import util.StringUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class AdManager {

    /**
     * Set by the first initialize call and never cleared in this class, so every later initialize
     * call is ignored, even one with a different config.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * One loader shared by all the delegating entry points; the caller's activity, ids and
     * listeners reach it unchanged.
     */
    public final AdLoadManager adLoader = new AdLoadManager();

    /**
     * preloadAd only requests work while the shared helper's enabled flag is true.
     */
    public void warmUp(@NonNull Activity activity) {
        PreloadHelper.InstanceHolder.instance.enablePreload(activity);
    }

    /**
     * Built lazily by getSdkConfig. The field is public, so a value assigned directly is what
     * getSdkConfig returns.
     */
    public AdConfig2 sdkConfig;

    public AdConfig2 getSdkConfig() {
        // Created on the first call and reused after that.
        if (sdkConfig == null) {
            sdkConfig = new AdConfig2();
        }
        return sdkConfig;
    }

    //上报广告的数据、开屏广告调度的返回
    @WorkerThread
    public AdStrategy requestAd(int adId, String channel) {
        // A fresh id for each call links the load report to the request or show report made below.
        String requestId = UUID.randomUUID().toString();
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the durations reported
        // below.
        long startTime = SystemClock.elapsedRealtime();
        AdStrategy result = null;
        AdReporter.reportAdLoaded(adId, requestId, false, null, channel);
        // Fetches the strategy for this app id and ad id synchronously, which is why the method is
        // marked @WorkerThread.
        AdStrategy strategy = DomainFacade.getInstance().getDomains().getAdDataSource()
                .requestAdConfig(AdSettings.getInstance().getAppId(), adId, false);
        ad.model.AdConfig group = strategy.getConfig();
        // Only the group types "launch_screen" and "launch_ad" are accepted. For example, "banner"
        // is reported as a mismatch and the method returns null, while "launch_ad" returns the
        // strategy.
        if (!StringUtils.equals(group.getGroupType(), "launch_screen") && !StringUtils.equals(group.getGroupType(), "launch_ad")) {
            String error = AppContext2.getContext().getString(ResIds.StringRes2.error_group_type_mismatch, group.getGroupType());
            // Reports a failed request with an empty second argument, the AB id, the formatted
            // mismatch message and the milliseconds elapsed since startTime.
            AdReporter.reportAdRequest(requestId, "", false, adId,
                    AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), group.getAbId(), error,
                    null, channel, SystemClock.elapsedRealtime() - startTime);
        } else {
            AdReporter.reportAdShowResult(group, requestId, false,
                    AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), null, channel,
                    SystemClock.elapsedRealtime() - startTime);
            // Only this branch sets result, so every other path returns null.
            result = strategy;
        }
        return result;
    }

    public void initialize(@NonNull AdConfig config) {
        // compareAndSet lets only one caller apply the config, even when several threads call at
        // once.
        if (initialized.compareAndSet(false, true)) {
            AdSettings settings = AdSettings.getInstance();
            settings.setDebug(config.isDebugMode());
            settings.setAppId(config.getAppId());
            // config.getKey() becomes the channel setting and config.getChannel() the extra
            // setting. setChannel below can later replace the channel.
            settings.setChannel(config.getKey());
            settings.setExtra(config.getChannel());
            settings.setPlatforms(config.getConfigs());
        }
    }

    public void preloadAd(@NonNull Activity activity, int adId) {
        PreloadHelper helper = PreloadHelper.InstanceHolder.instance;
        // Asks for a stock of one ad for this group. The same object is used for the duplicate
        // check.
        GroupStock request = new GroupStock();
        request.setGroupId(adId);
        request.setStockCount(1);
        // Skips the request when preloading is off or an equal request is already in
        // preloadGroups. The log line prints helper.enabled in either case.
        if (helper.enabled && !helper.preloadGroups.contains(request)) {
            helper.requestPreload(activity, request, false);
        } else {
            AdLogger.error("PreloadHelper", "reject preload ad by id ,case of :" + helper.enabled + " || contain id");
        }
    }

    public void requestInterstitial(int adId, String channel, @NonNull TaskEventListener listener) {
        adLoader.loadAd(adId, channel, listener);
    }

    public void showNativeAd(@NonNull Activity activity, int adId, @Nullable JSONObject jsonObject, @NonNull MusicListener listener) {
        adLoader.loadCachedRewardVideoAd(activity, adId, jsonObject, listener);
    }

    public void loadBannerAd(@NonNull Activity activity, int adId, float width, float height, @Nullable JSONObject jsonObject, @NonNull AdSlotListener listener) {
        adLoader.loadSplashAd(activity, adId, width, height, jsonObject, listener);
    }

    public void showFullScreenAd(@NonNull Activity activity, int adId, @Nullable JSONObject jsonObject, @NonNull TypedAdListener listener) {
        adLoader.loadCachedInterstitialAd(activity, adId, jsonObject, listener);
    }

    public void showExpressAdWithStrategy(@NonNull Activity activity, @NonNull AdStrategy strategy, int width, int height, String channel, @Nullable JSONObject jsonObject, @NonNull ItemCallback callback) {
        ad.model.AdConfig group = strategy.getConfig();
        // The second argument here is the group hash, where requestAd passes its generated request
        // id.
        AdReporter.reportAdLoaded(group.getGroupId(), group.getAdGroupHash(), false, jsonObject, "");
        String requestId = UUID.randomUUID().toString();
        // a preloaded ad is delivered directly, otherwise a fresh request is started
        BaseAdPresenter cached = PreloadHelper.InstanceHolder.instance.consumeCache(activity, PreloadHelper.mixSplashCache, group.getGroupId());
        // A cache hit hands the presenter straight to the callback without building an executor,
        // so requestId, width, height and channel go unused on that path.
        if (cached != null) {
            callback.onAdLoaded(cached);
        } else {
            // A new executor is built for each miss, carrying the strategy, the sizes and the new
            // request id.
            new ExecutorFactory(activity, strategy, requestId, jsonObject, width, height, channel, callback).load(false);
        }
    }

    public void showExpressAd(@NonNull Activity activity, int adId, int width, int height, String channel, @Nullable JSONObject jsonObject, @NonNull ItemCallback callback) {
        adLoader.loadFullScreenAd(activity, adId, width, height, channel, jsonObject, callback);
    }

    public void showFloatAd(@NonNull Activity activity, int adId, float width, float height, @Nullable JSONObject jsonObject, @NonNull TaskObserver observer) {
        adLoader.loadFeedAds(activity, adId, width, height, jsonObject, observer);
    }

    public void showRewardVideo(@NonNull Activity activity, int adId, @Nullable JSONObject jsonObject, AdSource callback) {
        adLoader.loadMixInterstitialAd(activity, adId, jsonObject, callback);
    }

    public void requestSplash(@NonNull Activity activity, int adId, @Nullable JSONObject jsonObject, @NonNull ResultCallback callback) {
        adLoader.loadRdFeedAd(activity, adId, jsonObject, callback);
    }

    public void showInteractionAd(@NonNull Activity activity, int adId, @Nullable JSONObject jsonObject, SongSheetListView removeCallback) {
        adLoader.loadRdInterstitialAd(activity, adId, jsonObject, removeCallback);
    }

    public void showMixRewardAd(Activity activity, int adId, JSONObject jsonObject, AdListener2 callback) {
        // A null jsonObject is passed as an empty string; otherwise its toString() JSON text is
        // passed.
        MixRewardAdActivity.launch(activity, adId, jsonObject != null ? jsonObject.toString() : "", callback);
    }

    public void loadExpressAd(@NonNull Activity activity, int adId, int width, int height, String channel, @NonNull RequestDispatcher dispatcher) {
        adLoader.loadLaunchScreen(activity, adId, width, height, channel, dispatcher);
    }

    public void showDrawAd(@NonNull Activity activity, AdStrategy strategy, int width, int height, String channel, @NonNull RequestDispatcher dispatcher){
        // Each call gets its own request id. No cache lookup happens here, unlike in
        // showExpressAdWithStrategy.
        String requestId = UUID.randomUUID().toString();
        new SplashComponentFactory(activity, strategy, width, height, requestId, channel, dispatcher).load(false);
    }

    public void showSplashAd(@NonNull Activity activity, int adId, @Nullable JSONObject jsonObject, PagedListCallback callback) {
        // A new SplashAdShower is created for each call, and AdManager keeps no state from it.
        new SplashAdShower().show(activity, adId, jsonObject, callback);
    }

    /**
     * The instance is created when this holder class is first initialized, which the JVM does once
     * and in a thread-safe way.
     */
    public static class InstanceHolder {

        public static final AdManager instance = new AdManager();
    }

    /**
     * Returns the same holder instance on every call.
     */
    public static AdManager getInstance() {

        return AdManager.InstanceHolder.instance;
    }

    /**
     * Returns a fixed version string written into the class.
     */
    public static String getVersion() {
        return "5.03.21";
    }

    /**
     * Stored as given, with no null check, and read back by getAdListener.
     */
    public TaskFactory adListener;

    public TaskFactory getAdListener() {
        return adListener;
    }

    /**
     * Returns this so calls can be chained after getInstance().
     */
    public AdManager setAdConfig(TaskFactory adListener) {
        this.adListener = adListener;
        return this;
    }

    public boolean isInitialized() {
        return initialized.get();
    }

    /**
     * Overwrites the channel that initialize set from config.getKey().
     */
    public void setChannel(String k_api_config) {
        AdSettings.getInstance().setChannel(k_api_config);

    }
}
