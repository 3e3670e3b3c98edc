/*
 * Adapts a Huawei INativeAd to the shared feed-ad flow. parseMaterial maps the creative type to a
 * FeedAdInfo, inflating a video layout and keeping its NativeVideoView for video creatives, and
 * calls the task listener directly. buildView wraps the factory-rendered view in a new
 * PPSNativeView. registerInteraction registers the ad on it, with the video view if one exists,
 * and wires status and click callbacks that forward to the listener and the reporter. Whether
 * parsing set videoView decides the registration branch, and every callback reads the stored
 * listener.
 */
package ad.nativead2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.AdViewFactory;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;

import java.util.ArrayList;
import java.util.List;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.HuaweiNativeAd;
import ad.report.AdReporter;
import app.task.callback.TaskEventListener;
import org.json.JSONObject;
import util.ListUtils;

public class HuaweiFeedAd extends BaseNativeAdapter<HuaweiNativeAd> {

    /**
     * Log tag for every AdLogger message written by this adapter.
     */
    private static final String TAG = "HuaweiRdFeedWrapper";

    private final INativeAd nativeAd;

    private TaskEventListener listener;
    private NativeVideoView videoView;

    public HuaweiFeedAd(@NonNull HuaweiNativeAd ad) {
        super(ad);
        this.nativeAd = ad.getContent();
    }

    @Nullable
    @Override
    public View createContainerView(Activity context) {
        // Returns a PPSNativeView because registerInteraction casts its container to that type.
        return new PPSNativeView(context);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Readiness comes from ad.data, not the INativeAd field: it must exist, be valid and not
        // be expired.
        return ad.data != null && ad.data.isValid() && !ad.data.isExpired();
    }

    @Override
    public View buildView(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull AdViewFactory factory) {
        PPSNativeView nativeView = new PPSNativeView(activity);
        // Both the native view and its rendered child get full width and content height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        nativeView.setLayoutParams(lp);
        View view = factory.createView(activity, material.getAdType());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp2);
        nativeView.addView(view);

        factory.bindView(view, material);
        registerInteraction(activity, nativeView, factory.getClickViews());
        // ad.adView is set after registration, to the same PPSNativeView that is returned.
        ad.adView = nativeView;
        return nativeView;
    }

    @Override
    public void registerInteraction(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Throws ClassCastException for any container that is not a PPSNativeView.
        PPSNativeView nativeView = (PPSNativeView) container;
        if (videoView != null) { // 视频类型
            nativeView.register(nativeAd, clickViews, videoView);
        } else { // 非视频类型
            nativeView.register(nativeAd, clickViews);

            // 非视频广告，若下载按钮不可见，则需注册下载回调触发方法
            if (ad.getMediaType(nativeAd) == 1) {

                // For media type 1 without a video view, a hidden AppDownloadButton is made so
                // that a tap on the container's first child calls performClick on it through
                // onDownloadClick; with no child, the button is only added and registered.
                AppDownloadButton adDownLoadButton = new AppDownloadButton(activity);
                if (container.getChildCount() != 0) {
                    container.getChildAt(0).setOnClickListener(v -> onDownloadClick(adDownLoadButton, v));
                }
                adDownLoadButton.setVisibility(View.GONE);

                // 将创建的按钮加入到视图树中
                ViewAdUtil.reparentView(nativeView, adDownLoadButton);
                // The button is registered after it is placed in the native view; the boolean
                // result is only logged.
                boolean registerDownLoadBtn = nativeView.register(adDownLoadButton);
                AdLogger.log(TAG, "register:" + registerDownLoadBtn);
            }
        }

        // Each status change marks the task pending, reports the stage and uploads the ad info
        // through the shared AdManager loader.
        nativeView.setOnNativeAdStatusChangedListener(new PPSNativeView.OnNativeAdStatusChangedListener() {

            @Override
            public void onStatusChanged() {
                listener.onPending(ad);
                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_status_changed), "", "");
                AdManager.getInstance().adLoader.uploadAdInfo(ad);
                AdLogger.log(TAG, "on status changed");
            }
        });

        // Taps on the native view complete the task and report a click stage.
        nativeView.setOnNativeAdClickListener(this::onAdClick);
    }

    @Override
    public void parseMaterial(Activity activity, JSONObject extra, @NonNull TaskEventListener listener) {
        ad.extras = extra;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_parse), "", "");
        // Returns before storing the listener, so a null activity leaves the earlier listener,
        // material and videoView untouched.
        if (activity == null) {
            listener.onProgress(ad, "context cannot be null");
            return;
        }

        this.listener = listener;

        material = new FeedAdInfo();
        // 解析信息
        material.setTitle(nativeAd.getTitle());
        material.setDescription(nativeAd.getDescription());
        material.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.brand_huawei));

        int materialType = nativeAd.getCreativeType();
        // Types 3, 110, 101, 102, 103, 7, 10 and 107 give single-image type 2 from the first
        // image; 106, 6 and 9 give video type 1; 8 gives multi-image type 3; others set type 0 and
        // report failure. Each handled case stores the media type as duration and calls onResumed.
        switch (materialType) {
            case 3:
            case 110: {
                material.setAdType(2);
                List<ImageInfo> imageInfos = nativeAd.getImageInfos();
                if (ListUtils.isNotEmpty(imageInfos)) {
                    ImageInfo imageInfo = imageInfos.get(0);
                    material.setImageUrl(imageInfo.getUrl());
                }
                material.setDuration(ad.getMediaType(nativeAd));
                listener.onResumed(ad);
                break;
            }
            case 106:
            case 6:
            case 9: {
                material.setAdType(1);
                View videoView = LayoutInflater.from(activity).inflate(ResIds.LayoutRes2.huawei_video_layout, null);
                // Kept so registerInteraction takes the video branch and onDestroy can release it.
                this.videoView = videoView.findViewById(ResIds.IdRes2.huawei_video_view);
                material.setAdView(videoView);
                material.setDuration(ad.getMediaType(nativeAd));
                listener.onResumed(ad);
                break;
            }
            case 101:
            case 102:
            case 103:
            case 7:
            case 10:
            case 107: {
                material.setAdType(2);
                List<ImageInfo> imageInfos = nativeAd.getImageInfos();
                if (ListUtils.isNotEmpty(imageInfos)) {
                    ImageInfo imageInfo = imageInfos.get(0);
                    material.setImageUrl(imageInfo.getUrl());
                }
                material.setDuration(ad.getMediaType(nativeAd));
                listener.onResumed(ad);
                break;
            }
            case 8: {
                material.setAdType(3);
                List<String> imgList = new ArrayList<>();
                // An absent or empty image list still yields an empty URL list, not null.
                if (ListUtils.isNotEmpty(nativeAd.getImageInfos())) {
                    for (ImageInfo img : nativeAd.getImageInfos()) {
                        imgList.add(img.getUrl());
                    }
                }
                material.setImageUrls(imgList);
                material.setDuration(ad.getMediaType(nativeAd));
                listener.onResumed(ad);
                break;
            }

            default:
                material.setAdType(0);
                listener.onProgress(ad, "MaterialType.UNKNOWN");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Releases the video view made during parsing; image ads have none.
            videoView.destroyView();
        }
    }

    // 下载按钮点击回调：触发下载并上报广告阶段为点击
    private void onDownloadClick(AppDownloadButton downLoadButton, View v) {
        // The hidden button's click fires before the listener and the reporter hear of the tap.
        downLoadButton.performClick();
        listener.onCompleted(ad);
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", "");
        AdLogger.log(TAG, "on ad click");
    }

    // 广告外层点击回调
    private void onAdClick(View v) {
        // Same completion and click report as the download path, without the hidden button click.
        listener.onCompleted(ad);
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_click), "", "");
    }
}
