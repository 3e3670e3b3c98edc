/*
 * Adapts a vivo NativeResponse into the app's FeedAdInfo model and then into a view. load reads
 * the response from ad, stores loadListener as listener, and fills config with title, description,
 * an icon or brand, the image or video material, and a duration derived from the response's ad
 * type. It then reports completion or failure through listener. createAdView later builds the
 * layout for config's ad type through the factory, binds config to it, and registers the container
 * with the response. It also passes the video view that load created for video material. So load
 * must succeed before createAdView, since config and videoView are set only there.
 */
package ad.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevo.combine.utils.AdViewFactory;
import com.albevo.player.services.base.AppContext2;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

import org.json.JSONObject;

import ad.loader.ResIds;
import ad.model.FeedAdInfo;
import ad.nativead.VivoFeedAd;
import ad.report.AdReporter;
import app.ad.base.BaseAdAdapter;
import app.ad.listener4.FeedAdListener;
import task.callback.TaskListener;
import util.ListUtils;
import util.StringUtils;

public class VivoNativeRenderer extends BaseAdAdapter<VivoFeedAd> {

    /**
     * Taken once from the constructor's data; isReady checks only this, not the nativeResponse
     * that load and createAdView use.
     */
    private final VivoNativeAd nativeAd;
    /**
     * Set only by load for material mode 4; stays null for every other mode.
     */
    private NativeVideoView videoView;

    public VivoNativeRenderer(VivoFeedAd data) {
        super(data);
        nativeAd = data.getContent();
    }

    @Override
    public boolean isReady(@NonNull Context context) {
        return nativeAd != null;
    }

    @Override
    public View getAdView() {
        // Always null; the displayable view comes from createAdView instead.
        return null;
    }

    @Override
    public View createAdView(@NonNull Activity context, @NonNull ViewGroup container, @NonNull AdViewFactory factory) {
        // config here is the FeedAdInfo built by load, so calling this before a successful load
        // leaves it unfilled.
        NativeResponse response = ad.nativeResponse;
        VivoNativeAdContainer adContainer = new VivoNativeAdContainer(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adContainer.setLayoutParams(params);

        // The factory picks the layout from config's ad type: 3 for multi-image, 2 for single
        // image, 1 for video, as set in load.
        View inflate = factory.createView(context, config.getAdType());
        adContainer.addView(inflate);
        factory.bindData(inflate, config);

        // Video material also passes its video view so the response registers it together with the
        // container.
        if (videoView != null) {
            response.registerView(adContainer, null, videoView);
        } else {
            response.registerView(adContainer, null);
        }
        return adContainer;
    }

    @Override
    public void bindClickViews(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull List<View> clicks) {
        super.bindClickViews(activity, container, clicks);
        ad.adView = container;
    }

    @Override
    public FeedAdInfo getAdProvider() {
        return config;
    }

    @Override
    public void load(@NonNull Activity context, @Nullable JSONObject extra, @NonNull TaskListener loadListener) {
        VivoFeedAd feedAd = ad;
        NativeResponse response = feedAd.nativeResponse;
        // listener is not yet assigned at this point, so the failure goes straight to
        // loadListener.
        if (response == null) {
            loadListener.onFailed(ad, "NativeResponse is null");
            return;
        }
        // Must be set before the material switch, because the unknown-mode path and the video
        // error callback report through listener.
        listener = loadListener;
        feedAd.extras = extra;
        feedAd.adContainer = new FeedAdListener(feedAd, loadListener);
        AdReporter.reportAdStage(ad, AppContext2.getInstance().getString(ResIds.StringRes2.ad_load_stage), "", "");

        config = new FeedAdInfo();
        config.setTitle(response.getTitle());
        config.setDescription(response.getDesc());

        // Icon precedence: logo bitmap, then mark URL, then a brand name. With no bitmap, an empty
        // mark URL, empty mark text and tag "AD", the brand becomes "AD". If all are empty, it
        // stays "vivo".
        Bitmap bitmap = response.getAdLogo();
        String iconUrl = response.getAdMarkUrl();
        if (bitmap != null) {
            config.setIcon(bitmap);
        } else if (StringUtils.isNotEmpty(iconUrl)) {
            config.setIconUrl(iconUrl);
        } else {
            String name = "vivo";
            String markText = response.getAdMarkText();
            if (!TextUtils.isEmpty(markText)) {
                name = markText;
            } else {
                String tag = response.getAdTag();
                if (!TextUtils.isEmpty(tag)) {
                    name = tag;
                }
            }
            config.setBrand(name);
        }

        // Mode 1 sets type 3 with the full URL list; 2 or 3 sets type 2 with the first URL only; 4
        // sets type 1 with a video view; -1 leaves the type unset and still completes.
        int materialType = response.getMaterialMode();
        switch (materialType) {
            case -1:
                // no material mode: leave the ad type unset
                break;
            case 1:
                config.setAdType(3);
                config.setImageUrls(response.getImgUrl());
                break;
            case 2:
            case 3:
                config.setAdType(2);
                List<String> urls = response.getImgUrl();
                // With no URLs, the single image URL stays unset, but the load still completes.
                if (ListUtils.isNotEmpty(urls)) {
                    config.setImageUrl(urls.get(0));
                }
                break;
            case 4:
                config.setAdType(1);
                // Inflated without a parent; the video view is looked up inside it, and the whole
                // inflated view becomes config's ad view.
                View video = LayoutInflater.from(context).inflate(ResIds.LayoutRes2.vivo_native_video, null);
                videoView = video.findViewById(ResIds.IdRes2.vivo_video_view);
                videoView.setMediaListener(new MediaListener() {

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPlay() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoCompletion() {

                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        // Code and message are joined with "|", for example code 402 and message
                        // "timeout" give "402|timeout". This can fire after onCompleted has
                        // already been reported.
                        listener.onFailed(ad, vivoAdError.getCode() + "|" + vivoAdError.getMsg());
                    }

                    @Override
                    public void onVideoCached() {

                    }
                });
                config.setAdView(video);
                break;
            // Unrecognised modes set type 0, fail, and return so onCompleted is never reached.
            default:
                config.setAdType(0);
                listener.onFailed(ad, "MaterialType.UNKNOWN");
                return;
        }

        // The response's ad type maps to duration: 0 gives 2, 1 gives 1, and any other value gives
        // 0.
        int interactionType = response.getAdType();
        switch (interactionType) {
            case 0:
                config.setDuration(2);
                break;
            case 1:
                config.setDuration(1);
                break;
            default:
                config.setDuration(0);
                break;
        }

        // Reached only for modes -1 through 4.
        listener.onCompleted(ad);
    }
}
