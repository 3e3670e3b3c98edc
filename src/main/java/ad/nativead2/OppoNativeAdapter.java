/*
 * Adapts an INativeAdvanceData ad to the shared feed-ad flow. parseMaterial maps the SDK's
 * creative type onto the ad type, fills a FeedAdInfo, and signals onResumed or onProgress.
 * buildView wraps the rendered view in an SDK NativeAdvanceContainer. registerInteraction installs
 * a listener that turns exposure, click and error events into callback calls and stage reports,
 * then binds the container. onDestroy releases the SDK data after the base cleanup.
 */
package ad.nativead2;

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

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.HeytapNativeAd;
import ad.report.AdReporter;
import app.task.callback.TaskEventListener;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OppoNativeAdapter extends BaseNativeAdapter<HeytapNativeAd> {

    /**
     * Taken from the entry at construction; registerInteraction, parseMaterial and onDestroy all
     * work on this reference.
     */
    private INativeAdvanceData nativeData;
    /**
     * Saved by parseMaterial and read inside the interaction listener, so parseMaterial must run
     * before registerInteraction.
     */
    private TaskEventListener callback;

    public OppoNativeAdapter(HeytapNativeAd ad) {
        super(ad);
        this.nativeData = ad.getAdData();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ad.adData.isAdValid();
    }

    @Override
    public View buildView(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull AdViewFactory viewFactory) {
        // The SDK container is required because registerInteraction casts its container argument
        // to NativeAdvanceContainer; any other ViewGroup there would throw ClassCastException.
        FrameLayout advanceContainer = new NativeAdvanceContainer(activity);
        advanceContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View nativeAdView = viewFactory.createView(activity, material.getAdType());
        viewFactory.bindView(nativeAdView, material);
        advanceContainer.addView(nativeAdView);
        // The container argument of buildView is not used; the new wrapper is registered and
        // returned instead.
        registerInteraction(activity, advanceContainer, viewFactory.getViews());
        return advanceContainer;
    }

    @Override
    public void registerInteraction(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull List<View> allViews) {
        nativeData.setInteractListener(new INativeAdvanceInteractListener() {
            @Override
            public void onClick() {
                // A click is reported to the callback as onCompleted; an exposure is reported as
                // onStarted, followed by an upload of the ad info.
                callback.onCompleted(ad);
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "");
            }

            @Override
            public void onShow() {
                callback.onStarted(ad);
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "");
                AdManager.getInstance().adLoader.uploadAdInfo(ad);
            }

            @Override
            public void onError(int code, String msg) {
                // An error marks the entry as not loaded and passes the message as code|msg, so
                // code 40001 with msg timeout becomes 40001|timeout; it is recorded under the
                // exposure stage.
                ad.loaded = false;
                callback.onProgress(ad, code + "|" + msg);
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), code + "|" + msg, "");
            }
        });
        ad.adView = container;
        nativeData.bindToView(activity, (NativeAdvanceContainer) container, allViews);
    }

    @Override
    public void parseMaterial(Activity activity, JSONObject extras, @NonNull TaskEventListener callback) {
        ad.extras = extras;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_parse), "", "");
        this.callback = callback;
        material = new FeedAdInfo();
        material.setTitle(nativeData.getTitle());
        material.setDescription(nativeData.getDesc());
        material.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.ad_source_oppo));
        // 设置图标地址
        if (nativeData.getLogoFile() != null) {
            material.setIconUrl(nativeData.getLogoFile().getUrl());
        }
        // 根据广告素材类型进行填充
        switch (nativeData.getCreativeType()) {
            case 3: {
                // 单图，取icon图
                material.setAdType(2);
                List<INativeAdFile> iconFiles = nativeData.getIconFiles();
                // With no icon files the ad type stays 2 without an image URL, and parsing still
                // succeeds.
                if (!ListUtils.isNotEmpty(iconFiles)) {
                    break;
                }
                material.setImageUrl(iconFiles.get(0).getUrl());
                break;
            }
            // Creative types 6 and 7 also become a single image, taken from the first image file
            // rather than an icon file.
            case 6:
            case 7: {
                material.setAdType(2);
                List<INativeAdFile> videoFiles = nativeData.getImgFiles();
                if (!ListUtils.isNotEmpty(videoFiles)) {
                    break;
                }
                material.setImageUrl(videoFiles.get(0).getUrl());
                break;
            }
            case 8: {
                // 组图
                material.setAdType(3);
                List<INativeAdFile> imgFiles = nativeData.getImgFiles();
                if (!ListUtils.isNotEmpty(imgFiles)) {
                    break;
                }
                ArrayList<String> imageUrls = new ArrayList<>();
                // Every file URL is kept without any validity check, so three files give three
                // URLs.
                for (INativeAdFile file : imgFiles) {
                    imageUrls.add(file.getUrl());
                }
                material.setImageUrls(imageUrls);
                break;
            }
            case 13: {
                // 视频
                material.setAdType(1);
                // The layout is inflated without a parent, and only the view found by id is stored
                // as the ad view.
                View videoRender = LayoutInflater.from(activity).inflate(ResIds.LayoutRes2.oppo_native_video, null)
                        .findViewById(ResIds.IdRes2.native_video_view);
                material.setAdView(videoRender);
                break;
            }
            default: {
                material.setAdType(0);
                callback.onProgress(ad, "MaterialType.UNKNOWN");
                return;
            }
        }
        callback.onResumed(ad);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeData != null) {
            nativeData.release();
        }
    }

    @Nullable
    @Override
    public View createContainerView(Activity activity) {
        // The only adapter here that supplies a container; it is of the same SDK type that
        // buildView wraps the ad in.
        return new NativeAdvanceContainer(activity);
    }
}
