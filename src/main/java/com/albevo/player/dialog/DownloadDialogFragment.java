/*
 * Shows a bottom-sheet dialog for one media item's download: a progress ring while the download
 * runs, then a completed panel whose text and click action depend on a server task model, plus a
 * share button and an optional feed ad. onCreate resolves the item and its download task from the
 * code in the arguments, and schedules dismissal if the item is missing. onCreateContentView binds
 * and styles the views, then refreshData picks the initial download state and asks
 * CodeVerifyPresenter to log in with the code. The task model arrives through onSuccess, and
 * failure arrives through onError. Download events and that result can arrive in either order, so
 * the completed panel animates in only after modelReady and downloadComplete are both set. A click
 * on the completed panel branches on displayState, and the dialog's close event is tracked
 * according to downloadState.
 */
package com.albevo.player.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;
import com.albevo.player.ui.core.BaseDialogFragment2;
import com.albevo.player.v2.business.h5.model.WatchVideoModel;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.business.media.pool.MediaPool;
import com.albevo.player.v2.third.push.umeng.UmengManager;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.task.core.views.ReplaceADFrameLayout;
import com.albevo.player.v2.ui.modules.task.helper.VideoMixHelper;
import com.albevo.player.v2.utils.ImagePlaceholder;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.NumberUtils;
import com.albevo.player.v2.utils.PlaceholderDrawables;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.combine.widget.PathProgressView;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.shape.ShapeBuilder;
import com.lanrenex.ui.app.mvp.MvpPresenter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import app.task.callback.ResultCallback;
import app.task.callback.TaskEventListener;
import app.error3.ApiException;
import ad.loader.AdManager;
import ad.model.FeedAdInfo;
import elralin.AdEntry;
import app.cache.KeyedObjectCache;
import download.DownloadTask;
import ad.nativead2.BaseNativeAdapter;
import app.navigation.UrlRouter;
import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the presenter result through the CodeVerifyView callbacks onSuccess and onError, and
 * also reacts to download events and ad callbacks that can arrive while the dialog is visible.
 */
public class DownloadDialogFragment extends BaseDialogFragment2 implements CodeVerifyView {
	
	public static final String LOG_TAG = "DownLoadDialogFragment";
	
	/**
	 * Argument key for the media code. onCreate uses this code to look up both the cached download
	 * task and the MediaPool model.
	 */
	public static final String ARG_CODE = "key_code";
	
	/**
	 * Argument key for the already-downloaded flag. When it is true, loadDownloadState skips the
	 * progress flow and goes straight to the success layout.
	 */
	public static final String ARG_IS_DOWNLOADED = "isDownloaded";
	
	/**
	 * Task from KeyedObjectCache keyed by the media code. Its completion, success and progress
	 * values choose the initial state in loadDownloadState.
	 */
	private DownloadTask downloadEntity;
	
	/**
	 * When this is null, onCreateContentView binds no views and the dialog dismisses itself
	 * through handleMissingData.
	 */
	private MusicItem mediaModel;
	
	private TextView loadingView;
	
	private View downloadLayout;
	
	private View errorLayout;
	
	private View completedLayout;
	
	private View completedIcon;
	
	private View downloadHint;

	private View shareLayout;
	
	private TextView completedText;
	
	private TextView progressText;
	
	private View netErrorLayout;
	
	private PathProgressView progressView;
	
	/**
	 * 收起时候的最小高度
	 */
	private final int collapsedHeight = ScreenUtils.dpToPx(87.0f);
	
	/**
	 * 不带广告的时候，展开的高度
	 */
	private final int expandedHeight = ScreenUtils.dpToPx(174.0f);
	
	/**
	 * 带广告的时候，展开的高度
	 */
	private int adHeight = -1;
	
	/**
	 * Set by onSuccess. Together with downloadComplete, it gates animateCompletedIn.
	 */
	private boolean modelReady = false;
	/**
	 * Set only by onDownloadEvent when a watched download succeeds. When the dialog opens on an
	 * already finished download this stays false, which is why onSuccess uses the direct fade path
	 * in that case.
	 */
	private boolean downloadComplete = false;
	private boolean downloaded;
	/**
	 * True only when the dialog opened during an unfinished download. In that case onSuccess and
	 * onError leave the progress layout in place instead of swapping it out immediately.
	 */
	private boolean progressStarted = false;
	
	private ViewStub adViewStub;
	
	private ViewGroup adContainerView;
	
	private VideoMixHelper videoAdHelper;
	
	private BaseNativeAdapter<?> feedAd;

	private WatchVideoModel downloadModel;
	
	/**
	 * Once this is set by onError, showCompletedLayout returns at once on every later call.
	 */
	private boolean errored = false;
	
	/**
	 * Read only by onDismiss to decide which close event to track.
	 */
	private DownloadState downloadState = DownloadState.INIT;

	/**
	 * Set by showVideoState, showLinkState and onError. handleCompletedAction reads it to pick the
	 * click behaviour.
	 */
	private DisplayState displayState = DisplayState.INIT;

	@Nullable
	@Override
	protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root view is kept in a field, so a recreated content view reuses the same inflated
		// layout instead of inflating a new one.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.dialog_download_bottom_sheet, container, false);
		}
		// With no model, the bare layout is returned unbound. onCreate has already posted the
		// dismissal by this point.
		if (mediaModel == null) {
			return rootView;
		}
		contentLayout = rootView.findViewById(R.id.clContent);
		loadingView = rootView.findViewById(R.id.tvLoading);
		downloadLayout = rootView.findViewById(R.id.downloadLayout);
		netErrorLayout = rootView.findViewById(R.id.netUngelivableLayout);
		errorLayout = rootView.findViewById(R.id.errorLayout);
		completedLayout = rootView.findViewById(R.id.completedLayout);
		shareLayout = rootView.findViewById(R.id.completedLayoutShare);
		completedText = rootView.findViewById(R.id.tvCompletedLayout);
		completedIcon = rootView.findViewById(R.id.ivCompletedLayout);
		downloadHint = rootView.findViewById(R.id.tvDownLoadHint);
		// The local strokeWidth is 3dp and sets the ring thickness. Every later use of
		// this.strokeWidth refers to the 2dp field, which serves as a corner radius.
		int strokeWidth = ScreenUtils.dpToPx(3.0f);
		progressView = rootView.findViewById(R.id.crpvForeground);
		progressText = rootView.findViewById(R.id.tvProgress);
		adViewStub = rootView.findViewById(R.id.adViewStub);
		
		setupProgressView(strokeWidth, R.color.color_ffb4b4b4, progressView);
		// The background ring is pinned at full progress, so it draws a complete light track under
		// the darker foreground ring.
		PathProgressView bgProgressView = rootView.findViewById(R.id.crpvBackground);
		setupProgressView(strokeWidth, R.color.color_ffdddddd, bgProgressView);
		bgProgressView.setProgress(1.0f);
	
		int cornerRadius = ScreenUtils.dpToPx(12.0f);
		
		// Only the two top corners are rounded, so the sheet sits flush against the bottom edge.
		contentLayout.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
			.solid(Color.WHITE)
			.corners(cornerRadius, cornerRadius, 0.0f, 0.0f)
			.build());
		
		rootView.findViewById(R.id.topRect)
			.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
				.solid(Color.parseColor("#ffb4b4b4"))
				.radius(this.strokeWidth)
				.build());
		
		Drawable downloadLayoutBg = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
			.solid(Color.parseColor("#fff3f3f3"))
			.radius(this.strokeWidth)
			.build();
		
		downloadLayout.setBackground(downloadLayoutBg);
		errorLayout.setBackground(downloadLayoutBg);
		netErrorLayout.setBackground(downloadLayoutBg);
			
		// This yellow gradient is the default look of the completed panel.
		// applyCompletedBackground replaces it with green in every display state except VIDEO_MAY.
		completedLayout.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
			.gradientType(0)
			.gradientOrientation(0, 0)
			.colors(new int[] {Color.parseColor("#fffee793"), Color.parseColor("#ffffd664")})
			.angle(0.0f)
			.gradientRadius(0.0f)
			.radius(this.strokeWidth)
			.build()
		);
		
		shareLayout.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
			.radius(this.strokeWidth)
			.solid(Color.parseColor("#ffffffff"))
			.stroke(ScreenUtils.dpToPx(1.0F), Color.parseColor("#ffd6d6d6"), 0, 0)
			.build());
		
		// This must run after all the lookups above, because loadDownloadState and the presenter
		// callbacks write to these views.
		refreshData();
		
		return rootView;
	}
	
	/**
	 * Applies the same arc path, colour and stroke-derived radius to either ring. Despite its
	 * name, the parameter receives both the foreground and the background view.
	 */
	private void setupProgressView(int strokeWidth, @ColorRes int colorId, PathProgressView bgProgressView) {
		bgProgressView.setCallback((path, view) -> applyPathArc(strokeWidth, path, view));
		bgProgressView.setColorId(colorId);
		bgProgressView.setRadius(strokeWidth);
	}
	
	/**
	 * If a download is in progress, the progress ring is left showing. Because errored now blocks
	 * showCompletedLayout, the completed panel is never bound afterwards.
	 */
	@Override
	public void onError(@NonNull Throwable throwable) {
		loadingView.setVisibility(View.GONE);
		errored = true;
		displayState = DisplayState.ERROR;
		// When there is no running download, the network-error layout fades in over 300ms,
		// starting from alpha 0.
		if (!progressStarted) {
			netErrorLayout.setAlpha(0.0f);
			showNetError();
			netErrorLayout.animate()
				.setDuration(300L)
				.alpha(1.0f)
				.start();
		}
	}
	
	@Override
	public void onSuccess(@NonNull WatchVideoModel dataObjectModel) {
		modelReady = true;
		loadingView.setVisibility(View.GONE);
		downloadModel = dataObjectModel;

		// A task type of "download_video" goes to the reward-video states. Any other type,
		// including null, is treated as a link.
		if (StringUtils.equals("download_video", dataObjectModel.getTaskType())) {
			showVideoState(dataObjectModel);
		} else {
			showLinkState(dataObjectModel);
		}

		// With no running download, the completed views are bound immediately and fade in over
		// 300ms. Otherwise animateCompletedIn either plays the expand animation now or returns,
		// and onDownloadEvent calls it again once the download succeeds.
		if (!progressStarted) {
			completedLayout.setAlpha(0.0f);
			shareLayout.setAlpha(0.0f);
			downloadHint.setAlpha(0.0f);
			showCompletedLayout();
			completedLayout.animate()
				.setDuration(300L)
				.alpha(1.0f)
				.start();
			shareLayout.animate()
				.setDuration(300L)
				.alpha(1.0f)
				.start();
			downloadHint.animate()
				.setDuration(300L)
				.alpha(1.0f)
				.start();
		} else {
			animateCompletedIn();
		}
	}

	/**
	 * Uses the model's own text with white on the green background, and hides the icon.
	 */
	private void showLinkState(@NonNull WatchVideoModel dataObjectModel) {
		displayState = DisplayState.LINK;
		completedIcon.setVisibility(View.GONE);
		completedText.setTextColor(Color.WHITE);
		completedText.setText(dataObjectModel.getTxt());
		downloadHint.setVisibility(View.VISIBLE);
		applyCompletedBackground();
	}

	/**
	 * Picks one of four states. With no ext param, the state is ERROR. If the video was already
	 * watched, it is VIDEO_HAS_LOOK. If watchedCount is below totalCount, it is VIDEO_MAY.
	 * Otherwise it is VIDEO_ALL_LOOK.
	 */
	private void showVideoState(@NonNull WatchVideoModel dataObjectModel) {
		if (dataObjectModel.getExtParam() == null) {
			displayState = DisplayState.ERROR;
			completedIcon.setVisibility(View.GONE);
			completedText.setTextColor(Color.WHITE);
			completedText.setText(getStr(R.string.dialog_download_bottom_sheet_has_watch_video_default));
			downloadHint.setVisibility(View.VISIBLE);
			applyCompletedBackground();
		} else {
			if (dataObjectModel.isHasWatch()) {
				displayState = DisplayState.VIDEO_HAS_LOOK;
				completedIcon.setVisibility(View.GONE);
				completedText.setTextColor(Color.WHITE);
				completedText.setText(getStr(R.string.dialog_download_bottom_sheet_has_watch_video));
				downloadHint.setVisibility(View.VISIBLE);
				applyCompletedBackground();
			} else if (dataObjectModel.getExtParam().getWatchedCount() < dataObjectModel.getExtParam().getTotalCount()) {
				displayState = DisplayState.VIDEO_MAY;
				completedText.setText(formatString(R.string.dialog_download_bottom_sheet_complete_reward,
					dataObjectModel.getExtParam().getRewardTask() == null ? 0 : dataObjectModel.getExtParam().getRewardTask().getCoin(),
					dataObjectModel.getExtParam().getWatchedCount(),
					dataObjectModel.getExtParam().getTotalCount()));
				downloadHint.setVisibility(View.VISIBLE);
			} else {
				displayState = DisplayState.VIDEO_ALL_LOOK;
				completedIcon.setVisibility(View.GONE);
				completedText.setTextColor(Color.WHITE);
				completedText.setText(getStr(R.string.dialog_download_bottom_sheet_not_video_count));
				downloadHint.setVisibility(View.VISIBLE);
				applyCompletedBackground();
			}
		}
	}

	/**
	 * Replaces the default yellow gradient with a green one, using the same 2dp corner radius.
	 */
	private void applyCompletedBackground() {
		completedLayout.setBackground(new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
			.gradientType(0)
			.gradientOrientation(0, 0)
			.colors(new int[] {Color.parseColor("#ff2ad530"), Color.parseColor("#ff00c800")})
			.angle(0.0f)
			.gradientRadius(0.0f)
			.radius(this.strokeWidth)
			.build());
	}

	/**
	 * Requires mediaModel to be non-null, because its code is passed to the presenter. The
	 * download state is set before the presenter request, so onSuccess and onError see the correct
	 * value of progressStarted.
	 */
	public void refreshData() {
		loadDownloadState();
		findPresenter(CodeVerifyPresenter.class)
			.login(mediaModel.getCode());
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// A missing bundle and a missing model are handled the same way, by a posted dismissal.
		if (null != bundle) {
			String modelCode = bundle.getString(ARG_CODE, "");
			downloaded = bundle.getBoolean(ARG_IS_DOWNLOADED, false);
			downloadEntity = KeyedObjectCache.getOrCreate(modelCode);
			mediaModel = MediaPool.getInstance().getModel(modelCode);
			// The dismissal is posted to the main handler rather than called directly, so it runs
			// after the current lifecycle callback has returned.
			if (mediaModel == null) {
				handleMissingData();
			}
		} else {
			handleMissingData();
		}
		
	}

	/**
	 * Releases the reward-video helper and any bound feed ad before the fragment is torn down.
	 */
	@Override
	public void onDestroy() {
		if (videoAdHelper != null) {
			videoAdHelper.reset();
		}
		if (feedAd != null) {
			feedAd.onDestroy();
			feedAd = null;
		}
		super.onDestroy();
	}

	/**
	 * Tracks a close event matching downloadState. INIT tracks nothing. For SUCCESS, the remark is
	 * the reward coin count, which falls back to 0 if the model, its ext param or its reward task
	 * is missing.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		switch (downloadState) {
			case INIT:

				break;

			case PROGRESS:
				TrackHelper.track(getStr(R.string.track_close), getStr(R.string.track_dialog_download_bottom_sheet_down_load_progress));
				break;

			case SUCCESS:
				int reward = 0;
				if (downloadModel != null && downloadModel.getExtParam() != null && downloadModel.getExtParam().getRewardTask() != null) {
					reward = downloadModel.getExtParam().getRewardTask().getCoin();
				}
				TrackHelper.trackWithRemark(getStr(R.string.track_close),
					getStr(R.string.track_dialog_download_bottom_sheet_down_load_complete),
					String.valueOf(reward));
				break;

			case FAILED:
				TrackHelper.track(getStr(R.string.track_close), getStr(R.string.track_dialog_download_bottom_sheet_down_load_fail));
				break;

			default:
				break;
		}
	}

	/**
	 * Calls prepare on the bound feed ad each time the fragment resumes, as long as it has not
	 * been closed or destroyed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (feedAd != null) {
			feedAd.prepare();
		}
	}
	
	/**
	 * Expects a percentage from 0 to 100. For example, 45 formats the label with 45 and sets the
	 * ring to 0.45 of a full turn.
	 */
	private void updateProgress(int progress) {
		String progressStr = formatString(R.string.dialog_download_bottom_sheet_progress, progress);
		progressText.setText(progressStr);
		progressView.setProgress(progress * 1.0F / 100);
	}
	
	/**
	 * Queues the update on the root view's message queue, so the text and ring are changed on the
	 * UI thread.
	 */
	private void postProgress(int progress) {
		rootView.post(() -> updateProgress(progress));
	}
	
	/**
	 * Chooses among three paths. A preset downloaded flag shows the loading text and the success
	 * layout while the presenter result is pending. A task that was already finished shows success
	 * or failure. A running task subscribes to progress events.
	 */
	private void loadDownloadState() {
		if (downloaded) {
			loadingView.setVisibility(View.VISIBLE);
			trackEvent(getStr(R.string.track_dialog_download_bottom_sheet_down_load_complete), getStr(R.string.track_dialog_download_bottom_sheet_show_another_click));
			showSuccessState();
			return;
		}
		if (downloadEntity.isDownloadComplete()) {
			if (downloadEntity.isSuccessful()) {
				trackEvent(getStr(R.string.track_dialog_download_bottom_sheet_down_load_complete), getStr(R.string.track_dialog_download_bottom_sheet_show_lianxu));
				showSuccessState();
			} else {
				showFailedState();
			}
		} else {
			progressStarted = true;
			downloadState = DownloadState.PROGRESS;
			trackEvent(getStr(R.string.track_dialog_download_bottom_sheet_down_load_progress), null);
			// The subscription receives events for every task. onDownloadEvent keeps only those
			// whose code matches this item.
			LiveMirror.getInstance().observe(this, "down_load_list_data", DownloadTask.class, this::onDownloadEvent);
			// Draws the task's current progress at once, instead of waiting for the first event.
			postProgress(downloadEntity.getProgress());
		}
	}
	
	private void onDataLost() {
		Logger.log(LOG_TAG, "数据丢失");
		dismissAllowingStateLoss();
	}
	
	/**
	 * Handles events only for this item's code. An unfinished event updates the ring. A successful
	 * finish sets downloadComplete and SUCCESS, then tries the expand animation. A failed finish
	 * switches to the error layout.
	 */
	private void onDownloadEvent(DownloadTask feedModelDownLoadEntity) {
		new StringBuilder().append("LiveDataEvent feedModelDownLoadEntity isDownloadComplete:")
			.append(feedModelDownLoadEntity.isDownloadComplete())
			.append("isSuccess:").append(feedModelDownLoadEntity.isSuccessful())
			.append("getProgress:").append(feedModelDownLoadEntity.getProgress());
		if (StringUtils.equals(mediaModel.getCode(), feedModelDownLoadEntity.getCode())) {
			if (!feedModelDownLoadEntity.isDownloadComplete()) {
				postProgress(feedModelDownLoadEntity.getProgress());
			} else {
				if (feedModelDownLoadEntity.isSuccessful()) {
					downloadComplete = true;
					downloadState = DownloadState.SUCCESS;
					trackEvent(getStr(R.string.track_dialog_download_bottom_sheet_down_load_complete), getStr(R.string.track_dialog_download_bottom_sheet_show_lianxu));
					// This does nothing until onSuccess has set modelReady. In that case,
					// onSuccess runs the animation itself when it arrives.
					animateCompletedIn();
				} else {
					onDownloadFailed();
				}
			}
		}
	}
	
	/**
	 * Insets the arc by half the stroke so the stroke is not clipped at the view's edges. It
	 * starts at -90 degrees, the top of the circle, and sweeps a full circle. Example: a 100px
	 * view with a 3px stroke gives arc bounds from 1.5 to 98.5.
	 */
	private static void applyPathArc(int strokeWidth, Path path, View view) {
		float halfStrokeWidth = strokeWidth * 1.0f / 2;
		path.addArc(halfStrokeWidth, halfStrokeWidth, view.getWidth() - halfStrokeWidth, view.getHeight() - halfStrokeWidth, -90, 360);
	}
	
	/**
	 * Over 333ms of linear time, this grows the sheet from the 87dp collapsed height to the 174dp
	 * expanded height. The download layout fades out and the completed panel fades in over the
	 * first 40% of the run. The share button and hint fade in over the first 80%.
	 */
	private void animateCompletedIn() {
		if (!modelReady || !downloadComplete) {
			return;
		}
		completedLayout.setVisibility(View.VISIBLE);
		shareLayout.setVisibility(View.VISIBLE);
		downloadHint.setVisibility(View.VISIBLE);
		
		completedLayout.setAlpha(0.0f);
		shareLayout.setAlpha(0.0f);
		downloadHint.setAlpha(0.0f);
		
		ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float percent = (Float) animation.getAnimatedValue();
				// Example: at percent 0.5, the height is halfway between 87dp and 174dp, so about
				// 130.5dp.
				contentLayout.getLayoutParams().height = (int) NumberUtils.interpolate(percent, 0.0f, 1.0f, collapsedHeight * 1.0f, expandedHeight * 1.0f, NumberUtils.OverflowMode.OverMax).floatValue();
				contentLayout.requestLayout();
				
				// At percent 0.2, this and the completed alpha below are both 0.5, because 0.2 is
				// half of the 0 to 0.4 input range.
				float downLoadLayoutAlpha = 1.0f - NumberUtils.interpolate(percent, 0.0f, 0.4f, 0.0f, 1.0f, NumberUtils.OverflowMode.OverMax).floatValue();
				downloadLayout.setAlpha(downLoadLayoutAlpha);
				
				float completedAlpha = NumberUtils.interpolate(percent, 0.0f, 0.4f, 0.0f, 1.0f, NumberUtils.OverflowMode.OverMax).floatValue();
				completedLayout.setAlpha(completedAlpha);

				float shareAlpha = NumberUtils.interpolate(percent, 0.0f, 0.8f, 0.0f, 1.0f, NumberUtils.OverflowMode.OverMax).floatValue();
				shareLayout.setAlpha(shareAlpha);
				downloadHint.setAlpha(shareAlpha);
			}
		});
		
		// Both the end and the cancel of the animation call showCompletedLayout, so the panel
		// always reaches its final size and click bindings.
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
				super.onAnimationCancel(animation);
				showCompletedLayout();
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				showCompletedLayout();
			}
		});
		
		animator.setDuration(333);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}

	/**
	 * Tracks a show event for the page title. Callers pass null as the remark when they have no
	 * remark to attach.
	 */
	private void trackEvent(String page_title, String remark) {
		if (StringUtils.isEmpty(remark)) {
			TrackHelper.track(getStr(R.string.track_show), page_title);
		} else {
			TrackHelper.trackWithRemark(getStr(R.string.track_show),
				page_title,
				remark);
		}
	}

	/**
	 * Dismisses the dialog for the all-watched and already-watched states, with tracking. Starts a
	 * reward video for VIDEO_MAY. Opens the button link for LINK. Dismisses for any other state,
	 * including ERROR and INIT.
	 */
	private void handleCompletedAction() {
		switch (displayState) {
			case VIDEO_ALL_LOOK:
				TrackHelper.track(getStr(R.string.track_dialog_download_bottom_sheet_show_all_look), getStr(R.string.track_dialog_download_bottom_sheet_down_load_complete));
				dismissAllowingStateLoss();
				break;

			case VIDEO_HAS_LOOK:
				TrackHelper.track(getStr(R.string.track_dialog_download_bottom_sheet_show_has_look), getStr(R.string.track_dialog_download_bottom_sheet_down_load_complete));
				dismissAllowingStateLoss();
				break;

			case VIDEO_MAY:

				if (downloadModel != null) {
					if (downloadModel.getExtParam() != null && downloadModel.getExtParam().getRewardTask() != null) {
						// The video is requested only when a helper exists, which
						// showCompletedLayout creates, and isRequest() is false. The outcome comes
						// back through onAdRewardResult.
						if (videoAdHelper != null && !videoAdHelper.isRequest()) {
							TrackHelper.trackWithRemark(getStr(R.string.track_dialog_download_bottom_sheet_look_video),
								getStr(R.string.track_dialog_download_bottom_sheet_down_load_complete),
								downloadModel.getExtParam().getRewardTask().getCoin() + "");
							videoAdHelper.requestVideo(downloadModel.getExtParam().getRewardTask(),
								getString(R.string.track_app_position_home),
								getString(R.string.track_app_position_main_download));
						}
					}
				}
				break;

			case LINK:

				if (downloadModel != null) {
					Context context = getContext();
					// Without a context, the link is not opened and the dialog stays visible.
					if (context != null) {
						UrlRouter.open(context, downloadModel.getButtonLink());
						dismissAllowingStateLoss();
					}
				}

				break;

			default:
				dismissAllowingStateLoss();
				break;
		}
	}

	/**
	 * If the video earned the reward and the UI is alive, this submits the code, shows the coin
	 * popup, tracks the event and dismisses. If not, it only tracks the event and the dialog stays
	 * open.
	 */
	private void onAdRewardResult(boolean reward) {
		if (reward) {
			if (isUiAlive()) {
				findPresenter(CodeVerifyPresenter.class).submit(mediaModel.getCode());

				if (downloadModel != null && downloadModel.getExtParam() != null && downloadModel.getExtParam().getRewardTask() != null) {
					showRewardPopup(downloadModel.getExtParam().getRewardTask().getCoin());
				}

				TrackHelper.track(getStr(R.string.track_dialog_download_bottom_sheet_ad_look_over), getStr(R.string.track_dialog_download_bottom_sheet_down_load_complete));
				dismissAllowingStateLoss();
			}
		} else {
			TrackHelper.track(getStr(R.string.track_dialog_download_bottom_sheet_ad_no_look_over), getStr(R.string.track_dialog_download_bottom_sheet_down_load_complete));
		}
	}

	private void onDownloadFailed() {
		showFailedState();
	}

	private void onFailedClose(View view) {
		dismissAllowingStateLoss();
	}

	/**
	 * The download layout becomes INVISIBLE rather than GONE, so it still takes up space and the
	 * sheet size does not change. A click anywhere on the error layout closes the dialog.
	 */
	private void showFailedState() {
		downloadState = DownloadState.FAILED;
		trackEvent(getStr(R.string.track_dialog_download_bottom_sheet_down_load_fail), null);
		downloadLayout.setVisibility(View.INVISIBLE);
		errorLayout.setVisibility(View.VISIBLE);
		errorLayout.setOnClickListener(this::onFailedClose);
	}

	private void onCompletedClick(View view) {
		handleCompletedAction();
	}
	
	private void showCompletedLayout() {
		// After onError this returns on every later call, including the end of the animation. The
		// completed and share views stay unbound.
		if (errored) {
			return;
		}
		// A new VideoMixHelper is created on each call, with onAdRewardResult as its callback.
		// Without an activity it stays null, and VIDEO_MAY clicks then do nothing.
		FragmentActivity activity = getActivity();
		if (activity != null) {
			videoAdHelper = new VideoMixHelper(activity, this::onAdRewardResult);
			videoAdHelper.setSkipRes(R.string.dialog_download_bottom_sheet_watch_video_mix_skip);
		}
		// The height is set to the expanded value directly, overriding whatever value the
		// animation had reached.
		contentLayout.getLayoutParams().height = expandedHeight;
		contentLayout.requestLayout();
		downloadLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		completedLayout.setVisibility(View.VISIBLE);
		completedLayout.setOnClickListener(this::onCompletedClick);
		
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setOnClickListener(this::onShareClick);
		// A feed ad that loads later can grow the sheet further through showFeedAd.
		requestFeedAd();
	}
	
	/**
	 * Hides the completed panel as well. It is shown later by onSuccess through
	 * showCompletedLayout.
	 */
	private void showSuccessState() {
		downloadState = DownloadState.SUCCESS;
		downloadLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		completedLayout.setVisibility(View.GONE);
		contentLayout.getLayoutParams().height = expandedHeight;
		contentLayout.requestLayout();
	}
	
	/**
	 * Does nothing without an activity or a non-zero feed ad id. Otherwise it estimates the sheet
	 * height needed with an ad, then requests the ad.
	 */
	private void requestFeedAd() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (downloadModel == null || downloadModel.getFeedAdMid() == 0) {
			return;
		}
		// 大概计算下需要高度
		int adItemWidth = contentLayout.getWidth() - ScreenUtils.dpToPx(15) * 2;
		int adIconMarginLeft = ScreenUtils.dpToPx(6) * 2;
		float adIconRatio = 0.48985508F;
		// Example at density 3 with an 1000px item width: 1000 × 0.48985508 × 95 / 169 ≈ 275.36,
		// plus the 36px margin, truncates to 311. Adding the 27px top margin and the 522px
		// expanded height gives adHeight = 860.
		int adIconHeight = (int) (adItemWidth * adIconRatio * 95F / 169F + adIconMarginLeft);
		int adTextMarginTop = ScreenUtils.dpToPx(9);
		adHeight = adIconHeight + adTextMarginTop + expandedHeight;
		// 广告请求
		JSONObject params = new JSONObject();
		// If put throws, the exception is only printed and the request goes ahead with the params
		// as they stand.
		try {
			Context context = AppContext2.get();
			params.put("app_position", context.getString(R.string.track_app_position_download_bottom_sheet));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AdManager.getInstance()
			.requestSplash(activity, downloadModel.getFeedAdMid(), params, new ResultCallback() {
				@Override
				public void onError(ApiException throwable) {
					Logger.log(LOG_TAG, "fail:onRequestFailure :" + throwable.getMessage());
				}

				@Override
				public void onAdLoaded(@NonNull BaseNativeAdapter<?> baseRdFeedAd) {
					baseRdFeedAd.parseMaterial(activity, params, new TaskEventListener() {
						@Override
						public void onProgress(AdEntry<?> entry, String msg) {

						}

						@Override
						public void onPending(AdEntry<?> entry) {

						}

						@Override
						public void onCompleted(AdEntry<?> entry) {
							TrackHelper.track(getStr(R.string.track_dialog_download_bottom_sheet_custom_ad_click),
								getStr(R.string.track_dialog_download_bottom_sheet_down_load_complete));
						}

						@Override
						public void onResumed(@NonNull AdEntry<?> entry) {
							// Ad types 0 and 1 are destroyed and logged rather than shown. Every
							// other type is passed to showFeedAd.
							int adType = baseRdFeedAd.getMaterial().getAdType();
							switch (adType) {
								case 1:
								case 0:
									baseRdFeedAd.onDestroy();
									Logger.log(LOG_TAG, "business doesn't support rd feed type:" + adType);
									break;

								default:
									showFeedAd(baseRdFeedAd);
									break;
							}
						}

						@Override
						public void onCancelled(AdEntry<?> entry) {
						}

						@Override
						public void onFailed(AdEntry<?> entry, String message) {
						}

						@Override
						public void onPaused(AdEntry<?> entry) {
						}

						@Override
						public void onStarted(AdEntry<?> entry) {
						}

						@Override
						public void onRetrying(AdEntry<?> entry) {
						}

						@Override
						public void onSkipped(AdEntry<?> entry) {
						}

						@Override
						public void onRemoved(AdEntry<?> entry) {
						}
					});
				}
			});
		
	}
	
	/**
	 * Swaps the download layout for the network-error layout and expands the sheet to its no-ad
	 * height.
	 */
	private void showNetError() {
		downloadLayout.setVisibility(View.INVISIBLE);
		netErrorLayout.setVisibility(View.VISIBLE);
		contentLayout.getLayoutParams().height = expandedHeight;
		contentLayout.requestLayout();
	}

	/**
	 * Registers the single CodeVerifyPresenter that refreshData and onAdRewardResult fetch with
	 * findPresenter.
	 */
	@Override
	protected MvpPresenter[] createPresenters() {
		return new MvpPresenter[]{
			new CodeVerifyPresenter(this)
		};
	}

	/**
	 * Returns Void so it fits the workflow work step. It reports the code as a video share.
	 */
	private Void reportWatchVideo() {
		DomainFacade.getInstance().getDomains().getMusicBusiness().reportVideoShare(mediaModel.getCode());
		return null;
	}

	private Void reportAdDownload() {
		DomainFacade.getInstance().getDomains().getMusicBusiness().reportMusicShare(mediaModel.getCode());
		return null;
	}

	/**
	 * Skips when there is no model or its code is empty. A type of "video" is reported as a video
	 * share, and any other type as a music share.
	 */
	private void reportMediaAction() {
		if (mediaModel == null || StringUtils.isEmpty(mediaModel.getCode())) {
			return;
		}
		if (StringUtils.equals("video", mediaModel.getType())) {
			workflow()
				.work(this::reportWatchVideo)
				.apply();
		} else {
			workflow()
				.work(this::reportAdDownload)
				.apply();
		}
	}

	/**
	 * Shares the item's web link to WeChat with its title and description. The thumbnail uses the
	 * share image URL, or the default avatar drawable when that URL is empty. A report is sent
	 * only from the share listener's onResult.
	 */
	private void shareWork() {
		TrackHelper.track(getStr(R.string.track_dialog_download_bottom_sheet_share_click), getStr(R.string.track_dialog_download_bottom_sheet_down_load_complete));
		UMShareListener shareListener = new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {

			}

			@Override
			public void onResult(SHARE_MEDIA share_media) {
				reportMediaAction();
			}

			@Override
			public void onError(SHARE_MEDIA share_media, Throwable throwable) {

			}

			@Override
			public void onCancel(SHARE_MEDIA share_media) {

			}
		};

		UMWeb umWeb = new UMWeb(mediaModel.getShareUrl());
		String shareImage = mediaModel.getShareImage();
		umWeb.setTitle(mediaModel.getShareTitle());
		if (StringUtils.isNotEmpty(shareImage)) {
			umWeb.setThumb(new UMImage(getContext(), shareImage));
		} else {
			umWeb.setThumb(new UMImage(getContext(), R.drawable.icon_avatar_default));
		}
		umWeb.setDescription(mediaModel.getShareDescription());
		UmengManager.getInstance()
			.newShareAction(getActivity())
			.setPlatform(SHARE_MEDIA.WEIXIN)
			.withMedia(umWeb)
			.setCallback(shareListener)
			.share();
	}

	private void onShareClick(View view) {
		shareWork();
	}

	/**
	 * The ad stub is inflated only on the first call, and that is when the sheet grows to
	 * adHeight. Later calls reuse the same container and rebind its views to the new material.
	 */
	private synchronized void showFeedAd(@NonNull BaseNativeAdapter<?> baseRdFeedAd) {
		feedAd = baseRdFeedAd;
		if (adContainerView == null) {
			adContainerView = (ViewGroup) adViewStub.inflate();
			contentLayout.getLayoutParams().height = adHeight;
			contentLayout.requestLayout();
		}
		Drawable feedBackground = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
			.solid(Color.parseColor("#FFF7F8FA"))
			.radius(ScreenUtils.dpToPx(2))
			.build();
		
		adContainerView.setBackground(feedBackground);
		ImageView iv = adContainerView.findViewById(R.id.iv);
		ImageView closeView = adContainerView.findViewById(R.id.ivClose);
		TextView tvTitle = adContainerView.findViewById(R.id.tvTitle);
		TextView tvSecondTitle = adContainerView.findViewById(R.id.tvSecondTitle);
		ImageView ivPushAd = adContainerView.findViewById(R.id.ivPushAd);
		TextView tvPushAdName = adContainerView.findViewById(R.id.tvPushAdName);
		TextView tvAdLogo = adContainerView.findViewById(R.id.tvAdLogo);
		
		int adLogoLayoutCornerRadius = ScreenUtils.dpToPx(50);
		Drawable logoBackground = new ShapeBuilder.Builder(GradientDrawable.RECTANGLE)
			.solid(Color.parseColor("#A8000000"))
			.corners(adLogoLayoutCornerRadius, 0.0F, 0.0F, adLogoLayoutCornerRadius)
			.build();
		tvAdLogo.setBackground(logoBackground);
		ImagePlaceholder placeholder = PlaceholderDrawables.getGrayPlaceholder(iv.getContext());
		FeedAdInfo material = baseRdFeedAd.getMaterial();
		int adType = material.getAdType();
		switch (adType) {
			case 1:
				
				break;
			case 2:
				// Type 2 loads its single image URL, and type 3 loads the first entry of its URL
				// list. Both use a gray placeholder.
				if (StringUtils.isNotEmpty(material.getImageUrl())) {
					GlideImageHelper.loadWithPlaceholderDrawable(iv, material.getImageUrl(), placeholder);
				}
				break;
			case 3:
				if (ListUtils.isNotEmpty(material.getImageUrls())) {
					GlideImageHelper.loadWithPlaceholderDrawable(iv, material.getImageUrls().get(0), placeholder);
				}
				
				break;
			
			default:
				break;
		}
		
		tvTitle.setText(material.getTitle());
		tvSecondTitle.setText(material.getDescription());
		closeView.setOnClickListener(view -> onAdClose(baseRdFeedAd, view));
		
		// The tag is loaded as the small avatar image. When the tag is empty, that image is
		// hidden.
		if (StringUtils.isNotEmpty(material.getTag())) {
			GlideImageHelper.loadAvatar(ivPushAd, material.getTag());
		} else {
			ivPushAd.setVisibility(View.GONE);
		}
		
		if (StringUtils.isNotEmpty(material.getActionText())) {
			tvPushAdName.setText(material.getActionText());
		}
		
		// Without an activity the ad cannot be bound, so the close button is clicked
		// programmatically, which runs onAdClose and destroys the ad.
		FragmentActivity activity = getActivity();
		if (activity == null) {
			closeView.performClick();
		} else {
			List<View> clickViews = new ArrayList<>();
			clickViews.add(adContainerView.findViewById(R.id.adClickFl));
			ReplaceADFrameLayout wrapper = adContainerView.findViewById(R.id.adContainer);
			wrapper.bindNativeAd(activity, baseRdFeedAd, R.id.adClickFl, clickViews, false);
		}
	}
	
	/**
	 * Hides the ad, returns the sheet to its no-ad height, destroys the adapter and clears feedAd,
	 * so onResume and onDestroy skip it from then on.
	 */
	private void onAdClose(BaseNativeAdapter<?> baseRdFeedAd, View view) {
		adContainerView.setVisibility(View.GONE);
		contentLayout.getLayoutParams().height = expandedHeight;
		contentLayout.requestLayout();
		baseRdFeedAd.onDestroy();
		feedAd = null;
	}
	
	/**
	 * Stores the code and the downloaded flag as arguments, which onCreate reads back.
	 */
	public static DownloadDialogFragment newInstance(String code, boolean downloaded) {
		Bundle args = new Bundle();
		DownloadDialogFragment fragment = new DownloadDialogFragment();
		args.putString(ARG_CODE, code);
		args.putBoolean(ARG_IS_DOWNLOADED, downloaded);
		fragment.setArguments(args);
		return fragment;
	}
	
	private void handleMissingData() {
		MainHandler.handler.post(this::onDataLost);
	}
	
	/**
	 * Resolves the string through AppContext2 rather than the fragment, so it still works when the
	 * fragment is not attached to an activity.
	 */
	private String getStr(@StringRes int strId) {
		return AppContext2.get().getResources().getString(strId);
	}
	
	private String formatString(@StringRes int strId, @Nullable Object... args) {
		return AppContext2.get().getResources().getString(strId, args);
	}
	
	enum DownloadState {
		/*
		 * 初始状态
		 * */
		INIT,
		
		/**
		 * 下载中状态
		 */
		PROGRESS,
		
		/***
		 * 下载失败状态
		 */
		FAILED,
		
		/**
		 * 下载成功状态
		 */
		SUCCESS
	}

	/**
	 * Selects the completed-panel behaviour in handleCompletedAction. VIDEO_MAY means more reward
	 * videos can still be watched, and VIDEO_ALL_LOOK means the watched count reached the total.
	 */
	enum DisplayState {
		/*
		 * 初始状态
		 * */
		INIT,

		VIDEO_MAY,

		VIDEO_ALL_LOOK,

		VIDEO_HAS_LOOK,

		ERROR,

		LINK
	}
	
	private View rootView;
	/**
	 * Its height is written by the expand animation, showCompletedLayout, showSuccessState,
	 * showNetError, showFeedAd and onAdClose.
	 */
	private View contentLayout;
	
	/**
	 * Builds the congratulations route with its business parameters and the coin count as
	 * rewardAmount, then navigates to it. Does nothing without a context.
	 */
	public void showRewardPopup(int coin) {
		Context context = getContext();
		if (context == null) {
			return;
		}
		Uri uri = Uri.parse("/congratulationsPopWindow")
			.buildUpon()
			.appendQueryParameter("businessName", "rewardModuleDouble")
			.appendQueryParameter("businessMain", getStr(R.string.track_dialog_download_bottom_conpop_bussinss_name))
			.appendQueryParameter("rewardType", getStr(R.string.h5_taskv2_congratulations_coin))
			.appendQueryParameter("rewardTextExtra", getStr(R.string.dialog_download_bottom_sheet_congratulation_extra))
			.appendQueryParameter("rewardAmount", String.valueOf(coin))
			.appendQueryParameter("type", "customize")
			.build();
		new RouteBuilder(context, uri).navigate();
	}

	/**
	 * A 2dp value used as the corner radius of the dialog's backgrounds, separate from the 3dp
	 * local used for the ring thickness.
	 */
	int strokeWidth = ScreenUtils.dpToPx(2);
	
}
