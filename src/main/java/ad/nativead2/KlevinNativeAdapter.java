/*
 * Adapts a Klevin native ad to the shared feed-ad flow. parseMaterial copies the SDK ad's text,
 * logo and media into a FeedAdInfo and reports the outcome to the load callback. buildView later
 * builds a view from that material and registers the click views with the SDK. The callback stored
 * by parseMaterial is passed to the interaction listener, so parseMaterial must run before
 * buildView.
 */
package ad.nativead2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdViewFactory;
import com.albevo.player.services.base.AppContext2;
import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeImage;

import adlistener.KlevinNativeAdListener;
import app.task.callback.TaskEventListener;
import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.KlevinNativeAd;
import ad.report.AdReporter;
import util.ListUtils;

import java.util.List;

import org.json.JSONObject;

public class KlevinNativeAdapter extends BaseNativeAdapter<KlevinNativeAd> {

    private final NativeAd nativeAd;
    /**
     * Set only by parseMaterial after its activity check; until then the interaction listener
     * receives null.
     */
    private TaskEventListener loadCallback;

    public KlevinNativeAdapter(KlevinNativeAd ad) {
        super(ad);
        this.nativeAd = ad.getAd();
    }

    @Override
    public View buildView(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull AdViewFactory viewFactory) {
        // Reads material, which only exists after parseMaterial got past its activity check.
        View rootView = viewFactory.createView(activity, material.getAdType());
        viewFactory.bindMaterial(rootView, material);
        registerInteraction(activity, container, viewFactory.getClickViews());
        return rootView;
    }

    @Override
    public void registerInteraction(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull List<View> clickViewList) {
        // The container is recorded even when the SDK ad is absent, so the ad item always knows
        // where it was shown.
        ad.adView = container;

        // With no SDK ad, no click views are registered and clicks are not reported.
        if (nativeAd != null) {
            nativeAd.registerAdInteractionViews(activity, container, clickViewList, new KlevinNativeAdListener(ad, loadCallback));
        }
    }

    @Override
    public void parseMaterial(Activity activity, JSONObject rawAd, @NonNull TaskEventListener loadCallback) {
        ad.extras = rawAd;
        // The request stage is reported before the activity check, so a failed parse is still
        // logged as a request.
        AdReporter.reportAdStage(ad,  AppContext2.getContext().getString(ResIds.StringRes2.ad_request), "", "");
        // Returns before storing the callback or building material, so a later buildView has no
        // material to read.
        if (activity == null) {
            loadCallback.onProgress(ad, "context cannot be null");
            return;
        }

        this.loadCallback = loadCallback;

        material = new FeedAdInfo();
        material.setTitle(nativeAd.getTitle());
        material.setDescription(nativeAd.getDescription());

        material.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.klevin_brand));
        material.setIcon(nativeAd.getAdLogo());

        material.setActionText(nativeAd.getTitle());

        material.setTag(nativeAd.getIcon());

        // Media mode picks the layout: 1001 becomes image type 2, 1002 becomes video type 1, and
        // anything else fails the load.
        int type = nativeAd.getMediaMode();
        switch (type) {
            case 1001:
                material.setAdType(2);
                // Only the first image is used; an empty or missing list leaves the image URL
                // unset.
                if (ListUtils.isNotEmpty(nativeAd.getImageList())) {
                    NativeImage image = nativeAd.getImageList().get(0);
                    material.setImageUrl(image.getImageUrl());
                }
                break;
            case 1002:
                material.setAdType(1);
                material.setAdView(nativeAd.getAdView());
                break;
            // Unknown modes report an error and return, so onResumed never fires for them.
            default:
                material.setAdType(0);
                loadCallback.onProgress(ad, "MaterialType.UNKNOWN");
                return;
        }

        loadCallback.onResumed(ad);
    }

    /**
     * Readiness depends only on the wrapped SDK ad being present, not on whether material was
     * parsed.
     */
    @Override
    public boolean isReady(@NonNull Context context) {
        return nativeAd != null;
    }

    /**
     * Returning null means no wrapper container is supplied, and buildView hands back the
     * factory's view directly.
     */
    @Nullable
    @Override
    public View createContainerView(Activity activity) {
        return null;
    }
}
