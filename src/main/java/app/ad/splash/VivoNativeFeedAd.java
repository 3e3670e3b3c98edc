/*
 * Presents a loaded native response either as a launch card in the caller's container or as a
 * popup dialog, according to the creative's loading style. show wraps the listener in a
 * ForwardingTaskListener stored on adView, reports the show stage, and caches the response and the
 * listener for the render methods. The material mode picks picture or video content. Video paths
 * inflate a layout holding a NativeVideoView and attach a media listener that turns playback
 * errors into onAdShowFailed. The response's views are registered at once on the launch path, but
 * on the dialog path only when the dialog reports exposure.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import com.albevo.player.services.base.AppContext;

import java.util.List;

import org.json.JSONObject;

import ad.card.AdCardInfo;
import ad.loader.ResIds;
import ad.nativead.VivoFeedAd;
import app.ad.binder.AdViewBinder;
import ad.report.AdReporter;
import ads.popup.AdDialog;
import adview.BaseAdPresenter;
import app.listener.ItemListener;
import app.listener2.ForwardingTaskListener;

public class VivoNativeFeedAd extends BaseAdPresenter<VivoFeedAd> {


    private final VivoNativeAd vivoAd;
    private final ad.model.AdItem adConfig;
    /**
     * Null unless a video mode was rendered. Its presence decides which registerView overload is
     * used and whether onDestroy releases the player.
     */
    private NativeVideoView videoView;
    private AdDialog dialog;

    public VivoNativeFeedAd(@NonNull VivoFeedAd adEntry) {
        super(adEntry);
        vivoAd = adEntry.getAd();
        adConfig = adEntry.getCreative();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return vivoAd != null;
    }

    @Override
    public boolean isAvailable() {
        return adConfig.isHotZoneEnabled();
    }

    /**
     * Copied from adView.nativeResponse in show; both render methods read it, so they depend on
     * show running first.
     */
    private NativeResponse response;
    private ItemListener callback;

    @Override
    public void show(@NonNull Activity context, @Nullable ViewGroup adContainer, @Nullable JSONObject config, @NonNull ItemListener callback) {
        adView.extras = config;
        // The caller's listener is wrapped and stored on adView, while the unwrapped listener is
        // kept in the field below for the callbacks here.
        adView.adContainer = new ForwardingTaskListener(callback);
        AdReporter.reportAdStage(adView, AppContext.getContext().getString(ResIds.StringRes2.event_ad_show), "", "");
        response = adView.nativeResponse;
        this.callback = callback;
        if (StringUtils.equals(adConfig.getLoadingStyle(), "style_launch")) {
            renderStyleLaunch(context, adContainer, callback);
        } else {
            showDialogAd(context);
        }
    }

    private void showDialogAd(Activity context) {
        int materialMode = response.getMaterialMode();
        AdCardInfo cardInfo = new AdCardInfo();
        // modes 1 to 3 carry pictures, mode 4 a video
        if (materialMode == 1 || materialMode == 2
                || materialMode == 3) {
            List<String> imgUrl = response.getImgUrl();
            cardInfo.duration = 2;
            if (ListUtils.isNotEmpty(imgUrl)) {
                cardInfo.actionText = imgUrl.get(0);
            }
        } else if (materialMode == 4) {
            cardInfo.duration = 1;
            // Inflated without a parent; the video view is looked up by the dialog's id, and
            // bindMediaListener needs it to be non-null.
            View adMediaView = LayoutInflater.from(context).inflate(ResIds.LayoutRes2.vivo_native_video, null);
            videoView = adMediaView.findViewById(ResIds.IdRes2.dialog_video_view);
            cardInfo.adView = adMediaView;
            bindMediaListener(callback);


        } else {
            callback.onAdShowFailed(adView, "unknown material type");
            return;
        }
        cardInfo.title = response.getTitle();
        cardInfo.description = response.getDesc();
        AppContext.getContext().getString(ResIds.StringRes2.vivo_form_submit);
        // The icon bitmap is decoded from a local logo drawable, while the icon URL comes from the
        // response.
        cardInfo.icon = BitmapFactory.decodeResource(context.getResources(), ResIds.DrawableRes2.vivo_ad_logo);
        cardInfo.iconUrl = response.getIconUrl();

        dialog = new AdDialog(context, cardInfo,adConfig,new AdDialog.CloseListener() {
            @Override
            public void onClose() {
                AdReporter.reportAdOpened(adView);
                callback.onAdClosed(adView);
            }

            @Override
            public void onExposed(@NonNull ViewGroup container, @NonNull List<View> alternatives) {
                // Views are registered only when the dialog's container is the SDK's native
                // container and at least one alternative view was passed; otherwise nothing is
                // registered.
                if (container instanceof VivoNativeAdContainer && ListUtils.isNotEmpty(alternatives)) {

                    View closeView = null;
                    // A close view is looked up only for ad type 2; for other types null is passed
                    // to registerView.
                    if (response.getAdType() == 2) {
                        closeView = container.findViewById(ResIds.IdRes2.ad_click_view);
                    }
                    if (videoView != null) {
                        response.registerView((VivoNativeAdContainer) container, closeView, videoView);
                        // The media listener is set again after the video view is registered.
                        bindMediaListener(callback);
                    } else {
                        response.registerView((VivoNativeAdContainer) container, closeView);
                    }
                }
            }
        });
        dialog.show();


    }

    private void renderStyleLaunch(@NonNull Activity context, @Nullable ViewGroup container, @NonNull ItemListener callback) {
        int layout2Res = ResIds.LayoutRes2.vivo_mix_splash_launch;
        AdViewBinder adViewBinder = new AdViewBinder(context, this, callback, layout2Res);
        int materialMode = response.getMaterialMode();
        // The branches that report a problem through onAdShowFailed return before registration and
        // attaching below.
        if (materialMode == 1 || materialMode == 2
                || materialMode == 3) {
            List<String> imgUrl = response.getImgUrl();
            if (ListUtils.isNotEmpty(imgUrl)) {
                adViewBinder.bindImageAndText(imgUrl.get(0), response.getTitle(), response.getDesc());
            } else {
                callback.onAdShowFailed(adView, "image url is empty");
                return;
            }
        } else if (materialMode == 4) {

            View adMediaView = LayoutInflater.from(context).inflate(ResIds.LayoutRes2.vivo_native_video, null);

            adViewBinder.bindVideo(adMediaView, response.getDesc(), -1);
            // The video view is found by the launch layout's id after the layout has been handed
            // to the binder.
            videoView = adMediaView.findViewById(ResIds.IdRes2.launch_video_view);
            bindMediaListener(callback);


        } else if (materialMode == -1) {
            callback.onAdShowFailed(adView, "VIVO混合开屏自渲染无图模式");
            return;
        } else {
            callback.onAdShowFailed(adView, "MaterialType.UNKNOWN");
            return;
        }

        // Registration uses the binder's container and primary view, and is skipped when that
        // container is not the SDK's native container.
        NativeResponse response1 = this.response;
        NativeVideoView videoView1 = videoView;
        if (adViewBinder.container instanceof VivoNativeAdContainer) {
            if (videoView1 != null) {
                response1.registerView((VivoNativeAdContainer) adViewBinder.container, adViewBinder.primaryView, videoView1);
            } else {
                response1.registerView((VivoNativeAdContainer) adViewBinder.container, adViewBinder.primaryView);
            }
        }
        // The logo drawable doubles as the launch card's background.
        int backgroundRes = ResIds.DrawableRes2.vivo_ad_logo;
        adViewBinder.background.setBackgroundResource(backgroundRes);
        // Attaching comes last, after the views have been registered.
        adViewBinder.attach(container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            // Clearing the field after dismissing stops a second onDestroy from dismissing again.
            dialog.dismiss();
            dialog = null;
        }
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * Only playback errors reach the listener, as code and message joined by a bar. For example,
     * code 402 with message "timeout" gives "402|timeout". The other media events are ignored.
     */
    private void bindMediaListener(ItemListener listener) {
        videoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoPlay() {

            }

            @Override
            public void onVideoCompletion() {

            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                listener.onAdShowFailed(VivoNativeFeedAd.this.adView, vivoAdError.getCode() + "|" + vivoAdError.getMsg());
            }

            @Override
            public void onVideoCached() {

            }
        });
    }
}
