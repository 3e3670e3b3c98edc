// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): plain placeholder ads, no network traffic.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import adstub.StandInAds;

public class TTNativeExpressAd extends TtAd {
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(AdSlot slot) {
        super(slot);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        listener = l;
        StandInAds.onShown(view(), () -> l.onAdShow(view(), getInteractionType()));
        StandInAds.onClick(view(), () -> l.onAdClicked(view(), getInteractionType()));
    }

    public void setVideoAdListener(ExpressVideoAdListener l) {
        StandInAds.onShown(view(), () -> {
            l.onVideoLoad();
            l.onVideoAdStartPlay();
            StandInAds.postDelayed(l::onVideoAdComplete, StandInAds.VIDEO_MS);
        });
    }

    /** The placeholder stands for a video ad. */
    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_VIDEO;
    }

    public void render() {
        StandInAds.post(() -> {
            if (listener != null) listener.onRenderSuccess(view(), -1, -2);
        });
    }

    public View getExpressAdView() {
        return view();
    }

    /** As an interstitial: a full-screen placeholder; closing it dismisses the ad. */
    public void showInteractionExpressAd(Activity activity) {
        ExpressAdInteractionListener l = listener;
        StandInAds.showFullScreen(activity, NETWORK, codeId, new StandInAds.FullScreen() {
            @Override
            public void onShow() {
                if (l != null) l.onAdShow(null, getInteractionType());
            }

            @Override
            public void onClick() {
                if (l != null) l.onAdClicked(null, getInteractionType());
            }

            @Override
            public void onClose(boolean completed) {
                if (l instanceof AdInteractionListener) ((AdInteractionListener) l).onAdDismiss();
            }
        });
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo();
    }

    /** A long press on the ad opens the dislike choice: the first reason is taken. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback cb) {
        view().setOnLongClickListener(v -> {
            cb.onShow();
            cb.onSelected(0, getDislikeInfo().getFilterWords().get(0).getName(), false);
            return true;
        });
    }

    /** A long press on the ad opens the app's own dislike dialog. */
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        view().setOnLongClickListener(v -> {
            dialog.show();
            return true;
        });
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }

    /** The stand-in has no app to download; the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener l) {
    }

    public void destroy() {
        listener = null;
    }
}
