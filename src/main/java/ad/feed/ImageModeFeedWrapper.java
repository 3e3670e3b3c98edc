/*
 * Adapts a NativeAd2 from the wrapped DefaultNativeAd into FeedAdInfo and hands display events to
 * a SplashAdListener. load() fills config from the ad's text and image fields. It accepts image
 * modes 1, 2 and 4 as ad type 2 and fails on any other mode or a missing ad. createAdView() builds
 * the factory view from that config and then binds the caller's parent.
 */
package ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdViewFactory;
import com.albevo.player.services.base.AppContext2;

import org.json.JSONObject;

import java.util.List;

import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.DefaultNativeAd;
import ad.report.AdReporter;
import app.ad.base.BaseAdAdapter;
import app.ad.listener4.SplashAdListener;
import app.ads4.NativeAd2;
import task.callback.TaskListener;
import util.ListUtils;

public class ImageModeFeedWrapper extends BaseAdAdapter<DefaultNativeAd> {

    private final NativeAd2 adObject;

    public ImageModeFeedWrapper(DefaultNativeAd ad) {
        super(ad);
        // May be null. isReady(), bindClickViews() and load() check for that.
        this.adObject = ad.getAd();
    }

    @Override
    public View createAdView(@NonNull Activity activity, @NonNull ViewGroup parent, @NonNull AdViewFactory factory) {
        // Reads config, so load() must have run; the view is bound but not added to parent here.
        View view = factory.createView(activity, config.getAdType());
        factory.bind(view, config);
        bindClickViews(activity, parent, factory.getClickViews());
        return view;
    }

    @Override
    public void bindClickViews(@NonNull Activity activity, @NonNull ViewGroup parent, @NonNull List<View> clickViews) {
        ad.adView = parent;
        if (adObject != null) {
            // The SplashAdListener gets the listener stored by load(); with a null ad object
            // nothing is bound, though adView is still recorded.
            adObject.bindAdView(parent, new SplashAdListener(ad, listener));
        }
    }

    @Override
    public void load(@NonNull Activity activity, @Nullable JSONObject extra, @NonNull TaskListener listener) {
        ad.extras = extra;
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.B), "", "");
        this.listener = listener;
        // config is replaced before the null check, so a failed load still leaves a FeedAdInfo
        // with ad type 0.
        config = new FeedAdInfo();
        if (adObject == null) {
            config.setAdType(0);
            listener.onFailed(ad, "NativeAd2 is null");
            return;
        }
        config.setTitle(adObject.getTitle());
        config.setDescription(adObject.getDescription());
        config.setBrand(AppContext2.getInstance().getString(ResIds.StringRes2.brandImageMode));
        config.setIcon(adObject.getAdLogo());
        config.setActionText(adObject.getSource());
        config.setTag(adObject.getIcon());

        int imageMode = adObject.getImageMode();
        // For example, mode 3 fails with MaterialType.UNKNOWN, while mode 4 is stored as ad type 2
        // like modes 1 and 2.
        if (imageMode != 1
                && imageMode != 2
                && imageMode != 4) {
            config.setAdType(0);
            listener.onFailed(ad, "MaterialType.UNKNOWN");
        } else {
            config.setAdType(2);
            List<String> images = adObject.getImageList();
            // An empty image list leaves imageUrl unset but still completes.
            if (ListUtils.isNotEmpty(images)) {
                config.setImageUrl(images.get(0));
            }
            listener.onCompleted(ad);
        }
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return adObject != null;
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
