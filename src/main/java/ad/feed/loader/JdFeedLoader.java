/*
 * Loads one native feed ad for the "albevo" source through AdSdk's ad manager and hands the
 * outcome to a JdNativeAdListener. initAd must run first, because doLoad checks the helper's
 * initialized flag and, if it is unset, fails at once without calling the SDK. Each outcome,
 * success or failure, is posted to the inherited handler as message 3 carrying the
 * DefaultNativeAd, and a load-stage report is sent.
 */
package ad.feed.loader;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.DefaultNativeAd;
import ad.report.AdReporter;
import ads.core.AdSdk;
import app.ads3.AbstractAdLoader;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Feed loader for the "albevo" source. The load goes through AdSdk, and the result is handled by
 * JdNativeAdListener.
 */
public class JdFeedLoader extends AbstractAdLoader {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Requested ad size, kept as floats and truncated to int only when passed to the ad manager,
     * so 359.7 becomes 359.
     */
    public final float width;
    public final float height;

    public JdFeedLoader(Context context, String adsSource, JSONObject timeoutConfig, Handler handler, float width, float height) {
        super(context, adsSource, timeoutConfig, handler);
        this.width = width;
        this.height = height;
    }

    @Override
    public String getSource() {
        return "albevo";
    }

    @Override
    public void initAd() {
        // Skipped when the helper is already initialized, so repeated calls do not initialize it
        // again. Throws NullPointerException if the map lacks "albevo".
        if (!AdSdkInitializer.getInstance().isAdHelperInitialized()) {
            Pair<String, String> params = Objects.requireNonNull(AdSettings.getInstance().getPlatforms().get("albevo"));
            AdSdkInitializer.getInstance().initAdHelper(context, params.first, AdSettings.getInstance().getChannel());
        }
    }

    @Override
    public void doLoad(@NonNull AdItem request, boolean isC2SBidding, boolean isServerBidding, AdConfig config) {
        // adInfo is the single result object for this request, and the same instance is posted
        // whether the load succeeds or fails.
        DefaultNativeAd adInfo = new DefaultNativeAd(request, slotId, requestId, isC2SBidding, params, startTime, isServerBidding);
        if (config.isCollectionEnable()) {
            AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_request), "", "");
        }
        // On this failure path the unloaded result is posted and stage_load is reported with code
        // 2007 even when collection reporting is off. The return keeps the SDK from being called.
        if (!AdSdkInitializer.getInstance().isAdHelperInitialized()) {
            adInfo.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, adInfo));
            String message = AppContext.getContext().getString(ResIds.Strings.error_albevo_not_init);
            AdLogger.w("jd66", "error message -->" + message);
            AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), "2007|" + message, "");
            return;
        }
        int filterType = config.getFilterType();
        // The config's filter type goes to the listener, which checks against it once the ad
        // arrives.
        AdSdk.getInstance().getAdManager().onAdLoaded(request.getAdId(), isC2SBidding, new JdNativeAdListener(this, request, adInfo, isServerBidding, filterType), (int) width, (int) height);
    }
}
