/*
 * Handles the load result of one Xiaomi Mimo reward video for XiaomiRewardLoader2, using its
 * handler, startTime and isChanged check. On failure (a) it posts message 3 with loaded false and
 * an ad_fill report. On success (b) it builds the show-time interaction listener and stores it,
 * the ad and the slot price on the MiRewardAd wrapper. It then posts the fill result.
 */
package ads.reward;

import android.os.Handler;
import android.os.SystemClock;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.AdItem;
import ad.report.AdReporter;
import rewardads.MiRewardAd;

public class XiaomiRewardLoader implements RewardVideoAd.RewardVideoLoadListener {
    public final AdItem slot;
    public final MiRewardAd adWrapper;
    public final RewardVideoAd ad;
    /**
     * Passed as the second argument of the loader's isChanged check in place of a placement filter
     * type.
     */
    public final int position;
    public final XiaomiRewardLoader2 loader;


    public XiaomiRewardLoader(XiaomiRewardLoader2 loader, AdItem slot, MiRewardAd adWrapper, RewardVideoAd ad, int position) {
        this.loader = loader;
        this.slot = slot;
        this.adWrapper = adWrapper;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public void c() {

    }

    @Override
    public void a(int code, String message) {
        AdLogger.log("XmRewardLoader", "load error-->" + "code:" + code + "\t" + "message:" + message + "\tadId:" + slot.getAdId());
        adWrapper.loaded = false;
        loader.handler.sendMessage(loader.handler.obtainMessage(3, adWrapper));
        AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), code + "|" + message, "");
    }

    @Override
    public void b() {
        AdLogger.log("XmRewardLoader", "load succeed-->" + "\tadId:" + slot.getAdId() + "\tspendTime->" + (SystemClock.elapsedRealtime() - loader.startTime));
        // Created here but not attached to the ad; it is kept on adWrapper.rewardListener for the
        // code that shows the ad, and it forwards its callbacks to adWrapper.bidInfo and
        // AdReporter.
        RewardVideoAd.RewardVideoInteractionListener rewardListener = new RewardVideoAd.RewardVideoInteractionListener() {

            @Override
            public void d() {
                // Exposure path: notifies bidInfo, uploads the wrapper through AdManager's shared
                // loader, then reports the exposure stage.
                adWrapper.bidInfo.onAdClicked(adWrapper);
                AdManager.getInstance().adLoader.uploadAdInfo(adWrapper);
                AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure), "", "");
            }

            @Override
            public void h() {
            }

            @Override
            public void b() {
                AdReporter.reportAdOpened(adWrapper);
                adWrapper.bidInfo.onAdShown(adWrapper);
            }

            @Override
            public void c(String message) {
                // A show error marks the wrapper not loaded before bidInfo hears of it, then
                // reports the exposure stage with the SDK message.
                adWrapper.loaded = false;
                adWrapper.bidInfo.onAdError(adWrapper, message);
                AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure), message, "");
            }

            @Override
            public void e() {

            }

            @Override
            public void f() {
                adWrapper.bidInfo.onAdToggled(adWrapper, true);
            }

            @Override
            public void a() {
                adWrapper.bidInfo.onAdClosed(adWrapper);
                AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_click), "", "");
            }

            @Override
            public void i() {
            }

            @Override
            public void g() {
                adWrapper.bidInfo.onAdLoaded(adWrapper);
            }
        };
        adWrapper.ecpm = slot.getPrice();
        adWrapper.data = ad;
        adWrapper.rewardListener = rewardListener;

        // A true result drops a loaded ad: message 3 is still posted, with loaded false and a
        // "filter drop" fill report, so the handler gets one result per load either way.
        if (loader.isChanged(0, position)) {
            adWrapper.loaded = false;
            loader.handler.sendMessage(loader.handler.obtainMessage(3, adWrapper));

            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "filter drop", "");

        } else {
            adWrapper.loaded = true;
            loader.handler.sendMessage(loader.handler.obtainMessage(3, adWrapper));
            AdReporter.reportAdStage(adWrapper, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill), "", "");
        }
    }
}
