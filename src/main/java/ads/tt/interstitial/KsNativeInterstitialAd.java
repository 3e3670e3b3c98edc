/*
 * Shows a Kuaishou native ad as an interstitial dialog and relays its events to the app. bind runs
 * first and does most of the work. It stores the config on the holder and reports the show stage.
 * It keeps the callback, then builds an AdCardInfo from the ad's material and opens an AdDialog.
 * When the dialog reports its views as exposed, they are registered with the SDK. SDK clicks and
 * shows then go to the callback saved in bind, which is set before the dialog exists. Closing the
 * dialog or destroying the presenter ends the flow.
 */
package ads.tt.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.card.AdCardInfo;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.report.AdReporter;
import ads.popup.AdDialog;
import app.songsheet.base.ExposureListener;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import nativead.KsNativeAdHolder;
import util.ListUtils;

import java.util.List;

import org.json.JSONObject;

public class KsNativeInterstitialAd extends BaseAdPresenter<KsNativeAdHolder> {
    /**
     * Taken from the holder once at construction; it may be null, which isReady reports.
     */
    private final KsNativeAd nativeAd;
    /**
     * Set in bind and read by the SDK listener, so it is null until bind has run.
     */
    private ExposureListener interactionCallback;
    /**
     * Null until bind runs; onDestroy cancels it only if it exists.
     */
    private AdDialog dialog;

    public KsNativeInterstitialAd(KsNativeAdHolder ad) {
        super(ad);
        this.nativeAd = ad.getContent();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Only checks that the holder carried a native ad; nothing is loaded or validated here.
        return nativeAd != null;
    }

    @Override
    public void bind(@NonNull Activity activity, @Nullable JSONObject adConfig, @NonNull ExposureListener callback) {
        ad.extras = adConfig;
        AdReporter.reportAdStage(ad, AppContext2.get().getString(ResIds.StringRes2.ad_stage_show), "", "");
        this.interactionCallback = callback;
        AdCardInfo cardInfo = new AdCardInfo();
        // material type 1 is a video, 2 and 3 are images
        switch (nativeAd.getMaterialType()) {
            case 1: {
                // The video starts muted, and dataFlowAutoStart lets it play on its own over
                // mobile data.
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(true)
                        .build();
                // duration here works as a kind code: 1 for video, 2 for a usable image, 0 when
                // there is nothing to show.
                cardInfo.duration = 1;
                cardInfo.adView = nativeAd.getVideoView(activity, config);
                break;
            }
            case 2:
            case 3: {
                // Only the first image is used, and only if the SDK marks it valid; an empty list
                // or invalid image falls back to 0.
                if (ListUtils.isNotEmpty(nativeAd.getImageList())) {
                    KsImage img = nativeAd.getImageList().get(0);
                    if (img.isValid()) {
                        cardInfo.duration = 2;
                        // The image URL travels to the dialog in the actionText field.
                        cardInfo.actionText = img.getImageUrl();
                    } else {
                        cardInfo.duration = 0;
                    }
                } else {
                    cardInfo.duration = 0;
                }
                break;
            }
            default: {
                cardInfo.duration = 0;
                break;
            }
        }
        AppContext2.get().getString(ResIds.StringRes2.ad_action_text);
        cardInfo.icon = BitmapFactory.decodeResource(activity.getResources(), ResIds.DrawableRes.ad_icon);
        cardInfo.description = nativeAd.getActionDescription();
        cardInfo.title = nativeAd.getAdDescription();
        cardInfo.iconUrl = nativeAd.getAppIconUrl();
        // For scalable ads, the value from RandomScaler.randomDecrease is cut to an int by the
        // cast before being set as the bid, so 12.7 becomes 12.
        if (ad.scalable) {
            float bNum = RandomScaler.randomDecrease(ad.ecpm);
            AdLogger.log("ks native interstitial win:" + bNum);
            nativeAd.setBidEcpm((int) bNum);
        }
        // The listener bridges the dialog to the SDK: views exposed by the dialog are registered
        // for clicks, and closing reports the open event before telling the callback.
        dialog = new AdDialog(activity, cardInfo, ad.getCreative(), new AdDialog.CloseListener() {
            @Override
            public void onExposed(@NonNull ViewGroup btn, @NonNull List<View> mergeList) {
                registerInteractionFor(KsNativeInterstitialAd.this,activity, btn, mergeList);
            }

            @Override
            public void onClose() {
                AdReporter.reportAdOpened(ad);
                callback.onClose(ad);
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // The ad entry is destroyed first, then any dialog from bind is cancelled so it does not
        // outlive the presenter.
        super.onDestroy();
        Dialog currentDialog = dialog;
        if (currentDialog != null) {
            currentDialog.cancel();
        }
    }

    private void registerInteraction(@NonNull Activity activity, @NonNull ViewGroup btn, @NonNull List<View> movieView) {
        // Without a native ad there is nothing to register, so exposure and click events never
        // reach the callback.
        if (nativeAd == null) {
            return;
        }
        nativeAd.registerViewForInteraction(activity, btn, movieView, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // The callback hears about the click before the stage is reported.
                interactionCallback.onClick(ad);
                AdReporter.reportAdStage(ad, AppContext2.get().getString(ResIds.StringRes2.ad_stage_click), "", "");
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                // An SDK show counts as exposure: the callback is told, the stage is reported and
                // the ad info is uploaded through the shared AdManager loader.
                interactionCallback.onExposure(ad);
                AdReporter.reportAdStage(ad, AppContext2.get().getString(ResIds.StringRes2.ad_stage_exposure), "", "");
                AdManager.getInstance().adLoader.uploadAdInfo(ad);
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
    }

    /**
     * Static bridge used by the dialog listener to reach the private registration; the raw List is
     * passed on unchecked.
     */
    public static void registerInteractionFor(KsNativeInterstitialAd ksNativeInterstitialAd, Activity activity, ViewGroup btn, List mergeList) {
        ksNativeInterstitialAd.registerInteraction(activity, btn, mergeList);
    }

    /**
     * Returns null if bind has not yet run on the given presenter.
     */
    public static ExposureListener getInteractionCallback(KsNativeInterstitialAd ksNativeInterstitialAd) {
        return ksNativeInterstitialAd.interactionCallback;
    }
}
