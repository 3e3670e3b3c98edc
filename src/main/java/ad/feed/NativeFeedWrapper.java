/*
 * Adapts a Baidu NativeResponse to FeedAdInfo and registers the shown view for Baidu interaction
 * events. load() copies text, logo and icon fields and accepts only NORMAL and HTML material
 * types. It then picks a multi-image or single-image ad type; a missing response or any other
 * material type fails. createAdView() needs that config, and bindClickViews() passes a
 * BaiduAdListener built from the listener stored by load().
 */
package ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.albevo.combine.utils.AdViewFactory;
import com.albevo.player.services.base.AppContext2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.BaiduNativeAd;
import ad.report.AdReporter;
import app.ad.base.BaseAdAdapter;
import app.ad.listener4.BaiduAdListener;
import app.annotation.Nullable2;
import task.callback.TaskListener;
import util.ListUtils;
import util.StringUtils;

public class NativeFeedWrapper extends BaseAdAdapter<BaiduNativeAd> {

    private final NativeResponse nativeResponse;

    public NativeFeedWrapper(BaiduNativeAd baiduNativeAd) {
        super(baiduNativeAd);
        // May be null. isReady(), bindClickViews() and load() check for that.
        this.nativeResponse = baiduNativeAd.getContent();
    }

    @Override
    public View createAdView(@NonNull Activity activity, @NonNull ViewGroup parent, @NonNull AdViewFactory factory) {
        View view = factory.createView(activity, config.getAdType());
        factory.bind(view, config);
        bindClickViews(activity, parent, factory.getClickViews());
        return view;
    }

    @Override
    public void bindClickViews(@NonNull Activity activity, @NonNull ViewGroup parent, @NonNull List<View> clickViews) {
        ad.adView = parent;
        if (nativeResponse != null) {
            ArrayList<View> clickViewList = new ArrayList<>();
            // The parent itself is made clickable first, followed by the factory's click views;
            // the third list passed is empty.
            clickViewList.add(parent);
            clickViewList.addAll(clickViews);
            nativeResponse.registerViewForInteraction(parent, clickViewList, new ArrayList<>(), new BaiduAdListener(ad, listener));
        }
    }

    @Override
    public void load(@NonNull Activity activity, JSONObject jsonObject, @NonNull TaskListener listener) {
        ad.extras = jsonObject;
        // Stage B is reported even when the response is null and the load fails right after.
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.B), "", "");
        this.listener = listener;
        config = new FeedAdInfo();
        if (nativeResponse == null) {
            config.setAdType(0);
            listener.onFailed(ad, "NativeResponse is null");
            return;
        }
        config.setTitle(nativeResponse.getTitle());
        config.setDescription(nativeResponse.getDesc());
        config.setBrand(AppContext2.getInstance().getString(ResIds.StringRes2.brandBaidu));
        config.setIconUrl(nativeResponse.getBaiduLogoUrl());
        config.setActionText(nativeResponse.getBrandName());
        config.setTag(nativeResponse.getIconUrl());
        String materialType = nativeResponse.getAdMaterialType();
        // Any material type other than NORMAL or HTML fails here, after the text fields are
        // already set.
        if (!(StringUtils.isEqual(materialType, NativeResponse.MaterialType.NORMAL.getValue())
                || StringUtils.isEqual(materialType, NativeResponse.MaterialType.HTML.getValue()))) {
            config.setAdType(0);
            listener.onFailed(ad, "MaterialType.UNKNOWN");
            return;
        }

        List<String> images = nativeResponse.getMultiPicUrls();
        // Multiple picture URLs win: for example, three URLs give ad type 3 with that list, and an
        // empty list falls back to ad type 2 with the single image URL.
        if (ListUtils.isNotEmpty(images)) {
            config.setAdType(3);
            config.setImageUrls(images);
        } else {
            config.setAdType(2);
            config.setImageUrl(nativeResponse.getImageUrl());
        }
        listener.onCompleted(ad);
    }


    @Override
    public boolean isReady(@NonNull Context context) {
        // Also asks the response whether it is still available for this context.
        return nativeResponse != null && nativeResponse.isAdAvailable(context);
    }

    @Override
    public View getAdView() {
        return null;
    }

    /**
     * Null until load() has run.
     */
    @Nullable2
    @Override
    public FeedAdInfo getAdProvider() {
        return config;
    }
}
