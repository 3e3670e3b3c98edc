/*
 * Adapts a TTFeedAd to the shared feed-ad flow. parseMaterial copies text, logo, icon and media
 * from the SDK ad into a FeedAdInfo and maps image mode and interaction type onto ad type and
 * duration. It then calls win with a value from RandomScaler.randomDecrease and setPrice with the
 * entry's eCPM before calling onResumed. buildView renders the material and registers the
 * container and click views with the SDK, using a listener built from the saved callback.
 */
package ad.nativead2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.AdViewFactory;
import com.albevo.combine.utils.RandomScaler;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.TtNativeAd;
import ad.report.AdReporter;
import app.ads.feed.TtNativeAdListener;
import app.task.callback.TaskEventListener;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TouTiaoNativeAdapter extends BaseNativeAdapter<TtNativeAd> {

    private final TTFeedAd ttFeedAd;
    /**
     * Set by parseMaterial and handed to TtNativeAdListener in registerInteraction, so parsing
     * must run first.
     */
    private TaskEventListener callback;

    public TouTiaoNativeAdapter(TtNativeAd ad) {
        super(ad);
        this.ttFeedAd = ad.getAd();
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
        if (ttFeedAd != null) {
            // A new empty list fills the SDK's second view-list argument.
            ttFeedAd.registerViewForInteraction(container, allViews, new ArrayList<>(), new TtNativeAdListener(ad, callback));
        }
    }

    @Override
    public void parseMaterial(Activity activity, JSONObject extras, @NonNull TaskEventListener callback) {
        ad.extras = extras;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_parse), "", "");
        this.callback = callback;
        material = new FeedAdInfo();
        material.setTitle(ttFeedAd.getTitle());
        material.setDescription(ttFeedAd.getDescription());
        material.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.ad_source_tt));
        material.setIcon(ttFeedAd.getAdLogo());
        material.setActionText(ttFeedAd.getSource());
        // The tag is set only for a non-null, valid icon; otherwise it stays unset.
        if (ttFeedAd.getIcon() != null && ttFeedAd.getIcon().isValid()) {
            material.setTag(ttFeedAd.getIcon().getImageUrl());
        }
        material.parseFeedAd(ttFeedAd);
        switch (ttFeedAd.getImageMode()) {
            case 16:
            case 2:
            case 3: {
                // 单图
                material.setAdType(2);
                List<TTImage> imageList = ttFeedAd.getImageList();
                // Only the first image is taken, with no validity check; an empty list leaves ad
                // type 2 without an image URL.
                if (!ListUtils.isNotEmpty(imageList)) {
                    break;
                }
                material.setImageUrl(imageList.get(0).getImageUrl());
                break;
            }
            case 4: {
                // 组图
                material.setAdType(3);
                List<TTImage> imageList = ttFeedAd.getImageList();
                // Unlike the single-image case, invalid images are dropped here; with an empty
                // list no URL list is stored at all.
                if (!ListUtils.isNotEmpty(imageList)) {
                    break;
                }
                ArrayList<String> imageUrls = new ArrayList<>();
                for (TTImage image : imageList) {
                    if (image.isValid()) {
                        imageUrls.add(image.getImageUrl());
                    }
                }
                material.setImageUrls(imageUrls);
                break;
            }
            case 15:
            case 5: {
                // 视频
                material.setAdType(1);
                // The SDK's own ad view is stored for rendering; no play configuration is built
                // here.
                material.setAdView(ttFeedAd.getAdView());
                break;
            }
            default:
                material.setAdType(0);
                callback.onProgress(ad, "MaterialType.UNKNOWN");
                return;
        }
        // Interaction type 4 gives duration 1, types 2 and 3 give duration 2, and any other type
        // gives 0.
        switch (ttFeedAd.getInteractionType()) {
            case 4: {
                material.setDuration(1);
                break;
            }
            case 2:
            case 3: {
                material.setDuration(2);
                break;
            }
            default: {
                material.setDuration(0);
                break;
            }
        }
        // Runs for every parsed ad, not only scalable ones, but is skipped for an unknown material
        // type because that branch returns earlier.
        double decreaseRandomBidding = RandomScaler.randomDecrease(ad.ecpm);
        ttFeedAd.win(decreaseRandomBidding);
        // setPrice gets the entry's eCPM itself, while win gets the randomDecrease result.
        ttFeedAd.setPrice((double) ad.ecpm);
        AdLogger.debug("tt native feed win:" + decreaseRandomBidding);
        callback.onResumed(ad);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ttFeedAd != null;
    }

    @Nullable
    @Override
    public View createContainerView(Activity activity) {
        return null;
    }
}
