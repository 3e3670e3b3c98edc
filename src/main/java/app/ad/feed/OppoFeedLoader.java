/*
 * Adapts an OPPO feed ad, whose view comes from a template view held on the ad, to the shared
 * adapter interface. load stores the extras, reports the render stage, installs a reporting
 * listener and stores the template's view. It then renders the template and reports success or
 * failure depending on whether that view was null.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.player.services.base.AppContext2;

import org.json.JSONObject;

import ad.model.FeedAdInfo;
import ad.report.AdReporter;
import ad.loader.ResIds;
import app.ad.base.BaseAdAdapter;
import app.ad.listener2.ReportingAdListener;
import app.feed.OppoFeedAd;
import task.callback.TaskListener;

/**
 * OPPO信息流广告adapter;
 *
 */
public class OppoFeedLoader extends BaseAdAdapter<OppoFeedAd> {
    private static final String TAG = "OppoFeedLoader";

    public OppoFeedLoader(OppoFeedAd ad) {
        super(ad);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Readiness checks ad.data, not the template view that load and getAdView rely on.
        return ad.data != null;
    }

    @Override
    public View getAdView() {
        // Reads the template directly rather than ad.adView, so it works even before load has
        // stored a view.
        return ad.templetView.getAdView();
    }

    @Override
    public void load(@NonNull Activity activity, @Nullable JSONObject params, @NonNull TaskListener listener) {
        // 设置扩展参数
        ad.extras = params;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_render), "", "");

        ad.adListener = new ReportingAdListener(listener);
        View adView = ad.templetView.getAdView();
        new StringBuilder().append("oppo feed adview:").append(adView);
        ad.adView = adView;
        // The completion result is decided by the view fetched before render, not by anything
        // render returns.
        ad.templetView.render();
        if (adView != null) {
            listener.onCompleted(ad);
        } else {
            listener.onFailed(ad, "oppo view is empty");
        }
    }

    @Override
    public FeedAdInfo getAdProvider() {
        return null;
    }
}
