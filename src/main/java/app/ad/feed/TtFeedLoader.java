/*
 * Adapts a Pangle (ByteDance) native express ad to the shared adapter interface. load stores the
 * extras, reports the render stage, and attaches interaction and dislike callbacks. It also
 * attaches download and video listeners when the ad type calls for them, reports a win with a
 * scaled-down price, and installs a custom dislike dialog when the ad offers filter words. It
 * renders last. Closing that dialog calls onStarted on the same TaskListener.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;

import com.albevo.player.v2.widget.ad.DislikeDialog;

import org.json.JSONObject;

import ad.model.FeedAdInfo;
import ad.report.AdReporter;
import ad.loader.ResIds;
import app.ad.base.BaseAdAdapter;
import app.ad.listener2.TtDislikeListener;
import app.ad.listener2.TtDownloadListener;
import app.ad.listener2.TtExpressInteractionListener;
import app.ad.listener2.TtFeedVideoListener;
import app.feed.TouTiaoFeedAd;
import task.callback.TaskListener;

/**
 * 穿山甲信息流广告adapter
 *
 */
public class TtFeedLoader extends BaseAdAdapter<TouTiaoFeedAd> {
    /**
     * Taken from the item in the constructor; it receives all listeners and the render call.
     */
    private final TTNativeExpressAd ttNativeAd;

    public TtFeedLoader(TouTiaoFeedAd item) {
        super(item);

        ttNativeAd = item.getContent();
    }

    /**
     * Leaves the SDK's default dislike handling untouched when the context is null or the ad has
     * no filter words, whether that list is null or empty; only a non-empty list builds a
     * DislikeDialog.
     */
    private void setupDislikeDialog(TTNativeExpressAd ttNativeExpressAd, Context context, TaskListener taskListener) {
        if (context == null) {
            return;
        }

        DislikeInfo dislikeInfo = ttNativeExpressAd.getDislikeInfo();
        if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
            return;
        }
        DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo.getFilterWords());
        dislikeDialog.setOnDismissListener((dialog1 -> onDislikeDismiss(taskListener, dialog1)));

        ttNativeExpressAd.setDislikeDialog(dislikeDialog);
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
        ttNativeAd.setExpressInteractionListener(new TtExpressInteractionListener(ad, listener));
        ttNativeAd.setDislikeCallback(activity, new TtDislikeListener(ad, listener));
        // Only interaction type 4 gets a download listener, and only a video ad a video listener.
        if (ttNativeAd.getInteractionType() == 4) {
            ttNativeAd.setDownloadListener(new TtDownloadListener(ad, listener));
        }
        if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO
                || ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL) {
            ttNativeAd.setVideoAdListener(new TtFeedVideoListener(ad, listener));
        }

        // Unlike the GDT and Kuaishou loaders, the win notice here is sent on every load, with no
        // scalable check.
        double newEcpm = RandomScaler.randomDecrease(ad.ecpm);
        // win receives the decreased value, while setPrice below receives the unchanged ecpm, so
        // the two can differ.
        ttNativeAd.win(newEcpm);
        ttNativeAd.setPrice((double) ad.ecpm);
        AdLogger.print("tt mix feed win:" + newEcpm);

        // dislike设置
        setupDislikeDialog(ttNativeAd, activity, listener);
        // Rendering comes after every listener and the dislike dialog are set, so none of them
        // misses render events.
        ttNativeAd.render();
    }

    /**
     * The dialog argument is not used; dismissing the dialog only reports onStarted for this ad.
     */
    private void onDislikeDismiss(TaskListener listener, DialogInterface dialog) {
        listener.onStarted(ad);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Readiness checks only that the SDK object exists.
        return ttNativeAd != null;
    }

    @Override
    public FeedAdInfo getAdProvider() {
        return null;
    }
}
