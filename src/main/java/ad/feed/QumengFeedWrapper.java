/*
 * Adapts a Qumeng IMultiAdObject to FeedAdInfo and forwards its exposure, click and failure
 * events. load() sets the title and blank text fields. It turns material types 4 and 9 into a
 * video ad and types 1 and 2 into an image ad when image URLs exist, and fails otherwise.
 * bindClickViews() binds the caller's parent and click views to the object with a listener that
 * reports each event through the listener stored by load().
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
import com.qumeng.advlib.core.IMultiAdObject;

import org.json.JSONObject;

import java.util.List;

import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.QumengNativeAd;
import ad.report.AdReporter;
import app.ad.base.BaseAdAdapter;
import task.callback.TaskListener;
import util.ListUtils;

public class QumengFeedWrapper extends BaseAdAdapter<QumengNativeAd> {
    /**
     * May be null. load(), bindClickViews() and isReady() check it before use.
     */
    private final IMultiAdObject adObject;

    public QumengFeedWrapper(QumengNativeAd qumengNativeAd) {
        super(qumengNativeAd);
        this.adObject = qumengNativeAd.getContent();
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
        if (adObject != null) {
            adObject.bindEvent(parent, clickViews, new IMultiAdObject.ADEventListener() {
                // Exposure calls onPending, reports stage G and uploads the ad info through the
                // shared AdManager loader.
                @Override
                public void onADExposed() {
                    listener.onPending(ad);
                    AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.G), "", "");
                    AdManager.getInstance().adLoader.uploadAdInfo(ad);
                }

                @Override
                public void onAdClick() {
                    listener.onCancelled(ad);
                    AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.D), "", "");
                }

                @Override
                public void onAdFailed(String message) {
                    listener.onFailed(ad, message);
                    AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.G), message, "");
                }
            });
        }
    }

    @Override
    public void load(@NonNull Activity activity, @Nullable JSONObject jsonObject, @NonNull TaskListener taskListener) {
        ad.extras = jsonObject;
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.B), "", "");
        this.listener = taskListener;
        config = new FeedAdInfo();
        if (adObject == null) {
            config.setAdType(0);
            listener.onFailed(ad, "content is null");
            return;
        }
        config.setTitle(adObject.getTitle());
        // Description, icon URL, action text and tag are set to empty strings instead of being
        // left unset.
        config.setDescription("");
        config.setBrand(AppContext2.getInstance().getString(ResIds.StringRes2.brandQumeng));
        config.setIconUrl("");
        config.setActionText("");
        config.setTag("");
        int type = adObject.getMaterialType();
        switch (type) {
            case 4:
            case 9:
                config.setAdType(1);
                // The video view comes from the SDK for this activity and is stored directly as
                // the ad view.
                View adView = adObject.getVideoView(activity);
                config.setAdView(adView);
                break;
            case 1:
            case 2:
                // Image types need at least one URL: for example, type 1 with two URLs keeps the
                // first as ad type 2, while type 2 with none fails like an unknown type.
                if (ListUtils.isNotEmpty(adObject.getImageUrls())) {
                    config.setAdType(2);
                    config.setImageUrl(adObject.getImageUrls().get(0));
                } else {
                    config.setAdType(0);
                    listener.onFailed(ad, "MaterialType.UNKNOWN");
                    return;
                }
                break;
            default:
                config.setAdType(0);
                listener.onFailed(ad, "MaterialType.UNKNOWN");
                return;
        }
        listener.onCompleted(ad);
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        // Ready whenever the object exists; no further validity check is made.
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
