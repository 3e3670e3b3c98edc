/*
 * Adapts a KsNativeAd to the shared feed-ad flow. parseMaterial copies text, logo and media from
 * the SDK ad into a FeedAdInfo and maps the SDK's material and interaction codes onto the ad type
 * and duration fields. For scalable entries it also sets a bid derived from the entry's eCPM, then
 * signals onResumed, or onProgress on failure. buildView renders that material through the view
 * factory and registers the container and click views with the SDK, using the listener saved
 * during parsing.
 */
package ad.nativead2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.AdViewFactory;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.KuaishouNativeAd;
import app.ads.feed.KsNativeAdListener;
import app.task.callback.TaskEventListener;
import ad.report.AdReporter;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KsNativeAdapter extends BaseNativeAdapter<KuaishouNativeAd> {

    /**
     * Taken once from the wrapped entry at construction; a null value makes isReady return false
     * and registerInteraction skip SDK registration.
     */
    private final KsNativeAd ksNativeAd;
    /**
     * Set only by parseMaterial once the activity check passes, and handed to the SDK listener in
     * registerInteraction, so parsing must come first.
     */
    private TaskEventListener callback;

    public KsNativeAdapter(KuaishouNativeAd ad) {
        super(ad);
        this.ksNativeAd = ad.getAd();
    }

    @Override
    public View buildView(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull AdViewFactory viewFactory) {
        // Reads the ad type from material, so parseMaterial must have succeeded before this is
        // called.
        View nativeAdView = viewFactory.createView(activity, material.getAdType());
        viewFactory.bindView(nativeAdView, material);
        registerInteraction(activity, container, viewFactory.getViews());
        return nativeAdView;
    }

    @Override
    public void registerInteraction(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull List<View> allViews) {
        // The container is stored on the entry even when there is no SDK ad to register.
        ad.adView = container;
        if (ksNativeAd != null) {
            ksNativeAd.registerViewForInteraction(activity, container, allViews, new KsNativeAdListener(ad, callback));
        }
    }

    @Override
    public void parseMaterial(Activity activity, JSONObject extras, @NonNull TaskEventListener callback) {
        ad.extras = extras;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_parse), "", "");
        // A null activity fails the parse after the parse stage has already been reported, and the
        // callback field stays unset.
        if (activity == null) {
            callback.onProgress(ad, "context cannot be null");
            return;
        }
        this.callback = callback;
        material = new FeedAdInfo();
        material.setTitle(ksNativeAd.getAdDescription());
        material.setDescription(ksNativeAd.getActionDescription());
        material.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.ad_source_ks));
        material.setIconUrl(ksNativeAd.getAdSourceLogoUrl(0));
        material.setActionText(ksNativeAd.getAppName());
        material.setTag(ksNativeAd.getAppIconUrl());
        // Each recognised material code sets the ad type and its media; any other code reports
        // MaterialType.UNKNOWN and returns without onResumed, leaving ad type 0.
        switch (ksNativeAd.getMaterialType()) {
            case 1: {
                // 视频
                material.setAdType(1);
                // 播放参数
                KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(true)
                        .build();
                // 取得VideoView
                View videoView = ksNativeAd.getVideoView(activity, playConfig);
                material.setAdView(videoView);
                break;
            }
            case 2: {
                // 单图
                material.setAdType(2);
                // Only the first image is used, and only if the SDK marks it valid; otherwise no
                // image URL is set but parsing still succeeds.
                if (ListUtils.isNotEmpty(ksNativeAd.getImageList())) {
                    KsImage image = ksNativeAd.getImageList().get(0);
                    if (image.isValid()) {
                        material.setImageUrl(image.getImageUrl());
                    }
                }
                break;
            }
            case 3: {
                // 组图
                material.setAdType(3);
                // Invalid images are skipped, so three images with one invalid give two URLs; a
                // null or empty list still stores an empty list.
                ArrayList<String> imageUrls = new ArrayList<>();
                if (ListUtils.isNotEmpty(ksNativeAd.getImageList())) {
                    for (KsImage image : ksNativeAd.getImageList()) {
                        if (image.isValid()) {
                            imageUrls.add(image.getImageUrl());
                        }
                    }
                }
                material.setImageUrls(imageUrls);
                break;
            }
            default:
                material.setAdType(0);
                callback.onProgress(ad, "MaterialType.UNKNOWN");
                return;
        }
        // Interaction code 1 gives duration 1, code 2 gives duration 2, and anything else gives 0.
        switch (ksNativeAd.getInteractionType()) {
            case 1: {
                material.setDuration(1);
                break;
            }
            case 2:
                material.setDuration(2);
                break;
            default:
                material.setDuration(0);
                break;
        }
        if (ad.scalable) {
            float decreaseRandomBidding = RandomScaler.randomDecrease(ad.ecpm);
            AdLogger.debug("ks native feed win:" + decreaseRandomBidding);
            // The int cast truncates the float, so a result of 12.7 is sent as 12.
            ksNativeAd.setBidEcpm((int) decreaseRandomBidding);
        }
        callback.onResumed(ad);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ksNativeAd != null;
    }

    @Override
    public View createContainerView(Activity activity) {
        return null;
    }
}
