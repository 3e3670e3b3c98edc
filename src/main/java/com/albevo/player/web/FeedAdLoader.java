/*
 * Loads one template feed ad for a given slot id, docks its view at the bottom of a FrameLayout
 * and lifts a WebView above it. loadAd reports start, failure or success through AdLoadListener,
 * and then renderAd hooks up the dislike, video and interaction callbacks. Most callbacks feed
 * trackAdEvent with a stage string and a 1/0 success flag. The WebView's bottom margin is the
 * shared state: onAdShow sets it to the ad's height, and a dislike choice resets it to zero after
 * destroying the ad.
 */
package com.albevo.player.web;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.albevo.fm.R;
import app.util4.ScreenUtils;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.widget.ad.DislikeDialog;

import java.util.List;

public class FeedAdLoader {
	private static final String TAG = "h";
	private Context context;
	private String adId;

	public FeedAdLoader(Context context, String adId) {
		this.context = context;
		this.adId = adId;
	}

	/**
	 * Runs when the user picks a dislike reason: the ad is destroyed and the bottom margin set in
	 * onAdShow goes back to 0, so the page fills the container again. The cast requires the
	 * WebView to sit in a FrameLayout.
	 */
	private static void releaseAdView(TTNativeExpressAd ttNativeExpressAd, WebView webView, FilterWord filterWord) {
		ttNativeExpressAd.destroy();
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
		layoutParams.bottomMargin = 0;
		webView.setLayoutParams(layoutParams);
	}

	private void setupDislikeDialog(TTNativeExpressAd ttNativeExpressAd, WebView webView) {
		// The custom dialog is built only when at least one filter word is supplied; with a null
		// or empty list no dialog is attached.
		List<FilterWord> words = ttNativeExpressAd.getDislikeInfo().getFilterWords();
		if (words != null && !words.isEmpty()) {
			final DislikeDialog dislikeDialog = new DislikeDialog(context, words);
			dislikeDialog.setDislikeListener(filterWord -> releaseAdView(ttNativeExpressAd, webView, filterWord));
			ttNativeExpressAd.setDislikeDialog(dislikeDialog);
		}
	}

	private void renderAd(WebView webView, FrameLayout container, TTNativeExpressAd ad) {
		setupDislikeDialog(ad, webView);
		ad.render();
		View adView = ad.getExpressAdView();

		ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
			@Override
			public void onVideoAdComplete() {
				trackAdEvent(ad,
						context.getString(R.string.track_ad_stage_play_end),
						0, "");
			}

			@Override
			public void onVideoAdContinuePlay() {
				trackAdEvent(ad, context.getString(R.string.track_ad_stage_resume), 0,
						"");
			}

			@Override
			public void onVideoAdPaused() {
				trackAdEvent(ad,
						context.getString(R.string.track_ad_stage_pause),
						0, "");
			}

			@Override
			public void onVideoAdStartPlay() {
				trackAdEvent(ad, context.getString(R.string.track_ad_stage_start_play),
						0, "");
			}

			@Override
			public void onVideoError(int errorCode, int extraCode) {
				// Failure is recorded with both codes joined, e.g. 3 and 5 become "3:5".
				trackAdEvent(ad,
						context.getString(R.string.track_ad_stage_render_ad),
						0, errorCode + ":" + extraCode);
			}

			@Override
			public void onVideoLoad() {
				trackAdEvent(ad,
						context.getString(R.string.track_ad_stage_render_ad),
						1, "");
			}

			@Override
			public void onClickRetry() {

			}

			@Override
			public void onProgressUpdate(long current, long duration) {

			}
		});

		ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				trackAdEvent(ad,
						context.getString(R.string.track_ad_stage_click),
						0, "");
			}

			@Override
			public void onAdShow(View view, int type) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
				// Pushes the page up by the ad's measured height so the bottom-docked ad does not
				// cover it; a 300 px ad gives a 300 px bottom margin.
				layoutParams.bottomMargin = view.getMeasuredHeight();
				webView.setLayoutParams(layoutParams);

			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				trackAdEvent(ad, context.getString(R.string.track_ad_stage_render_ad),
						0, msg);
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				trackAdEvent(ad,
						context.getString(R.string.track_ad_stage_render_ad),
						1, "");
			}
		});


		if (adView != null) {
			// A View can have only one parent, so it is detached first; otherwise addView would
			// throw.
			if (adView.getParent() != null) {
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			// Full width, wrapped height and bottom gravity match the margin that onAdShow later
			// applies to the WebView.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.BOTTOM;
			container.addView(adView, layoutParams);
		}
	}

	/**
	 * isSuccess is 1 for success and 0 otherwise; the request id is built by TrackHelper from the
	 * ad object, so every event from one ad carries the same id.
	 */
	private void trackAdEvent(TTNativeExpressAd ttNativeExpressAd,
							   String adStage, int isSuccess, String error) {

		String adRequestId = TrackHelper.getHashString(ttNativeExpressAd);
		String interactionType = ttNativeExpressAd.getInteractionType() + "";
		String adPlatformName = TrackHelper.getAdPlatformName(context, "ocean_engine_feed");
		TrackHelper.trackAdFunnel("ocean_engine_feed",
				context.getString(R.string.track_ad_type_music_feed),
				true, adPlatformName,
				"App", adStage, isSuccess, error, "", "", adId, interactionType, adRequestId,
						context.getString(R.string.track_ad_type_music_feed));

	}

	public void loadAd(@NonNull WebView webView, @NonNull FrameLayout flAd,
					   @NonNull AdLoadListener adLoadListener) {
		AdLoadListener listener = adLoadListener;
		listener.onLoadStart();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float dpWidth = ScreenUtils.pxToDpContext(context, metrics.widthPixels);

		// Width is the screen width converted to dp, and height 0 leaves the ad's height
		// unspecified.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(adId) //广告位id
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(dpWidth, 0) //期望模板广告view的size,单位dp
				.setImageAcceptedSize(600, 320)
				.build();
		TTAdManager ttAdManager = TTAdSdk.getAdManager();
		TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
		// When no native ad object is available, the listener gets code -1 and no request is made.
		if (mTTAdNative == null) {
			listener.onLoadFailed(-1, "sdk not inited");
			return;
		}
		mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				listener.onLoadFailed(code, message);
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// A null or empty list is reported as a failure with code 0; otherwise only the
				// first ad is used, which matches setAdCount(1).
				if (ads == null || ads.size() == 0) {
					listener.onLoadFailed(0, "ad is empty");
					return;
				}
				final TTNativeExpressAd ad = ads.get(0);
				ad.setCanInterruptVideoPlay(true); //可中断视频播放
				// Success is reported before rendering starts, so render and show outcomes reach
				// only the tracking calls, not the listener.
				listener.onLoadSuccess(ad);
				renderAd(webView, flAd, ad);

			}
		});
	}

	public interface AdLoadListener {
		void onLoadStart();

		void onLoadFailed(int code, String message);

		void onLoadSuccess(TTNativeExpressAd ad);
	}

	;
}
