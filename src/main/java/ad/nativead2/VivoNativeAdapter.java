/*
 * Adapts a vivo native response to the feed-ad flow. parseMaterial maps the response's logo,
 * material mode and interaction type into a FeedAdInfo, and for video material it inflates a video
 * view that it keeps in a field. registerInteraction later binds the container, the optional click
 * view and that video view to the response, and onDestroy releases the video view. parseMaterial
 * must therefore run before buildView and registerInteraction.
 */
package ad.nativead2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdViewFactory;
import com.albevo.player.services.base.AppContext2;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import app.task.callback.TaskEventListener;
import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.VivoFeedAd;
import ads.popup.ClickForwardAdContainer;
import ad.report.AdReporter;
import util.ListUtils;
import util.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class VivoNativeAdapter extends BaseNativeAdapter<VivoFeedAd> {

    private final VivoNativeAd nativeAd;
    /**
     * Non-null only after parseMaterial handled material mode 4; it decides which registerView
     * overload is used.
     */
    private NativeVideoView videoView;

    public VivoNativeAdapter(VivoFeedAd ad) {
        super(ad);
        nativeAd = ad.getAd();
    }

    @Override
    public View buildView(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull AdViewFactory viewFactory) {
        // The vivo response can only be registered on this container type, so the factory view is
        // wrapped in it.
        VivoNativeAdContainer adContainer = new VivoNativeAdContainer(activity);
        adContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View rootView = viewFactory.createView(activity, material.getAdType());
        adContainer.addView(rootView);

        viewFactory.bindMaterial(rootView, material);
        registerInteraction(activity, adContainer, viewFactory.getClickViews());
        return adContainer;
    }

    @Override
    public void registerInteraction(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull List<View> clickViewList) {
        // The container is recorded before the type check, so an unsupported container still
        // becomes the ad view even though nothing is registered.
        ad.adView = container;
        NativeResponse nativeAd = ad.nativeResponse;
        if (!(container instanceof VivoNativeAdContainer)) {
            return;
        }
        View videoClickView = null;
        // Only interaction type 2 passes a dedicated click view: the first entry of the list, or
        // null if the list is empty.
        if (nativeAd.getAdType() == 2 && !clickViewList.isEmpty()) {
            videoClickView = clickViewList.get(0);
        }

        if (videoView != null) {
            nativeAd.registerView((VivoNativeAdContainer) container, videoClickView, videoView);
        } else {
            nativeAd.registerView((VivoNativeAdContainer) container, videoClickView);
        }
    }

    @Override
    public void parseMaterial(Activity activity, JSONObject rawAd, @NonNull TaskEventListener loadCallback) {
        NativeResponse nativeAd = ad.nativeResponse;
        // With no response, the caller gets onProgress and the method returns before onResumed.
        if (nativeAd == null) {
            loadCallback.onProgress(ad, "nativeResponse is null");
            return;
        }

        // Extras and the callback are stored only after the response check, so a null response
        // leaves both untouched.
        ad.extras = rawAd;
        ad.adContainer = loadCallback;

        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_request), "", "");
        material = new FeedAdInfo();
        material.setTitle(nativeAd.getTitle());
        material.setDescription(nativeAd.getDesc());

        // Logo priority: the bitmap, then the mark URL, and only if both are missing a text brand
        // built from mark text, then tag, then "vivo".
        Bitmap logo = nativeAd.getAdLogo();
        String logoUrl = nativeAd.getAdMarkUrl();
        if (logo != null) {
            material.setIcon(logo);
        } else if (StringUtils.isNotEmpty(logoUrl)) {
            material.setIconUrl(logoUrl);
        } else {
            String brand = "vivo";
            if (!TextUtils.isEmpty(nativeAd.getAdMarkText())) {
                brand = nativeAd.getAdMarkText();
            } else if (!TextUtils.isEmpty(nativeAd.getAdTag())) {
                brand = nativeAd.getAdTag();
            }
            material.setBrand(brand);
        }

        int materialType = nativeAd.getMaterialMode();
        switch (materialType) {
            // Modes 2 and 3 both become image type 2, and only the first image URL is used.
            case 2:
            case 3:
                material.setAdType(2);
                List<String> urls = nativeAd.getImgUrl();
                if (ListUtils.isNotEmpty(urls)) {
                    material.setImageUrl(urls.get(0));
                }
                break;
            // Mode 1 becomes type 3 and keeps the whole URL list.
            case 1:
                material.setAdType(3);
                material.setImageUrls(nativeAd.getImgUrl());
                break;
            // Mode 4 becomes video type 1; the inflated layout becomes the material's view and its
            // video view is kept for registration and release.
            case 4:
                material.setAdType(1);
                View adView = LayoutInflater.from(activity).inflate(ResIds.LayoutRes2.vivo_native_video, null);
                videoView = adView.findViewById(ResIds.IdRes2.native_video_view);
                videoView.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPlay() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoCompletion() {

                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        String desc = vivoAdError.getCode() + "|" + vivoAdError.getMsg();
                        loadCallback.onProgress(ad, desc);
                    }

                    @Override
                    public void onVideoCached() {

                    }
                });
                material.setAdView(adView);
                break;
            case -1:
                // no material: leave the ad type unset
                break;

            default:
                material.setAdType(0);
                // The method returns after this, so onResumed does not fire.
                loadCallback.onProgress(ad, "MaterialType.UNKNOWN");
                return;
        }

        // Interaction type is mapped to the duration field: 0 gives 2, 1 gives 1, and any other
        // value gives 0.
        int interactionType = nativeAd.getAdType();
        switch (interactionType) {
            case 0:
                material.setDuration(2);
                break;
            case 1:
                material.setDuration(1);
                break;
            default:
                material.setDuration(0);
                break;
        }

        // Reached for modes 1 to 4 and -1; for -1 the material has text and logo but no ad type or
        // media.
        loadCallback.onResumed(ad);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return nativeAd != null;
    }

    @Nullable
    @Override
    public View createContainerView(Activity activity) {
        return new ClickForwardAdContainer(activity);
    }
}
