/*
 * Shows a loaded DefaultNativeAd as a splash ad, either inline in the caller's container or in an
 * AdDialog popup, chosen by the creative's loading style. show reports the request stage and
 * stores the caller's ItemListener. Both render paths then pick a layout from the material's image
 * mode, or call onAdShowFailed instead of rendering when the material does not fit. Exposure,
 * click and error callbacks come from the material's bindAdView, registered just before attach
 * inline or when the dialog reports its container, and they go to the stored listener and
 * AdReporter.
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

import com.albevo.player.services.base.AppContext2;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import ad.card.AdCardInfo;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.AdItem;
import ad.nativead.DefaultNativeAd;
import ad.report.AdReporter;
import ads.popup.AdDialog;
import adview.BaseAdPresenter;
import app.ad.binder.AdViewBinder;
import app.ad.callback2.AdListener2;
import app.listener.ItemListener;
import app.ads4.NativeAd2;

import java.util.List;

import org.json.JSONObject;

public class GenericSplashWrapper extends BaseAdPresenter<DefaultNativeAd> {

    /**
     * Set by show and read by every callback registered afterwards, so show must run before the
     * material can report any event.
     */
    private ItemListener listener;
    private AdDialog dialog;
    /**
     * Taken from the ad at construction and may be null, which isReady reports as not ready.
     */
    private final NativeAd2 adData;
    private final AdItem adConfig;

    public GenericSplashWrapper(DefaultNativeAd adItem) {
        super(adItem);
        this.adData = adItem.getContent();
        this.adConfig = adItem.getCreative();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Readiness depends only on whether the ad carried material; the context is not consulted.
        return adData != null;
    }

    @Override
    public boolean isAvailable() {
        // Availability follows the creative's hot-zone flag, not the state of the material.
        return adConfig.isHotZoneEnabled();
    }

    @Override
    public void show(@NonNull Activity activity, @Nullable ViewGroup container, @Nullable JSONObject extra, @NonNull ItemListener listener) {
        adView.extras = extra;
        AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.requestStage), "", "");
        // Stored before either render path runs, because registerClickListener reads the field
        // rather than a parameter.
        this.listener = listener;
        // Only the exact loading style "style_launch" renders inline, and that path hands
        // container to bindAdView and attach, so it needs a non-null container; any other style
        // opens the dialog.
        if (StringUtils.isEqual(adConfig.getLoadingStyle(), "style_launch")) {
            showStyleView(activity, container, listener);
        } else {
            showDialog(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dialog is null when show never took the dialog path or the image-mode checks refused the
        // material.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    private void registerClickListener(@NonNull ViewGroup container) {
        // The container itself is registered with the material. Exposure and error both upload ad
        // info and report the result stage; on error the message is also passed as the reason.
        adData.bindAdView(container, new AdListener2() {
            @Override
            public void onShow() {
                listener.onAdExposed(adView);
                AdManager.getInstance().adLoader.uploadAdInfo(adView);
                AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.resultStage), "", "");
            }

            @Override
            public void onClick() {
                // The click tip is shown from the container's context before the click is
                // forwarded.
                ToastUtils.show(container.getContext(), ResIds.StringRes2.clickTipText);
                listener.onAdClicked(adView);
                AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.clickStage), "", "");
            }

            @Override
            public void onError(int code, String errorMessage) {
                // loaded is cleared before the listener hears of the failure, so the listener
                // already sees the ad as not loaded.
                adView.loaded = false;
                listener.onAdShowFailed(adView, errorMessage);
                AdManager.getInstance().adLoader.uploadAdInfo(adView);
                AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.resultStage), errorMessage, "");
            }
        });
    }

    private void showDialog(Activity activity) {
        AdCardInfo feedInfo = new AdCardInfo();
        // Image modes 1 to 4 all become an image card built from the first URL. Any other mode is
        // refused through onAdShowFailed, and no dialog is created.
        int type = adData.getImageMode();
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                if (!ListUtils.isNotEmpty(adData.getImageList())) {
                    listener.onAdShowFailed(adView, "image url is empty");
                    return;
                }
                // Example: mode 3 with a list of two URLs puts the first URL into actionText with
                // duration 2, and the second URL is ignored.
                String url = adData.getImageList().get(0);
                feedInfo.duration = 2;
                feedInfo.actionText = url;
                break;
            default:
                listener.onAdShowFailed(adView, "unknown material type");
                return;
        }
        // Text, ad logo and icon URL are filled in only after the mode check has passed, so a
        // refused ad never builds a card.
        feedInfo.title = adData.getTitle();
        feedInfo.description = adData.getDescription();
        AppContext2.getInstance().getString(ResIds.StringRes2.genericTitle);
        feedInfo.icon = adData.getAdLogo();
        adData.getSource();
        String iconUrl = adData.getIcon();
        feedInfo.iconUrl = iconUrl;
        // The dialog calls onExposed with its own container, where the material's callbacks get
        // bound; onClose reports the open and then tells the listener.
        dialog = new AdDialog(activity, feedInfo, adConfig, new AdDialog.CloseListener() {

            @Override
            public void onExposed(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
                bindInteractionFor(GenericSplashWrapper.this, container);
            }

            @Override
            public void onClose() {
                AdReporter.reportAdOpened(adView);
                listener.onAdClosed(adView);
            }
        });
        dialog.show();
    }

    private void showStyleView(Activity activity, ViewGroup container, ItemListener listener) {
        // Inline rendering uses the splash style layout: modes 1 to 3 bind the first image with
        // title and description, mode 4 binds the first image alone. Other modes or an empty list
        // end in onAdShowFailed before anything is attached.
        AdViewBinder viewBinder = new AdViewBinder(activity, this, listener, ResIds.LayoutRes2.splashStyleLayout);
        int type = adData.getImageMode();
        List<String> imgList = adData.getImageList();
        switch (type) {
            case 1:
            case 2:
            case 3:
                if (!ListUtils.isNotEmpty(imgList)) {
                    listener.onAdShowFailed(adView, "image url is empty");
                    return;
                }
                viewBinder.bindImageAndText(imgList.get(0), adData.getTitle(), adData.getDescription());
                break;
            case 4:
                if (!ListUtils.isNotEmpty(imgList)) {
                    listener.onAdShowFailed(adView, "image url is empty");
                    return;
                }
                viewBinder.bindImageOnly(imgList.get(0));
                break;
            default:
                listener.onAdShowFailed(adView, "unknown material type");
                return;
        }
        // Callbacks are bound on the caller's container before the binder's view is attached to
        // it.
        registerClickListener(container);
        viewBinder.attach(container);
    }

    /**
     * Gives the dialog callback and outside code access to the private registration step.
     */
    public static void bindInteractionFor(GenericSplashWrapper wrapper, ViewGroup container) {
        wrapper.registerClickListener(container);
    }

    /**
     * Returns the listener from the latest show, or null if show has not run.
     */
    public static ItemListener getListener(GenericSplashWrapper wrapper) {
        return wrapper.listener;
    }
}
