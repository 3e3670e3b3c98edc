/*
 * Renders a GDT native express feed ad. render records the round data and the listener on the
 * entry and adds a media listener for one pattern type. When the ad is scalable it also sends a
 * win notice with the eCPM, and then it renders the SDK view.
 */
package ad.feed4;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.json.JSONObject;

import ad.event.AdEventListener;
import ad.report.AdReporter;
import adlistener.GdtNativeVideoListener;

import com.albevo.player.services.base.AppContext;
import res.R;

public class GdtFeedAd extends AbstractFeedAd<app.feed.GdtFeedAd> {
    private final NativeExpressADView adView;

    public GdtFeedAd(app.feed.GdtFeedAd ad) {
        super(ad);
        adView = ad.getContent();
    }

    @Override
    public View getAdView() {
        return ad.adView;
    }

    @Override
    public void render(Activity activity, JSONObject round, AdEventListener listener) {
        ad.extras = round;
        AdReporter.reportAdStage(ad, AppContext.getInstance().getString(R.string.ad_stage_render), "", "");

        // No render result is signalled from this method, so the listener is kept on the entry
        // where it can still be reached.
        ad.adListener = listener;

        // 视频类广告需要设置媒体监听
        if (adView.getBoundData().getAdPatternType() == 2) {
            adView.setMediaListener(new GdtNativeVideoListener(ad, listener));
        }

        if (ad.scalable) {
            // The eCPM is cast to int for the win notice, while the log line shows the value
            // before the cast.
            adView.sendWinNotification((int) ad.ecpm);
            AdLogger.log("gdt feed win:" + ad.ecpm);
        }
        adView.render();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // The ad counts as ready as soon as the SDK view exists; whether it rendered is not
        // checked.
        return adView != null;
    }
}
