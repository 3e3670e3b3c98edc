/*
 * Loads a native feed ad from the Mimo SDK for the "xiaomi" source and passes the result to
 * XiaomiNativeAdListener. An uninitialized SDK does not fail the request at once. Instead doLoad
 * registers an observer on AdSdkInitializer and loads once that source's init notification
 * arrives. Both the immediate and the deferred path create a fresh NativeAd and pass the
 * configured filter type to the listener.
 */
package ad.feed.loader;

import util.StringUtils;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.NativeAd;

import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.nativead.MimoNativeAd;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class XiaomiFeedLoader extends AbstractAdLoader {

    public XiaomiFeedLoader(Context context, String adsSource, JSONObject timeoutConfig, Handler handler) {
        super(context, adsSource, timeoutConfig, handler);
    }

    @Override
    public String getSource() {
        return "xiaomi";
    }

    @Override
    public void initAd() {
        // Only the context is passed, and no platform entry is read from AdSettings.
        AdSdkInitializer.getInstance().initMimo(context);
    }

    @Override
    public void doLoad(@NonNull AdItem request, boolean isC2SBidding, boolean isServerBidding, AdConfig config) {
        MimoNativeAd adInfo = new MimoNativeAd(request, slotId, requestId, isC2SBidding, params, startTime, isServerBidding);
        if (config.isCollectionEnable()) {
            AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_request), "", "");
        }
        if (!MimoSdk.isInitSuccess()) {
            // wait for the SDK to report its initialization before loading
            AdSdkInitializer.getInstance().addObserver(new Observer() {
                @Override
                public void update(Observable observable, Object arg) {
                    // Notifications for other sources are ignored and the observer stays
                    // registered. A non-String argument throws ClassCastException.
                    String source = (String) arg;
                    if (!StringUtils.equals(source, "xiaomi")) {
                        return;
                    }
                    AdSdkInitializer.getInstance().deleteObserver(this);
                    // The SDK state is checked again because the notification may follow a failed
                    // init, which ends in a 2007 failure.
                    if (MimoSdk.isInitSuccess()) {
                        NativeAd nativeAd = new NativeAd();
                        nativeAd.load(request.getAdId(), new XiaomiNativeAdListener(XiaomiFeedLoader.this, adInfo, request, nativeAd, config.getFilterType()));
                    } else {
                        String message = AppContext.getContext().getString(ResIds.Strings.error_xiaomi_not_init);
                        AdLogger.e("XmRdFeedLoader", "error message -->" + message);
                        adInfo.loaded = false;
                        handler.sendMessage(handler.obtainMessage(3, adInfo));
                        AdReporter.reportAdStage(adInfo, AppContext.getContext().getString(ResIds.Strings.stage_load), "2007|" + message, "");
                    }
                }
            });
        } else {
            NativeAd nativeAd = new NativeAd();
            nativeAd.load(request.getAdId(), new XiaomiNativeAdListener(this, adInfo, request, nativeAd, config.getFilterType()));
        }
    }
}
