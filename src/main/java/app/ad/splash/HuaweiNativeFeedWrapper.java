/*
 * Presents one native ad as either a launch-screen feed view or a popup dialog, chosen in show by
 * the slot's loading style, after show stores the listener that later callbacks read. Both paths
 * sort the ad's creative type into an image group, which uses the first image URL, and a video
 * group, which inflates the video layout and keeps its NativeVideoView in videoView. In the dialog
 * path, onExposed registers the ad on a PPSNativeView and wires up exposure and click reporting.
 * In the feed path, AdViewBinder.bindNative receives the ad, the video view and an optional hidden
 * download button. onDestroy dismisses the dialog and destroys the video view.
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

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.albevo.combine.utils.ViewAdUtil;

import java.util.List;

import org.json.JSONObject;

import ad.card.AdCardInfo;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.AdItem;
import ad.nativead.HuaweiNativeAd;
import ad.report.AdReporter;
import adview.BaseAdPresenter;
import ads.popup.AdDialog;
import app.listener.ItemListener;
import com.albevo.player.services.base.AppContext;
import app.ad.binder.AdViewBinder;

/**
 * 华为开屏包装
 */
public class HuaweiNativeFeedWrapper extends BaseAdPresenter<HuaweiNativeAd> {

    private final AdItem adSlot;
    private final INativeAd nativeAd;
    private AdDialog dialog;
    private ItemListener adListener;
    /**
     * Set only when the creative type is in the video group and stays null for image creatives.
     * That decides which register overload onExposed uses and whether onDestroy has a view to
     * destroy.
     */
    private NativeVideoView videoView;

    @Override
    public boolean isAvailable() {
        return adSlot.isHotZoneEnabled();
    }

    public HuaweiNativeFeedWrapper(HuaweiNativeAd data) {
        super(data);

        this.adSlot = data.getCreative();
        this.nativeAd = data.getAd();
    }

    /**
     * Image-group types (3, 7, 8, 10, 101, 102, 103, 107, 110) put the first image URL into
     * actionText with duration 2. Video-group types (6, 9, 106) inflate the video layout as the
     * card view with duration 1. An empty image list or any other type reports onAdShowFailed and
     * returns before a dialog is created.
     */
    private void showDialog(final Activity activity) {
        int creativeType = nativeAd.getCreativeType();
        AdCardInfo cardInfo = new AdCardInfo();
        switch (creativeType) {
            case 3:
            case 7:
            case 8:
            case 10:
            case 101:
            case 102:
            case 103:
            case 107:
            case 110:
                if (ListUtils.isNotEmpty(nativeAd.getImageInfos())) {
                    cardInfo.duration = 2;
                    cardInfo.actionText = nativeAd.getImageInfos().get(0).getUrl();
                } else {
                    adListener.onAdShowFailed(adView, "image url is empty");
                    return;
                }
                break;
            case 6:
            case 9:
            case 106:
                cardInfo.duration = 1;
                View approvalView = LayoutInflater.from(activity).inflate(ResIds.LayoutRes.huaweiVideoLayout, null);
                videoView = approvalView.findViewById(ResIds.IdRes.nativeVideoView);
                cardInfo.adView = approvalView;
                break;
            default:
                adListener.onAdShowFailed(adView, "unknown material type");
                return;
        }
        cardInfo.title = nativeAd.getTitle();
        cardInfo.description = nativeAd.getDescription();
        AppContext.getContext().getString(ResIds.StringRes.huaweiDialogText);
        dialog = new AdDialog(activity, cardInfo, adSlot, new AdDialog.CloseListener() {
            @Override
            public void onExposed(@NonNull ViewGroup itemView, @NonNull List<View> clickViews) {
                // Registration and the exposure and click listeners are set only when the dialog's
                // item view is a PPSNativeView; any other view gets none of them.
                if (itemView instanceof PPSNativeView) {
                    PPSNativeView ppsNativeView = (PPSNativeView) itemView;
                    if (getVideoView(HuaweiNativeFeedWrapper.this) != null) {
                        ppsNativeView.register(getNativeAd(HuaweiNativeFeedWrapper.this), clickViews, getVideoView(HuaweiNativeFeedWrapper.this));
                    } else {
                        ppsNativeView.register(getNativeAd(HuaweiNativeFeedWrapper.this), clickViews);
                    }

                    // For media type 1, a hidden AppDownloadButton is placed inside the native
                    // view. The layout's visible download view forwards its clicks to it and also
                    // reports a click. The button is registered only when that download view
                    // exists.
                    if (HuaweiNativeFeedWrapper.this.adView.getMediaType(getNativeAd(HuaweiNativeFeedWrapper.this)) == 1) {
                        AppDownloadButton downloadButton = new AppDownloadButton(activity);
                        downloadButton.setVisibility(View.GONE);
                        ViewAdUtil.reparentView(ppsNativeView, downloadButton);
                        View downloadBtView = itemView.findViewById(ResIds.IdRes.downloadView);
                        if (downloadBtView != null) {
                            downloadBtView.setOnClickListener(view -> clickDownloadButton(downloadButton, view));
                            ppsNativeView.register(downloadButton);
                        }
                    }

                    // A status change is treated as the exposure event: onAdExposed, the exposure
                    // stage and the shared loader.
                    ppsNativeView.setOnNativeAdStatusChangedListener(new PPSNativeView.OnNativeAdStatusChangedListener() {
                        @Override
                        public void onStatusChanged() {
                            getAdListener(HuaweiNativeFeedWrapper.this).onAdExposed(adView);
                            AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes.stageExposure), "", "");
                            AdManager.getInstance().adLoader.uploadAdInfo(adView);
                        }
                    });
                    ppsNativeView.setOnNativeAdClickListener(new PPSNativeView.OnNativeAdClickListener() {
                        @Override
                        public void onClick(View view) {
                            getAdListener(HuaweiNativeFeedWrapper.this).onAdClicked(adView);
                            AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes.stageClick), "", "");
                        }
                    });
                }
            }

            // Clicks the hidden button first, then reports the click to the listener and to the
            // click stage.
            private void clickDownloadButton(AppDownloadButton downloadButton, View view) {
                downloadButton.performClick();
                getAdListener(HuaweiNativeFeedWrapper.this).onAdClicked(adView);
                AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes.stageClick), "", "");
            }

            @Override
            public void onClose() {
                AdReporter.reportAdOpened(adView);
                getAdListener(HuaweiNativeFeedWrapper.this).onAdClosed(adView);
            }
        });
        dialog.show();
    }

    /**
     * Uses the same creative-type grouping as showDialog. Here the image group binds image, title
     * and description directly, and the video group passes the inflated video layout to the binder
     * with the description. Failures return before the download-button, native-binding and attach
     * steps, so nothing is attached. The unknown-type message here is "MaterialType.UNKNOWN",
     * unlike the dialog path's text.
     */
    private void showFeedView(final Activity activity, ViewGroup rootView, final ItemListener listener) {
        AdViewBinder binder = new AdViewBinder(activity, this, listener, ResIds.LayoutRes.huaweiLaunchLayout);
        int creativeType = nativeAd.getCreativeType();
        switch (creativeType) {
            case 3:
            case 7:
            case 8:
            case 10:
            case 101:
            case 102:
            case 103:
            case 107:
            case 110:
                if (ListUtils.isNotEmpty(nativeAd.getImageInfos())) {
                    binder.bindImageAndText(nativeAd.getImageInfos().get(0).getUrl(),
                            nativeAd.getTitle(), nativeAd.getDescription());
                } else {
                    listener.onAdShowFailed(adView, "image url is empty");
                    return;
                }
                break;
            case 6:
            case 9:
            case 106:
                View itemView = LayoutInflater.from(activity).inflate(ResIds.LayoutRes.huaweiVideoLayout, null);
                videoView = itemView.findViewById(ResIds.IdRes.nativeVideoView);
                binder.bindVideo(itemView, nativeAd.getDescription(), -1);
                break;
            default:
                listener.onAdShowFailed(adView, "MaterialType.UNKNOWN");
                return;
        }
        // The download button exists only for media type 1; otherwise bindNative receives null,
        // just as it receives a null videoView for image creatives.
        AppDownloadButton downloadButton = null;
        if (this.adView.getMediaType(nativeAd) == 1) {
            downloadButton = new AppDownloadButton(activity);
            downloadButton.setVisibility(View.GONE);
        }
        binder.bindNative(nativeAd, downloadButton, videoView, adView, listener);
        binder.attach(rootView);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Ready means the wrapped data exists, reports itself valid and has not expired; the
        // context argument is not used.
        return adView.data != null && adView.data.isValid() && !adView.data.isExpired();
    }

    @Override
    public void show(@NonNull Activity activity, @Nullable ViewGroup viewGroup, @Nullable JSONObject extras, @NonNull ItemListener listener) {
        //入参
        adView.extras = extras;

        AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes.stageShow), "", "");
        adListener = listener;

        // Only exactly "style_launch" selects the feed view; any other loading style shows the
        // dialog.
        String loadingStyle = adSlot.getLoadingStyle();
        if (StringUtils.isEqual(loadingStyle, "style_launch")) {
            showFeedView(activity, viewGroup, listener);
        } else {
            showDialog(activity);
        }
    }

    /**
     * Clearing dialog after dismissing it means a repeated onDestroy skips that step. videoView is
     * destroyed whenever a video creative set it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (videoView != null) {
            videoView.destroyView();
        }
    }

    /**
     * Static accessors that the anonymous dialog callbacks use to read this wrapper's fields.
     */
    public static NativeVideoView getVideoView(HuaweiNativeFeedWrapper wrapper) {
        return wrapper.videoView;
    }

    public static INativeAd getNativeAd(HuaweiNativeFeedWrapper wrapper) {
        return wrapper.nativeAd;
    }

    public static ItemListener getAdListener(HuaweiNativeFeedWrapper wrapper) {
        return wrapper.adListener;
    }
}
