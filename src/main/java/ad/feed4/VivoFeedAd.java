/*
 * Wraps a vivo native express feed ad whose view is prepared on the entry. render records the
 * round data and the listener, reports the stage, and then calls onRender or onShowError depending
 * on that view.
 */
package ad.feed4;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;

import org.json.JSONObject;

import ad.event.AdEventListener;
import ad.report.AdReporter;

import com.albevo.player.services.base.AppContext;
import res.R;

public class VivoFeedAd extends AbstractFeedAd<app.feed.VivoFeedAd> {
    private final UnifiedVivoNativeExpressAd vivoAd;

    public VivoFeedAd(app.feed.VivoFeedAd ad) {
        super(ad);
        vivoAd = ad.getContent();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Requires the prepared view as well as the SDK object, so an entry without a view is
        // never reported ready.
        return vivoAd != null && ad.adView != null;
    }

    @Override
    public View getAdView() {
        return ad.adView;
    }

    @Override
    public void render(Activity activity, JSONObject round, AdEventListener listener) {
        // There is no activity check here, and the activity argument is not used.
        ad.extras = round;
        AdReporter.reportAdStage(
                ad,
                AppContext.getInstance().getString(R.string.ad_stage_render),
                "",
                ""
        );
        ad.adListener = listener;
        if (ad.adView == null) {
            listener.onShowError(ad, "vivo render error");
        } else {
            listener.onRender(ad);
        }
    }
}
