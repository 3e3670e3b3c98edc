/*
 * Adapts a GDT NativeUnifiedADData to the shared feed-ad flow. parseMaterial fills a FeedAdInfo,
 * inflating a media layout for video, optionally sends a win notification, and calls the task
 * listener synchronously. buildView wraps the factory-rendered view in a NativeAdContainer, and
 * registerInteraction binds it with click views, an event listener and, for video, the media view.
 * The listener, material and mediaView all come from parseMaterial, so it must run first.
 */
package ad.nativead2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.AdViewFactory;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.GdtNativeAd;
import ad.report.AdReporter;
import app.ads.feed.GdtRdFeedEventListener;
import app.ads.feed.GdtRdFeedVideoListener;
import app.task.callback.TaskEventListener;
import org.json.JSONObject;
import util.ListUtils;

public class GdtFeedAd extends BaseNativeAdapter<GdtNativeAd> {

    private final NativeUnifiedADData nativeData;
    private TaskEventListener listener;
    private MediaView mediaView;

    public GdtFeedAd(@NonNull GdtNativeAd ad) {
        super(ad);
        this.nativeData = ad.getContent();
    }

    @Override
    public View createContainerView(Activity context) {
        // The SDK binds to a NativeAdContainer, and registerInteraction casts its container to
        // that type.
        return new NativeAdContainer(context);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Ready as soon as data exists; no expiry or availability check is made.
        return nativeData != null;
    }

    @Override
    public View buildView(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull AdViewFactory factory) {
        // A new container is made on each call instead of using the passed one, and this wrapper
        // is what gets bound and returned.
        FrameLayout layout = new NativeAdContainer(activity);
        View view = factory.createView(activity, material.getAdType());
        layout.addView(view);

        factory.bindView(view, material);
        registerInteraction(activity, layout, factory.getClickViews());
        return layout;
    }

    @Override
    public void prepare() {
        super.prepare();
        if (nativeData != null) {
            nativeData.resume();
        }
    }

    @Override
    public void registerInteraction(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull List<View> clickViews) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        // The cast throws ClassCastException for any other container type; buildView always passes
        // a NativeAdContainer. The layout params are 0 by 0.
        nativeData.bindAdToView(activity, (NativeAdContainer) container, params, clickViews);
        ad.adView = container;
        nativeData.setNativeAdEventListener(new GdtRdFeedEventListener(ad, listener));
        // Video plays muted automatically with user control off; auto-play policy 0 is passed as
        // given.
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true).setEnableUserControl(false).setAutoPlayPolicy(0).build();

        // Media is bound only for video material (type 1) whose parse found the media view; image
        // ads skip this.
        if (material.getAdType() == 1 && mediaView != null) {
            nativeData.bindMediaView(mediaView, videoOption, new GdtRdFeedVideoListener(ad, listener));
        }
    }

    @Override
    public void parseMaterial(Activity activity, JSONObject extra, @NonNull TaskEventListener listener) {
        ad.extras = extra;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_parse), "", "");
        this.listener = listener;

        material = new FeedAdInfo();

        // Material is created before this check, so null data still leaves an empty FeedAdInfo in
        // place.
        if (nativeData == null) {
            listener.onProgress(ad, "unknown exception");
            return;
        }

        // 解析信息
        material.setTitle(nativeData.getTitle());
        material.setDescription(nativeData.getDesc());
        material.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.brand_gdt));
        // 图标使用本地资源
        Bitmap iconBitmap = BitmapFactory.decodeResource(activity.getResources(), ResIds.DrawableRes2.icon_gdt);
        material.setIcon(iconBitmap);
        material.setTag(nativeData.getIconUrl());

        NativeUnifiedADAppMiitInfo appInfo = nativeData.getAppMiitInfo();
        if (appInfo != null) {
            material.setActionText(appInfo.getAppName());
        }

        int materialType = nativeData.getAdPatternType();

        // Pattern 2 becomes video type 1, 3 becomes multi-image type 3, and both 1 and 4 become
        // single-image type 2; anything else sets type 0, reports failure and returns before the
        // win notification.
        switch (materialType) {
            case 2:
                material.setAdType(1);
                LayoutInflater inflater = LayoutInflater.from(activity);
                View videoView = inflater.inflate(ResIds.LayoutRes2.gdt_media_layout, null);
                mediaView = videoView.findViewById(ResIds.IdRes2.gdt_media_view);
                material.setAdView(videoView);
                break;
            case 3:
                material.setAdType(3);
                // An empty or null image list leaves the image URLs unset.
                if (ListUtils.isNotEmpty(nativeData.getImgList())) {
                    material.setImageUrls(nativeData.getImgList());
                }
                break;
            case 1:
                material.setAdType(2);
                material.setImageUrl(nativeData.getImgUrl());
                break;
            case 4:
                material.setAdType(2);
                material.setImageUrl(nativeData.getImgUrl());
                break;
            default:
                material.setAdType(0);
                listener.onProgress(ad, "MaterialType.UNKNOWN");
                return;
        }

        // 上报竞价胜出
        if (ad.scalable) {
            // The int cast narrows ecpm, so a fractional value such as 12.9 would be sent as 12.
            nativeData.sendWinNotification((int) ad.ecpm);
            AdLogger.logMessage("gdt native feed win:" + ad.ecpm);
        }
        listener.onResumed(ad);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the field reference is cleared here.
        if (mediaView != null) {
            mediaView = null;
        }
    }
}
