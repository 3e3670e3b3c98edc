/*
 * Hosts a mixed reward or interstitial ad and relays its events to one AdListener2, which launch
 * hands over through a static field. onCreate parses the extras JSON, registers for app-wide
 * activity callbacks and posts the load. The AdManager callbacks store the loaded wrapper in mixAd
 * and call showAd with this activity as listener. Activities created after registration are
 * recorded in activity, so the delayed exposure step can draw a close button over a reward video
 * or an overlay over an interstitial. The launched flag blocks a second launch until this activity
 * pauses while finishing or is destroyed.
 */
package com.albevo.combine.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ad.reward.RewardWrapper;

import ad.report.AdReporter;
import ad.loader.AdManager;
import ad.loader.ResIds;
import ad.model.AdItem;
import elralin.AdEntry;
import app.adlistener.AdActionListener2;
import app.adlistener.MusicListener;
import app.ads.combine.NativeAdController;
import app.error3.ApiException;
import ads.popup.AdListener2;
import app.util4.ScreenUtils;
import com.albevo.combine.config.AdSettings;
import com.albevo.combine.utils.AdLogger;
import com.albevo.combine.utils.MainHandler;
import com.albevo.combine.utils.ViewAdUtil;
import com.albevo.player.services.base.AppContext2;
import com.qq.e.comm.managers.GDTAdSdk;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;

import util.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class MixRewardAdActivity extends AppCompatActivity implements AdActionListener2, MusicListener, Application.ActivityLifecycleCallbacks {

	private static final String TAG = MixRewardAdActivity.class.getSimpleName();
	private static final String EXTRAS_KEY = "extras";
	private static final String GROUP_ID_KEY = "groupId";
	/**
	 * True from launch until onPause while finishing or onDestroy; while set, further launch calls
	 * return without starting anything or notifying their listener.
	 */
	private static boolean launched;
	/**
	 * Carries the listener from launch to onCreate, which moves it into listener and clears this
	 * field.
	 */
	private static AdListener2 pendingListener;
	private FrameLayout decorView;
	private AdListener2 listener;
	/**
	 * Stays null when extras is null or empty, and that null is passed on to both the load and the
	 * show calls.
	 */
	private JSONObject extrasJson = null;
	private RewardWrapper<?> mixAd;
	private TextView btnClose;
	/**
	 * Set once a verified reward arrives; onAdShown hands it to the listener as the video state.
	 */
	private boolean rewarded;
	/**
	 * Title of the loaded ad; onAdError ignores errors from ads whose title differs.
	 */
	private String adId;
	/**
	 * Set in attachBaseContext, which runs before onCreate, so the logged load time includes
	 * activity creation.
	 */
	private long startTime;
	/**
	 * Last activity created anywhere in the app after registration; while null, showInterstitial
	 * takes its in-activity paths and showCloseButton does nothing.
	 */
	private Activity activity;
	/**
	 * Raw extras string, sent unchanged with every reward report.
	 */
	private String extras;

	public static void launch(Context context, int groupId, String extras, @NonNull AdListener2 listener) {
		if (launched) return;
		pendingListener = listener;

		Intent intent = new Intent(context, MixRewardAdActivity.class);
		intent.putExtra(GROUP_ID_KEY, groupId);
		intent.putExtra(EXTRAS_KEY, extras);
		context.startActivity(intent);
		// Set only after startActivity, so if that call throws the guard stays clear.
		launched = true;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(ResIds.LayoutRes2.mixRewardAd);
		Intent intent = getIntent();
		extras = intent.getStringExtra(EXTRAS_KEY);
		int groupId = intent.getIntExtra(GROUP_ID_KEY, 0);
		listener = pendingListener;
		// Once this activity owns the listener, the static field no longer holds it.
		pendingListener = null;
		try {
			if (StringUtils.isNotEmpty(extras)) {
				extrasJson = new JSONObject(extras);
			}
		} catch (JSONException e) {
			finishWithError(e.getMessage());
			return;
		}
		// Registration comes after super.onCreate, so this activity's own creation is not recorded
		// in activity; onDestroy undoes it.
		AppContext2.getApplication().registerActivityLifecycleCallbacks(this);
		// Loading is posted so it starts on a later main-thread pass, after onCreate has returned.
		MainHandler.handler.post(() -> loadAd(groupId));
	}

	/**
	 * Runs 200 ms after exposure. An interstitial gets its overlay; otherwise a reward video gets
	 * the close button on the recorded activity, and only when the wrapper's listener allows
	 * closing.
	 */
	private void onExposeDelayed(AdEntry<?> ad) {
		if (mixAd.getData().getCreative().getAdType().equals("interstitial_ad")) {
			if (mixAd.getData().getCreative().getAdType().equals("interstitial_ad")) {
				showInterstitial(ad);
			}
		} else {
			if (ad.getCreative().getAdType().equals("reward_video")) {
				if (mixAd.getAdListener() != null && mixAd.getAdListener().isCloseEnable()) {
					showCloseButton(activity, ad);
				}
			}
		}
	}

	private void loadAd(int groupId) {
		AdManager.getInstance().showNativeAd(this, groupId, extrasJson, this);
	}

	private void finishWithError(int messageResId) {
		if (listener != null) listener.onError(getString(messageResId));
		finish();
	}

	private void finishWithError(String message) {
		if (listener != null) listener.onError(message);
		finish();
	}

	@Override
	public void onError(ApiException e) {
		AdLogger.d(TAG, "mix ad  onLoadFailed ,close activity");
		finishWithError(e.getMessage());
	}

	@Override
	public void onAdLoaded(@NonNull RewardWrapper<?> s) {
		mixAd = s;
		AdEntry<?> ad = s.getData();
		if (isFinishing() || isDestroyed() || ad.getContent() == null) {
			finishWithError(ResIds.StringRes2.noAdMessage);
			return;
		}
		AdLogger.i(TAG, "onLoadSucceed" + (System.currentTimeMillis() - startTime));
		adId = ad.getAdTitle();
		if (listener != null) listener.onAdLoad(ad);
		boolean succeed = s.showAd(this, extrasJson, this);
		if (!succeed) {
			finishWithError(ResIds.StringRes2.loadFailedMessage);
		}
	}

	@Override
	public void onAdLoaded(AdEntry<?> s) {
		String TAG = MixRewardAdActivity.class.getSimpleName();
		AdLogger.d(TAG, "onVideoComplete");
		if (StringUtils.isEqual("gdt", s.getCreative().getAdSource())) {
			if (GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(this::onInstallDialogClosed) == 0) {
				AdLogger.e(TAG, getString(ResIds.StringRes2.installDialogMessage));
			}
		}
	}

	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		startTime = System.currentTimeMillis();
	}

	private void onInstallDialogClosed(int i) {
		finish();
	}

	@Override
	public void onAdShown(AdEntry<?> s) {
		AdLogger.e(TAG, "onAdClose");
		AdReporter.reportAdOpened(s);
		if (listener != null) listener.onVideoStateChanged(rewarded);
		finish();
	}

	@Override
	public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
		this.activity = activity;
		if (mixAd != null && mixAd.getData() != null) {
			if (StringUtils.isEqual("ocean_engine", mixAd.getData().getCreative().getAdSource()) && StringUtils.isEqual("interstitial_ad", mixAd.getData().getCreative().getAdType())) {
				int colorBackground = ContextCompat.getColor(this.activity, ResIds.ColorRes.colorBackground);
				// Turn the interstitial activity translucent through hidden Activity methods
				try {
					this.activity.getWindow().setBackgroundDrawable(new ColorDrawable(colorBackground));
					Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
					getActivityOptions.setAccessible(true);
					Object options = getActivityOptions.invoke(this.activity);
					Class<?>[] classes = Activity.class.getDeclaredClasses();
					Class<?> translucentConversionListenerClazz = null;
					// The last nested class whose name contains TranslucentConversionListener
					// becomes the parameter type; a null listener is then passed to the
					// conversion.
					for (Class<?> clazz : classes) {
						if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
							translucentConversionListenerClazz = clazz;
						}
					}
					Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
					method.setAccessible(true);
					method.invoke(this.activity, null, options);
				} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onActivityStarted(@NonNull Activity activity) {

	}

	@Override
	public void onActivityResumed(@NonNull Activity activity) {

	}

	@Override
	public void onActivityPaused(@NonNull Activity activity) {
	}

	@Override
	public void onActivityStopped(@NonNull Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(@NonNull Activity activity) {
	}

	/**
	 * With no other activity recorded, the ad is shown inside this activity. The "albevo" source
	 * uses its dialog and the others use a posted overlay. All three paths end in handleClose.
	 */
	private void showInterstitial(AdEntry<?> ad) {
		// Without the wrapper's listener no overlay is drawn.
		if (mixAd.getAdListener() == null) {
			return;
		}
		String sourceType = mixAd.getData().getCreative().getAdSource();
		if (activity == null) {
			if (StringUtils.isEqual("albevo", sourceType)) {
				NativeAdController content = (NativeAdController) mixAd.getData().getContent();
				if (content != null) {
					ViewAdUtil.showAdOverlayOnDialog(content.dialog, this, mixAd.getAdListener(), ad, () -> onAlbevoCallback(sourceType));
				}
			} else {
				ViewAdUtil.postShowAd(this, true, mixAd.getAdListener(), ad, () -> onSdkCallback(sourceType));
			}
		} else {
			ViewAdUtil.showAdOverlayOnActivity(activity, mixAd.getAdListener(), ad, () -> onFloatCallback(sourceType));
		}
	}

	private void onFloatCallback(String sourceType) {
		handleClose(sourceType);
	}

	private void onSdkCallback(String sourceType) {
		handleClose(sourceType);
	}

	private void onAlbevoCallback(String sourceType) {
		handleClose(sourceType);
	}

	/**
	 * An ocean_engine close leaves everything to that network's own callbacks, and gdt only
	 * finishes this activity. Any other source grants the reward here and then closes through
	 * onAdShown.
	 */
	private void handleClose(String sourceType) {
		if (mixAd == null || mixAd.getData() == null) {
			return;
		}
		if (StringUtils.isEqual(sourceType, "ocean_engine")) {
			AdLogger.d(TAG, "关闭 -> 第三方回调 | sourceType:" + sourceType);
			return;
		}
		if (StringUtils.isEqual(sourceType, "gdt")) {
			AdLogger.d(TAG, "关闭 -> 第三方回调 | sourceType:" + sourceType);
			finish();
			return;
		}
		AdLogger.d(TAG, "关闭 -> 自己调用奖励及关闭 | sourceTyp:" + sourceType);
		// Granting before onAdShown sets rewarded first, so for an albevo dialog close the
		// listener's video state is true.
		onAdToggled(mixAd.getData(), true);
		onAdShown(mixAd.getData());
	}

	@Override
	public void onAdToggled(AdEntry<?> s, boolean isVerify) {
		AdLogger.e(TAG, "onReward--> isVerify:" + isVerify);
		// A reward the network did not verify (the video closed before its end) grants nothing.
		if (!isVerify) {
			return;
		}
		removeCloseButton();
		if (listener != null) listener.onAdReward(true);
		rewarded = true;
		AdItem creative = s.getCreative();
		String extra = s.getAdId();
		AdManager.getInstance().adLoader.reportAdEvent(AdSettings.getInstance().getAppId(), creative.getGroupId(), creative.getId(), false, extra, extras);
	}

	@Override
	public void onNamedEvent(AdEntry<?> poolAd, String tag) {
		AdLogger.e(TAG, "onReward-->again");
		if (listener != null) listener.onAdTagShow(tag);
		AdItem creative = poolAd.getCreative();
		AdManager.getInstance().adLoader.reportAdEvent(AdSettings.getInstance().getAppId(), creative.getGroupId(), creative.getId(), true, tag, extras);
	}

	@Override
	public void onAdFinished(AdEntry<?> s) {
		AdLogger.e(TAG, "onAdSkip");
		AdReporter.reportAdOpened(s);
		if (listener != null) listener.onAdClose();
	}

	@Override
	public void onAdClosed(AdEntry<?> s) {
		AdLogger.d(TAG, "onAdClick");
		if (listener != null) listener.onAdClick();
	}

	@Override
	public void onAdClicked(AdEntry<?> s) {
		AdLogger.d(TAG, "onAdExpose");
		if (listener != null) listener.onAdExpose();
		// The follow-up reads mixAd, which onAdLoaded sets before calling showAd.
		MainHandler.handler.postDelayed(() -> onExposeDelayed(s), 200);
	}

	@Override
	public void onAdError(AdEntry<?> e, String s) {
		// Only an error from the ad that was loaded ends the activity; errors from other ads are
		// dropped.
		boolean isEqual = StringUtils.isEqual(e.getAdTitle(), adId);
		if (isEqual) {
			finishWithError(ResIds.StringRes2.adErrorMessage);
		}
	}

	/**
	 * Adds a 66 by 24 dp pill with 12 dp corners, centered horizontally 20 dp below the top, to
	 * the ad activity's decor view, which is cast to FrameLayout. decorView and btnClose are kept
	 * so removeCloseButton can take it off after a verified reward.
	 */
	private void showCloseButton(Activity activity, AdEntry<?> adItem) {
		if (activity == null || activity.getWindow() == null) {
			AdLogger.e(TAG, "getWindow view ==null");
			return;
		}
		decorView = (FrameLayout) activity.getWindow().getDecorView();
		if (decorView == null) {
			AdLogger.e(TAG, "decor view ==null");
			return;
		}
		btnClose = new TextView(activity);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.dpToPx(66.0F), ScreenUtils.dpToPx(24.0F));
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = ScreenUtils.dpToPx(20.0F);
		btnClose.setLayoutParams(lp);
		btnClose.setGravity(Gravity.CENTER);
		int radius = ScreenUtils.dpToPx(12.0F);
		btnClose.setBackground(new ShapeBuilder.Builder(0)
			.setSolidColor(ContextCompat.getColor(activity, ResIds.ColorRes.colorBackground))
			.corners(radius, radius, radius, radius)
			.build());
		btnClose.setText(ResIds.StringRes2.closeButtonText);
		btnClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		btnClose.setTextColor(ContextCompat.getColor(activity, ResIds.ColorRes.colorText));
		decorView.addView(btnClose);
		btnClose.setOnClickListener(v -> onCloseButtonClick(adItem, activity, v));
	}

	private void onCloseButtonClick(AdEntry<?> adItem, Activity activity, View v) {
		AdReporter.reportAdStage(adItem, AppContext2.getContext().getString(ResIds.StringRes2.closeStageName), "", "");
		if (listener != null) {
			String source = adItem.getCreative().getAdSource();
			listener.onAdClose();
			// The button exists only until a verified reward, so for these five sources the
			// listener also hears a video state of false.
			if (source.equals("baidu") || source.equals("gdt") || source.equals("qm") || source.equals("sigmob") || source.equals("oppo")) {
				listener.onVideoStateChanged(false);
			}
		}
		// Both the ad's activity and this one are finished; a stage report goes out before and an
		// error report with the close-failed message after.
		activity.finish();
		finish();
		AdReporter.reportAdError(adItem, getString(ResIds.StringRes2.closeFailedMessage));
	}

	private void removeCloseButton() {
		// Clearing btnClose makes repeated calls do nothing; decorView is kept.
		if (decorView != null && btnClose != null) {
			decorView.removeView(btnClose);
			btnClose = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops recording activities; launched is cleared here too, in case onPause
		// ran without finishing.
		AppContext2.getApplication().unregisterActivityLifecycleCallbacks(this);
		launched = false;
		if (mixAd != null) {
			mixAd.onDestroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing on a finishing pause lets launch start a new ad before this activity's
		// onDestroy has run.
		if (isFinishing()) {
			launched = false;
		}
	}
}
