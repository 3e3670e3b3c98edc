/*
 * Wraps an express ad whose view is placed inside the request's container instead of being shown
 * by the SDK. renderAd forwards render, show and click events to the inherited callback. When the
 * ad offers filter words, it also attaches a dislike dialog. Picking a word in that dialog removes
 * the ad view from the container and reports the ad as closed. onShow adds the view to the
 * container once, and onDestroy releases the ad.
 */
package com.cmcm.cmgame.adchain.tt.result;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.result.AdResult;
import com.albevo.player.v2.widget.ad.DislikeDialog;

import app.ad.listener.AdEventListener;
import config.GameConfigBase;

public class ExpressDislikeAdResult extends AdResult<TTNativeExpressAd> {
    /**
     * Set on the first successful render and never cleared. It makes a repeated renderAd call
     * re-send the mute-changed event.
     */
    private boolean rendered;

    @Override
    protected void renderAd(@NonNull Activity activity, @Nullable AdRequest adRequest, @Nullable AdEventListener adEventListener) {
        // This listener has no dismiss method, so onAdClosed can only come from the dislike
        // dialog.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                rendered = true;
                getCallback().onAdMuteChanged(true);
            }

            @Override
            public void onAdClicked(View view, int type) {
                getCallback().onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                getCallback().onAdShowed();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failed render only reports event 40. It is not logged and no callback fires.
                reportEvent((byte) 40);
            }

        });

        DislikeInfo dislikeInfo = ad.getDislikeInfo();
        // With no filter words no dialog is built. The mute re-send and render still run in
        // that case.
        if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
            DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo.getFilterWords());
            dislikeDialog.setDislikeListener(new DislikeDialog.DislikeItemClickListener() {
                @Override
                public void onItemSelected(FilterWord filterWord) {
                    // Removal uses the adRequest argument of renderAd, while onShow adds the view
                    // through the inherited request field.
                    if (adRequest != null && adRequest.getContainer() != null) {
                        adRequest.getContainer().removeView(getView());
                    }
                    // onAdClosed fires even when there was no container to remove the view from.
                    getCallback().onAdClosed();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        }

        if (rendered) {
            getCallback().onAdMuteChanged(true);
        }
        ad.render();
    }

    @Override
    protected boolean shouldReportOnBind() {
        return false;
    }

    @Nullable
    @Override
    public View getView() {
        // Comes from the ad, so it may be null until the ad has produced its view.
        return ad != null ? ad.getExpressAdView() : null;
    }

    @Override
    public void onShow(Activity activity) {
        View view = getView();
        // A view that already has a parent is skipped, because an Android view can have only one
        // parent and addView would throw. This also makes repeated onShow calls add the view only
        // once.
        if (view == null || view.getParent() != null) {
            return;
        }
        // With no request or no container there is nowhere to place the view, so nothing is shown.
        if (request == null || request.getContainer() == null) {
            return;
        }
        request.getContainer().addView(view);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the ad is destroyed.
        super.onDestroy();
        if (ad != null) {
            ad.destroy();
        }
    }

    public ExpressDislikeAdResult(@NonNull TTNativeExpressAd ad, @NonNull AdInfo adInfo, @NonNull GameConfigBase config) {
        super(ad, adInfo, config);
    }
}
