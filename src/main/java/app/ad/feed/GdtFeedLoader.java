/*
 * Wraps a Tencent GDT native express view for the shared adapter interface. load stores the
 * extras, reports the render stage, installs a forwarding listener on the ad, and adds a media
 * listener for pattern type 2. For a scalable ad it sends a win notice with the ad's ecpm, then
 * starts rendering. load itself never calls onCompleted or onFailed.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.json.JSONObject;

import ad.model.FeedAdInfo;
import ad.report.AdReporter;
import ad.loader.ResIds;
import app.ad.base.BaseAdAdapter;
import app.ad.listener2.GdtVideoListener;
import app.ad.listener3.AdCallbackForwarder;
import app.feed.GdtFeedAd;
import task.callback.TaskListener;

/**
 * 广点通信息流广告adapter
 *
 */
public class GdtFeedLoader extends BaseAdAdapter<GdtFeedAd> {
    private final NativeExpressADView nativeExpressView;

    public GdtFeedLoader(GdtFeedAd item) {
        super(item);

        nativeExpressView = item.getContent();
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
        // Only bound data with ad pattern type 2 gets the media listener; other types get none.
        if (nativeExpressView.getBoundData().getAdPatternType() == 2) {
            nativeExpressView.setMediaListener(new GdtVideoListener(ad, listener));
        }
        if (ad.scalable) {
            // The cast drops the fraction, so an ecpm of 12.9 is sent as 12.
            nativeExpressView.sendWinNotification((int) ad.ecpm);
            AdLogger.print("gdt feed win:" + ad.ecpm);
        }
        nativeExpressView.render();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Readiness only checks that the view exists, not that it has been rendered.
        return nativeExpressView != null;
    }

    @Override
    public FeedAdInfo getAdProvider() {
        return null;
    }
}
