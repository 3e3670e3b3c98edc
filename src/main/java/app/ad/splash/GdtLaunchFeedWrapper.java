/*
 * Presents one native ad as either a launch-screen feed view or a popup dialog, chosen in show by
 * the slot's loading style. show must run first, because it stores the item listener in
 * adListener, and the video, click, exposure and error callbacks all read that field when they
 * fire. The feed path binds the ad data straight into an AdViewBinder layout and picks image,
 * image-with-text or video binding from the ad's pattern type. The dialog path fills an AdCardInfo
 * and defers binding to the dialog's onExposed callback. onDestroy cancels any dialog that show
 * created.
 */
package app.ad.splash;

import util.ListUtils;
import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdLogger;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

import ad.card.AdCardInfo;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.AdItem;
import ad.nativead.GdtNativeAd;
import ad.report.AdReporter;
import adview.BaseAdPresenter;
import ads.popup.AdDialog;
import app.listener.ItemListener;
import com.albevo.player.services.base.AppContext;
import app.ad.binder.AdViewBinder;

/**
 * 优量汇开屏包装
 */
public class GdtLaunchFeedWrapper extends BaseAdPresenter<GdtNativeAd> {

    private static final String LOG_TAG = "GdtLaunchRdFeedWrapper";

    /**
     * SDK ad object taken from the wrapped data. isReady only checks it for null, and show and
     * both display paths dereference it without a check, so isReady should pass before show is
     * called.
     */
    private final NativeUnifiedADData adData;
    private final AdItem adSlot;
    private AdDialog dialog;
    /**
     * Assigned in show before either display path runs, because the callbacks those paths register
     * read it when their events arrive.
     */
    private ItemListener adListener;

    public GdtLaunchFeedWrapper(GdtNativeAd data) {
        super(data);

        this.adData = data.getAd();
        this.adSlot = data.getCreative();
    }

    @Override
    public boolean isAvailable() {
        return adSlot.isHotZoneEnabled();
    }

    /**
     * Decides whether a picture is wide enough for the image-and-text layout: width divided by
     * height must exceed 0.7. For example, 1280x720 gives about 1.78 and passes, 480x800 gives 0.6
     * and fails, and 700x1000 fails because the test is strictly greater. A zero or negative
     * height returns false before any division.
     */
    private boolean isAspectRatioValid(int width, int height) {
        AdLogger.log("width" + ":" + width + "\t" + " height" + ":" + height);
        if (height <= 0) {
            AdLogger.log("gdt view height is 0");
            return false;
        }
        final double ratio = 0.7;
        return width * 1.0f / height > ratio;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return this.adData != null;
    }

    /**
     * Binds the SDK video into the layout's media view with muted autoplay and user control
     * disabled. Of all the media callbacks only onVideoError acts, forwarding "code|message" to
     * onAdShowFailed through adListener.
     */
    private void bindMediaView(View itemView) {
        MediaView mediaView = itemView.findViewById(ResIds.IdRes.mediaView);

        final VideoOption.Builder builder = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setEnableUserControl(false)
                .setAutoPlayPolicy(0);

        adData.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady() {

            }

            @Override
            public void onVideoLoaded(int i) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onVideoError(AdError adError) {
                adListener.onAdShowFailed(adView, adError.getErrorCode() + "|" + adError.getErrorMsg());
            }

            @Override
            public void onVideoStop() {

            }

            @Override
            public void onVideoClicked() {

            }
        });
    }

    /**
     * Inflates the media layout and hands it to the binder as the video view with the ad
     * description. Only then does it bind the SDK video into the media view found inside that same
     * inflated layout.
     */
    private void showTextOnlyView(Activity activity, AdViewBinder binder) {
        View itemView = LayoutInflater.from(activity).inflate(ResIds.LayoutRes.gdtMediaLayout, null);
        binder.bindVideo(itemView, adData.getDesc(), -1);
        bindMediaView(itemView);
    }

    /**
     * Builds the dialog card from the ad's pattern type. Types 1 and 4 put the single image URL
     * into actionText with duration 2, and type 3 uses the first entry of the image list. Type 2
     * inflates the media layout as the card view with duration 1. An unknown type or an empty
     * image list reports onAdShowFailed and returns before any dialog exists, leaving the dialog
     * field null.
     */
    private void showDialog(@NonNull final Activity activity) {
        int creativeType = adData.getAdPatternType();
        AdCardInfo cardInfo = new AdCardInfo();
        switch (creativeType) {
            case 1:
                cardInfo.duration = 2;
                cardInfo.actionText = adData.getImgUrl();
                break;
            case 3:
                List<String> imageList = adData.getImgList();
                if (!ListUtils.isNotEmpty(imageList)) {
                    adListener.onAdShowFailed(adView, "image url is empty");
                    return;
                }
                cardInfo.duration = 2;
                cardInfo.actionText = imageList.get(0);
                break;
            case 4:
                cardInfo.duration = 2;
                cardInfo.actionText = adData.getImgUrl();
                break;
            case 2:
                cardInfo.duration = 1;
                View itemView = LayoutInflater.from(activity).inflate(ResIds.LayoutRes.gdtMediaLayout, null);
                cardInfo.adView = itemView;
                break;
            default:
                adListener.onAdShowFailed(adView, "unknown material type");
                return;
        }

        cardInfo.title = adData.getTitle();
        cardInfo.description = adData.getDesc();
        AppContext.getContext().getString(ResIds.StringRes.gdtDialogText);
        cardInfo.icon = BitmapFactory.decodeResource(activity.getResources(), ResIds.DrawableRes.adLogo);
        cardInfo.iconUrl = adData.getIconUrl();
        if (adData.getAppMiitInfo() != null) {
            adData.getAppMiitInfo().getAppName();
        }

        // Binding is deferred to onExposed, which receives the dialog's own container and its
        // click views.
        dialog = new AdDialog(activity, cardInfo, adSlot, new AdDialog.CloseListener() {
            @Override
            public void onExposed(@NonNull ViewGroup itemView, @NonNull List<View> clickViews) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                // The item view is cast to NativeAdContainer, so a dialog root of any other
                // ViewGroup type would throw ClassCastException. The ad is bound with zero-size
                // layout params and the dialog's click views before the event listener and the
                // media view are attached.
                getAdData(GdtLaunchFeedWrapper.this).bindAdToView(activity, (NativeAdContainer) itemView, params, clickViews);
                bindAdToContainer(GdtLaunchFeedWrapper.this, itemView);
                bindVideoView(GdtLaunchFeedWrapper.this, itemView);
            }

            @Override
            public void onClose() {
                // Closing the dialog reports the ad as opened and then notifies onAdClosed.
                AdReporter.reportAdOpened(adView);
                getAdListener(GdtLaunchFeedWrapper.this).onAdClosed(adView);
            }
        });
        dialog.show();
    }

    /**
     * Builds the launch layout through AdViewBinder and binds the SDK ad to its container when
     * that container is a NativeAdContainer, then binds content by pattern type. Only a successful
     * branch reaches the final steps that register the event listener, set the background and
     * attach to rootView. Failures report onAdShowFailed and attach nothing.
     */
    private void showFeedView(@NonNull final Activity activity, @NonNull ViewGroup rootView, @NonNull final ItemListener listener) {
        AdViewBinder binder = new AdViewBinder(activity, this, listener, ResIds.LayoutRes.gdtLaunchLayout);
        NativeUnifiedADData adData = this.adData;
        final View itemView = binder.container;
        if (itemView instanceof NativeAdContainer) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
            adData.bindAdToView(activity, (NativeAdContainer) itemView, params, binder.views);
        }
        int creativeType = adData.getAdPatternType();
        switch (creativeType) {
            case 1:
            case 4:
                // Types 1 and 4 both carry one image. A wide picture gets the image plus title and
                // description, while a narrow one shows the image alone.
                boolean isWidePicture = isAspectRatioValid(adData.getPictureWidth(), adData.getPictureHeight());
                AdLogger.logWithTag(LOG_TAG, adData.getPictureWidth() + "|" + adData.getPictureHeight());
                if (isWidePicture) {
                    binder.bindImageAndText(adData.getImgUrl(), adData.getTitle(), adData.getDesc());
                } else {
                    binder.bindImageOnly(adData.getImgUrl());
                }
                break;
            case 2:
                showTextOnlyView(activity, binder);
                break;
            case 3:
                List<String> imageList = adData.getImgList();
                if (ListUtils.isNotEmpty(imageList)) {
                    binder.bindImageAndText(imageList.get(0), adData.getTitle(), adData.getDesc());
                } else {
                    listener.onAdShowFailed(adView, "image url is empty");
                    return;
                }
                break;
            default:
                listener.onAdShowFailed(adView, "unknown material type");
                return;
        }
        bindAdEventListener(rootView);
        binder.background.setBackgroundResource(ResIds.DrawableRes.adLogo);
        binder.attach(rootView);
    }

    @Override
    public void onResume() {
        if (adData != null) {
            adData.resume();
        }
    }

    /**
     * Records extras and reports the show stage, then stores the listener before branching,
     * because both display paths and all later callbacks read adListener.
     */
    @Override
    public void show(@NonNull Activity activity, @Nullable ViewGroup viewGroup, @Nullable JSONObject extras, @NonNull ItemListener listener) {
        //入参
        adView.extras = extras;

        AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes.stageShow), "", "");
        adListener = listener;

        // For a scalable slot the SDK is sent a win notification with ecpm cast to int, so any
        // fraction is dropped; for example, 35.8 becomes 35.
        if (adView.scalable) {
            this.adData.sendWinNotification((int) adView.ecpm);
            AdLogger.log("gdt mix splash win:" + adView.ecpm);
        }

        String loadingStyle = adSlot.getLoadingStyle();
        if (StringUtils.isEqual(loadingStyle, "style_launch")) {
            showFeedView(activity, viewGroup, listener);
        } else {
            showDialog(activity);
        }
    }

    /**
     * Cancels the dialog if showDialog created one. The field is not cleared afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public static NativeUnifiedADData getAdData(GdtLaunchFeedWrapper wrapper) {
        return wrapper.adData;
    }

    public static void bindAdToContainer(GdtLaunchFeedWrapper wrapper, ViewGroup itemView) {
        wrapper.bindAdEventListener(itemView);
    }

    public static void bindVideoView(GdtLaunchFeedWrapper wrapper, View itemView) {
        wrapper.bindMediaView(itemView);
    }

    public static ItemListener getAdListener(GdtLaunchFeedWrapper wrapper) {
        return wrapper.adListener;
    }

    /**
     * Maps SDK events to listener calls. A click goes to onAdClicked plus the click stage. An error
     * goes to onAdShowFailed plus the exposure stage carrying "code|message". An exposure goes to
     * onAdExposed, the shared loader and the exposure stage.
     */
    private void bindAdEventListener(ViewGroup container) {
        // The listener reads adListener when each event fires, so it reports to whichever listener
        // the latest show stored.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                getAdListener(GdtLaunchFeedWrapper.this).onAdClicked(adView);
                AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes.stageClick), "", "");
            }
            @Override
            public void onADError(AdError adError) {
                getAdListener(GdtLaunchFeedWrapper.this).onAdShowFailed(adView, adError.getErrorCode() + "|" + adError.getErrorMsg());
                AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes.stageExposure), adError.getErrorCode() + "|" + adError.getErrorMsg(), "");
            }

            @Override
            public void onADExposed() {
                getAdListener(GdtLaunchFeedWrapper.this).onAdExposed(adView);
                // Only exposure uploads the ad info to the shared loader; clicks and errors just
                // report stages.
                AdManager.getInstance().adLoader.uploadAdInfo(adView);
                AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes.stageExposure), "", "");
            }

            @Override
            public void onADStatusChanged() {

            }
        });
    }
}
