/*
 * Shows an INativeAdvanceData as a splash ad, inline through an AdViewBinder or in an AdDialog,
 * chosen by the creative's loading style. Both paths switch on the creative type to pick an
 * inflated native view, the first icon file or the first image file, and refuse other types
 * through onAdShowFailed. The material is bound with bindToView only when the target is a
 * NativeAdvanceContainer. registerInteraction installs the SDK listener that passes exposure,
 * click and error to an ItemListener and AdReporter. onDestroy dismisses the dialog and releases
 * the material.
 */
package app.ad.splash;

import util.ListUtils;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;

import ad.card.AdCardInfo;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.AdItem;
import ad.nativead.HeytapNativeAd;
import ad.report.AdReporter;
import ads.popup.AdDialog;
import adview.BaseAdPresenter;
import app.ad.binder.AdViewBinder;
import app.listener.ItemListener;

import java.util.List;

import org.json.JSONObject;

public class OppoSplashWrapper extends BaseAdPresenter<HeytapNativeAd> {

    /**
     * Set by show; the inline path and the dialog's close callback use the listener passed in,
     * while getListener returns this field.
     */
    private ItemListener listener;
    private AdDialog dialog;
    /**
     * Taken from the ad at construction, released in onDestroy and handed out by getNativeData.
     */
    private INativeAdvanceData nativeData;
    private final AdItem adConfig;

    public OppoSplashWrapper(HeytapNativeAd adItem) {
        super(adItem);
        this.nativeData = adItem.getAdData();
        this.adConfig = adItem.getCreative();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return adView.adData.isAdValid();
    }

    @Override
    public boolean isAvailable() {
        return adConfig.isHotZoneEnabled();
    }

    @Override
    public void show(@NonNull Activity activity, @Nullable ViewGroup container, @Nullable JSONObject extra, @NonNull ItemListener listener) {
        adView.extras = extra;
        AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.requestStage), "", "");
        this.listener = listener;
        // The scaled ecpm is only logged here; nothing stores it or sets a bid.
        AdLogger.log("tt mix splash native feed:" + (double) RandomScaler.randomDecrease(adView.ecpm));
        // Only "style_launch" renders inline, and that path needs a non-null container; any other
        // loading style opens the dialog.
        if (StringUtils.isEqual(adConfig.getLoadingStyle(), "style_launch")) {
            showStyleView(activity, container, listener);
        } else {
            showNativeDialog(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            // Dismissing and clearing the reference means a later onDestroy finds no dialog to
            // close.
            dialog.dismiss();
            dialog = null;
        }
        // The material is released after the dialog is gone, whichever path was used.
        if (nativeData != null) {
            nativeData.release();
        }
    }

    private void setDescriptionView(Activity activity, AdViewBinder viewBinder) {
        // The native view is inflated without a parent and bound through bindVideo at MATCH_PARENT
        // height, with the description as its text.
        View nativeView = LayoutInflater.from(activity).inflate(ResIds.LayoutRes2.nativeViewLayout, null);
        viewBinder.bindVideo(nativeView, nativeData.getDesc(), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showNativeDialog(Activity activity) {
        AdCardInfo feedInfo = new AdCardInfo();
        // Creative 13 becomes a duration-1 card with an inflated native view. Creative 3 uses the
        // first icon file, and 6, 7 and 8 use the first image file, as duration-2 cards. Any other
        // type, or an empty file list, is reported through onAdShowFailed, and no dialog is created.
        int type = nativeData.getCreativeType();
        switch (type) {
            case 13:
                feedInfo.duration = 1;
                View nativeView = LayoutInflater.from(activity).inflate(ResIds.LayoutRes2.nativeViewLayout, null);
                feedInfo.adView = nativeView;
                break;
            case 3:
                List<INativeAdFile> icons = nativeData.getIconFiles();
                if (!ListUtils.isNotEmpty(icons)) {
                    listener.onAdShowFailed(adView, "image url is empty");
                    return;
                }
                feedInfo.duration = 2;
                feedInfo.actionText = icons.get(0).getUrl();
                break;
            case 6:
            case 7:
            case 8:
                List<INativeAdFile> files = nativeData.getImgFiles();
                if (!ListUtils.isNotEmpty(files)) {
                    listener.onAdShowFailed(adView, "image url is empty");
                    return;
                }
                feedInfo.duration = 2;
                feedInfo.actionText = files.get(0).getUrl();
                break;
            default:
                listener.onAdShowFailed(adView, "unknown material type");
                return;
        }
        feedInfo.title = nativeData.getTitle();
        feedInfo.description = nativeData.getDesc();
        AppContext2.getInstance().getString(ResIds.StringRes2.oppoTitle);
        INativeAdFile logoFile = nativeData.getLogoFile();
        // brand is set only when a logo file exists; otherwise the card has no brand URL.
        if (logoFile != null) {
            feedInfo.brand = logoFile.getUrl();
        }
        dialog = new AdDialog(activity, feedInfo, adConfig, new AdDialog.CloseListener() {

            @Override
            public void onExposed(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
                // Only a NativeAdvanceContainer is bound and gets the interaction listener; any
                // other container type is shown with neither.
                if (container instanceof NativeAdvanceContainer) {
                    nativeData.bindToView(activity, (NativeAdvanceContainer) container, clickViews);
                    registerInteraction(listener, container);
                }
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
        // Inline rendering uses the native splash layout: 13 binds the inflated native view, 6 to
        // 8 the first image file and 3 the first icon file, the last two with title and
        // description.
        AdViewBinder viewBinder = new AdViewBinder(activity, this, listener, ResIds.LayoutRes2.splashNativeLayout);
        int type = nativeData.getCreativeType();
        switch (type) {
            case 13:
                setDescriptionView(activity, viewBinder);
                break;
            case 6:
            case 7:
            case 8:
                List<INativeAdFile> files = nativeData.getImgFiles();
                if (!ListUtils.isNotEmpty(files)) {
                    listener.onAdShowFailed(adView, "image url is empty");
                    return;

                }
                viewBinder.bindImageAndText(files.get(0).getUrl(), nativeData.getTitle(), nativeData.getDesc());
                break;
            case 3:
                List<INativeAdFile> icons = nativeData.getIconFiles();
                if (!ListUtils.isNotEmpty(icons)) {
                    listener.onAdShowFailed(adView, "image url is empty");
                    return;
                }
                viewBinder.bindImageAndText(icons.get(0).getUrl(), nativeData.getTitle(), nativeData.getDesc());
                break;
            default:
                listener.onAdShowFailed(adView, "unknown material type");
                return;
        }
        viewBinder.background.setBackgroundResource(ResIds.DrawableRes2.defaultBackground);
        // bindToView receives the binder's own container and views, and only when that container
        // is a NativeAdvanceContainer; the interaction listener is installed in every accepted
        // case, before attach.
        if (viewBinder.container instanceof NativeAdvanceContainer) {
            nativeData.bindToView(activity, (NativeAdvanceContainer) viewBinder.container, viewBinder.views);
        }
        registerInteraction(listener, container);
        viewBinder.attach(container);
    }

    private void registerInteraction(ItemListener listener, ViewGroup container) {
        // Sets the material's interaction listener; each callback reports through the listener
        // passed in and adView.
        nativeData.setInteractListener(new INativeAdvanceInteractListener() {
            @Override
            public void onShow() {
                // Exposure notifies the listener, then reports the result stage and uploads the ad
                // info.
                listener.onAdExposed(adView);
                AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.resultStage), "", "");
                AdManager.getInstance().adLoader.uploadAdInfo(adView);
            }

            @Override
            public void onClick() {
                listener.onAdClicked(adView);
                AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.clickStage), "", "");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // loaded is cleared before the listener hears of the failure.
                adView.loaded = false;
                // Example: code 5002 with message "no fill" gives "5002|no fill", used both as the
                // failure reason and in the result-stage report.
                String errorKey = errorCode + "|" + errorMessage;
                listener.onAdShowFailed(adView, errorKey);
                AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.resultStage), errorKey, "");
            }
        });
    }

    /**
     * Exposes the private interaction step to outside code with a caller-chosen listener.
     */
    public static void bindInteraction(OppoSplashWrapper wrapper, ItemListener listener, ViewGroup container) {
        wrapper.registerInteraction(listener, container);
    }

    /**
     * Returns the listener from the latest show, or null if show has not run.
     */
    public static ItemListener getListener(OppoSplashWrapper wrapper) {
        return wrapper.listener;
    }

    /**
     * Returns the material even after onDestroy has released it.
     */
    public static INativeAdvanceData getNativeData(OppoSplashWrapper wrapper) {
        return wrapper.nativeData;
    }
}
