/*
 * Passes feed ad interaction events to an AdEventListener and records the click and show stages
 * through AdReporter. The constructor unwraps the given wrapper with getData(), so every callback
 * and report works on that inner KuaishouFeedAd rather than on the wrapper. Each event calls the
 * listener first and then the reporter, synchronously on the SDK's thread. Download-tips dialog
 * events are only logged.
 */
package adlistener;

import ad.event.AdEventListener;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.report.AdReporter;


import app.feed.KuaishouFeedAd;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsFeedAd;

/**
 * 快手 feed 广告事件监听器
 */
public class KsFeedAdListener implements KsFeedAd.AdInteractionListener {

    public final KuaishouFeedAd ad;
    public final AdEventListener adCallback;

    public KsFeedAdListener(ad.feed4.KuaishouFeedAd kuaishouFeedAd, AdEventListener adCallback) {
        this.adCallback = adCallback;
        this.ad = kuaishouFeedAd.getData();
    }

    @Override
    public void onAdClicked() {
        AdLogger.log("KsFeedAd", "onAdClicked");
        adCallback.onClick(ad);
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.AD_CLICK), "", "");
    }

    @Override
    public void onAdShow() {
        AdLogger.log("KsFeedAd", "onAdShow");
        adCallback.onShow(ad);
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.AD_SHOW), "", "");
        AdManager.getInstance().adLoader.uploadAdInfo(ad);
    }

    @Override
    public void onDislikeClicked() {
        AdLogger.log("KsFeedAd", "onDislikeClicked");
        // A dislike reaches the listener as a close, and no stage report is sent for it.
        adCallback.onClose(ad);
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        AdLogger.log("KsFeedAd", "onDownloadTipsDialogDismiss");
    }

    @Override
    public void onDownloadTipsDialogShow() {
        AdLogger.log("KsFeedAd", "onDownloadTipsDialogShow");
    }
}
