/*
 * Requests one native express feed ad from the gdt SDK and reports each load outcome as handler
 * message 3 carrying a GdtFeedAd whose loaded flag says success. initAd must run first: it reads
 * the app id from the "gdt" platform pair and initializes the SDK. doLoad builds the wrapper,
 * gives up early when the SDK is not initialized or the request already timed out, and otherwise
 * starts one load at this loader's width. Later callbacks forward click, exposure and render
 * events to the wrapper's adListener and AdReporter, and reportFailure decides whether a no-ad
 * error is a load failure or a show error.
 */
package feed2;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.feed.GdtFeedAd;
import util.ListUtils;

/**
 * 该类负责从广点通拉取信息流广告，并将广告通过Handler发送出去
 */
public class GdtFeedLoader extends AbstractAdLoader {
    /**
     * ADSize takes integer sizes, so the float width is truncated, e.g. 360.9 becomes 360.
     */
    public final int width;

    public GdtFeedLoader(Context context, String adId, JSONObject params, Handler handler, float width, float height) {
        super(context, adId, params, handler);
        this.width = (int) width;
    }

    @Override
    public void initAd() {
        // requireNonNull throws NullPointerException when no "gdt" entry exists, rather than
        // initializing with a null app id; pair.first is cast to String as the app id.
        Pair<?, ?> pair = Objects.requireNonNull(AdSettings.getInstance().getPlatforms().get("gdt"));
        String appId = (String) pair.first;
        AdSdkInitializer.getInstance().initGdt(context, appId);
    }

    /**
     * 广告信息流广告拉取广告
     */
    @Override
    public void doLoad(@NonNull AdItem adItem, boolean timeout, boolean isBidding, AdConfig adConfig) {
        // Built before any check so that every early return still has a wrapper to send and
        // report; it carries slot, request id, timeout flag and start time from the base loader.
        GdtFeedAd gdtFeedAd = new GdtFeedAd(adItem, slotId, requestId, timeout, params, startTime, isBidding);

        // Only the request stage depends on collection being enabled; load, click and exposure
        // stages below are reported regardless.
        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(gdtFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageRequest), "", "");
        }

        // Without an initialized SDK nothing is requested: the wrapper goes out with loaded=false
        // and the load stage is reported as 2007 plus the message.
        if (!AdSdkInitializer.getInstance().isGdtInitialized()) {
            gdtFeedAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, gdtFeedAd));
            String errorMsg = AppContext2.getContext().getString(ResIds.StringRes2.errorSdkNotInitialized);
            AdLogger.error("GdtFeedLoader", "error message -->" + errorMsg);
            AdReporter.reportAdStage(gdtFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoad), 2007 + "|" + errorMsg, "");
            return;
        }

        // A request that is already marked timed out takes the same early path with code 2010 and
        // never reaches the SDK.
        if (timeout) {
            gdtFeedAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, gdtFeedAd));
            String errorMsg = AppContext2.getContext().getString(ResIds.StringRes2.errorTimeout);
            AdLogger.error("GdtFeedLoader", "error message -->" + errorMsg);
            AdReporter.reportAdStage(gdtFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoad), 2010 + "|" + errorMsg, "");
            return;
        }

        // AUTO_HEIGHT leaves the height to the SDK for the given width.
        ADSize adSize = new ADSize(width, ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, adItem.getAdId(), new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // The first load callback clears reportFailure, so a later onNoAD becomes a show
                // error; nothing in this class sets it back to true for later doLoad calls.
                reportFailure = false;
                // An empty result is treated as a failure; its stage reason is the no-ad message
                // alone, without a numeric code.
                if (ListUtils.isEmpty(list)) {
                    String errorMsg = AppContext2.getContext().getString(ResIds.StringRes2.errorNoAd);
                    AdLogger.error("GdtFeedLoader", "load error-->" + "\t" + "message:" + errorMsg + "\t" + "adId:" + adItem.getAdId());
                    gdtFeedAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, gdtFeedAd));
                    AdReporter.reportAdStage(gdtFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoad), errorMsg, "");
                } else {
                    AdLogger.debug("GdtFeedLoader", "load succeed-->" + "\t" + "adId:" + adItem.getAdId() + "\t" + "spendTime->" + (SystemClock.elapsedRealtime() - startTime));
                    // 广告可能一次返回多个，这里直接拿第一个
                    NativeExpressADView nativeExpressADView = list.get(0);
                    // With bidding, ecpm is the returned view's eCPM; otherwise it is the fixed
                    // price set on the AdItem.
                    if (isBidding) {
                        gdtFeedAd.ecpm = nativeExpressADView.getECPM();
                    } else {
                        gdtFeedAd.ecpm = adItem.getPrice();
                    }
                    gdtFeedAd.data = nativeExpressADView;
                    // isChanged(0, filterType) from the base loader decides a drop; a dropped ad
                    // keeps its data and ecpm but is sent with loaded=false and reason "filter
                    // drop".
                    if (isChanged(0, adConfig.getFilterType())) {
                        gdtFeedAd.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, gdtFeedAd));
                        AdReporter.reportAdStage(gdtFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoad), "filter drop", "");
                    } else {
                        gdtFeedAd.loaded = true;
                        handler.sendMessage(handler.obtainMessage(3, gdtFeedAd));
                        AdReporter.reportAdStage(gdtFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoad), "", "");
                    }
                }
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                // adListener is called directly here and in the exposure and render callbacks, so
                // it must be set before the ad is shown.
                gdtFeedAd.adListener.onClick(gdtFeedAd);
                AdReporter.reportAdStage(gdtFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageClick), "", "");
            }

            @Override
            public void onADClosed(NativeExpressADView view) {

            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                gdtFeedAd.adListener.onShow(gdtFeedAd);
                AdReporter.reportAdStage(gdtFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageExposure), "", "");
                // Besides notifying and reporting, exposure uploads the ad info through
                // AdManager's shared adLoader.
                AdManager.getInstance().adLoader.uploadAdInfo(gdtFeedAd);
            }

            @Override
            public void onNoAD(AdError adError) {
                AdLogger.error("GdtFeedLoader", "onNoAD: " + adError.getErrorMsg() + " " + adError.getErrorCode());
                String error = adError.getErrorCode() + "|" + adError.getErrorMsg();
                gdtFeedAd.loaded = false;
                // While reportFailure is still true no ad has loaded, so the error is a load
                // failure sent to the handler as "code|message"; afterwards it goes only to
                // adListener.onShowError, and only when a listener is attached.
                if (reportFailure) {
                    handler.sendMessage(handler.obtainMessage(3, gdtFeedAd));
                    AdReporter.reportAdStage(gdtFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoad), error, "");
                } else if (gdtFeedAd.adListener != null) {
                    gdtFeedAd.adListener.onShowError(gdtFeedAd, adError.getErrorCode() + "|" + adError.getErrorMsg());
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                // Render failure is a show error with fixed code 2008 and is recorded under the
                // exposure stage, not the load stage.
                gdtFeedAd.loaded = false;
                gdtFeedAd.adListener.onShowError(gdtFeedAd, "2008|unknown gdt feed error");
                AdReporter.reportAdStage(gdtFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageExposure), "gdt render error", "");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                // The rendered view replaces data and becomes adView, so adView is set only after
                // rendering succeeds.
                gdtFeedAd.data = view;
                gdtFeedAd.adView = view;
                gdtFeedAd.adListener.onRender(gdtFeedAd);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }
        });

        // Feed videos start muted while the detail page keeps sound; autoplay policy 0 is passed
        // as is.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false);
        nativeExpressAD.setVideoOption(builder.build());

        // Asks for one ad; onADLoaded uses only the first item in any case.
        nativeExpressAD.loadAD(1);
    }

    @Override
    public String getSource() {
        // Same key as the platform entry read in initAd.
        return "gdt";
    }

    // Cleared once a load callback arrives; later no-ad errors go to the ad listener instead
    public boolean reportFailure = true;

}
