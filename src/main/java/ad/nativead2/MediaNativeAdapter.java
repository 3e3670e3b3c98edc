/*
 * Adapts a NativeAd2 ad to the shared feed-ad flow. parseMaterial fills a FeedAdInfo from the SDK
 * ad's text, logo and first image and signals onResumed, or onProgress for unsupported image
 * modes. buildView then renders that material through the view factory and binds the container to
 * the SDK, using a listener built from the saved callback.
 */
package ad.nativead2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdViewFactory;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.DefaultNativeAd;
import ad.report.AdReporter;
import app.ads.feed.ExternalAdListener;
import app.ads4.NativeAd2;
import app.task.callback.TaskEventListener;
import util.ListUtils;

import java.util.List;

import org.json.JSONObject;

public class MediaNativeAdapter extends BaseNativeAdapter<DefaultNativeAd> {

    private final NativeAd2 nativeAd;
    /**
     * Assigned at the start of parseMaterial and used by the ExternalAdListener created in
     * registerInteraction, so parsing must precede view building.
     */
    private TaskEventListener callback;

    public MediaNativeAdapter(DefaultNativeAd ad) {
        super(ad);
        this.nativeAd = ad.getAd();
    }

    @Override
    public View buildView(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull AdViewFactory viewFactory) {
        View nativeAdView = viewFactory.createView(activity, material.getAdType());
        viewFactory.bindView(nativeAdView, material);
        registerInteraction(activity, container, viewFactory.getViews());
        return nativeAdView;
    }

    @Override
    public void registerInteraction(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull List<View> allViews) {
        ad.adView = container;
        if (nativeAd != null) {
            // The view list from the factory is not passed on; only the container is bound to the
            // SDK ad.
            nativeAd.bindAdView(container, new ExternalAdListener(ad, callback));
        }
    }

    @Override
    public void parseMaterial(Activity activity, JSONObject extras, @NonNull TaskEventListener callback) {
        ad.extras = extras;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_parse), "", "");
        this.callback = callback;
        material = new FeedAdInfo();
        material.setTitle(nativeAd.getTitle());
        material.setDescription(nativeAd.getDescription());
        material.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.ad_source_external));
        material.setIcon(nativeAd.getAdLogo());
        material.setActionText(nativeAd.getSource());
        material.setTag(nativeAd.getIcon());
        // Image modes 1, 2 and 4 are all treated as a single image; any other mode reports
        // MaterialType.UNKNOWN and returns without onResumed.
        switch (nativeAd.getImageMode()) {
            case 1:
            case 2:
            case 4:
            {
                // 单图
                material.setAdType(2);
                List<String> imageList = nativeAd.getImageList();
                // With a null or empty image list the ad type stays 2 but no image URL is set, and
                // parsing still succeeds.
                if (ListUtils.isNotEmpty(imageList)) {
                    material.setImageUrl(imageList.get(0));
                }
                break;
            }
            default:
                material.setAdType(0);
                callback.onProgress(ad, "MaterialType.UNKNOWN");
                return;
        }
        callback.onResumed(ad);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return nativeAd != null;
    }

    @Override
    public View createContainerView(Activity activity) {
        return null;
    }
}
