/*
 * Wraps a JD feed ad whose view is already prepared on the entry. render only records the round
 * data and the listener, reports the stage, and then signals success or an error depending on
 * whether that view exists.
 */
package ad.feed4;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.imp.feed.JadFeed;

import org.json.JSONObject;

import ad.event.AdEventListener;
import ad.report.AdReporter;

import com.albevo.player.services.base.AppContext;
import res.R;

public class JdFeedAd extends AbstractFeedAd<app.feed.JdFeedAd> {
    private final JadFeed jadFeed;

    public JdFeedAd(app.feed.JdFeedAd ad) {
        super(ad);
        jadFeed = ad.getContent();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Both the SDK object and the prepared view must be present, which matches the check
        // render makes.
        return jadFeed != null && ad.adView != null;
    }

    @Override
    public View getAdView() {
        return ad.adView;
    }

    @Override
    public void render(Activity context, JSONObject round, AdEventListener listener) {
        ad.extras = round;
        AdReporter.reportAdStage(ad, AppContext.getInstance().getString(R.string.ad_stage_render), "", "");

        ad.adListener = listener;
        if (ad.adView != null) {
            listener.onRender(ad);
        } else {
            listener.onShowError(ad, "jad render error");
        }
    }
}
