/*
 * Adapts a JD feed ad to the shared adapter interface. Unlike the other loaders, load renders
 * nothing: it stores the extras, reports the render stage, installs a forwarding listener, and
 * reports the result at once. The result depends on whether both the JD ad and a view already
 * stored on the ad are present.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.ad.sdk.imp.feed.JadFeed;
import com.albevo.player.services.base.AppContext2;

import org.json.JSONObject;

import ad.model.FeedAdInfo;
import ad.report.AdReporter;
import ad.loader.ResIds;
import app.ad.base.BaseAdAdapter;
import app.ad.listener3.AdCallbackForwarder;
import app.feed.JdFeedAd;
import task.callback.TaskListener;

/**
 * 京东信息流广告adapter
 *
 */
public class JadFeedLoader extends BaseAdAdapter<JdFeedAd> {
    private final JadFeed jadFeed;

    public JadFeedLoader(JdFeedAd item) {
        super(item);
        jadFeed = item.getContent();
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

        ad.adListener = new AdCallbackForwarder(listener);
        // ad.adView is read here but never written in this class, so success relies on a view
        // already stored on the ad before load.
        if (jadFeed != null && ad.adView != null) {
            listener.onCompleted(ad);
        } else {
            listener.onFailed(ad, "jad render error");
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Readiness ignores the view; a loader can be ready yet fail in load when ad.adView is
        // null.
        return jadFeed != null;
    }

    @Override
    public FeedAdInfo getAdProvider() {
        return null;
    }
}
