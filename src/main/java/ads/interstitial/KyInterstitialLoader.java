/*
 * Loads interstitial ads through the plugin-based SDK reached via AdSdk and reports each result to
 * the loader's handler. initAd sets up the helper SDK with an app id and channel. doLoad then
 * builds a GenericInterstitial, fails fast when the helper is not initialized, and otherwise
 * requests an ad for the AdItem's id at a size taken from the screen. The request's listener turns
 * an error, a null plugin or a loaded plugin into a loaded flag and a fill-stage report.
 */
package ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import java.util.Objects;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.interstitial.GenericInterstitial;
import app.util4.ScreenUtils;
import ads.core.AdSdk;
import app.ad.model.AdInfo;
import plugin.Plugin;

import org.json.JSONObject;

public class KyInterstitialLoader extends AbstractAdLoader {

    public KyInterstitialLoader(Context context, String slotId, JSONObject config, Handler handler) {
        super(context, slotId, config, handler);
    }

    @Override
    public String getSource() {
        return "albevo";
    }

    @Override
    public void initAd() {
        // Initialization runs only once. requireNonNull throws when the platform map has no
        // "albevo" entry.
        if (!AdSdkInitializer.getInstance().isAdHelperInitialized()) {
            Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("albevo");
            Objects.requireNonNull(pair);
            String appId = pair.first;
            String channel = AdSettings.getInstance().getChannel();
            AdSdkInitializer.getInstance()
                    .initAdHelper(context, appId, channel);
        }
    }

    @Override
    public void doLoad(@NonNull AdItem adItem, boolean requestByPlatform, boolean isBidding, AdConfig adConfig) {

        // Each outcome below sets loaded on this object and sends it to the handler as message
        // code 3, followed by a fill-stage report.
        GenericInterstitial interstitial = new GenericInterstitial(
                adItem,
                slotId,
                requestId,
                requestByPlatform,
                params,
                startTime,
                isBidding,
                adConfig);

        if (adConfig.isCollectionEnable()) {
            AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        }

        // No request is made when the helper is not initialized. The error text is a numeric
        // prefix, a pipe and the localized message.
        if (!AdSdkInitializer.getInstance().isAdHelperInitialized()) {
            interstitial.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, interstitial));
            String message = AppContext2.getContext().getString(ResIds.StringRes2.error_albevo_not_initialized);
            AdLogger.error("KyInterstitialLoader", "error message -->" + message);
            String errorInfo = "2007|" + message;
            AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorInfo, "");
            return;
        }

        // The width is the screen width less 25 dp, and the height is a fixed 400 dp. For example,
        // if dpToPx(25) gives 75 on a 1080-pixel-wide screen, the width is 1005.
        int expectedWidth = ScreenUtils.getScreenWidth(AppContext2.getContext()) - ScreenUtils.dpToPx(25.0F);
        int expectHeight = ScreenUtils.dpToPx(400.0F);

        // The ad is requested for the AdItem's id with this listener and the expected size.
        // Exactly one of onError or onLoaded is expected to settle the interstitial.
        AdSdk.getInstance().getAdManager().onAdFailed(adItem.getAdId(), new Plugin.PluginListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.error("KyInterstitialLoader", "load error" + "-->code:" + code + "\tmessage:" + message + "\tadId:" + adItem.getAdId());
                interstitial.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, interstitial));
                String errorInfo = code + "|" + message;
                AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorInfo, "");
            }

            @Override
            public void onLoaded(Plugin plugin) {
                // A null plugin counts as an empty fill. Its error text is only the localized
                // message, with no code prefix.
                if (plugin == null) {
                    String message = AppContext2.getContext().getString(ResIds.StringRes2.error_empty_ad);
                    AdLogger.error("KyInterstitialLoader", "load error" + "-->\tmessage:" + message + "\tadId:" + adItem.getAdId());
                    interstitial.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, interstitial));
                    String errorInfo = message;
                    AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), errorInfo, "");
                    return;
                }
                AdInfo info = plugin.getConfig();
                if (info != null) {
                    // The bid hash is kept in bidHash. It is left unchanged when the plugin
                    // has no config.
                    interstitial.bidHash = info.getBidHash();
                }

                long spendTime = SystemClock.elapsedRealtime() - startTime;
                AdLogger.info("KyInterstitialLoader", "load succeed-->" + "\tadId:" + adItem.getAdId() + "\tspendTime->" + spendTime);
                interstitial.data = plugin;

                // Bidding requests take plugin.getVersion() as the eCPM; others use the AdItem's
                // fixed price.
                if (isBidding) {
                    interstitial.ecpm = plugin.getVersion();
                } else {
                    interstitial.ecpm = adItem.getPrice();
                }

                // Material type 0 is passed to isChanged. A true result reports the ad as not
                // loaded with "filter drop"; otherwise it is reported as loaded.
                if (isChanged(0, adConfig.getFilterType())) {
                    interstitial.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, interstitial));
                    AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "filter drop", "");
                } else {
                    interstitial.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, interstitial));
                    AdReporter.reportAdStage(interstitial, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_fill), "", "");
                }
            }
        }, expectedWidth, expectHeight);
    }

}
