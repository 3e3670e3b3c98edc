/*
 * Carries the SDK's ad event callbacks to the ad data source obtained from the domain facade. The
 * tracking, parameter and close callbacks each run one data-source call on the work pool and only
 * log a failure. The three load paths fetch a list for a position and size and keep only its first
 * entry. They check that entry, stamp the requested size on it and give the listener a wrapped
 * controller. Two of them run asynchronously on the work pool, while onAdReport blocks its thread
 * on a timed task.
 */
package ad.feed3;

import androidx.annotation.WorkerThread;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.PackageQueryUtils;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import ads.core.AdEventListener;
import ads.core.AdSdk;
import ad.banner.BannerAd;
import ad.feed2.NativeFeedAd;
import app.ad.model.AdCountdownInfo;
import app.ad.model.AdInfo;
import app.ad.model.AdResourceExtraAlt;
import app.ad.model.AdResourceExtra;
import app.ad.view.AdViewController;
import app.ads.combine.NativeAdController;
import app.ads4.NativeAd2;
import app.executor4.AdExecutor;
import app.player.exceptions.ApiException;
import net.rentarex.AdClickRequest;
import plugin.Plugin;

public class FeedAdLoader implements AdEventListener {

    /**
     * Submits fetchByRequest in the background. The result is dropped, and a failure is only
     * logged, never reported to the caller.
     */
    @Override
    public void setTrackListener(final AdClickRequest listener) {
        WorkPoolAgent.getInstance()
                .task(() -> DomainFacade.getInstance().getBusinessFactory().getAdDataSource().fetchByRequest(listener))
                .onError(throwable -> {
                    AdLogger.log("fb", "reportExposure->" + throwable.getMessage());
                    return false;
                }).apply();
    }

    /**
     * Same fire-and-forget pattern, passing the map to fetchByParams.
     */
    @Override
    public void setExtraParams(Map<String, String> params) {
        WorkPoolAgent.getInstance()
                .task(() -> DomainFacade.getInstance().getBusinessFactory().getAdDataSource().fetchByParams(params))
                .onError(throwable -> {
                    AdLogger.log("fb", "reportExposure->" + throwable.getMessage());
                    return false;
                }).apply();
    }

    /**
     * Same fire-and-forget pattern, passing the map to fetchConfigs.
     */
    @Override
    public void setCustomParams(Map<String, String> params) {
        WorkPoolAgent.getInstance()
                .task(() -> DomainFacade.getInstance().getBusinessFactory().getAdDataSource().fetchConfigs(params))
                .onError(throwable -> {
                    AdLogger.log("fb", "reportClick->" + throwable.getMessage());
                    return false;
                }).apply();
    }

    /**
     * Hands the url to removeById in the background. Failures go to Logger rather than AdLogger.
     */
    @Override
    public void onAdClosed(String url) {
        WorkPoolAgent.getInstance()
                .task(() -> DomainFacade.getInstance().getBusinessFactory().getAdDataSource().removeById(url))
                .onError(throwable -> {
                    Logger.log("fb", "report url->" + throwable.getMessage());
                    return false;
                })
                .apply();
    }

    /**
     * Fetches through fetchInterstitialAds on the work pool and answers through listener, either
     * onLoaded with a NativeAdController or onError with 4005, 4004, an ApiException's own code,
     * or -1.
     */
    @Override
    public void onAdFailed(String adPositionId, Plugin.PluginListener listener, int adWidth, int adHeight) {
        WorkPoolAgent.getInstance()
                .task(() -> fetchInterstitialAds(adPositionId, adWidth, adHeight))
                .onSuccess(adResourceExtraArrayList -> {
                    // An empty list gives 4005. Only index 0 is used, so any further entries are
                    // ignored.
                    if (adResourceExtraArrayList.isEmpty()) {
                        listener.onError(4005, "empty data");
                        return;
                    }

                    AdResourceExtra adResourceExtra = adResourceExtraArrayList.get(0);
                    // With click type 2 the entry's package must be installed. If the package
                    // lookup returns null, the ad is refused with 4004.
                    if (adResourceExtra.getClickType() == 2 && PackageQueryUtils.queryPackage(AppContext2.getContext().getPackageManager(), adResourceExtraArrayList.get(0).getPackageName()) == null) {
                        listener.onError(4004, "onlyDpNoApp");
                        return;
                    }

                    // The requested size overwrites the entry's width and height before it is
                    // wrapped.
                    adResourceExtra.setWidth(adWidth);
                    adResourceExtra.setHeight(adHeight);

                    listener.onLoaded(new NativeAdController(adResourceExtra));
                })
                .onError(throwable -> {
                    // An ApiException keeps its own code, and any other throwable is reported as
                    // -1 with its message.
                    if (throwable instanceof ApiException) {
                        listener.onError(((ApiException) throwable).getCode(), throwable.getMessage());
                    } else {
                        listener.onError(-1, throwable.getMessage());
                    }
                    AdLogger.log("fb", "load interstitial ad->" + throwable.getMessage());
                    return false;
                }).apply();
    }

    /**
     * Blocks the calling thread for up to timeout milliseconds while queryAds runs on the ad
     * executor. Results and failures reach listener rather than being returned.
     */
    @WorkerThread
    @Override
    public void onAdReport(String adPositionId, long adWidth, long adHeight, JSONObject adInfoJson, long timeout, BannerAd.BannerListener listener) {
        // Zero or negative selects the default, so a call with timeout 0 waits up to 1300 ms.
        timeout = timeout <= 0 ? 1300 : timeout;
        // Claimed by whichever side reports a failure first, so the catch below and queryAds
        // never both report.
        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        FutureTask<List<AdCountdownInfo>> task = new FutureTask<>(() -> queryAds(adPositionId, adWidth, adHeight, atomicBoolean, listener));

        try {
            AdExecutor.InstanceHolder.instance.getClass();
            AdExecutor.executor.execute(task);
            // Throws TimeoutException once the limit passes, which lands in the catch below.
            List<AdCountdownInfo> adCountdownInfoList = task.get(timeout, TimeUnit.MILLISECONDS);

            // When queryAds has already reported a failure it returns null, and the catch below
            // then finds the flag taken and adds nothing.
            if (adCountdownInfoList.isEmpty()) {
                listener.onFailed(4005, "data empty");
                return;
            }
            AdCountdownInfo adCountdownInfo = adCountdownInfoList.get(0);

            // Same install check as the other loaders: click type 2 with no matching package gives
            // 4004.
            if (adCountdownInfo.getClickType() == 2 && PackageQueryUtils.queryPackage(AppContext2.getContext().getPackageManager(), adCountdownInfo.getPackageName()) == null) {
                listener.onFailed(4004, "onlyDpNoApp");
                return;
            }
            // Sizes arrive as long and are narrowed to int here.
            adCountdownInfo.setWidth((int) adWidth);
            adCountdownInfo.setHeight((int) adHeight);
            listener.onSuccess(new AdViewController(adCountdownInfo, adInfoJson));
        } catch (Throwable throwable) {
            // Interrupts a query still in flight. If that query then fails, queryAds finds the
            // flag taken and stays silent.
            task.cancel(true);
            // Any throwable reaching here, from the wait or the steps after it, is reported as
            // 4003 "timeout" unless the flag is already taken.
            if (atomicBoolean.compareAndSet(false, true)) {
                listener.onFailed(4003, "timeout");
            }
        }
    }

    /**
     * Reports load errors to the listener itself and returns null instead of throwing. It claims
     * aBoolean before calling the listener and stays silent if the waiting side already claimed it.
     */
    public static List<AdCountdownInfo> queryAds(String rdFeedAdPosition, long adWidth, long adHeight, AtomicBoolean aBoolean, BannerAd.BannerListener listener) throws Exception {
        List<AdCountdownInfo> adCountdownInfoList;
        try {
            // Lists ads for the app key, this app's package name, the position and the size.
            adCountdownInfoList = DomainFacade.getInstance().getBusinessFactory().getAdDataSource().listHistoryBetween(AdSdk.appKey, AppContext2.getContext().getPackageName(), rdFeedAdPosition, adWidth, adHeight);
        } catch (Throwable throwable) {
            // Losing the race means the waiting side already reported, so this error is dropped.
            if (!aBoolean.compareAndSet(false, true)) {
                return null;
            }
            if (throwable instanceof ApiException) {
                listener.onFailed(((ApiException) throwable).getCode(), throwable.getMessage());
            } else {
                listener.onFailed(-1, throwable.getMessage());
            }
            return null;
        }
        return adCountdownInfoList;
    }

    /**
     * Works like onAdFailed, but fetches through fetchFeedAds and wraps the first entry in a
     * NativeFeedAd for onAdLoaded.
     */
    @Override
    public void onAdLoaded(final String adPositionId, final boolean b, final NativeAd2.NativeAdListener2 listener, int feedWidth, int feedHeight) {
        WorkPoolAgent.getInstance()
                .task(() -> fetchFeedAds(adPositionId, feedWidth, feedHeight))
                .onSuccess(adResourceExtraArrayList -> {
                    if (adResourceExtraArrayList.isEmpty()) {
                        listener.onError(4005, "empty data");
                        return;
                    }

                    AdResourceExtraAlt adResourceExtra = adResourceExtraArrayList.get(0);
                    if (adResourceExtra.getClickType() == 2 && PackageQueryUtils.queryPackage(AppContext2.getContext().getPackageManager(), adResourceExtraArrayList.get(0).getPackageName()) == null) {
                        listener.onError(4004, "onlyDpNoApp");
                        return;
                    }

                    // The requested feed size overwrites the entry's width and height.
                    adResourceExtra.setWidth(feedWidth);
                    adResourceExtra.setHeight(feedHeight);

                    listener.onAdLoaded(new NativeFeedAd(adResourceExtra));
                })
                .onError(throwable -> {
                    if (throwable instanceof ApiException) {
                        listener.onError(((ApiException) throwable).getCode(), throwable.getMessage());
                    } else {
                        listener.onError(-1, throwable.getMessage());
                    }
                    AdLogger.log("fb", "loadRdFeedAd->" + throwable.getMessage());
                    return false;
                }).apply();
    }

    /**
     * Synchronous list query keyed by AdSdk.appKey, the host package name, the position and the
     * size. onAdLoaded runs it on the work pool.
     */
    public static List<AdResourceExtraAlt> fetchFeedAds(String rdFeedAdPosition, final int adWidth, final int adHeight) {
        return DomainFacade.getInstance().getBusinessFactory().getAdDataSource().listCardsPage(AdSdk.appKey, AppContext2.getContext().getPackageName(), rdFeedAdPosition, adWidth, adHeight);
    }

    /**
     * Same query shape as fetchFeedAds, but through listBannerPage. onAdFailed uses it.
     */
    public static List<AdResourceExtra> fetchInterstitialAds(String adPositionId, final int adWidth, final int adHeight) {
        return DomainFacade.getInstance().getBusinessFactory().getAdDataSource().listBannerPage(AdSdk.appKey, AppContext2.getContext().getPackageName(), adPositionId, adWidth, adHeight);
    }
}
