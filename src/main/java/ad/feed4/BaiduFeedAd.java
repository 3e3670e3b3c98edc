/*
 * Renders a Baidu express feed ad. render stores the round data on the entry, reports the render
 * stage, attaches interaction and dislike listeners to the SDK response and asks it to render. Any
 * view that results is kept on the entry for getAdView.
 */
package ad.feed4;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.ExpressResponse;

import org.json.JSONObject;

import ad.event.AdEventListener;
import ad.report.AdReporter;
import adlistener.BaiduFeedExposureListener;

import com.albevo.player.services.base.AppContext;
import res.R;

public final class BaiduFeedAd extends AbstractFeedAd<app.feed.BaiduFeedAd> {
    private final ExpressResponse response;

    public BaiduFeedAd(app.feed.BaiduFeedAd ad) {
        super(ad);
        // The SDK response is taken once, at construction, and both render and isReady use this
        // same reference.
        response = ad.getContent();
    }

    @Override
    public View getAdView() {
        return ad.adView;
    }

    @Override
    public void render(Activity activity, JSONObject round, AdEventListener listener) {
        ad.extras = round;

        AdReporter.reportAdStage(
                ad,
                AppContext.getInstance().getString(R.string.ad_stage_render),
                "",
                ""
        );

        // This null check comes after the stage report, so a render attempt is reported even when
        // it fails here.
        if (activity == null) {
            listener.onShowError(ad, "context cannot be null");
            return;
        }
        response.setInteractionListener(new BaiduFeedExposureListener(ad, listener));

        response.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {
            }

            @Override
            public void onDislikeItemClick(String s) {
            }

            @Override
            public void onDislikeWindowClose() {
                // Only closing the dislike window counts as a close; showing the window or picking
                // an item reports nothing.
                listener.onClose(ad);
            }
        });

        response.render();
        View adView = response.getExpressAdView();
        // No onRender or onShowError is sent from here, and a null view leaves any earlier adView
        // on the entry in place.
        if (adView != null) {
            ad.adView = adView;
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return response != null && response.isAdAvailable();
    }
}
