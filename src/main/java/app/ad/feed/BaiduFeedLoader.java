/*
 * Wraps a Baidu express feed response that has already been fetched, so that it can be rendered
 * through the shared adapter interface. load stores the extras, reports the render stage, and
 * attaches an exposure listener and a dislike listener to the response. It then renders the
 * response and keeps its express view on the ad; getAdView returns that stored view. Both
 * listeners report to the TaskListener that was passed to load.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.albevo.player.services.base.AppContext2;

import app.ad.base.BaseAdAdapter;
import app.ad.listener2.BdFeedExposureListener;
import app.feed.BaiduFeedAd;

import ad.model.FeedAdInfo;
import ad.report.AdReporter;
import ad.loader.ResIds;
import task.callback.TaskListener;

import org.json.JSONObject;

/**
 * 百度信息流广告adapter
 *
 */
public class BaiduFeedLoader extends BaseAdAdapter<BaiduFeedAd> {

    /**
     * Taken from the ad item once, in the constructor, and used by every later call.
     */
    private final ExpressResponse expressResponse;

    public BaiduFeedLoader(BaiduFeedAd item) {
        super(item);
        expressResponse = item.getContent();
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
        expressResponse.setInteractionListener(new BdFeedExposureListener(ad, listener));
        expressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeItemClick(String s) {

            }

            @Override
            public void onDislikeWindowShow() {

            }

            // Closing the dislike window is the only dislike event forwarded; item clicks and
            // window show do nothing.
            @Override
            public void onDislikeWindowClose() {
                listener.onStarted(ad);
            }
        });
        expressResponse.render();
        // The view is read after render and stored only when non-null, so a null view leaves any
        // earlier ad.adView in place.
        if (expressResponse.getExpressAdView() != null) {
            ad.adView = expressResponse.getExpressAdView();
        }
    }

    @Override
    public void onViewAttached(View attachedView) {

    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Readiness depends on the response's own availability, not on whether a view has been
        // stored.
        return expressResponse != null && expressResponse.isAdAvailable();
    }

    @Override
    public FeedAdInfo getAdProvider() {
        return null;
    }
}
