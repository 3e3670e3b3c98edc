/*
 * Adapts a Heytap INativeAdvanceData to FeedAdInfo and binds it into a NativeAdvanceContainer.
 * load() copies text and logo, maps the creative type to an ad type with image URLs or an inflated
 * video view, and completes or fails. createAdView() and createSplashView() produce
 * NativeAdvanceContainer views. bindClickViews() must get one of these, because it casts its
 * parent. It installs an interaction listener that turns click, show and error callbacks into
 * listener calls and stage reports.
 */
package ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.albevo.combine.utils.AdViewFactory;
import com.albevo.player.services.base.AppContext2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.HeytapNativeAd;
import ad.report.AdReporter;
import app.ad.base.BaseAdAdapter;
import task.callback.TaskListener;
import util.ListUtils;

public class OppoFeedWrapper extends BaseAdAdapter<HeytapNativeAd> {
    private final INativeAdvanceData adData;

    public OppoFeedWrapper(HeytapNativeAd oppoNativeAd) {
        super(oppoNativeAd);
        this.adData = oppoNativeAd.getAdData();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Reads adData from the wrapped ad rather than the field set in the constructor.
        return ad.adData.isAdValid();
    }

    @Override
    public View createAdView(@NonNull Activity activity, @NonNull ViewGroup parent, @NonNull AdViewFactory factory) {
        // A new container wraps the factory view because bindToView() below takes a
        // NativeAdvanceContainer.
        FrameLayout frameLayout = new NativeAdvanceContainer(activity);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View view = factory.createView(activity, config.getAdType());
        factory.bind(view, config);
        frameLayout.addView(view);
        bindClickViews(activity, frameLayout, factory.getClickViews());
        return frameLayout;
    }

    @Override
    public View createSplashView(@NonNull Activity activity) {
        // Returned empty; it is the kind of parent bindClickViews() accepts.
        return new NativeAdvanceContainer(activity);
    }

    @Override
    public void bindClickViews(@NonNull Activity activity, @NonNull ViewGroup parent, @NonNull List<View> clickViews) {
        ad.adView = parent;
        // Each callback uses the listener stored by load(): a click maps to onCancelled with stage
        // D, a show to onPending with stage G and an upload.
        this.adData.setInteractListener(new INativeAdvanceInteractListener() {
            @Override
            public void onClick() {
                listener.onCancelled(ad);
                AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.D), "", "");
            }

            @Override
            public void onShow() {
                listener.onPending(ad);
                AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.G), "", "");
                AdManager.getInstance().adLoader.uploadAdInfo(ad);
            }

            @Override
            public void onError(int code, String msg) {
                // Marks the ad as not loaded and fails with code and message joined by a bar. For
                // example, code 5 and message "x" give "5|x", which is also reported with stage G.
                ad.loaded = false;
                listener.onFailed(ad, code + "|" + msg);
                AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.G), code + "|" + msg, "");
            }
        });
        // Casts parent, so anything other than a NativeAdvanceContainer throws ClassCastException.
        this.adData.bindToView(activity, (NativeAdvanceContainer) parent, clickViews);
    }

    @Override
    public void load(@NonNull Activity activity, @Nullable JSONObject extra, @NonNull TaskListener listener) {
        ad.extras = extra;
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.B), "", "");
        this.listener = listener;
        config = new FeedAdInfo();
        config.setTitle(adData.getTitle());
        config.setDescription(adData.getDesc());
        config.setBrand(AppContext2.getInstance().getString(ResIds.StringRes2.brandOppo));
        INativeAdFile iconFile = adData.getLogoFile();
        if (iconFile != null) {
            config.setIconUrl(iconFile.getUrl());
        }

        // Creative 3 takes its single image from the icon files, 6 and 7 from the first image
        // file, 8 collects every image file URL as ad type 3, and 13 becomes a video of ad type 1.
        // Others fail with ad type 0 and return before onCompleted.
        switch (adData.getCreativeType()) {
            case 3: {
                config.setAdType(2);
                List<INativeAdFile> files = adData.getIconFiles();
                if (ListUtils.isNotEmpty(files)) {
                    config.setImageUrl(files.get(0).getUrl());
                }
                break;
            }
            case 8: {
                config.setAdType(3);
                List<INativeAdFile> files = adData.getImgFiles();
                // An empty image file list leaves imageUrls unset, yet the load still completes.
                if (ListUtils.isNotEmpty(files)) {
                    ArrayList<String> images = new ArrayList<>();
                    for (INativeAdFile iNativeAdFile : files) {
                        images.add(iNativeAdFile.getUrl());
                    }
                    config.setImageUrls(images);
                }
                break;
            }
            case 6:
            case 7: {
                config.setAdType(2);
                List<INativeAdFile> files = adData.getImgFiles();
                if (ListUtils.isNotEmpty(files)) {
                    config.setImageUrl(files.get(0).getUrl());
                }
                break;
            }
            case 13: {
                config.setAdType(1);
                // Only the NativeVideoView found inside the inflated layout is kept as the ad
                // view, not the layout root.
                View videoView = LayoutInflater.from(activity).inflate(ResIds.LayoutRes2.oppoNativeVideo, null).findViewById(ResIds.IdRes2.nativeVideoView);
                config.setAdView(videoView);
                break;
            }
            default:
                config.setAdType(0);
                listener.onFailed(ad, "MaterialType.UNKNOWN");
                return;
        }
        listener.onCompleted(ad);
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public FeedAdInfo getAdProvider() {
        return config;
    }
}
