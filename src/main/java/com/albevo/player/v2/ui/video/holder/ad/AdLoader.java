/*
 * Loads single feed ads from two SDKs, TTAdSdk and the qq.e ads library, and hands each caller a
 * ContentHolder wrapper around the first ad returned. Every load method calls the callback's
 * onStart first, then onError or onSuccess. Express ads from the qq.e path also report render and
 * click stages through trackAdEvent and forward closes as onClose, and video ones share
 * mediaListener, which pauses and resumes PlayerFacade around the ad's video page. reportAdAsync
 * is a separate static path that reports an ad to the domain layer through the worker pool.
 */
package com.albevo.player.v2.ui.video.holder.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.v2.business.media.model.ContentHolder;
import com.albevo.player.v2.third.track.TrackHelper;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;

import app.util4.ScreenUtils;
import callback.CalendarRequest;

import java.util.List;

public class AdLoader {
    private static final String TAG = "b";

    /**
     * Callback shape of onStart, then onError with a message or onAdLoaded with the wrapped ad;
     * the load methods below take CalendarRequest instead.
     */
    public interface AdLoadListener {

        void onStart();

        void onError(String msg);

        void onAdLoaded(ContentHolder holder);
    }

    /**
     * One listener instance is attached to every video-pattern express ad this loader returns, so
     * videoPageOpened is shared among them.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        // True only while this listener has paused playback itself; it keeps the close handler
        // from resuming a player the user paused.
        private boolean videoPageOpened = false;

        @Override
        public void onVideoInit(NativeExpressADView adView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long duration) {

        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {

        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {

        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {

        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            // Pauses only when something is playing; for example, if the user had already paused,
            // the flag stays false and closing the page leaves playback paused.
            if (PlayerFacade.getInstance().isPlaying()) {
                videoPageOpened = true;
                PlayerFacade.getInstance().pause();
            }
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            // Resumes and clears the flag together, so a second close without a new open does
            // nothing.
            if (videoPageOpened) {
                videoPageOpened = false;
                PlayerFacade.getInstance().resume();
            }
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {

        }
    };

    /**
     * Builds a request for one ad with deep links allowed and a 1080 by 1920 image size; template
     * requests also ask for an express view the size of the screen, converted from pixels with
     * ScreenUtils.pxToDp. Only loadTtExpressDrawAd passes true.
     */
    private AdSlot buildAdSlot(Context context, String adId, boolean isTemplate) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1);
        if (isTemplate) {
            builder.setExpressViewAcceptedSize(
                    ScreenUtils.pxToDp(ScreenUtils.getScreenWidth(context)),
                    ScreenUtils.pxToDp(ScreenUtils.getScreenHeight(context)));
        }
        return builder.build();
    }

    /**
     * Sends one ad tracking event: TrackHelper turns the source key into a display name, the
     * music-feed ad type string fills both type slots, and isSuccess is 1 or 0 as the callers pass
     * it, with the error text passed through.
     */
    private void trackAdEvent(Context context,
                              String adSource,
                              boolean isMaster,
                              String adId,
                              String adStage,
                              String hashCode,
                              String adTitle,
                              int isSuccess,
                              String error) {
        String adSourceName = TrackHelper.getAdSourceName(context, adSource);
        TrackHelper.trackAd(
                adSource,
                context.getString(R.string.track_ad_type_music_feed),
                isMaster,
                adSourceName,
                "App",
                adStage,
                isSuccess,
                error,
                "",
                "",
                adId,
                adTitle,
                "",
                context.getString(R.string.track_ad_type_music_feed)
        );
    }

    /**
     * Wraps reportAd in a task for WorkPoolAgent, so the caller does not wait on the domain call;
     * the int hash becomes a string inside reportAd.
     */
    public static void reportAdAsync(
            String adType,
            String adSource,
            String adId,
            int adHash) {
        WorkPoolAgent.getInstance()
                .withTask(() -> reportAd(
                        adType,
                        adSource,
                        adId,
                        adHash))
                .apply();
    }

    /**
     * Loads a draw-feed ad with a non-template slot. onStart fires before any check, so a caller
     * sees it even when no native instance is available and the call ends at once with code -1.
     */
    public void loadTtDrawAd(Context context, String adId, CalendarRequest<TtDrawAd> callback) {
        callback.onStart();
        AdSlot slot = buildAdSlot(context, adId, false);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (adNative == null) {
            callback.onError(-1, "sdk not inited");
            return;
        }
        adNative.loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // SDK load errors are forwarded unchanged with their own code and message.
                callback.onError(code, message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty list ends in onError with code 0 instead of onSuccess.
                if (ads == null || ads.size() == 0) {
                    callback.onError(0, "ads is empty");
                    return;
                }
                TTDrawFeedAd ad = ads.get(0);
                // Context must be an Activity here; any other Context throws ClassCastException.
                ad.setActivityForDownloadApp((Activity) context);
                ad.setCanInterruptVideoPlay(true);
                TtDrawAd drawAd = new TtDrawAd(ad, adId);
                callback.onSuccess(drawAd);
            }
        });
    }

    /**
     * Loads one qq.e express ad sized full width with auto height. isMaster only feeds tracking;
     * render success, render failure and clicks are tracked with the view's title, and a close is
     * forwarded as onClose.
     */
    public void loadGdtExpressAd(Context context,
                                 @NonNull String adId,
                                 @NonNull String adType,
                                 boolean isMaster,
                                 @NonNull CalendarRequest<GdtExpressAd> callback) {
        callback.onStart();
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD expressAD = new NativeExpressAD(context, adSize, adId,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        callback.onError(error.getErrorCode(), error.getErrorMsg());
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        if (list == null || list.size() <= 0) {
                            callback.onError(0, "ad is empty");
                            return;
                        }
                        NativeExpressADView adView = list.get(0);
                        // pattern type 2: video ad
                        if (adView.getBoundData().getAdPatternType() == 2) {
                            // Video ads get the shared mediaListener, so opening their video page
                            // pauses the app player.
                            adView.setMediaListener(mediaListener);
                        }
                        GdtExpressAd expressAd = new GdtExpressAd(adView, adId);
                        callback.onSuccess(expressAd);
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        // A render failure is tracked with isSuccess 0 and an empty error string;
                        // the callback is not notified.
                        trackAdEvent(context, "gdt", isMaster, adId, context.getString(R.string.track_ad_stage_render_ad),
                                String.valueOf(nativeExpressADView.hashCode()), nativeExpressADView.getBoundData().getTitle(), 0, "");
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        trackAdEvent(context, "gdt", isMaster, adId, context.getString(R.string.track_ad_stage_render_ad),
                                String.valueOf(nativeExpressADView.hashCode()), nativeExpressADView.getBoundData().getTitle(), 1, "");
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        trackAdEvent(context, "gdt", isMaster, adId, context.getString(R.string.track_ad_stage_click),
                                String.valueOf(nativeExpressADView.hashCode()), nativeExpressADView.getBoundData().getTitle(), 1, "");
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        callback.onClose();
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    }
                });
        // Video creatives autoplay muted under the WIFI autoplay policy.
        expressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .build());
        // Requests a single ad; only the first element of the returned list is used in any case.
        expressAD.loadAD(1);
    }

    /**
     * Loads one qq.e unified ad and wraps its data; unlike the express path there is no tracking,
     * media listener or close forwarding.
     */
    public void loadGdtUnifiedAd(@NonNull Context context,
                                 @NonNull String adId,
                                 @NonNull CalendarRequest<GdtUnifiedAd> callback) {
        callback.onStart();
        NativeUnifiedAD adManager = new NativeUnifiedAD(context,
                adId, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError error) {
                callback.onError(error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list == null || list.size() == 0) {
                    callback.onError(0, "ad list is empty");
                    return;
                }
                NativeUnifiedADData adData = list.get(0);
                GdtUnifiedAd unifiedAd = new GdtUnifiedAd(adData, adId);
                callback.onSuccess(unifiedAd);
            }
        });

        adManager.loadData(1);

    }

    public void loadTtExpressDrawAd(Context context,
                                    String adId,
                                    CalendarRequest<TtExpressAd> callback) {
        callback.onStart();
        // The null check comes after onStart, so even a null context produces onStart followed by
        // onError with -1.
        if (context == null) {
            callback.onError(-1, "context npe");
            return;
        }
        AdSlot slot = buildAdSlot(context, adId, true);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (adNative == null) {
            callback.onError(-1, "sdk not inited");
            return;
        }
        adNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    callback.onError(0, "ads is empty");
                    return;
                }
                TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                ttNativeExpressAd.setCanInterruptVideoPlay(true);
                // render is started on the ad before it is wrapped and delivered; the template
                // slot asked for a full-screen express view.
                ttNativeExpressAd.render();
                TtExpressAd expressAd = new TtExpressAd(ttNativeExpressAd, adId);
                callback.onSuccess(expressAd);
            }
        });
    }

    /**
     * 加载穿山甲原生广告位
     */
    public void loadTtNativeExpressAd(Context context,
                                      @NonNull String pid,
                                      @NonNull String adType,
                                      @NonNull CalendarRequest<TtExpressAd> callback) {
        callback.onStart();
        // The express width is the display width in dp and the height 0, with a 600 by 320 image
        // size, instead of the full-screen slot from buildAdSlot. Unlike loadTtExpressDrawAd,
        // render is not called here, so the caller gets the ad unrendered.
        float widthDp = ScreenUtils.pxToDp(context.getResources().getDisplayMetrics().widthPixels);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(pid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, 0)
                .setImageAcceptedSize(600, 320)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (adNative == null) {
            callback.onError(-1, "sdk not inited");
            return;
        }
        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    callback.onError(0, "ad is empty");
                    return;
                }
                TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                ttNativeExpressAd.setCanInterruptVideoPlay(true);
                TtExpressAd expressAd = new TtExpressAd(ttNativeExpressAd, pid);
                callback.onSuccess(expressAd);
            }
        });
    }

    /**
     * Runs through reportAdAsync; it passes the hash as a string to the ad business's reportAd and
     * returns null to meet the Void return type.
     */
    private static Void reportAd(
            String adType,
            String adSource,
            String adId,
            int adHash) {
        DomainFacade.getInstance()
                .getDomain().getAdBusiness()
                .reportAd(
                        adType,
                        adSource,
                        adId, String.valueOf(adHash));
        return null;
    }
}
