/*
 * Renders a ByteDance express feed ad. render reports the stage and attaches the express listener,
 * plus download and video listeners when the interaction type and image mode call for them. It
 * reports a win value and a price, binds a dislike dialog and then calls the SDK render.
 * Dismissing that dialog reports a close for the entry.
 */
package ad.feed4;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;

import org.json.JSONObject;

import ad.event.AdEventListener;
import ad.report.AdReporter;
import adlistener.TtNativeExpressListener;
import app.ad.listener2.TtDownloadListener;
import adlistener.TtNativeVideoListener;

import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.widget.ad.DislikeDialog;
import res.R;

public final class TouTiaoFeedAd extends AbstractFeedAd<app.feed.TouTiaoFeedAd> {

    private final TTNativeExpressAd ttAd;

    public TouTiaoFeedAd(app.feed.TouTiaoFeedAd ad) {
        super(ad);
        ttAd = ad.getContent();
    }

    @Override
    public View getAdView() {
        return ad.adView;
    }

    /**
     * Binds a dislike dialog only when a context is given and the SDK offers a non-empty list of
     * filter words. Otherwise the ad gets no dialog and no close callback from this path.
     */
    private void bindDislike(TTNativeExpressAd ad, Context context, AdEventListener listener) {
        if (context == null) {
            return;
        }
        DislikeInfo dislikeInfo = ad.getDislikeInfo();
        if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords()
                .isEmpty()) {
            return;
        }
        final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo.getFilterWords());
        // Any dismissal of the dialog, whatever caused it, is reported as a close.
        dislikeDialog.setOnDismissListener(di -> onDislikeDismiss(listener, di));
        ad.setDislikeDialog(dislikeDialog);
    }

    /**
     * The ad passed to onClose is the wrapper's entry field, not the SDK object taken as a
     * parameter by bindDislike.
     */
    private void onDislikeDismiss(AdEventListener listener, DialogInterface di) {
        listener.onClose(ad);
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

        ttAd.setExpressInteractionListener(new TtNativeExpressListener(this, listener));

        // Each listener is set only for its matching interaction type or image mode, and both are set before
        // render().
        if (ttAd.getInteractionType() == 4) {
            ttAd.setDownloadListener(new TtDownloadListener(ad, listener));
        }

        if (ttAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO
                || ttAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL) {
            ttAd.setVideoAdListener(new TtNativeVideoListener(this, listener));
        }

        // The win value is RandomScaler.randomDecrease of the eCPM, while setPrice gets the eCPM
        // unchanged. Both are sent on every render, with no scalable check like the one the other
        // wrappers make.
        double candidate = RandomScaler.randomDecrease(ad.ecpm);
        ttAd.win(candidate);
        ttAd.setPrice((double) ad.ecpm);
        bindDislike(ttAd, activity, listener);
        AdLogger.log("tt feed win:" + candidate);
        ttAd.render();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ttAd != null;
    }
}
