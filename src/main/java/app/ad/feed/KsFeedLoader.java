/*
 * Adapts a Kuaishou feed ad to the shared adapter interface. load stores the extras and reports
 * the render stage. For a scalable ad it sets a bid price, then installs the interaction listener
 * and asks the SDK for the feed view. Success or failure is reported right away, depending on
 * whether that view is null.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsFeedAd;

import org.json.JSONObject;

import ad.model.FeedAdInfo;
import ad.report.AdReporter;
import ad.loader.ResIds;
import app.ad.base.BaseAdAdapter;
import app.ad.listener2.KsFeedInteractionListener;
import app.feed.KuaishouFeedAd;
import task.callback.TaskListener;

/**
 * 快手信息流广告adapter
 *
 */
public class KsFeedLoader extends BaseAdAdapter<KuaishouFeedAd> {
    private final KsFeedAd ksFeedAd;

    public KsFeedLoader(KuaishouFeedAd ad) {
        super(ad);

        ksFeedAd = ad.getContent();
    }

    @Nullable
    @Override
    public View getAdView() {
        return ad.adView;
    }

    @Override
    public void load(@NonNull Activity activity, JSONObject params, @NonNull TaskListener listener) {
        // 设置扩展参数
        ad.extras = params;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_render), "", "");
        if (ad.scalable) {
            // The bid is the value from RandomScaler.randomDecrease applied to the ecpm, truncated
            // to int for setBidEcpm; for example, a result of 45.7 is sent as 45.
            float newEcpm = RandomScaler.randomDecrease(ad.ecpm);
            AdLogger.print("ks mix feed win:" + newEcpm);
            ksFeedAd.setBidEcpm((int) newEcpm);
        }

        // The listener is set before the view is built, so events from that view reach the
        // TaskListener.
        ksFeedAd.setAdInteractionListener(new KsFeedInteractionListener(ad, listener));
        View adView = ksFeedAd.getFeedView(activity);
        // The view is stored even when null, so after a failure getAdView returns null.
        ad.adView = adView;
        if (adView == null) {
            listener.onFailed(ad, "ks view is empty");
        } else {
            listener.onCompleted(ad);
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ksFeedAd != null;
    }

    @Override
    public FeedAdInfo getAdProvider() {
        return null;
    }
}
