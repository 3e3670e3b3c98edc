/*
 * Loads one in-feed ad for a single MusicItem and reports the result through AdLoadCallback.
 * requestAd first asks AdManager for the ad configuration and copies its comma-separated source,
 * id and template lists onto the item. It then starts a load that carries a retry hook; if that
 * content load fails, the hook loads once more without a hook. Each stage is also sent to
 * TrackHelper as a funnel event. setCallback must be called before requestAd, because both the
 * failure and success paths call the callback without a null check.
 */
package com.albevo.player.v2.ui.modules.shortvideo;

import android.content.Context;

import adretry.AdLoadRetry;
import app.ad.AdInfo;
import app.ads.AbstractAdLoader;
import ad.loader.AdSdkInitializer;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.ContentHolder;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.third.ad.AdManager;
import com.albevo.player.v2.third.ad.AdRequestCallback;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.video.holder.ad.AdLoader;
import com.albevo.player.v2.ui.video.holder.ad.GdtUnifiedAd;
import com.albevo.player.v2.ui.video.holder.ad.TtDrawAd;
import com.albevo.player.v2.ui.video.holder.ad.TtExpressAd;

import util.StringUtils;

public class ShortVideoAdLoader {

    private static final String TAG = "g";

    /**
     * The item is changed in place: the ad configuration, the loaded id and source, the master
     * flag, the loading flag and the finished ad are all written onto it.
     */
    private MusicItem feedModel;
    /**
     * Set by requestAd and sent back in the success and content-failure callbacks; a second
     * requestAd before the first one finishes overwrites it.
     */
    private int feedPosition;
    private Context context;
    private AdLoadCallback callback;

    public ShortVideoAdLoader(MusicItem feedModel, Context context) {
        this.feedModel = feedModel;
        this.context = context;
    }

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * The retry argument chooses the entry. With a retry, entry 0 is used and master is set true.
     * Without one, entry 1 is used and master is set false. A missing or empty source, id or type
     * reports failure with code -1 and loads nothing.
     */
    private void loadAd(Context context,
                        MusicItem feedModel,
                        String[] adSources,
                        String[] ids,
                        String[] types,
                        final AdLoadRetry retry) {
        int index;
        if (retry != null) {
            index = 0;
            feedModel.setMaster(true);
        } else {
            index = 1;
            feedModel.setMaster(false);
        }
        // Missing entries become empty strings. For example, a source of "gdt" with no comma
        // splits to length 1, so the pass at index 1 gets "" and reports -1 instead of throwing.
        String source = index < adSources.length ? adSources[index] : "";
        String id = index < ids.length ? ids[index] : "";
        String type = index < types.length ? types[index] : "";
        if (StringUtils.isEmpty(source) || StringUtils.isEmpty(type) || StringUtils.isEmpty(id)) {
            feedModel.setLoadingAd(false);
            callback.onAdLoadFailed(feedPosition, -1, "params were empty");
            return;
        }

        // The SDK for the chosen source is initialised before any load call.
        initAdSdk(source);

        // Recorded before loading so that trackAdEvent reports the id and source that were
        // actually tried, including when the load fails.
        feedModel.setLoadedAdId(id);
        feedModel.setLoadedAdSource(source);

        AdLoadListener adLoadCallBack = new AdLoadListener();
        // The retry travels with the listener so that onAdLoadFailure can choose between a second
        // attempt and a final failure.
        adLoadCallBack.setRetry(retry);

        AdLoader adLoader = new AdLoader();
        // For "ocean_engine", type "0" selects the draw ad and any other type selects the express
        // draw ad. For an unrecognised source no load starts and no callback is made.
        switch (source) {
            case "gdt":
                adLoader.loadGdtUnifiedAd(context, id, adLoadCallBack);
                break;
            case "ocean_engine":
                if (StringUtils.equals(type, "0")) {
                    adLoader.loadTtDrawAd(context, id, adLoadCallBack);
                } else {
                    adLoader.loadTtExpressDrawAd(context, id, adLoadCallBack);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the SDK initialiser by the source string; any other value initialises nothing here.
     */
    private void initAdSdk(String source) {
        if (StringUtils.equals(source, "ocean_engine")) {
            AdSdkInitializer.getInstance().postToutiao(AppContext2.getContext(), "<OCEAN_ENGINE_APP_ID>");
        } else if (StringUtils.equals(source, "gdt")) {
            AdSdkInitializer.getInstance().initGdt(AppContext2.getContext(), "<GDT_APP_ID>");
        }
    }

    /**
     * The position is stored before the asynchronous request so that the listener can report it
     * later.
     */
    public void requestAd(int position) {
        feedPosition = position;
        AdManager.getInstance().loadAd(new AdRequestCallback() {
            @Override
            public void onSuccess(AdInfo model) {
                // A null context ends the callback silently: no failure is reported and the
                // loading flag is left unchanged.
                if (context == null) {
                    return;
                }
                feedModel.setAdId(model.getAdId());
                feedModel.setAdType(model.getAdTemplate());
                feedModel.setAdSource(model.getAdSource());
                // The three settings are parallel comma-separated lists, where entry i of each
                // describes one ad slot. An empty source string splits to a single empty element,
                // which the check below treats as no configuration.
                String[] adSource = feedModel.getAdSource().split(",");
                String[] adIds = feedModel.getAdId().split(",");
                String[] adTypes = feedModel.getAdType().split(",");
                if (StringUtils.isEmpty(adSource[0])) {
                    onError("ad collection is empty");
                    return;
                }

                // The lambda captures the split arrays, so the second attempt reuses this
                // configuration without making another AdManager request.
                loadAd(context, feedModel, adSource, adIds, adTypes, () -> retryLoad(adSource, adIds, adTypes));

                // The request stage is tracked as a success once the content load has started, not
                // when it finishes.
                trackAdEvent(context.getString(R.string.track_ad_stage_request_ad_position), 1, "");
            }

            private void retryLoad(String[] adSource, String[] ids, String[] types) {
                loadAd(context,
                        feedModel,
                        adSource,
                        ids,
                        types,
                        null);
            }

            @Override
            public void onError(String message) {
                if (context == null) {
                    return;
                }
                //请求广告失败直接取消loading
                feedModel.setLoadingAd(false);
                // Uses the position argument rather than feedPosition; the two hold the same value
                // unless requestAd was called again in between.
                callback.onAdLoadFailed(position, -1, message);

                trackAdEvent(context.getString(R.string.track_ad_stage_request_ad_position), 0, message);
            }
        });
    }

    /**
     * An inner class, so it can read and write the enclosing loader's item, callback and context.
     */
    private class AdLoadListener extends AbstractAdLoader {

        @Override
        public void onAdLoadSuccess(ContentHolder ad) {
            // The ad is stored on the item before the callback runs, so that trackAdEvent below
            // can read its title and hash.
            feedModel.setAd(ad);
            callback.onAdLoaded(feedPosition, ad);

            trackAdEvent(context.getString(R.string.track_ad_stage_request_ad_content), 1, "");
        }

        @Override
        public void onAdLoadFailure(int code, String message) {
            // Content failures are tracked on every attempt, so a failed first try followed by the
            // second attempt produces two content events.
            trackAdEvent(context.getString(R.string.track_ad_stage_request_ad_content), 0, message + " " + code);

            //请求内容广告失败,尝试重新请求
            if (getRetry() != null) {
                getRetry().retry();
            } else {
                feedModel.setLoadingAd(false);
                callback.onAdLoadFailed(feedPosition, code, message);
            }
        }

        @Override
        public void onAdStart() {
        }
    }

    public interface AdLoadCallback {

        void onAdLoaded(int position, ContentHolder homeVideoAdModel);

        void onAdLoadFailed(int position, int code, String msg);

    }

    /**
     * Derives an app name and an ad id from whichever ad type the item holds. The id is the string
     * form of the SDK content object's hashCode, and for express ads the app name is the
     * interaction type followed by a space. With no ad yet, both values are empty.
     */
    private void trackAdEvent(String stage, int success, String errorMsg) {
        ContentHolder ad = feedModel.getAd();
        String adId;
        String appName = "";
        if (ad instanceof TtDrawAd) {
            appName = ((TtDrawAd) ad).getContent().getTitle();
            adId = String.valueOf(((TtDrawAd) ad).getContent().hashCode());
        } else if (ad instanceof TtExpressAd) {
            adId = String.valueOf(((TtExpressAd) ad).getContent().hashCode());
            appName = ((TtExpressAd) ad).getContent().getInteractionType() + " ";
        } else if (ad instanceof GdtUnifiedAd) {
            appName = ((GdtUnifiedAd) ad).getContent().getTitle();
            adId = String.valueOf(((GdtUnifiedAd) ad).getContent().hashCode());
        } else {
            adId = "";
        }

        String adTypeName = "";
        // The platform name is looked up only after loadAd has recorded a source; before that it
        // stays empty.
        if (StringUtils.isNotEmpty(feedModel.getLoadedAdSource())) {
            adTypeName = TrackHelper.getAdPlatformName(context, feedModel.getLoadedAdSource());
        }
        TrackHelper.trackAdFunnel(
                feedModel.getLoadedAdSource(),
                context.getString(R.string.track_ad_type_short_video_list),
                feedModel.isMaster(),
                adTypeName,
                "App",
                stage,
                success,
                errorMsg,
                "",
                "",
                feedModel.getLoadedAdId(),
                appName,
                adId,
                context.getString(R.string.track_short_video_title));
    }
}
