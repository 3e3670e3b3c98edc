/*
 * Shows one ad item in the short-video feed and reports what happens to it for tracking. bindData
 * and onAttached read the ad wrapper from the bound FeedItemWrapper. They build a view for
 * whichever of TtExpressAd, GdtUnifiedAd or TtDrawAd it is and mount it in adContainer. The ad SDK
 * listeners or the ad view widgets then call back into this holder's onVideo*, onError and
 * onAdExposed methods. Each callback records a funnel stage through trackAdStage, while start,
 * resume and pause also pause the shared PlayerFacade and forward to the VideoEventListener until
 * the ad video completes. Every method that reads the ad expects bindData to have set model first.
 */
package com.albevo.player.v2.ui.modules.shortvideo.holder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.ContentHolder;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaUser;
import com.albevo.player.v2.third.ad.AdCallback;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.music.feedv2.holder.HolderLifecycleHelper;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoFragment;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoView;
import com.albevo.player.v2.ui.modules.shortvideo.ShortVideoViewUtils;
import com.albevo.player.v2.ui.video.base.VideoEventListener;
import com.albevo.player.v2.ui.video.holder.ad.AdLoader;
import com.albevo.player.v2.ui.video.holder.ad.GdtUnifiedAd;
import com.albevo.player.v2.ui.video.holder.ad.TtDrawAd;
import com.albevo.player.v2.ui.video.holder.ad.TtExpressAd;
import com.albevo.player.v2.widget.ad.GdtFeedAdView;
import com.albevo.player.v2.widget.ad.TtFeedAdView;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import media.player.PlayerEvent;

public class ShortVideoAdViewHolder extends MultiTypeViewHolder<FeedItemWrapper>
        implements ShortVideoView, AdCallback {

    private static final String TAG = "c";
    /**
     * Parent for whichever ad view is currently mounted; it is emptied before each mount and again
     * on detach.
     */
    private final FrameLayout adContainer;
    private final VideoEventListener listener;
    /**
     * Wrapper that bindData collapses to zero height when the feed item carries no ad.
     */
    private final RelativeLayout container;
    /**
     * Shown when there is no ad or the ad reports an error, and hidden again once the ad is
     * exposed.
     */
    private final LinearLayout errorView;
    private FeedItemWrapper model;
    private final List<NativeUnifiedADData> adData = new ArrayList<>();
    /**
     * Becomes true when the ad video reports completion, and onAttached clears it again. While it
     * is true, start, resume and pause are still tracked but no longer reach the listener.
     */
    private boolean completed;

    public ShortVideoAdViewHolder(@NonNull View itemView, VideoEventListener listener) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        adContainer = itemView.findViewById(R.id.short_video_ad_container);
        errorView = itemView.findViewById(R.id.playerError);
        this.listener = listener;
    }

    @Override
    public void onGdtVideoLoaded(NativeUnifiedADData data) {
        adData.add(data);
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void showMusicInfo(String musicCode, String musicName) {

    }

    @Override
    public void showVideoAd(PlayerEvent kyPlayerStatus, String Code, Bundle bundle) {

    }

    @Override
    public void showAdItem(boolean showStatus, MediaUser model) {

    }

    @Override
    public void showFeedItem(boolean showStatus, MusicItem item) {

    }

    @Override
    public void showBulletComment(String code, DanmuModelPool.BulletHolder holder) {

    }

    @Override
    public void onResume() {
        // Only GdtUnifiedAd content gets an explicit resume; the other ad types get no call here.
        // model is read without a null check, so bindData must have run.
        ContentHolder adModel = model.getFeedModel().getAd();
        if (adModel instanceof GdtUnifiedAd) {
            ((NativeUnifiedADData) adModel.getContent()).resume();
        }
    }

    @Override
    public void onRetry() {
        ShortVideoViewUtils.onReset(this);
    }

    @Override
    public void onPause() {
        HolderLifecycleHelper.dispatchPause(this);
    }

    @Override
    public void onDestroy() {
        // Only GdtUnifiedAd native data is destroyed with the holder; the other ad types are left
        // as they are.
        ContentHolder adModel = model.getFeedModel().getAd();
        if (adModel instanceof GdtUnifiedAd) {
            ((NativeUnifiedADData) adModel.getContent()).destroy();
        }
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoLoaded() {

    }

    @Override
    public void onVideoStart() {
        // Pauses the app's shared player so it does not play alongside the ad video, then records
        // the start stage as a success (1).
        PlayerFacade.getInstance().pause();
        trackAdStage(itemView.getContext().getString(R.string.track_ad_stage_start_play), 1, "");
        // Once the ad has completed, later start callbacks are still tracked but are no longer
        // passed to the listener.
        if (!completed && listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoResume() {
        // A resume is handled like a start: the shared player is paused again, a resume stage is
        // tracked, and the listener gets onVideoStart.
        PlayerFacade.getInstance().pause();
        trackAdStage(itemView.getContext().getString(R.string.track_ad_stage_resume), 1, "");
        if (!completed && listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        trackAdStage(itemView.getContext().getString(R.string.track_ad_stage_pause), 1, "");
        if (!completed && listener != null) {
            listener.onVideoStop();
        }
    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onError(int what, String extra) {
        // Shows the error overlay and records the render stage as failed (0). The reason is extra,
        // a space, then what, so onError(3, "timeout") sends "timeout 3".
        errorView.setVisibility(View.VISIBLE);
        trackAdStage(itemView.getContext().getString(R.string.track_ad_stage_render_ad), 0, extra + " " + what);
    }

    @Override
    public void onVideoCompleted() {
        trackAdStage(itemView.getContext().getString(R.string.track_ad_stage_play_end), 1, "");
        // Setting completed stops later start, resume and pause callbacks from reaching the
        // listener until the next attach. The listener then gets onVideoTrack with an empty
        // string.
        completed = true;
        if (listener != null) {
            listener.onVideoTrack("");
        }
    }

    @Override
    public void onVideoClicked() {
        // Clicks, and app installs below, are only tracked and never reach the listener.
        trackAdStage(itemView.getContext().getString(R.string.track_ad_stage_click), 1, "");
    }

    @Override
    public void onInstalled() {
        trackAdStage(itemView.getContext().getString(R.string.track_ad_stage_installed), 1, "");
    }

    @Override
    public void reset() {
        // Resetting or scrolling the ad item only pauses the shared player; the mounted ad view is
        // not touched.
        PlayerFacade.getInstance().pause();
    }

    @Override
    public void scrollToPosition(int position, boolean ignoreSameModel) {
        PlayerFacade.getInstance().pause();
    }

    /**
     * Mounts the view for the current ad type, then sends one contact event. The id is the SDK
     * object's hashCode, and the creative is the interaction type for express ads and the title
     * for the other two types. If the wrapper is none of the three types, nothing is mounted and
     * both fields stay empty strings.
     */
    private void trackAdShown() {
        String adId = "";
        String adCreative = "";
        ContentHolder adModel = model.getFeedModel().getAd();
        if (adModel instanceof TtExpressAd) {
            TtExpressAd tt = (TtExpressAd) adModel;
            TTNativeExpressAd ad = tt.getContent();
            showExpressAd(ad, tt.getName());
            adId = String.valueOf(ad.hashCode());
            adCreative = String.valueOf(ad.getInteractionType());
        } else if (adModel instanceof GdtUnifiedAd) {
            GdtUnifiedAd gdt = (GdtUnifiedAd) adModel;
            NativeUnifiedADData ad = gdt.getContent();
            showNativeAd(ad, gdt.getName());
            adId = String.valueOf(ad.hashCode());
            adCreative = ad.getTitle();
        } else if (adModel instanceof TtDrawAd) {
            TtDrawAd tt = (TtDrawAd) adModel;
            TTDrawFeedAd ad = tt.getContent();
            showDrawAd(ad, tt.getName());
            adId = String.valueOf(ad.hashCode());
            adCreative = ad.getTitle();
        }
        TrackHelper.trackAdContact("ocean_engine", model.getFeedModel().getAdId(), "", adCreative, adId, itemView.getContext().getString(R.string.track_short_video_title));
    }

    @Override
    public void onAdExposed(String adSource, String adID, int adHash) {
        // Called when the ad is actually shown. Reports the impression asynchronously under
        // "draw", records the render stage as a success and hides any error overlay left by an
        // earlier failure.
        AdLoader.reportAdAsync("draw", adSource, adID, adHash);
        trackAdStage(itemView.getContext().getString(R.string.track_ad_stage_render_ad), 1, "");
        errorView.setVisibility(View.GONE);
    }

    /**
     * Builds a new GdtFeedAdView that fills its parent and makes this holder its video state
     * listener, so its playback events reach the onVideo* methods. The container is cleared first
     * so it holds only this view.
     */
    private void showNativeAd(@NonNull NativeUnifiedADData ad, String tag) {
        GdtFeedAdView gdtFeedAdView = new GdtFeedAdView(itemView.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gdtFeedAdView.setLayoutParams(params);
        gdtFeedAdView.setOnVideoStateChangeListener(this);
        gdtFeedAdView.bindAd(ad, tag);
        adContainer.removeAllViews();
        adContainer.addView(gdtFeedAdView);
    }

    private void showExpressAd(@NonNull TTNativeExpressAd ad, String tag) {
        // Routes the express SDK's video callbacks to this holder's own ShortVideoView methods, so
        // express ads share the tracking and listener logic of the other ad types.
        ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {

            @Override
            public void onClickRetry() {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdComplete() {
                ShortVideoAdViewHolder.this.onVideoCompleted();
            }

            @Override
            public void onVideoAdContinuePlay() {
                ShortVideoAdViewHolder.this.onVideoResume();
            }

            @Override
            public void onVideoAdPaused() {
                ShortVideoAdViewHolder.this.onVideoPause();
            }

            @Override
            public void onVideoAdStartPlay() {
                ShortVideoAdViewHolder.this.onVideoStart();
            }

            @Override
            public void onVideoError(int code, int extraCode) {
                ShortVideoAdViewHolder.this.onError(code, String.valueOf(extraCode));
            }

            @Override
            public void onVideoLoad() {
                ShortVideoAdViewHolder.this.onVideoLoaded();
            }
        });
        // Click, show and render-failure callbacks are routed the same way. On show, the wrapper
        // name is passed as the ad id together with the SDK object's hash.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ShortVideoAdViewHolder.this.onVideoClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                ShortVideoAdViewHolder.this.onAdExposed("ocean_engine", tag, Objects.hashCode(ad));
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                ShortVideoAdViewHolder.this.onError(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });
        // Of the download callbacks, only idle (tracked as the download stage) and installed act;
        // progress, pause, failure and finish do nothing.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                trackAdStageOf(ShortVideoAdViewHolder.this, itemView.getContext().getString(R.string.track_ad_stage_download), 1, "");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                ShortVideoAdViewHolder.this.onInstalled();
            }
        });
        // The SDK can return no view; in that case nothing is mounted and the container's
        // visibility is left as it was.
        View express = ad.getExpressAdView();
        if (express != null) {
            // An Android view can have only one parent, and addView throws if it already has one,
            // so the express view is detached from any earlier container first.
            if (express.getParent() != null) {
                ((ViewGroup) express.getParent()).removeView(express);
            }
            adContainer.removeAllViews();
            adContainer.addView(express);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like showNativeAd but for draw ads; unlike there, no layout params are set on the new
     * view before it is added.
     */
    private void showDrawAd(@NonNull TTDrawFeedAd ad, String tag) {
        TtFeedAdView ttFeedAdView = new TtFeedAdView(itemView.getContext());
        ttFeedAdView.setOnVideoStateChangeListener(this);
        ttFeedAdView.bindAd(ad, tag);
        adContainer.removeAllViews();
        adContainer.addView(ttFeedAdView);
    }

    @Override
    public void bindData(@NonNull FeedItemWrapper adModel) {
        model = adModel;
        // With no ad, the item collapses: the container is hidden, its height is forced to 0 and
        // the error view is shown instead.
        if (adModel.getFeedModel().getAd() == null) {
            errorView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = 0;
            container.setLayoutParams(layoutParams);
        } else {
            // Restores full height, because a recycled holder may have been collapsed by an
            // earlier item that had no ad.
            container.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(layoutParams);
            // Mounts the ad view and sends the contact event; onAttached repeats both when the
            // item is attached.
            trackAdShown();
        }
    }


    @Override
    public void onAttached() {
        super.onAttached();
        // Each attach starts a new play cycle, so the listener receives start and stop events
        // again.
        completed = false;
        if (model.getFeedModel().getAd() == null) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            // Rebuilds the ad view that onDetached removed, which also sends another contact
            // event.
            trackAdShown();
        }
        // Static flag read by ShortVideoViewHolder.onResume; while it is true, that holder does
        // not toggle the shared player back on for its own item.
        ShortVideoFragment.userVisible = true;
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // The ad view is dropped when the item is detached and rebuilt on the next attach.
        adContainer.removeAllViews();
        ShortVideoFragment.userVisible = false;
    }

    /**
     * Sends one funnel event for the current ad. isSuccess is the 1 or 0 passed in, and failReason
     * is non-empty only from onError. The id and creative are derived as in trackAdShown, except
     * that the express creative gets a trailing space. Source, platform name, master flag and
     * loaded ad id come from the feed model.
     */
    private void trackAdStage(String adStage, int isSuccess, String failReason) {

        String adCreative = "";
        String adId = "";
        ContentHolder adModel = model.getFeedModel().getAd();
        if (adModel instanceof TtDrawAd) {
            TtDrawAd tt = (TtDrawAd) adModel;
            TTDrawFeedAd ad = tt.getContent();
            adId = String.valueOf(ad.hashCode());
            adCreative = ad.getTitle();
        } else if (adModel instanceof TtExpressAd) {
            TtExpressAd tt = (TtExpressAd) adModel;
            TTNativeExpressAd ad = tt.getContent();
            adId = String.valueOf(ad.hashCode());
            adCreative = ad.getInteractionType() + " ";
        } else if (adModel instanceof GdtUnifiedAd) {
            GdtUnifiedAd gdt = (GdtUnifiedAd) adModel;
            NativeUnifiedADData ad = gdt.getContent();
            adId = String.valueOf(ad.hashCode());
            adCreative = ad.getTitle();
        }
        String adPlatformName = TrackHelper.getAdPlatformName(itemView.getContext(), model.getFeedModel().getLoadedAdSource());
        TrackHelper.trackAdFunnel(model.getFeedModel().getLoadedAdSource(), itemView.getContext().getString(R.string.track_ad_type_short_video_list), model.getFeedModel().isMaster(), adPlatformName, "App", adStage, isSuccess, failReason, "", "", model.getFeedModel().getLoadedAdId(), adCreative, adId, itemView.getContext().getString(R.string.track_short_video_title));
    }

    /**
     * Static entry point that runs trackAdStage on the given holder; the download listener in
     * showExpressAd calls it with this holder.
     */
    static void trackAdStageOf(ShortVideoAdViewHolder holder, String adStage, int isSuccess, String failReason) {
        holder.trackAdStage(adStage, isSuccess, failReason);
    }

}
