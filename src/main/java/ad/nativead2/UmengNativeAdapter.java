/*
 * Adapts an Umeng native ad to the feed-ad flow. parseMaterial stores the load callback and fills
 * a single-image FeedAdInfo. buildView then wraps the factory view in the SDK's layout and binds
 * it, and an event listener turns click, error and exposure events into callback calls and stage
 * reports. The listener uses the stored callback, so parseMaterial must run before buildView.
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
import com.umeng.union.UMNativeAD;
import com.umeng.union.widget.UMNativeLayout;

import app.task.callback.TaskEventListener;
import ad.AdItem;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.UmengNativeAd;
import ad.report.AdReporter;

import java.util.List;

import org.json.JSONObject;

public class UmengNativeAdapter extends BaseNativeAdapter<UmengNativeAd> {

    private final UMNativeAD nativeAd;
    /**
     * Stored by parseMaterial and used by every event in the SDK listener.
     */
    private TaskEventListener loadCallback;

    public UmengNativeAdapter(UmengNativeAd ad) {
        super(ad);
        this.nativeAd = ad.getAd();
    }

    @Override
    public View buildView(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull AdViewFactory viewFactory) {
        // registerInteraction casts its container to this layout type, so the factory view must be
        // wrapped in it.
        UMNativeLayout adContainer = new UMNativeLayout(activity);

        View rootView = viewFactory.createView(activity, material.getAdType());
        adContainer.addView(rootView);

        viewFactory.bindMaterial(rootView, material);
        registerInteraction(activity, adContainer, viewFactory.getClickViews());

        return adContainer;
    }

    @Override
    public void registerInteraction(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull List<View> clickViewList) {
        // Any container that is not a UMNativeLayout fails at the cast in bindView, after the
        // listener has been set.
        ad.adView = container;

        nativeAd.setAdEventListener(new UMNativeAD.ADEventListener() {
            @Override
            public void onAdClick(View view) {
                // A click completes the ad's task before the click stage is reported.
                loadCallback.onCompleted(ad);

                AdReporter.reportAdStage(ad,  AppContext2.getContext().getString(ResIds.StringRes2.ad_click), "", "");
            }

            @Override
            public void onError(int code, String reason) {
                super.onError(code, reason);
                // The error code and reason are joined with a pipe, for example code 5 and reason
                // "timeout" give "5|timeout".
                String desc = code + "|" + reason;
                loadCallback.onProgress(ad, desc);

                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure), desc, "");
            }

            @Override
            public void onAdExposed() {
                AdItem<UMNativeAD> adHolder = (AdItem<UMNativeAD>) ad;

                // Exposure marks the task pending, uploads the ad info, and then reports the
                // exposure stage.
                loadCallback.onPending(ad);

                AdManager.getInstance().adLoader.uploadAdInfo(ad);

                AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_exposure), "", "");
            }
        });
        nativeAd.bindView(activity, (UMNativeLayout) container, clickViewList);
    }

    @Override
    public void parseMaterial(Activity activity, JSONObject rawAd, @NonNull TaskEventListener loadCallback) {
        ad.extras = rawAd;

        AdReporter.reportAdStage(ad,  AppContext2.getContext().getString(ResIds.StringRes2.ad_request), "", "");

        // Unlike the activity check below, storing the callback happens first, so listener events
        // still have a callback after a null-activity failure.
        this.loadCallback = loadCallback;
        if (activity == null) {
            loadCallback.onProgress(ad, "context cannot be null");
            return;
        }

        // Every Umeng ad is treated as image type 2 with a single image URL.
        material = new FeedAdInfo();
        material.setTitle(nativeAd.getTitle());
        material.setDescription(nativeAd.getContent());
        material.setAdType(2);
        material.setImageUrl(nativeAd.getImageUrl());

        loadCallback.onResumed(ad);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return nativeAd != null;
    }

    @Nullable
    @Override
    public View createContainerView(Activity activity) {
        // Supplies the same layout type that registerInteraction requires.
        return new UMNativeLayout(activity);
    }
}
