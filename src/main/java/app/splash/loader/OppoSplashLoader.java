/*
 * Loads a Heytap hot splash ad for one AdItem and relays its callbacks. initAd starts the Heytap
 * SDK when it is not yet initialized, and doLoad fails fast with a posted load failure if it is
 * still not initialized. Otherwise doLoad builds SplashAdParams, optionally with a custom close
 * countdown view, and creates a HotSplashAd. That ad's listener posts load results to the handler
 * as message 3 and forwards show, click and dismiss events to the ad's listener. showStartTime is
 * set on show and read on dismiss to report the shown duration.
 */
package app.splash.loader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.heytap.msp.mobad.api.params.SplashSkipView;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import ad.loader.AdManager;
import ad.loader.AdSdkInitializer;
import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdItem;
import ad.report.AdReporter;
import app.ads3.AbstractAdLoader;
import app.splash.ad.HeytapSplashAd;

import java.util.ArrayList;
import java.util.Objects;

public class OppoSplashLoader extends AbstractAdLoader {

    public static final int DEFAULT_FLAG = 0;
    public HotSplashAd hotSplashAd;
    public final String posId;
    public long showStartTime;

    public OppoSplashLoader(Context context, String adId, Handler handler, String posId) {
        super(context, adId, null, handler);
        this.posId = posId;
    }

    @Override
    public String getSource() {
        return "oppo";
    }

    @Override
    public void initAd() {
        // Skipped when the SDK is already initialized, so later loaders do not start it again; the
        // app key is the first value of the "oppo" platform pair.
        if (!AdSdkInitializer.getInstance().isHeytapInitialized()) {
            Pair<String, String> pair = AdSettings.getInstance().getPlatforms().get("oppo");
            Objects.requireNonNull(pair);
            String oppoAppKey = pair.first;
            AdSdkInitializer.getInstance().initHeytap(context.getApplicationContext(), oppoAppKey);
        }
    }

    @Override
    public void doLoad(@NonNull AdItem item, boolean filter, boolean ecpmRequest, AdConfig loadParams) {
        HeytapSplashAd oppoAd = new HeytapSplashAd(item, slotId, requestId, filter, params, startTime, ecpmRequest, loadParams);
        if (loadParams.isCollectionEnable()) {
            AdReporter.reportAdStage(oppoAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_request), "", "");
        }

        // If the SDK is still not initialized, no request is made: the ad is posted with loaded
        // false and the load stage is reported with the "2007|" prefix and the localized message.
        if (!AdSdkInitializer.getInstance().isHeytapInitialized()) {
            oppoAd.loaded = false;
            handler.sendMessage(handler.obtainMessage(3, oppoAd));
            String message = AppContext2.getContext().getString(ResIds.StringRes2.sdk_not_init_error);
            AdLogger.d("j2c", "error message -->" + message);
            AdReporter.reportAdStage(oppoAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), "2007|" + message, posId);
            return;
        }

        SplashAdParams.Builder splashAdParamsBuilder = new SplashAdParams.Builder()
                .setShowPreLoadPage(false);

        // Only items with the close button enabled get the custom skip view; otherwise no skip
        // view or click views are set.
        if (item.isEnableCloseButton()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            SplashSkipView splashSkipView = (SplashSkipView) inflater.inflate(ResIds.LayoutRes2.splash_skip_view, null);
            TextView skipText = splashSkipView.findViewById(ResIds.IdRes2.skip_text);

            // Each countdown tick rewrites the label, so a count of 3 shows "关闭 3s".
            splashSkipView.setSkipCountDownCallBack(countDown -> skipText.setText(String.format("关闭 %ds", countDown)));

            // The skip label is registered as the only click view.
            ArrayList<View> clickViews = new ArrayList<>();
            try {
                clickViews.add(skipText);
                splashAdParamsBuilder.setClickViews(clickViews);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            splashAdParamsBuilder.setSplashSkipView(splashSkipView);
        }
        SplashAdParams splashAdParams = splashAdParamsBuilder.build();

        // onAdReady reads the hotSplashAd field when it runs, so the field holds this instance
        // only after the constructor has returned and the assignment has happened.
        hotSplashAd = new HotSplashAd(context, item.getAdId(), new IHotSplashListener() {
            @Override
            public void onAdShow(String s) {
                AdManager.getInstance().adLoader.uploadAdInfo(oppoAd);
                if (oppoAd.adListener != null) {
                    oppoAd.adListener.onAdExposed(oppoAd);
                }
                // Recorded after the listener call; onAdDismissed uses it to compute the stage_p4
                // duration.
                showStartTime = SystemClock.elapsedRealtime();
                AdLogger.i("j2c", "oppo splash onAdShow");
                AdReporter.reportAdStage(oppoAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_show), "", "");
            }

            @Override
            public void onAdReady() {
                oppoAd.data = hotSplashAd;
                oppoAd.ecpm = item.getPrice();
                // A filtered ad is still posted as message 3, with loaded false and a "filter
                // drop" reason.
                boolean filterFlag = isChanged(0, loadParams.getFilterType());
                if (filterFlag) {
                    oppoAd.loaded = false;
                    handler.sendMessage(handler.obtainMessage(3, oppoAd));
                    AdReporter.reportAdStage(oppoAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), "filter drop", posId);
                } else {
                    oppoAd.loaded = true;
                    handler.sendMessage(handler.obtainMessage(3, oppoAd));
                    AdReporter.reportAdStage(oppoAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), "", posId);
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.i("j2c", "onAdClicked");

                if (oppoAd.adListener != null) {
                    oppoAd.adListener.onAdClicked(oppoAd);
                }
                AdReporter.reportAdStage(oppoAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", posId);
            }

            @Override
            public void onAdDismissed() {
                AdLogger.i("j2c", "onADDismissed");
                // The open and the duration are reported before the listener's onAdDismissed; a
                // zero showStartTime sends no duration, and a show at 1000 dismissed at 4000
                // reports 3000 ms.
                AdReporter.reportAdOpened(oppoAd);
                if (showStartTime != 0) {
                    AdReporter.reportAdTime("stage_p4", slotId, item.getGroupHash(), item.getGroupId(), SystemClock.elapsedRealtime() - showStartTime);
                }

                if (oppoAd.adListener != null) {
                    oppoAd.adListener.onAdDismissed(oppoAd);
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                AdLogger.d("j2c", "onAdRenderFailed:" + code + "|" + msg);
                // Every failure here is posted as a load result, even one arriving after the ad
                // was ready; the reason is "code|msg".
                oppoAd.loaded = false;
                handler.sendMessage(handler.obtainMessage(3, oppoAd));
                AdReporter.reportAdStage(oppoAd, AppContext2.getContext().getString(ResIds.StringRes2.stage_load), code + "|" + msg, posId);
            }
        }, splashAdParams);
    }
}
