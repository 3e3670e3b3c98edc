/*
 * Adapts a Campaign to the shared feed-ad flow. Once the activity check passes, parseMaterial
 * builds a single-image material from the campaign's name, description, icon and image URL, with a
 * logo decoded from a bundled resource, and calls onResumed. Interaction goes through the entry's
 * native handler rather than the campaign. onDestroy releases that handler after the base cleanup.
 */
package ad.nativead2;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdViewFactory;
import com.albevo.player.services.base.AppContext2;
import com.mbridge.msdk.out.Campaign;

import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.MintegralNativeAd;
import ad.report.AdReporter;
import app.task.callback.TaskEventListener;

import java.util.List;

import org.json.JSONObject;

public class MintegralNativeAdapter extends BaseNativeAdapter<MintegralNativeAd> {

    /**
     * Taken once from the wrapped entry; isReady reports readiness from this being non-null alone.
     */
    private final Campaign campaign;

    public MintegralNativeAdapter(MintegralNativeAd ad) {
        super(ad);
        this.campaign = ad.getAd();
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
        // Without a native handler nothing is registered and the method returns quietly.
        if (ad.nativeHandler == null) {
            return;
        }
        ad.nativeHandler.registerView(container, null, ad.data);
    }

    @Override
    public void parseMaterial(Activity activity, JSONObject extras, @NonNull TaskEventListener callback) {
        ad.extras = extras;
        AdReporter.reportAdStage(ad, AppContext2.getContext().getString(ResIds.StringRes2.ad_stage_parse), "", "");
        // The listener is kept on the entry rather than in an adapter field, and is stored before
        // the activity check, so it is set even when parsing fails.
        ad.adContainer = callback;
        if (activity == null) {
            callback.onProgress(ad, "context cannot be null");
            return;
        }
        material = new FeedAdInfo();
        material.setTitle(campaign.getAppName());
        material.setDescription(campaign.getAppDesc());
        material.setBrand(AppContext2.getContext().getString(ResIds.StringRes2.ad_source_mintegral));
        // The activity's resources are needed here, which is why a null activity is rejected
        // before any material is built.
        material.setIcon(BitmapFactory.decodeResource(activity.getResources(), ResIds.ImageRes2.mintegral_ad_logo));
        material.setTag(campaign.getIconUrl());
        material.setImageUrl(campaign.getImageUrl());
        // 单图
        material.setAdType(2);
        callback.onResumed(ad);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            if (ad.nativeHandler != null) {
                ad.nativeHandler.release();
            }
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return campaign != null;
    }

    @Nullable
    @Override
    public View createContainerView(Activity activity) {
        return null;
    }
}
