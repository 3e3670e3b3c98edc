/*
 * Wraps an express ad that the ad SDK shows as an interstitial rather than inside a view from this
 * class, which is why getView returns null. renderAd installs a listener that forwards render,
 * show, click and dismiss events to the inherited callback, then starts rendering. onShow then
 * asks the ad to show itself on the given activity, and onDestroy releases it after the base class
 * cleans up.
 */
package com.cmcm.cmgame.adchain.tt.result;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.adnew.data.AdInfo;
import com.cmcm.cmgame.adnew.data.AdRequest;
import com.cmcm.cmgame.adnew.result.AdResult;
import com.cmcm.cmgame.common.log.LogUtil;

import app.ad.listener.AdEventListener;
import config.GameConfigBase;

public class ExpressAdResult extends AdResult<TTNativeExpressAd> {
    /**
     * Becomes true on the first successful render and never resets, so a later renderAd call on
     * the same object re-sends the mute-changed event before rendering again.
     */
    private boolean rendered;

    @Override
    protected void renderAd(@NonNull Activity activity, @Nullable AdRequest adRequest, @Nullable AdEventListener adEventListener) {
        // The listener is installed before render() so that render results reach it.
        ad.setExpressInteractionListener(
                new TTNativeExpressAd.AdInteractionListener() {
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
                    public void onAdDismiss() {
                        getCallback().onAdClosed();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        getCallback().onAdShowed();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A failed render only reports event 40 and logs. No callback method
                        // fires, so the caller hears neither a show nor a close.
                        reportEvent((byte) 40);
                        LogUtil.debug("gamesdk_AdResult", "TTInteractionAdResult onRenderFail , code : " + code + ", msg : " + msg);
                    }
                });

        // On the first call this is false. It is true only when an earlier render of this same
        // object succeeded.
        if (rendered) {
            getCallback().onAdMuteChanged(true);
        }
        ad.render();
    }

    @Override
    protected boolean shouldReportOnBind() {
        // Returning false means nothing is reported at bind time. Events come only from the
        // listener above.
        return false;
    }

    @Nullable
    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onShow(Activity activity) {
        if (ad != null) {
            // The ad is shown by the SDK on the activity. No container from the request is used
            // here.
            ad.showInteractionExpressAd(activity);
        }
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the ad itself is destroyed.
        super.onDestroy();
        if (ad != null) {
            ad.destroy();
        }
    }

    public ExpressAdResult(@NonNull TTNativeExpressAd ad, @NonNull AdInfo adInfo, @NonNull GameConfigBase config) {
        super(ad, adInfo, config);
    }
}
