/*
 * Loads one feed ad for an AdItem through NativeAdvanceAd, doing all of the work on the main
 * thread by posting to MainHandler. doLoad builds a HeytapNativeAd and ends the load at once with
 * message 3 when AdSdkInitializer reports the SDK is not initialised. Otherwise it creates the
 * NativeAdvanceAd with an OppoNativeListener, which receives this loader, that HeytapNativeAd, the
 * AdItem and the strategy, and then starts the load. initAd sets the SDK up from the first value
 * of the "oppo" platform pair unless it is already initialised.
 */
package ad.feed.loader;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.MainHandler;
import com.albevo.player.services.base.AppContext2;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.HeytapNativeAd;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;

import java.util.Objects;

import org.json.JSONObject;

/**
 * oppo/feed广告加载器
 */
public class OppoFeedLoader extends AbstractAdLoader {
    /**
     * Holds the most recent NativeAdvanceAd; each doLoad replaces it, so only the last request is
     * referenced here.
     */
    public NativeAdvanceAd nativeAd;

    public OppoFeedLoader(Context context, String slotId, JSONObject extras, Handler handler) {
        super(context, slotId, extras, handler);
    }

    @Override
    public void initAd() {
        if (AdSdkInitializer.getInstance().isHeytapInitialized()) {
            return;
        }
        Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("oppo");
        // A missing "oppo" platform entry throws NullPointerException before init is attempted.
        Objects.requireNonNull(pair);
        AdSdkInitializer.getInstance().initHeytap(context.getApplicationContext(), pair.first);
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean preload, boolean parallel, AdConfig strategy) {
        // The whole load, including the init check, runs later on the main thread, so doLoad
        // returns before any message is sent.
        MainHandler.handler.post(() -> {
            HeytapNativeAd heytapNativeD = new HeytapNativeAd(adItem, slotId, requestId, preload, params, startTime, parallel);
            if (strategy.isCollectionEnable()) {
                AdReporter.reportAdStage(heytapNativeD, AppContext2.getContext().getString(ResIds.StringRes2.C), "", "");
            }
            // When the SDK is not ready, the load ends at once with loaded false and "2007|"
            // prefixed to the oppoNotInit message.
            if (!AdSdkInitializer.getInstance().isHeytapInitialized()) {
                heytapNativeD.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, heytapNativeD));
                String message = AppContext2.getContext().getString(ResIds.StringRes2.oppoNotInit);
                AdLogger.d("db0", "error message -->" + message);
                AdReporter.reportAdStage(heytapNativeD, AppContext2.getContext().getString(ResIds.StringRes2.adStageLoadResult), "2007|" + message, "");
                return;
            }
            // Inside the lambda, this refers to the loader itself.
            nativeAd = new NativeAdvanceAd(context, adItem.getAdId(), new OppoNativeListener(this, heytapNativeD, adItem, strategy));
            nativeAd.loadAd();
        });
    }

    @Override
    public String getSource() {
        return "oppo";
    }
}
