/*
 * Shows a CsjSplashAd's SDK CSJSplashAd in a caller's container. Before showing, it sends the SDK
 * a win notification and sets the price. It then hides the skip button, moves the SDK's splash
 * view into the container and lays a dismissible overlay on top. Extras, the expose report and the
 * listener are set before any check.
 */
package ad.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.AdOverlayUtils;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.report.AdReporter;
import app.splash.ad.CsjSplashAd;
import app.task2.TaskCallback;

import kotlin.Unit;

import org.json.JSONObject;

public class CsjSplashAdapter extends BaseSplashAdapter<CsjSplashAd> {
    private final CSJSplashAd splashAd;

    public CsjSplashAdapter(CsjSplashAd ad) {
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
        ad.adListener = callback;

        if (container == null) {
            return false;
        }
        // With no SDK ad there is no view to reparent, so the method returns false before any
        // bidding call.
        if (splashAd == null) {
            return false;
        }

        // The win notification gets a value that RandomScaler derives from ecpm, while setPrice
        // below gets the unmodified ecpm. The two prices sent to the SDK can therefore differ.
        double price = RandomScaler.randomDecrease(ad.ecpm);
        splashAd.win(price);
        splashAd.setPrice(Double.valueOf(ad.ecpm));
        splashAd.hideSkipButton();
        View splashView = splashAd.getSplashView();

        if (ad.slot.isEnableCloseButton()) {
            splashAd.hideSkipButton();
        }

        // The SDK's view is moved into the container, so the container must already be attached
        // where the splash should appear.
        ViewAdUtil.reparentView(container, splashView);

        // The close action goes through onClosed to the callback.
        AdOverlayUtils.showDismissibleAd(ad.slot, container, () -> onClosed(callback));
        AdLogger.log("TtSplashWrapper:" + splashView.getWidth() + "|" + splashView.getMeasuredWidth());
        AdLogger.log("tt splash win :" + price);
        return true;
    }

    /**
     * Returns null typed as Unit to fit the overlay's Kotlin callback.
     */
    private Unit onClosed(TaskCallback callback) {
        callback.onAdClosed(ad);
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return splashAd != null;
    }

    @Override
    public CsjSplashAd getData() {
        return ad;
    }
}
