/*
 * Adapts an IMultiAdObject to the shared feed-ad flow. parseMaterial fills a FeedAdInfo with the
 * title and either a video view or the first image URL, leaving the other text fields empty. It
 * then derives the duration from the put type and calls onResumed; unsupported or imageless
 * material calls onProgress instead. registerInteraction binds the container and click views with
 * a listener that forwards exposure, click and failure events to the saved callback and reports
 * each stage.
 */
package ad.nativead2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.combine.utils.AdViewFactory;
import com.albevo.player.services.base.AppContext2;
import com.qumeng.advlib.core.IMultiAdObject;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.QumengNativeAd;
import ad.report.AdReporter;
import app.task.callback.TaskEventListener;
import util.ListUtils;

import java.util.List;

import org.json.JSONObject;

public class QumengNativeAdapter extends BaseNativeAdapter<QumengNativeAd> {

    private final IMultiAdObject multiAd;
    /**
     * Assigned by parseMaterial and read only inside the event listener, so parsing must precede
     * registerInteraction.
     */
    private TaskEventListener callback;

    public QumengNativeAdapter(QumengNativeAd ad) {
        super(ad);
        this.multiAd = ad.getAd();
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
        // The container is stored on the entry before the null check, so it is kept even when
        // nothing is bound.
        ad.adView = container;
        if (multiAd != null) {
            multiAd.bindEvent(container, allViews, new IMultiAdObject.ADEventListener() {
                @Override
                public void onADExposed() {
                    // Exposure maps to onStarted and is followed by uploading the ad info; a click
                    // maps to onCompleted.
                    callback.onStarted(ad);
                    AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), "", "");
                    AdManager.getInstance().adLoader.uploadAdInfo(ad);
                }

                @Override
                public void onAdClick() {
                    callback.onCompleted(ad);
                    AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_click), "", "");
                }

                @Override
                public void onAdFailed(String message) {
                    // A failure passes the SDK message straight to onProgress and records it under
                    // the exposure stage.
                    callback.onProgress(ad, message);
                    AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_exposure), message, "");
                }
            });
        }
    }

    @Override
    public void parseMaterial(Activity activity, JSONObject extras, @NonNull TaskEventListener callback) {
        ad.extras = extras;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_parse), "", "");
        this.callback = callback;
        material = new FeedAdInfo();
        material.setTitle(multiAd.getTitle());
        // Description, icon URL, action text and tag are set to empty strings rather than left
        // unset.
        material.setDescription("");
        material.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.ad_source_qumeng));
        material.setIconUrl("");
        material.setActionText("");
        material.setTag("");
        switch (multiAd.getMaterialType()) {
            case 4:
            case 9: {
                // 视频
                material.setAdType(1);
                // Material codes 4 and 9 take the SDK video view, and the first image URL, when
                // present, is stored alongside it.
                View videoView = multiAd.getVideoView(activity);
                if (ListUtils.isNotEmpty(multiAd.getImageUrls())) {
                    material.setImageUrl(multiAd.getImageUrls().get(0));
                }
                material.setAdView(videoView);
                break;
            }
            case 1:
            case 2: {
                // Codes 1 and 2 need at least one image URL; a null or empty list fails the parse
                // the same way as an unknown code.
                if (!ListUtils.isNotEmpty(multiAd.getImageUrls())) {
                    material.setAdType(0);
                    callback.onProgress(ad, "MaterialType.UNKNOWN");
                    return;
                }
                // 单图
                material.setAdType(2);
                material.setImageUrl(multiAd.getImageUrls().get(0));
                break;
            }
            default: {
                material.setAdType(0);
                callback.onProgress(ad, "MaterialType.UNKNOWN");
                return;
            }
        }
        // 无广告对象为0，投放类型为2时为2，其余为1
        int interactionType = 1;
        if (multiAd != null) {
            // For example, put type 2 gives duration 2, and put type 1 or 3 gives duration 1.
            if (multiAd.getPutType() == 2) {
                interactionType = 2;
            }
        } else {
            interactionType = 0;
        }
        material.setDuration(interactionType);
        callback.onResumed(ad);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return multiAd != null;
    }

    @Override
    public View createContainerView(Activity activity) {
        return null;
    }
}
