/*
 * Shows a Kuaishou native ad as an interstitial dialog and reports its lifecycle. loadAd records
 * the request stage, keeps the listener, fills an AdCardInfo according to the material type,
 * optionally lowers the bid eCPM, then builds and shows an AdDialog. Only when the dialog hands
 * back its container and click views does bindInteraction register them with the SDK. The SDK's
 * show and click callbacks then forward to the kept listener and report stages. onDestroy cancels
 * the dialog.
 */
package ads.kuaishou;

import android.app.Activity;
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
import ad.presenter.BaseAdPresenter;
import ad.report.AdReporter;
import ads.listener.AdListener2;
import ads.popup.AdDialog;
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

public class KsInterstitialAd2 extends BaseAdPresenter<KsNativeAdHolder> {

    /**
     * Taken from the holder once; isReady reports true only while it is non-null.
     */
    private final KsNativeAd nativeAd;

    public KsInterstitialAd2(KsNativeAdHolder ad) {
        super(ad);
        nativeAd = ad.getContent();
    }

    /**
     * 注册交互见监听
     *
     * @param activity 活动
     * @param adView 广告容器
     * @param clickView 点击区域
     */
    private void bindInteraction(@NonNull Activity activity, @NonNull ViewGroup adView, @NonNull List<View> clickView) {
        if (nativeAd != null) {
            nativeAd.registerViewForInteraction(activity, adView, clickView, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    adCallback.onAdClick(ad);
                    AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "");
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    // The SDK's show event is what this presenter reports as loaded, so onAdLoaded
                    // fires at exposure rather than when the card is built; exposure is then
                    // reported and the ad info uploaded.
                    adCallback.onAdLoaded(ad);
                    AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "");
                    AdManager.getInstance().adLoader.uploadAdInfo(ad);
                }

                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                    return false;
                }

            });
        }
    }

    private AdDialog dialog;
    /**
     * Set in loadAd before the dialog is shown, so it is in place before bindInteraction's
     * callbacks can fire.
     */
    private AdListener2 adCallback;

    @Override
    public void loadAd(@NonNull Activity activity, @Nullable JSONObject json, @NonNull AdListener2 ttInteractionAdListener) {
        ad.extras = json;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_request), "", "");
        adCallback = ttInteractionAdListener;
        AdCardInfo adCardInfo = new AdCardInfo();
        // 按素材类型填充卡片内容
        switch (nativeAd.getMaterialType()) {
            case 1:
                KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(true)
                        .build();
                adCardInfo.adView = nativeAd.getVideoView(activity, videoPlayConfig);
                adCardInfo.duration = 1;
                break;
            case 2:
            case 3:
                if (!ListUtils.isNotEmpty(nativeAd.getImageList())){
                    adCardInfo.duration = 0;
                    break;
                }
                KsImage ksImage = nativeAd.getImageList().get(0);
                if (ksImage.isValid()) {
                    adCardInfo.duration = 2;
                    // The image URL is carried in actionText, and only the first image of the list
                    // is used.
                    adCardInfo.actionText = ksImage.getImageUrl();
                } else {
                    adCardInfo.duration = 0;
                }
                break;
            default:
                adCardInfo.duration = 0;
                break;
        }

        String openBtnText = AppContext2.getContext().getString(ResIds.StringRes2.ad_open_button);
        // The icon bitmap is always the placeholder resource; the real icon only travels as
        // iconUrl.
        adCardInfo.icon = BitmapFactory.decodeResource(activity.getResources(), ResIds.DrawableRes.placeholder);
        adCardInfo.description = nativeAd.getActionDescription();
        adCardInfo.title = nativeAd.getAdDescription();
        adCardInfo.iconUrl = nativeAd.getAppIconUrl();

        // When scalable, the ecpm is lowered at random and truncated: a result of 12.7 sends a bid
        // of 12.
        if (ad.scalable) {
            float price = RandomScaler.randomDecrease(ad.ecpm);
            AdLogger.log("ks mix native interstitial win:" + price);
            nativeAd.setBidEcpm((int) price);
        }
        dialog = new AdDialog(activity, adCardInfo, ad.getCreative(), new AdDialog.CloseListener() {
            @Override
            public void onExposed(@NonNull ViewGroup adView, @NonNull List<View> clickView) {
                // Registration waits for exposure so the SDK tracks the views the dialog actually
                // shows.
                bindInteraction(activity, adView, clickView);
            }


            @Override
            public void onClose() {
                // Closing reports the opened event before telling the listener passed to loadAd.
                AdReporter.reportAdOpened(ad);
                ttInteractionAdListener.onAdClose(ad);
            }
        });
        dialog.show();
    }

    @Override
        public void onDestroy() {
            super.onDestroy();

        // dialog stays null when loadAd never ran.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return nativeAd!=null;
    }

}
