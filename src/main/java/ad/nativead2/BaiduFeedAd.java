/*
 * Adapts a Baidu NativeResponse to the shared feed-ad flow. parseMaterial copies its text, images
 * and action type into a FeedAdInfo and posts success or failure to MainHandler.handler for the
 * task listener. buildView then renders that material and registerInteraction hands the container
 * and click views to the SDK. Both read the listener and material that parseMaterial stores, so
 * parsing has to come first.
 */
package ad.nativead2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.albevo.combine.utils.AdViewFactory;
import com.albevo.combine.utils.MainHandler;
import com.albevo.player.services.base.AppContext2;

import java.util.ArrayList;
import java.util.List;

import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.BaiduNativeAd;
import ad.report.AdReporter;
import app.ads.feed.BaiduFeedAdListener;
import app.task.callback.TaskEventListener;
import org.json.JSONObject;
import util.ListUtils;
import util.StringUtils;

public class BaiduFeedAd extends BaseNativeAdapter<BaiduNativeAd> {

    private final NativeResponse nativeResponse;
    private TaskEventListener listener;

    public BaiduFeedAd(@NonNull BaiduNativeAd ad) {
        super(ad);
        this.nativeResponse = ad.getContent();
    }

    @Override
    public View createContainerView(Activity context) {
        // No wrapper view is made here; buildView renders into the caller's container, which
        // becomes the clickable root.
        return null;
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return nativeResponse != null && nativeResponse.isAdAvailable(context);
    }

    @Override
    public View buildView(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull AdViewFactory factory) {
        View view = factory.createView(activity, material.getAdType());
        factory.bindView(view, material);
        // Uses the factory's click views from the bind just done, so it has to follow bindView.
        registerInteraction(activity, container, factory.getClickViews());
        return view;
    }

    @Override
    public void registerInteraction(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull List<View> clickViews) {
        if (nativeResponse != null) {
            List<View> clickList = new ArrayList<>();
            // 第一个位置填入容器layout布局
            clickList.add(container);
            // 添加其他需要响应点击的view
            clickList.addAll(clickViews);
            // The container is recorded on the ad, and the SDK listener is built from the listener
            // stored by parseMaterial, null if parsing has not run.
            ad.adView = container;
            nativeResponse.registerViewForInteraction(container, clickList, new ArrayList<>(), new BaiduFeedAdListener(ad, listener));
        }
    }

    @Override
    public void parseMaterial(Activity activity, JSONObject extra, @NonNull TaskEventListener listener) {
        ad.extras = extra;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.stage_parse), "", "");
        this.listener = listener;
        // The listener is already stored here, but material is not rebuilt, so any earlier
        // material, possibly null, remains.
        if (activity == null) {
            listener.onProgress(ad, "context cannot be null");
            return;
        }

        // 解析信息
        material = new FeedAdInfo();
        material.setTitle(nativeResponse.getTitle());
        material.setDescription(nativeResponse.getDesc());
        material.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.brand_baidu));
        // The icon slot takes the Baidu logo URL, the action text takes the brand name, and the
        // SDK icon URL goes into the tag.
        material.setIconUrl(nativeResponse.getBaiduLogoUrl());
        material.setActionText(nativeResponse.getBrandName());
        material.setTag(nativeResponse.getIconUrl());

        // 类型不合法，返回失败
        String materialType = nativeResponse.getAdMaterialType();
        // Only NORMAL and HTML material types continue; any other value sets ad type 0 and posts
        // onRenderFailed.
        if (!StringUtils.isEqual(materialType, NativeResponse.MaterialType.NORMAL.getValue())
                && !StringUtils.isEqual(materialType, NativeResponse.MaterialType.HTML.getValue())) {
            material.setAdType(0);
            MainHandler.handler.post(() -> onRenderFailed(listener));
            return;
        }

        List<String> multiUrls = nativeResponse.getMultiPicUrls();
        // A non-empty multi-picture list selects type 3 with all URLs, e.g. three URLs give type
        // 3; otherwise type 2 with the single image URL.
        if (ListUtils.isNotEmpty(multiUrls)) {
            material.setAdType(3);
            material.setImageUrls(multiUrls);
        } else {
            material.setAdType(2);
            material.setImageUrl(nativeResponse.getImageUrl());
        }

        int actionType = nativeResponse.getAdActionType();
        // Action type 2 gives duration 1, 1 or 3 give 2, and any other value, such as 0, gives 0.
        switch (actionType) {
            case 2:
                material.setDuration(1);
                break;
            case 1:
            case 3:
                material.setDuration(2);
                break;
            default:
                material.setDuration(0);
        }

        // 渲染成功
        MainHandler.handler.post(() -> onRenderSuccess(listener));
    }

    private void onRenderFailed(TaskEventListener listener) {
        listener.onProgress(ad, "MaterialType.UNKNOWN");
    }

    private void onRenderSuccess(TaskEventListener listener) {
        listener.onResumed(ad);
    }
}
