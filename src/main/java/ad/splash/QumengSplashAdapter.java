/*
 * Shows a QumengSplashAd's SDK IMultiAdObject in a caller's container. It passes the SDK a splash
 * event listener that turns each SDK event into a callback call and a report, and it adds a
 * dismissible overlay for closing. It is the only adapter shown that does not store the callback
 * on the ad, so events reach the callback only through this listener and the overlay.
 */
package ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.player.services.base.AppContext2;
import com.qumeng.advlib.core.IMultiAdObject;

import ad.loader.ResIds;
import ad.report.AdReporter;
import app.splash.ad.QumengSplashAd;
import app.task2.TaskCallback;

import kotlin.Unit;

import org.json.JSONObject;

public class QumengSplashAdapter extends BaseSplashAdapter<QumengSplashAd> {
    private final IMultiAdObject splashAd;

    public QumengSplashAdapter(QumengSplashAd ad) {
        super(ad);
        this.splashAd = ad.getAd();
    }

    @Override
    public boolean isAvailable() {
        return ad.isValid();
    }

    @Override
    public boolean showSplash(ViewGroup container, JSONObject extras, TaskCallback callback) {
        ad.extras = extras;
        AdReporter.reportAdStage(ad,
                AppContext2.getInstance().getString(ResIds.StringRes2.STAGE_EXPOSE), "",
                "");

        // The expose report is already sent, so a false return here still counts as an expose
        // stage.
        if (container == null) {
            return false;
        }
        if (splashAd == null) {
            return false;
        }

        // The listener captures the callback passed into this call. Events from this show always
        // go to that callback.
        splashAd.showSplashView(container, new IMultiAdObject.SplashEventListener() {
            @Override
            public void onObClicked() {
                // A click notifies the callback and then reports the click stage, tagged with the
                // SDK name.
                callback.onAdClicked(ad);
                AdReporter.reportAdStage(ad,
                        AppContext2.getInstance().getString(ResIds.StringRes2.STAGE_CLICK), "",
                        ad.sdkName);
            }

            @Override
            public void onObShow() {
                // An exposure notifies the callback and reports the show stage.
                callback.onAdExposed(ad);
                AdReporter.reportAdStage(ad,
                        AppContext2.getInstance().getString(ResIds.StringRes2.STAGE_SHOW), "",
                        ad.sdkName);
            }

            @Override
            public void onObSkip() {
                // A skip and a timeout both report the ad as opened. They differ only in the
                // callback method they call: onAdSkipped here and onAdDismissed below.
                AdReporter.reportAdOpened(ad);
                callback.onAdSkipped(ad);
            }

            @Override
            public void onObTimeOver() {
                AdReporter.reportAdOpened(ad);
                callback.onAdDismissed(ad);
            }
        });

        // The overlay's close action calls onAdClosed, which is separate from the SDK's skip and
        // timeout events.
        AdOverlayUtils.showDismissibleAd(ad.slot, container, () -> onClosed(callback));
        return true;
    }

    private Unit onClosed(TaskCallback callback) {
        callback.onAdClosed(ad);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return splashAd != null;
    }

    @Override
    public QumengSplashAd getData() {
        return ad;
    }
}
