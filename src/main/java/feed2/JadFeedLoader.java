/*
 * Requests one feed ad from the jad SDK and reports the outcome as handler message 3 carrying a
 * JdFeedAd with its loaded flag set. initAd initializes the SDK with the app id from the "jad"
 * platform pair. doLoad needs the loader's context to be an Activity, builds placement params from
 * the ad id, width and height, and calls loadAd. The single-letter JadListener callbacks then send
 * the load result, forward close, show and click to the wrapper's adListener, and report each
 * stage to AdReporter.
 */
package feed2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import java.util.Objects;

import org.json.JSONObject;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.feed.JdFeedAd;

/**
 * 该类负责从京东拉取信息流广告，并将广告通过Handler发送出去
 */
public class JadFeedLoader extends AbstractAdLoader {

    /**
     * Width and height go unchanged as floats to JadPlacementParams.setSize.
     */
    public final float width;
    public final float height;

    public JadFeedLoader(Context context, String adId, JSONObject params, Handler handler, float width, float height) {
        super(context, adId, params, handler);
        this.width = width;
        this.height = height;
    }

    /**
     * Holds the latest JadFeed; each doLoad replaces it, and g(View) stores it as the ad's data.
     */
    public JadFeed jadFeed;

    @Override
    public void initAd() {
        // requireNonNull throws when no "jad" platform entry is configured.
        Pair<?, ?> pair = Objects.requireNonNull(AdSettings.getInstance().getPlatforms().get("jad"));
        String appId = (String) pair.first;
        AdSdkInitializer.getInstance().initJad(context, appId);    }

    @Override
    public void doLoad(@NonNull AdItem ad, boolean timeout, boolean isBidding, AdConfig adConfig) {
        JdFeedAd jdFeedAd = new JdFeedAd(ad, slotId, requestId, timeout, params, startTime, isBidding);

        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(jdFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageRequest), "", "");
        }

        // JadFeed is built with an Activity, so any other context ends the load at once with
        // loaded=false and code 2011.
        if (!(context instanceof Activity)) {
            jdFeedAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, jdFeedAd));
            String errorMsg = AppContext2.getContext().getString(ResIds.StringRes2.errorContextNotActivity);
            AdReporter.reportAdStage(jdFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoad), 2011 + "|" + errorMsg, "");
            return;
        }

        JadPlacementParams placementParams = new JadPlacementParams.Builder()
                .setPlacementId(ad.getAdId())
                .setSize(width, height)
                .setCloseHide(true)
                .build();

        jadFeed = new JadFeed((Activity) context, placementParams, new JadListener() {
            @Override
            public void b() {
                // b() forwards to adListener.onClose, and the other notifying callbacks also call
                // adListener directly, so it must be set before the SDK calls back.
                jdFeedAd.adListener.onClose(jdFeedAd);
            }

            @Override
            public void g(View view) {
                // g(View) is the success path: ecpm always comes from the AdItem price in this
                // loader, and the JadFeed and view are stored before the filter check.
                jdFeedAd.ecpm = ad.getPrice();
                jdFeedAd.data = jadFeed;
                jdFeedAd.adView = view;
                // Same drop rule as the other loaders: when isChanged(0, filterType) is true the
                // ad is sent with loaded=false and reason "filter drop".
                if (isChanged(0, adConfig.getFilterType())) {
                    jdFeedAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, jdFeedAd));
                    AdReporter.reportAdStage(jdFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoad), "filter drop", "");
                } else {
                    jdFeedAd.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, jdFeedAd));
                    AdReporter.reportAdStage(jdFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoad), "", "");
                }
            }

            @Override
            public void c() {
                // c() handles exposure: onShow, the exposure stage, then an upload through
                // AdManager's shared adLoader.
                jdFeedAd.adListener.onShow(jdFeedAd);
                AdReporter.reportAdStage(jdFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageExposure), "", "");
                AdManager.getInstance().adLoader.uploadAdInfo(jdFeedAd);
            }

            @Override
            public void a() {
                // a() forwards a click and reports the click stage.
                jdFeedAd.adListener.onClick(jdFeedAd);
                AdReporter.reportAdStage(jdFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageClick), "", "");
            }

            @Override
            public void d(int code, String message) {
                // d and f both end the load as a failure with "code|message" as the reason; they
                // differ only in when the error is logged.
                AdLogger.error("JadFeedLoader", code + "|" + message);
                jdFeedAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, jdFeedAd));
                AdReporter.reportAdStage(jdFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoad), code + "|" + message, "");
            }

            @Override
            public void e() {

            }

            @Override
            public void f(int code, String message) {
                jdFeedAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, jdFeedAd));
                AdReporter.reportAdStage(jdFeedAd, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoad), code + "|" + message, "");
                AdLogger.error("JadFeedLoader", code + "|" + message);
            }
        });
        // Starts the request; every result arrives through the listener above.
        jadFeed.loadAd();
    }

    @Override
    public String getSource() {
        // Same key as the platform entry read in initAd.
        return "jad";
    }

}
