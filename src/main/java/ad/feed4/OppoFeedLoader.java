/*
 * Shows an OPPO template feed ad whose template view lives on the entry. After the null-activity
 * check, render stores the listener, copies the template's view onto the entry, renders the
 * template and then reports the outcome.
 */
package ad.feed4;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import ad.event.AdEventListener;
import ad.report.AdReporter;
import app.feed.OppoFeedAd;
import com.albevo.player.services.base.AppContext;
import res.R;

public class OppoFeedLoader extends AbstractFeedAd<OppoFeedAd> {

    private static final String TAG = "OppoFeedLoader";


    public OppoFeedLoader(OppoFeedAd ad) {
        super(ad);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Readiness depends only on the entry's ad object, not on the template view that render
        // needs.
        return ad.getAd() != null;
    }

    @Override
    public View getAdView() {
        return ad.adView;
    }

    @Override
    public void render(Activity activity, JSONObject round, AdEventListener listener) {
        ad.extras = round;
        AdReporter.reportAdStage(ad, AppContext.getInstance().getString(R.string.ad_stage_render), "", "");
        if (activity == null) {
            listener.onShowError(ad, "context cannot be null");
            return;
        }

        ad.adListener = listener;
        // The view is read before templetView.render() runs, so the check below tests that earlier
        // read and not anything render produces.
        View adView = ad.templetView.getAdView();
        new StringBuilder().append("oppo feed adview:").append(adView);
        ad.adView = adView;
        ad.templetView.render();
        if (ad.adView != null) {
            listener.onRender(ad);
        } else {
            listener.onShowError(ad, "oppo view is empty");
        }
    }

}
