/*
 * Adapts a vivo native express ad to the shared adapter interface. load renders nothing: it stores
 * the extras, reports the render stage, and keeps the listener in a field inherited from
 * BaseAdAdapter. It then installs a delegating listener and reports success or failure depending
 * on whether a view is already stored on the ad.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.services.base.AppContext2;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;

import org.json.JSONObject;

import ad.model.FeedAdInfo;
import ad.report.AdReporter;
import ad.loader.ResIds;
import app.ad.base.BaseAdAdapter;
import app.ad.listener2.DelegatingAdListener;
import app.feed.VivoFeedAd;
import task.callback.TaskListener;

/**
 * VIVO信息流广告adapter
 *
 */
public class VivoFeedLoader extends BaseAdAdapter<VivoFeedAd> {

    private final UnifiedVivoNativeExpressAd vivoAd;

    public VivoFeedLoader(VivoFeedAd item) {
        super(item);

        vivoAd = item.getContent();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Unlike the other feed loaders here, readiness also needs a stored view, so it matches
        // the check load makes.
        return vivoAd != null && ad.adView != null;
    }

    @Override
    public View getAdView() {
        return ad.adView;
    }

    @Override
    public void load(@NonNull Activity activity, @Nullable JSONObject params, @NonNull TaskListener listener) {
        // 设置扩展参数
        ad.extras = params;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_render), "", "");
        // The listener is kept in an inherited field as well as being wrapped below.
        this.listener = listener;

        ad.adListener = new DelegatingAdListener(listener);
        // ad.adView is not set in this class; the result depends on a view already present on the
        // ad.
        if (ad.adView == null) {
            listener.onFailed(ad, "vivo render error");
        } else {
            listener.onCompleted(ad);
        }
    }

    @Override
    public FeedAdInfo getAdProvider() {
        return null;
    }
}
