/*
 * Shows an SDK KsNativeAd as a splash ad, inline in the caller's container or in an AdDialog,
 * chosen by the creative's loading style. show reports the request stage, stores the listener and,
 * for scalable ads, sets a bid price on the material before rendering. Both render paths branch on
 * the material type: video, or the first image of the list. Inline, isValidRatio chooses between a
 * richer and a simpler layout. bindInteraction registers the container as the only click view and
 * sends exposure and clicks to the stored listener, AdReporter and the ad loader.
 */
package app.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import ad.card.AdCardInfo;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.AdItem;
import ad.nativead.KuaishouNativeAd;
import ad.report.AdReporter;
import ads.popup.AdDialog;
import adview.BaseAdPresenter;
import app.ad.binder.AdViewBinder;
import app.listener.ItemListener;
import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KuaishouSplashWrapper extends BaseAdPresenter<KuaishouNativeAd> {

    /**
     * Written by show and read by the interaction callbacks, so show must run before the SDK can
     * report an event.
     */
    private ItemListener listener;
    private AdDialog dialog;
    /**
     * May be null, which isReady reports as not ready.
     */
    private final KsNativeAd nativeAd;
    private final AdItem adConfig;

    public KuaishouSplashWrapper(KuaishouNativeAd adItem) {
        super(adItem);
        this.nativeAd = adItem.getContent();
        this.adConfig = adItem.getCreative();
    }

    // true when the material is wide enough for the image-and-text / sized video layout
    private boolean isValidRatio(int width, int height) {
        // Passes only when width over height exceeds 0.7. Example: 1280x720 gives about 1.78 and
        // passes, 720x1280 gives 0.5625 and fails. A height of zero or less returns false before
        // any division.
        AdLogger.log("width:" + width + "\t height:" + height);
        if (height <= 0) {
            AdLogger.log("ks view height is 0");
            return false;
        }
        // The float cast keeps the fraction; integer division would turn 720/1280 into 0 and fail
        // every portrait-to-square case alike.
        float sw = width / (float) height;
        return sw > 0.7;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return nativeAd != null;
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
        // For scalable ads, the ad's ecpm goes through RandomScaler.randomDecrease, is truncated
        // to int, logged and set as the bid ecpm, all before anything is rendered.
        if (adView.scalable) {
            int ecpm = (int) RandomScaler.randomDecrease(adView.ecpm);
            AdLogger.log("ks splash native feed win:" + ecpm);
            nativeAd.setBidEcpm(ecpm);

        }
        // Only "style_launch" renders inline, and that path needs a non-null container; any other
        // loading style opens the dialog.
        if (StringUtils.isEqual(adConfig.getLoadingStyle(), "style_launch")) {
            showStyleView(activity, container, listener);
        } else {
            showDialog(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dialog is null when the dialog path was not taken or the material was refused.
        if (dialog != null) {
            dialog.cancel();
        }
    }

    private void bindInteraction(@NonNull ViewGroup container) {
        // The whole container is both the registered view and the sole entry in the click-view
        // list.
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(container);
        nativeAd.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd nativeAd) {
                // The click tip is shown from the clicked view's context before the listener and
                // report run.
                ToastUtils.show(view.getContext(), ResIds.StringRes2.clickTipText);
                listener.onAdClicked(adView);
                AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.clickStage), "", "");
            }

            @Override
            public void onAdShow(KsNativeAd nativeAd) {
                // Exposure notifies the listener first, then uploads the ad info and reports the
                // result stage.
                listener.onAdExposed(adView);
                AdManager.getInstance().adLoader.uploadAdInfo(adView);
                AdReporter.reportAdStage(adView, AppContext2.getInstance().getString(ResIds.StringRes2.resultStage), "", "");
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


    private void showDialog(Activity activity) {
        AdCardInfo feedInfo = new AdCardInfo();
        // Every early return below reports its reason through onAdShowFailed and leaves dialog unset.
        // Only the first image of the list is used.
        int type = nativeAd.getMaterialType();
        switch (type) {
            case 1:
                // Video becomes a duration-1 card whose view is the SDK video view, built with
                // sound off and dataFlowAutoStart enabled.
                feedInfo.duration = 1;
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(true).build();
                View btView = nativeAd.getVideoView(activity, config);
                feedInfo.adView = btView;
                break;
            case 2:
            case 3:
                if (!ListUtils.isNotEmpty(nativeAd.getImageList())) {
                    listener.onAdShowFailed(adView, "image url is empty");
                    return;
                }
                KsImage image = nativeAd.getImageList().get(0);
                // An image that reports itself invalid is refused before its URL is read.
                if (!image.isValid()) {
                    listener.onAdShowFailed(adView, "ks image is invalid");
                    return;
                }
                feedInfo.duration = 2;
                feedInfo.actionText = image.getImageUrl();
                break;
            default:
                listener.onAdShowFailed(adView, "unknown material type");
                return;
        }
        // The title comes from the ad description and the description from the action description.
        // The icon bitmap is always the bundled default cover, next to the app icon URL.
        feedInfo.title = nativeAd.getAdDescription();
        feedInfo.description = nativeAd.getActionDescription();
        AppContext2.getInstance().getString(ResIds.StringRes2.splashTitle);
        feedInfo.icon = BitmapFactory.decodeResource(activity.getResources(), ResIds.DrawableRes2.defaultCover);
        nativeAd.getAppName();
        String iconUrl = nativeAd.getAppIconUrl();
        feedInfo.iconUrl = iconUrl;
        // The dialog passes its own container to onExposed for bindInteraction; closing reports
        // the open and then notifies the listener.
        dialog = new AdDialog(activity, feedInfo, adConfig, new AdDialog.CloseListener() {

            @Override
            public void onExposed(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
                bindInteraction(container);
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
        AdViewBinder viewBinder = new AdViewBinder(activity, this, listener, ResIds.LayoutRes2.splashStyleLayout);
        int type = nativeAd.getMaterialType();
        switch (type) {
            case 1:
                // Video with a ratio above 0.7 gets a sized player showing the ad description;
                // narrower video uses the full binding.
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(true).build();
                int width = nativeAd.getVideoWidth();
                int height = nativeAd.getVideoHeight();
                if (isValidRatio(width, height)) {
                    // The target width is the screen width less 50 dp, and the height keeps the
                    // video's aspect. Example: a 1280x720 video on a 1080 px screen where 50 dp is
                    // 150 px gives 930 and 930*720/1280 = 523 after integer division. width is
                    // positive here because isValidRatio passed.
                    int ps50 = ScreenUtils.dpToPx(50.0F);
                    int realWidth = ScreenUtils.getScreenWidth(activity) - ps50;
                    int realHeight = realWidth * height / width;
                    AdLogger.log("video calc height:" + realHeight);
                    viewBinder.bindVideo(nativeAd.getVideoView(activity, config), nativeAd.getAdDescription(), realHeight);
                } else {
                    viewBinder.bindVideoFull(nativeAd.getVideoView(activity, config));
                }
                break;
            case 2:
            case 3:
                if (!ListUtils.isNotEmpty(nativeAd.getImageList())) {
                    listener.onAdShowFailed(adView, "image url is empty");
                    return;
                }
                KsImage image = nativeAd.getImageList().get(0);
                if (!image.isValid()) {
                    listener.onAdShowFailed(adView, "ks image is invalid");
                    return;
                }
                // Wide images get image and text; images at or below the 0.7 ratio get the image
                // only.
                if (isValidRatio(image.getWidth(), image.getHeight())) {
                    viewBinder.bindImageAndText(image.getImageUrl(), nativeAd.getAdDescription(), nativeAd.getActionDescription());
                } else {
                    viewBinder.bindImageOnly(image.getImageUrl());
                }
                break;
            default:
                listener.onAdShowFailed(adView, "unknown material type");
                return;
        }
        // Only material that passed the switch reaches this point, which sets the background,
        // binds interaction on the caller's container and then attaches, in that order.
        viewBinder.background.setBackgroundResource(ResIds.DrawableRes2.defaultCover);
        bindInteraction(container);
        viewBinder.attach(container);
    }

    /**
     * Exposes the private binding step to outside code.
     */
    public static void bindInteractionFor(KuaishouSplashWrapper wrapper, ViewGroup container) {
        wrapper.bindInteraction(container);
    }

    /**
     * Returns the listener from the latest show, or null if show has not run.
     */
    public static ItemListener getListener(KuaishouSplashWrapper wrapper) {
        return wrapper.listener;
    }
}
