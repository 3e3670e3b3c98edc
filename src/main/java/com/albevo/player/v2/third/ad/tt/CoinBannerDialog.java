/*
 * Shows a centered reward dialog built from a JSON config, with one feed ad from the ad SDK
 * embedded in it. The dialog cannot be cancelled, so it closes only through its own buttons.
 * showCoinDialog calls show() first so that onCreate has bound the views. It then fills them from
 * the config, sets up the optional delayed close and countdown, and calls loadAd. loadAd takes a
 * cached ad or requests a new one. showAdByImageMode renders it as an image or as the SDK's video
 * view, and only after that does bindAdInteraction register the click, video and download
 * listeners, each of which reports an ad stage through sendAdStage. Pending timer tasks share the
 * main handler and are removed when the window detaches.
 */
package com.albevo.player.v2.third.ad.tt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.third.ad.AdCache;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.StringUtils;

public class CoinBannerDialog extends AlertDialog implements View.OnClickListener {
    private static final String TAG = "CoinBannerDialog";
    private ImageView topIconView;
    private ImageView coinIconView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView adTitleView;
    private TextView adDescriptionView;
    private ImageView adImageView;
    private ImageView closeButton;
    private Button receiveButton;
    private TextView todayReceivedView;
    private Button adButton;
    /**
     * Set by showCoinDialog; while it is null, button clicks neither notify anyone nor dismiss the
     * dialog.
     */
    private Listener callback;
    private ViewGroup adContainer;
    /**
     * Created in onCreate; when it is null and no cached ad exists, loadAd reports a failed
     * request stage and shows no ad.
     */
    private TTAdNative adNative;
    private TextView countDownView;
    /**
     * Ticks down once per second after the configured delay. It is reset each time
     * showCoinDialog starts a delayed countdown.
     */
    private int countDownSeconds = 3;
    /**
     * Posted once by showCoinDialog after the delay, and removed in onDetachedFromWindow so it
     * never touches views after the dialog is gone.
     */
    private ShowCloseButtonTask showCloseButtonTask;
    /**
     * Reposts itself every second until the count reaches zero; it is also removed on detach.
     */
    private CountDownTask countDownTask;
    /**
     * Appears only when the countdown reaches zero, and onClick treats it the same as closeButton.
     */
    private ImageView countDownCloseView;

    public CoinBannerDialog(@NonNull Context context) {
        super(context, R.style.AudioDialog);
    }

    /**
     * Walks down the ContextWrapper chain until it reaches an Activity and returns it. A null
     * context fails both instanceof checks, so null is returned.
     */
    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * Runs only after the ad is visible, because it is passed as the AdShownCallback. It registers
     * the container and the two text views as ordinary click targets and adButton as the creative
     * target, and hooks video events to stage reports. For download ads, updateActionButton then
     * calls bindDownloadButton, which sets a further download listener after the one set here.
     */
    private void bindAdInteraction(final TTFeedAd feedAd, final String adId) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adContainer);
        clickViews.add(adDescriptionView);
        clickViews.add(adTitleView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adButton);
        feedAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                sendAdStage("ocean_engine_feed", true,
                        R.string.track_ad_stage_download, 1, "",
                        adId, TrackHelper.getHashString(feedAd),
                        feedAd.getTitle());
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

            }
        });
        // Gives the SDK the hosting activity, which it needs to start app downloads from this
        // dialog.
        feedAd.setActivityForDownloadApp(findActivity(getContext()));
        feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                sendAdStage("ocean_engine_feed", true,
                        R.string.track_ad_stage_start_play, 1, "",
                        adId, TrackHelper.getHashString(ad),
                        ad.getTitle());
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                sendAdStage("ocean_engine_feed", true,
                        R.string.track_ad_stage_play_end, 1, "",
                        adId, TrackHelper.getHashString(ad),
                        ad.getTitle());
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                sendAdStage("ocean_engine_feed", true,
                        R.string.track_ad_stage_pause, 1, "",
                        adId, TrackHelper.getHashString(ad),
                        ad.getTitle());
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
                sendAdStage("ocean_engine_feed", true,
                        R.string.track_ad_stage_resume, 1, "",
                        adId, TrackHelper.getHashString(ad),
                        ad.getTitle());
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                // A video error is reported as a failed render stage (isSuccess 0) rather than as
                // a playback stage.
                sendAdStage("ocean_engine_feed", true,
                        R.string.track_ad_stage_render_ad, 0, "",
                        adId, TrackHelper.getHashString(feedAd),
                        feedAd.getTitle());
            }
        });

        // Ordinary clicks and creative-button clicks both report the same click stage, so the
        // tracking cannot tell them apart.
        feedAd.registerViewForInteraction(adContainer, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                sendAdStage("ocean_engine_feed", true,
                        R.string.track_ad_stage_click, 1, "",
                        adId, TrackHelper.getHashString(feedAd),
                        feedAd.getTitle());
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                sendAdStage("ocean_engine_feed", true,
                        R.string.track_ad_stage_click, 1, "",
                        adId, TrackHelper.getHashString(feedAd),
                        feedAd.getTitle());
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                sendAdStage("ocean_engine_feed", true,
                        R.string.track_ad_stage_render_ad, 1, "",
                        adId, TrackHelper.getHashString(feedAd),
                        feedAd.getTitle());
            }
        });

        // Runs last so that the button text and visibility match the ad's interaction type once
        // the ad is shown.
        updateActionButton(adButton, feedAd, adId);
    }

    /**
     * Mirrors the download lifecycle in the button text. reportPending makes this listener report
     * the download stage only once, on the first active callback, even though progress callbacks
     * repeat.
     */
    private void bindDownloadButton(final Button button, TTFeedAd feedAd, String adId) {
        feedAd.setDownloadListener(new TTAppDownloadListener() {
            // Belongs to this listener instance, so each call to bindDownloadButton reports the
            // download stage at most once.
            private boolean reportPending = true;

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Guards against division by zero when the total size is unknown. Otherwise the
                // percentage uses long integer division, which truncates: 250 of 1000 bytes shows
                // 25%, and 999 of 1000 shows 99%.
                if (totalBytes <= 0L) {
                    button.setText("0%");
                } else {
                    button.setText(currBytes * 100L / totalBytes + "%");
                }
                if (reportPending) {
                    sendAdStage("ocean_engine_feed", true,
                            R.string.track_ad_stage_download, 1, "",
                            adId, TrackHelper.getHashString(feedAd),
                            feedAd.getTitle());
                    reportPending = false;
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (totalBytes <= 0L) {
                    button.setText("0%");
                } else {
                    button.setText(currBytes * 100L / totalBytes + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                button.setText(getContext().getString(R.string.coin_re_download));
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                button.setText(getContext().getString(R.string.coin_click_install));
            }

            @Override
            public void onIdle() {
                button.setText(getContext().getString(R.string.coin_start_download));
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                button.setText(getContext().getString(R.string.coin_click_open));
            }
        });
    }

    /**
     * Requests exactly one ad, with images accepted at 640x320. Template slots also declare a
     * 320x180 express view size, and loadAd always asks for the template form.
     */
    private AdSlot buildAdSlot(String adId, boolean isTemplate) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320);
        // Only template slots get an express view size; non-template slots keep just the image
        // size.
        if (isTemplate) {
            builder.setExpressViewAcceptedSize(320.f, 180.f);
        }
        return builder.build();
    }

    private void updateActionButton(Button coinAdButton, TTFeedAd ttFeedAd, String adId) {
        // 交互类型：2、3 浏览，4 下载，5 拨打电话
        switch (ttFeedAd.getInteractionType()) {
            case 2:
            case 3:
                //浏览广告
                coinAdButton.setText(getContext().getString(R.string.coin_detail));
                coinAdButton.setVisibility(View.VISIBLE);
                break;
            case 5:
                coinAdButton.setText(getContext().getString(R.string.coin_dial));
                coinAdButton.setVisibility(View.VISIBLE);
                break;
            // Only download ads get a listener that keeps the button text in sync with download
            // progress.
            case 4:
                coinAdButton.setText(getContext().getString(R.string.coin_start_download));
                bindDownloadButton(coinAdButton, ttFeedAd, adId);
                coinAdButton.setVisibility(View.VISIBLE);
                break;
            // Any other interaction type hides the action button entirely.
            default:
                coinAdButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A cached ad for the id is shown directly, and no request stage is reported for it. Otherwise
     * a new ad is requested, and a success is reported only after showAdByImageMode has started
     * rendering it. Errors and empty results are reported as failed requests, and in those cases
     * the ad container stays hidden.
     */
    private void loadAd(String adId) {
        TTFeedAd cachedAd = AdCache.getInstance().getFeedAd(adId);
        if (cachedAd != null) {
            //显示缓存广告
            showAdByImageMode(cachedAd, adId);
            return;
        }
        if (adNative == null) {
            sendAdStage("ocean_engine_feed", true,
                    R.string.track_ad_stage_request_ad_content, 0, "sdk not inited",
                    adId, "", "");
            return;
        }
        AdSlot adSlot = buildAdSlot(adId, true);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: " + code + " " + message);
                sendAdStage("ocean_engine_feed", true,
                        R.string.track_ad_stage_request_ad_content, 0, message,
                        adId, "", "");
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    Log.e(TAG, "onError: has no source");
                    sendAdStage("ocean_engine_feed", true,
                            R.string.track_ad_stage_request_ad_content, 0, "has no source",
                            adId, "", "");
                    return;
                }
                // Only the first ad is used, which matches the slot's ad count of 1.
                TTFeedAd ad = list.get(0);
                showAdByImageMode(ad, adId);
                sendAdStage("ocean_engine_feed", true,
                        R.string.track_ad_stage_request_ad_content, 1, "",
                        adId, TrackHelper.getHashString(ad),
                        ad.getTitle());
            }
        });
    }

    /**
     * Image modes other than those listed fall through without rendering anything. In that case
     * bindAdInteraction never runs and the container stays hidden as showCoinDialog left it.
     */
    private void showAdByImageMode(TTFeedAd ttFeedAd, String adID) {
        // 图片模式：2、3、4 为图片，5 为视频
        switch (ttFeedAd.getImageMode()) {
            case 2:
            case 3:
            case 4:
                showImageAd(ttFeedAd, adID, () -> bindAdInteraction(ttFeedAd, adID));
                break;
            case 5:
                showVideoAdView(ttFeedAd, adID, () -> bindAdInteraction(ttFeedAd, adID));
                break;
        }
    }

    /**
     * Returns early when the ad has no images; then neither text is set and the callback never
     * runs. The image itself loads asynchronously through Glide, and only when it is ready are the
     * container shown, the cache entry removed and the callback run. The title and description are
     * set straight away, but only when they are non-empty, so otherwise the layout's existing text
     * stays.
     */
    private void showImageAd(@NonNull TTFeedAd ttFeedAd, String adId, AdShownCallback shownCallback) {
        if (ttFeedAd.getImageList() == null || ttFeedAd.getImageList().isEmpty()) {
            return;
        }
        TTImage image = ttFeedAd.getImageList().get(0);
        // An invalid first image still lets the texts be set below, but the container stays hidden
        // and no interaction is bound.
        if (image != null && image.isValid()) {
            Glide.with(getContext())
                    .load(image.getImageUrl())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            adContainer.setVisibility(View.VISIBLE);
                            adImageView.setImageDrawable(resource);
                            // Removes the ad from the cache once it is on screen, so a later
                            // loadAd for the same id requests a fresh ad instead of showing this
                            // one again.
                            AdCache.getInstance().removeFeedAd(adId);
                            shownCallback.onAdShown();
                        }
                    });
        }

        String description = ttFeedAd.getDescription();
        String title = ttFeedAd.getTitle();
        if (StringUtils.isNotEmpty(description)) {
            adDescriptionView.setText(description);
        }
        if (StringUtils.isNotEmpty(title)) {
            adTitleView.setText(title);
        }
    }

    private void showVideoAdView(@NonNull TTFeedAd ttFeedAd, String adID, AdShownCallback shownCallback) {
        // Clears any earlier content first, so that only the SDK's view ends up in the container.
        adContainer.removeAllViews();
        if (ttFeedAd.getAdView() != null) {
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(ttFeedAd.getAdView());
            AdCache.getInstance().removeFeedAd(adID);
            shownCallback.onAdShown();
        } else {
            Log.e(TAG, "showVideoAdView ad view is null");
        }
    }

    /**
     * Returns without tracking when context is null. The error code and message sent to
     * trackAdFunnel are always empty strings, and the platform and the "App" values are fixed.
     * Callers pass the ad's title as musicContentID and TrackHelper.getHashString of the ad as
     * hash.
     */
    public static void trackAdEvent(Context context,
                                    String adSource,
                                    boolean isMaster,
                                    @StringRes int adStage,
                                    int isSuccess,
                                    String error,
                                    String adId,
                                    String hash,
                                    String musicContentID,
                                    String appPosition,
                                    String adType) {
        if (context == null) {
            return;
        }
        String errorCode = "";
        String errorMsg = "";
        TrackHelper.trackAdFunnel(adSource,
                adType, isMaster,
                context.getString(R.string.track_ad_platform_TT), "App",
                context.getString(adStage),
                isSuccess, error, errorCode, errorMsg, adId, musicContentID, hash, appPosition);
    }

    /**
     * Fixes the app position and ad type for every report from this dialog. The stage name is
     * resolved with the dialog's context, while the ad type string comes from the application
     * context.
     */
    private void sendAdStage(String adSource, boolean isMaster, @StringRes int adStage, int isSuccess, String error, String adId, String hash, String musicContentID) {
        trackAdEvent(
                getContext(),
                adSource, isMaster,
                adStage,
                isSuccess, error,
                adId, hash,
                musicContentID,
                "任务区",
                AppContext2.getContext().getString(R.string.track_ad_type_xiaohongbao_chaping));
    }

    @Override
    public void onClick(View v) {
        if (v == receiveButton && callback != null) {
            callback.onReceive();
            dismiss();
            return;
        }
        if ((v == closeButton || v == countDownCloseView) && callback != null) {
            callback.onClosed();
            dismiss();
            return;
        }
        if (v == subTitleView && callback != null) {
            callback.onSubTitleClick();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_feed_dialog);
        Window window = getWindow();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0.9F;
            window.setAttributes(params);
        }
        topIconView = findViewById(R.id.coinTopIcon);
        coinIconView = findViewById(R.id.coinIcon);
        titleView = findViewById(R.id.coinTitle);
        subTitleView = findViewById(R.id.coinSubTitle);
        subTitleView.setOnClickListener(this);
        adTitleView = findViewById(R.id.coinAdTitle);
        adDescriptionView = findViewById(R.id.coinAdDescription);
        countDownCloseView = findViewById(R.id.coinCountDownClose);
        countDownCloseView.setOnClickListener(this);
        countDownView = findViewById(R.id.coinCountDown);
        // Shows the starting value of 3 before any countdown has been scheduled.
        countDownView.setText(String.format(Locale.US, "%d", countDownSeconds));
        adImageView = findViewById(R.id.coinAdView);
        closeButton = findViewById(R.id.coinClose);
        closeButton.setOnClickListener(this);
        receiveButton = findViewById(R.id.coinReceive);
        receiveButton.setOnClickListener(this);
        todayReceivedView = findViewById(R.id.coinTodayRecived);
        adButton = findViewById(R.id.coinAdButton);
        adContainer = findViewById(R.id.coinAdContainer);
        // The ad loader is created on each onCreate, so loadAd depends on the dialog having been
        // created first.
        adNative = TTAdSdk.getAdManager().createAdNative(getOwnerActivity());
        // The timer tasks are created here, so showCoinDialog must not post them before onCreate
        // has run.
        showCloseButtonTask = new ShowCloseButtonTask();
        countDownTask = new CountDownTask();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the pending close-button and countdown tasks, so they cannot update views or
        // re-post themselves after the dialog is gone.
        super.onDetachedFromWindow();
        MainHandler.handler.removeCallbacks(showCloseButtonTask);
        MainHandler.handler.removeCallbacks(countDownTask);
    }

    /**
     * The json must parse to a CoinAdConfig. subBtnColor must be a string that Color.parseColor
     * accepts, such as "#FF8800"; otherwise it throws IllegalArgumentException before the ad is
     * loaded. The listener replaces any earlier one.
     */
    public void showCoinDialog(String json, Listener listener) {
        // show() runs first so that onCreate has bound every view field used below.
        show();
        callback = listener;
        // Keeps the ad area hidden until an ad actually finishes rendering, which also hides any
        // ad left over from an earlier showing.
        adContainer.setVisibility(View.GONE);
        CoinAdConfig config = new Gson().fromJson(json, CoinAdConfig.class);
        GlideImageHelper.loadAvatar(topIconView, config.getTopImageUrl());
        titleView.setText(config.getTitle());
        GlideImageHelper.loadAvatar(coinIconView, config.getCoinImgUrl());
        todayReceivedView.setText(String.valueOf(config.getCoin()));
        receiveButton.setText(config.getBtnText());
        subTitleView.setText(config.getSubBtnText());
        subTitleView.setTextColor(Color.parseColor(config.getSubBtnColor()));
        // The delay is in seconds. For example, with a delay of 2 the close button appears at 2 s,
        // and the count goes from 3 to 2 at 2 s, to 1 at 3 s, and to 0 at 4 s. At that point the
        // countdown-close view appears and the receive button is enabled, which is delay + 3
        // seconds after showing.
        int delay = config.getBtnDelay();
        if (delay > 0) {
            countDownSeconds = 3;
            countDownView.setText(String.format(Locale.US, "%d", countDownSeconds));
            // Both tasks are posted on the same delay in milliseconds, so the close button appears
            // at the same moment the first tick runs.
            MainHandler.handler.postDelayed(showCloseButtonTask, delay * 1000);
            MainHandler.handler.postDelayed(countDownTask, delay * 1000);
            receiveButton.setEnabled(false);
            receiveButton.setBackgroundResource(R.drawable.disable_20_corners_bg);
            closeButton.setVisibility(View.GONE);
            countDownView.setVisibility(View.VISIBLE);
        } else {
            countDownView.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            receiveButton.setEnabled(true);
            receiveButton.setBackgroundResource(R.drawable.orange_20_corners_bg);
        }

        // The ad loads after the reward UI is filled in, so a slow or failed ad never holds up the
        // rest of the dialog.
        loadAd(config.getAdId());
    }

    /**
     * Exactly one of these methods is called per button click, just before the dialog dismisses
     * itself.
     */
    public interface Listener {
        void onReceive();

        void onSubTitleClick();

        void onClosed();
    }

    /**
     * Lets the render methods defer bindAdInteraction until the ad has actually become visible.
     */
    private interface AdShownCallback {
        void onAdShown();
    }

    private class ShowCloseButtonTask implements Runnable {

        @Override
        public void run() {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each run lowers the count by one; the task reposts itself while the count stays positive,
     * and otherwise finishes the countdown.
     */
    private class CountDownTask implements Runnable {

        @Override
        public void run() {
            countDownSeconds = countDownSeconds - 1;
            // Clamps the count at zero so the display and the field never go negative.
            if (countDownSeconds <= 0) {
                countDownSeconds = 0;
                countDownView.setVisibility(View.GONE);
                countDownCloseView.setVisibility(View.VISIBLE);
                receiveButton.setEnabled(true);
                receiveButton.setBackgroundResource(R.drawable.orange_20_corners_bg);
            } else {
                countDownView.setText(String.format(Locale.US, "%d", countDownSeconds));
                MainHandler.handler.postDelayed(countDownTask, 1000);
            }
        }
    }
}
