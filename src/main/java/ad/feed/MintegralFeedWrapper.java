/*
 * Adapts a Mintegral Campaign to FeedAdInfo. load() always produces ad type 2 from the campaign's
 * name, description, icon URL and image URL plus a bundled logo bitmap. It then installs an
 * AdEventListener on the ad and completes. bindClickViews() registers the caller's parent through
 * the ad's MBNativeHandler.
 */
package ad.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdViewFactory;
import com.albevo.player.services.base.AppContext2;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;

import org.json.JSONObject;

import java.util.List;

import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.MintegralNativeAd;
import ad.report.AdReporter;
import app.ad.base.BaseAdAdapter;
import app.ad.listener4.AdEventListener;
import task.callback.TaskListener;

public class MintegralFeedWrapper extends BaseAdAdapter<MintegralNativeAd> {

    private static final String TAG = "MTGMixRdFeedWrapper";
    private final Campaign campaign;

    public MintegralFeedWrapper(MintegralNativeAd mintegralNativeAd) {
        super(mintegralNativeAd);
        this.campaign = mintegralNativeAd.getContent();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Only checks that the ad data exists; the campaign field is not consulted.
        return ad.data != null;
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
        MBNativeHandler nativeHandler = ad.nativeHandler;
        // Without a native handler nothing is registered and the method returns; ad.adView is not
        // set anywhere in this wrapper.
        if (nativeHandler == null) {
            return;
        }
        // Registers the whole parent with ad.data; the clickViews list is not used.
        nativeHandler.registerView(parent, null, ad.data);
    }

    @Override
    public void load(@NonNull Activity activity, @Nullable JSONObject jsonObject, @NonNull TaskListener listener) {
        ad.extras = jsonObject;
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.B), "", "");
        this.listener = listener;
        config = new FeedAdInfo();
        // Stored on the ad as adContainer, wrapping the listener passed to this call.
        ad.adContainer = new AdEventListener(ad, listener);
        config.setTitle(campaign.getAppName());
        config.setDescription(campaign.getAppDesc());
        config.setBrand(AppContext2.getInstance().getString(ResIds.StringRes2.brandMintegral));
        // The logo bitmap is decoded from resources on every load and used as the icon, while the
        // campaign icon URL goes into the tag.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), ResIds.DrawableRes2.mintegralAdLogo);
        config.setIcon(bitmap);
        config.setTag(campaign.getIconUrl());
        config.setImageUrl(campaign.getImageUrl());
        config.setAdType(2);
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
