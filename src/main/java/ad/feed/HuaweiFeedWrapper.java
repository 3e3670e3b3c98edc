/*
 * Turns a Huawei INativeAd into the app's FeedAdInfo and wires its display events back to a
 * TaskListener. load() must run first: it creates config, stores the listener, picks an ad type
 * from the creative type and, for video creatives, keeps a NativeVideoView. createAdView() and
 * createSplashView() return a new PPSNativeView. bindClickViews() registers the ad on that view in
 * one of three ways (video, download button or plain), chosen from the state load() left. Its
 * status-change and click callbacks then call the listener and report stages through AdReporter.
 */
package ad.feed;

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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.HuaweiNativeAd;
import ad.report.AdReporter;
import app.ad.base.BaseAdAdapter;
import task.callback.TaskListener;
import util.ListUtils;

public class HuaweiFeedWrapper extends BaseAdAdapter<HuaweiNativeAd> {

    private static final String TAG = "HuaweiMixRdFeedWrapper";
    /**
     * Set only by load() for creative types 9, 6 and 106; when non-null, bindClickViews()
     * registers the ad together with this video view.
     */
    private NativeVideoView videoView;
    private final INativeAd nativeAd;

    public HuaweiFeedWrapper(HuaweiNativeAd huaweiNativeAd) {
        super(huaweiNativeAd);
        this.nativeAd = huaweiNativeAd.getContent();
    }

    /**
     * Forwards a click on the visible content to the hidden download button registered in
     * bindClickViews(), then reports the click the same way onAdClick() does.
     */
    private void onDownloadClick(AppDownloadButton downloadButton, View v) {
        downloadButton.performClick();
        listener.onCancelled(ad);
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.D), "", "");
    }

    /**
     * Installed as the native view's click listener; calls listener.onCancelled and reports stage
     * D, so load() must have set the listener first.
     */
    private void onAdClick(View v) {
        listener.onCancelled(ad);
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.D), "", "");
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return ad.data != null && ad.data.isValid() && !ad.data.isExpired();
    }

    @Override
    public View createAdView(@NonNull Activity activity, @NonNull ViewGroup parent, @NonNull AdViewFactory factory) {
        // The root is a new PPSNativeView rather than the given parent, because bindClickViews()
        // casts its parent to PPSNativeView; that is also why the new layout, not the caller's
        // parent, is passed on below.
        RelativeLayout layout = new PPSNativeView(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View view = factory.createView(activity, config.getAdType());
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(view);
        factory.bind(view, config);
        bindClickViews(activity, layout, factory.getClickViews());
        return layout;
    }

    @Override
    public View createSplashView(@NonNull Activity activity) {
        RelativeLayout layout = new PPSNativeView(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void bindClickViews(@NonNull Activity activity, @NonNull ViewGroup parent, @NonNull List<View> clickViews) {
        ad.adView = parent;

        // Any parent not built as a PPSNativeView, as createAdView() and createSplashView() do,
        // throws ClassCastException here.
        PPSNativeView nativeView = (PPSNativeView) parent;

        if (videoView != null) {
            nativeView.register(nativeAd, clickViews, videoView);
        } else {
            nativeView.register(nativeAd, clickViews);
            // When getMediaType() returns 1, a hidden AppDownloadButton is added and registered so
            // clicks on the content can be routed to it.
            if (ad.getMediaType(nativeAd) == 1) {
                AppDownloadButton downloadButton = new AppDownloadButton(activity);
                // clicks on the first child are forwarded to a hidden download button
                if (parent.getChildCount() != 0) {
                    parent.getChildAt(0).setOnClickListener(v -> onDownloadClick(downloadButton, v));
                }
                // Hidden, so only the forwarding listener on the first child can trigger it; with
                // an empty container that listener is never set, yet the button is still added and
                // registered.
                downloadButton.setVisibility(View.GONE);
                ViewAdUtil.reparentView(nativeView, downloadButton);
                boolean registered = nativeView.register(downloadButton);
                AdLogger.info(TAG, "register:" + registered);
            }
        }

        // On each status change the listener gets onPending, stage G is reported and the ad info
        // is uploaded through the shared AdManager loader.
        nativeView.setOnNativeAdStatusChangedListener(new PPSNativeView.OnNativeAdStatusChangedListener() {
            @Override
            public void onStatusChanged() {
                listener.onPending(ad);
                AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.G), "", "");
                AdManager.getInstance().adLoader.uploadAdInfo(ad);
            }
        });
        nativeView.setOnNativeAdClickListener(this::onAdClick);
    }

    @Override
    public void load(@NonNull Activity activity, @Nullable JSONObject extra, @NonNull TaskListener listener) {
        ad.extras = extra;
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.B), "", "");
        // A fresh FeedAdInfo on every call, so reloading drops what an earlier load() filled in.
        config = new FeedAdInfo();
        this.listener = listener;
        FeedAdInfo feedAdInfo = config;
        feedAdInfo.setTitle(nativeAd.getTitle());
        feedAdInfo.setDescription(nativeAd.getDescription());
        feedAdInfo.setBrand(AppContext2.getInstance().getString(ResIds.StringRes2.brandHuawei));
        // The listed image creative types become ad type 2 with the first image URL. Types 9, 6
        // and 106 become 1 with a video view, 8 becomes 3 with every image URL, and anything else
        // becomes 0 with onFailed. For example, creative type 8 with three images gives ad type 3
        // and a three-URL list. Every matched branch ends in onCompleted, even with no images.
        switch (nativeAd.getCreativeType()) {
            case 101:
            case 102:
            case 107:
            case 103:
            case 3:
            case 110:
            case 7:
            case 10:
                feedAdInfo.setAdType(2);
                List<ImageInfo> imageInfoList = nativeAd.getImageInfos();
                if (ListUtils.isNotEmpty(imageInfoList)) {
                    ImageInfo imageInfo = imageInfoList.get(0);
                    feedAdInfo.setImageUrl(imageInfo.getUrl());
                }
                feedAdInfo.setDuration(ad.getMediaType(nativeAd));
                listener.onCompleted(ad);
                break;
            case 9:
            case 6:
            case 106: {
                feedAdInfo.setAdType(1);
                // Inflated with no parent; only the NativeVideoView inside is kept in the field,
                // while the whole inflated layout becomes the ad view.
                View view = LayoutInflater.from(activity).inflate(ResIds.LayoutRes2.huaweiVideoLayout, null);
                videoView = view.findViewById(ResIds.IdRes2.huaweiVideoView);
                feedAdInfo.setAdView(view);
                feedAdInfo.setDuration(ad.getMediaType(nativeAd));
                listener.onCompleted(ad);
                break;
            }
            case 8: {
                feedAdInfo.setAdType(3);
                ArrayList<String> images = new ArrayList<>();
                if (ListUtils.isNotEmpty(nativeAd.getImageInfos())) {
                    for (ImageInfo imageInfo : nativeAd.getImageInfos()) {
                        images.add(imageInfo.getUrl());
                    }
                }
                feedAdInfo.setImageUrls(images);
                feedAdInfo.setDuration(ad.getMediaType(nativeAd));
                listener.onCompleted(ad);
                break;
            }
            default:
                feedAdInfo.setAdType(0);
                listener.onFailed(ad, "MaterialType.UNKNOWN");
                break;
        }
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
