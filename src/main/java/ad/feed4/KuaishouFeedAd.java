/*
 * Renders a Kuaishou feed ad within the render call itself. render reports the stage, may set a
 * bid price and attaches an interaction listener. It then gets the feed view from the SDK and
 * reports onRender or onShowError right away.
 */
package ad.feed4;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.kwad.sdk.api.KsFeedAd;

import org.json.JSONObject;

import ad.event.AdEventListener;
import ad.report.AdReporter;
import adlistener.KsFeedAdListener;

import com.albevo.player.services.base.AppContext;
import res.R;

public class KuaishouFeedAd extends AbstractFeedAd<app.feed.KuaishouFeedAd> {
    private final KsFeedAd ksFeedAd;

    public KuaishouFeedAd(app.feed.KuaishouFeedAd ad) {
        super(ad);
        ksFeedAd = ad.getContent();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ksFeedAd != null;
    }

    @Override
    public View getAdView() {
        return ad.adView;
    }

    @Override
    public void render(Activity context, JSONObject round, AdEventListener listener) {
        ad.extras = round;

        AdReporter.reportAdStage(
                ad,
                AppContext.getInstance().getString(R.string.ad_stage_render),
                "",
                ""
        );

        // This is checked before any SDK call, because getFeedView below takes the activity as its
        // context.
        if (context == null) {
            listener.onShowError(ad, "context cannot be null");
            return;
        }

        if (ad.scalable) {
            // The bid is RandomScaler.randomDecrease applied to the eCPM and is then cast to int
            // for setBidEcpm, so the logged float can differ from what is sent.
            float win = RandomScaler.randomDecrease(ad.ecpm);
            AdLogger.log("ks feed win:" + win);
            ksFeedAd.setBidEcpm((int) win);
        }
        // The listener is set before getFeedView so that the created view is already wired. It
        // receives this wrapper, not the entry.
        ksFeedAd.setAdInteractionListener(new KsFeedAdListener(this, listener));
        final View adView = ksFeedAd.getFeedView(context);
        if (adView == null) {
            listener.onShowError(ad, "ks view is empty");
        } else {
            ad.adView = adView;
            listener.onRender(ad);
        }
    }
}
