/*
 * Presents a loaded native feed ad either as a launch card inside the caller's container or as a
 * popup dialog, depending on the creative's loading style. show stores the extras, reports the
 * show stage, sends a win price and a price to the ad, and then picks a path. Each path chooses
 * its content from the ad's image mode. An empty image list or an unknown mode is reported through
 * onAdShowFailed, and the path returns before anything is displayed. Click and exposure events
 * reach the listener that show stored, so show must run before any registration.
 */
package app.ad.splash;

import util.ListUtils;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.util.List;

import org.json.JSONObject;

import ad.card.AdCardInfo;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.nativead.TtNativeAd;
import app.ad.binder.AdViewBinder;
import ad.report.AdReporter;
import adview.BaseAdPresenter;
import app.listener.ItemListener;
import ads.popup.AdDialog;

public class TtNativeFeedAd extends BaseAdPresenter<TtNativeAd> {

    /**
     * Listener kept from show; the dialog callbacks and the interaction callbacks read it, so it
     * is null until show runs.
     */
    private ItemListener callback;
    private final TTFeedAd ttAd;
    /**
     * Created only on the dialog path; stays null on the launch path, where onDestroy has nothing
     * to cancel.
     */
    private AdDialog dialog;
    /**
     * Creative settings that supply the hot-zone flag and the loading style.
     */
    private final ad.model.AdItem adConfig;
    public TtNativeFeedAd(@NonNull TtNativeAd adEntry) {
        super(adEntry);
        ttAd = adEntry.getAd();
        adConfig = adEntry.getCreative();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Ready means only that the entry carried an ad object; nothing else is checked.
        return ttAd != null;
    }

    @Override
    public boolean isAvailable() {
        // Availability comes from the creative's hot-zone flag, not from the ad itself.
        return adConfig.isHotZoneEnabled();
    }

    @Override
    public void show(@NonNull Activity context, @Nullable ViewGroup adContainer, @Nullable JSONObject config, @NonNull ItemListener callback) {
        adView.extras = config;
        AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes2.event_ad_show), "", "");
        this.callback = callback;

        // The price passed to win comes from RandomScaler.randomDecrease applied to the ecpm;
        // setPrice then gets the ecpm itself, and only the scaled value is logged.
        double price = RandomScaler.randomDecrease(adView.ecpm);

        ttAd.win(price);

        ttAd.setPrice((double) adView.ecpm);


        AdLogger.debug("tt mix splash native feed:" + price);

        // Only the exact value "style_launch" selects the in-container layout; every other loading
        // style takes the dialog path.
        if (StringUtils.equals(adConfig.getLoadingStyle(), "style_launch")) {
            renderStyleLaunch(context, adContainer, callback);
        } else {
            showDialogAd(context);
        }

    }

    /**
     * Builds an AdCardInfo with duration 2 for picture modes and 1 for ready-made views. For
     * example, mode 3 with two images gives duration 2 and actionText set to the first image's
     * URL.
     */
    private void showDialogAd(Activity context) {
        AdCardInfo cardInfo = new AdCardInfo();
        int imageMode = ttAd.getImageMode();
        List<TTImage> images = ttAd.getImageList();
        // modes 2, 3, 4 and 16 carry a picture, modes 5 and 15 a ready-made view
        if (imageMode == 16
                || imageMode == 2
                || imageMode == 3
                || imageMode == 4
        ) {
            if (ListUtils.isNotEmpty(images)) {
                cardInfo.duration = 2;
                TTImage image = images.get(0);
                cardInfo.actionText = image.getImageUrl();
            } else {
                // Returning here means no dialog is built and no views are registered for
                // interaction.
                callback.onAdShowFailed(adView, "image url is empty");
                return;
            }
        } else if (imageMode == 5) {
            cardInfo.duration = 1;
            cardInfo.adView = ttAd.getAdView();
        } else if (imageMode == 15) {
            cardInfo.duration = 1;
            cardInfo.adView = ttAd.getAdView();

        } else {
            callback.onAdShowFailed(adView, "unknown material type");
            return;
        }
        cardInfo.title = ttAd.getTitle();
        cardInfo.description = ttAd.getDescription();
        AppContext.getContext().getString(ResIds.StringRes2.tt_form_submit);
        cardInfo.icon = ttAd.getAdLogo();
        ttAd.getSource();
        // The icon URL is filled only when an icon exists and reports itself valid.
        if (ttAd.getIcon() != null && ttAd.getIcon().isValid()) {
            cardInfo.iconUrl = ttAd.getIcon().getImageUrl();
        }

        // On close, the ad is reported as opened and then onAdClosed is sent. Interaction is
        // registered only once the dialog reports exposure and hands over its container; the
        // alternative views are not used.
        dialog = new AdDialog(context, cardInfo,adConfig,new AdDialog.CloseListener() {
            @Override
            public void onClose() {
                AdReporter.reportAdOpened(adView);
                callback.onAdClosed(adView);
            }

            @Override
            public void onExposed(@NonNull ViewGroup container, @NonNull List<View> alternatives) {
                registerInteraction(container);
            }
        });
        dialog.show();

    }

    /**
     * Unlike the dialog path, mode 16 here binds the image alone, mode 5 binds the ad view with
     * its reported height, and mode 15 binds it full size.
     */
    private void renderStyleLaunch(@NonNull Activity context, @Nullable ViewGroup container, @NonNull ItemListener callback) {
        int layout2Res = ResIds.LayoutRes2.tt_mix_splash_launch;
        AdViewBinder viewBinder = new AdViewBinder(context, this, callback, layout2Res);
        int imageMode = ttAd.getImageMode();
        List<TTImage> images = ttAd.getImageList();
        if (imageMode == 2
                || imageMode == 3
                || imageMode == 4
        ) {
            if (ListUtils.isNotEmpty(images)) {
                TTImage image = images.get(0);
                viewBinder.bindImageAndText(image.getImageUrl(), ttAd.getTitle(), ttAd.getDescription());
            } else {
                callback.onAdShowFailed(adView, "image url is empty");
                return;
            }
        } else if (imageMode == 5) {
            viewBinder.bindVideo(ttAd.getAdView(), ttAd.getDescription(), ttAd.getAdViewHeight());
        } else if (imageMode == 16) {
            if (ListUtils.isNotEmpty(images)) {
                TTImage image = images.get(0);
                viewBinder.bindImageOnly(image.getImageUrl());
            } else {
                callback.onAdShowFailed(adView, "image url is empty");
                return;
            }
        } else if (imageMode == 15) {
            viewBinder.bindVideoFull(ttAd.getAdView());
        } else {
            callback.onAdShowFailed(adView, "unknown material type");
            return;
        }
        int backgroundRes = ResIds.DrawableRes2.tt_launch_background;
        viewBinder.background.setBackgroundResource(backgroundRes);
        // Registers the caller's container, not a view from the binder, before the binder attaches
        // its layout into that container.
        registerInteraction(container);
        viewBinder.attach(container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
        }
    }

    private void registerInteraction(@NonNull ViewGroup container) {

        // The same container serves as both the registered view and the clickable view.
        ttAd.registerViewForInteraction(container, container, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                ToastUtils.show(view.getContext(), ResIds.StringRes2.ad_click_toast);
                // Both click callbacks do the same thing: toast, notify onAdClicked, then report the
                // click stage.
                callback.onAdClicked(adView);

                AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes2.event_ad_click), "", "");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                ToastUtils.show(view.getContext(), ResIds.StringRes2.ad_click_toast);
                callback.onAdClicked(adView);

                AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes2.event_ad_click), "", "");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // Exposure runs in this order: notify the listener, upload the ad info through the
                // shared loader, then report the show-success stage.
                callback.onAdExposed(adView);
                AdManager.getInstance().adLoader.uploadAdInfo(adView);

                AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes2.event_ad_show_success), "", "");
            }
        });
    }
}
