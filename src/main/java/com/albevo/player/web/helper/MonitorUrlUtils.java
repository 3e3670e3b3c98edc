/*
 * Tracks timed page reads for a web task and shows their progress in a bar at the bottom of a web
 * screen. handleMockProgress parses a task model from a JSON field, puts it on the outgoing route
 * and subscribes to read-count events keyed by task id, forwarding counts to the WebBridge.
 * attachMonitorView reads the model back from the activity intent, adds the bottom view and
 * listens to page events; each monitored URL arms a delayed read callback and a shared countdown.
 * When the delay ends the count rises and an event is posted, and closing the page posts a final
 * event that unsubscribes the observer.
 */
package com.albevo.player.web.helper;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;
import com.albevo.player.v2.utils.JsonUtils;
import com.albevo.player.v2.utils.MainHandler;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.albevo.player.web.WebBridge;
import com.lanrenex.base.compass.RouteBuilder;
import com.lanrenex.base.livemirror.LiveMirror;
import com.lanrenex.widgets.titlebar.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.annotation.NonNull2;
import util.StringUtils;

public class MonitorUrlUtils {
	public static final String TAG = "MonitorUrlUtils";
	public static final String MOCK_PROGRESS_KEY = "mockProgress";
	/**
	 * Shared by every monitor view in the process; each new countdown replaces it, and page events
	 * cancel whichever timer it holds.
	 */
	private static CountDownTimer countDownTimer = null;


	/**
	 * 添加底部进度view
	 */
	public static void attachMonitorView(FragmentActivity activity,
										 FrameLayout container,
										 TitleBar titleBar,
										 WebMonitorHost monitorUrl,
										 String homeUrl) {
		Intent intent = activity.getIntent();
		// Screens opened without a MonitorModel extra get no bottom view and no listener.
		if (intent == null) {
			return;
		}
		Serializable serializableExtra = intent.getSerializableExtra(MOCK_PROGRESS_KEY);
		if (!(serializableExtra instanceof MonitorModel)) {
			return;
		}
		MonitorModel monitorModel = (MonitorModel) serializableExtra;
		String taskId = monitorModel.taskId;
		LayoutInflater from = LayoutInflater.from(activity);
		// Inflating against the container without attaching still yields FrameLayout.LayoutParams,
		// which the cast on the next line relies on.
		View bottomView = from.inflate(R.layout.include_web_monitor_url_bottom_view, container, false);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomView.getLayoutParams();
		layoutParams.gravity = Gravity.BOTTOM;
		updateTipText(monitorModel, bottomView);
		// On attach the bar shows full progress with the x/y tips, or the completed text once all
		// reads are done.
		updateProgressView(monitorModel, bottomView, true);
		// One runnable instance is reused so removeCallbacks can drop a pending read before
		// another is posted.
		Runnable readRunnable = () -> {
			onReadRecorded(monitorModel, taskId, bottomView);
		};
		monitorUrl.registerMonitorListener(new MonitorWebListener() {
			// Holds URLs reported through onUrlVisited; it is cleared on every page start, so they
			// are skipped only until the next one.
			final ArrayList<String> visitedUrls = new ArrayList<>();
			//标记webView初始化阶段已经加载完页面url,区分title变化是否由url改变造成的
			boolean urlLoaded = false;

			@Override
			public void onPageStarted(View callback, String url) {
				logMessage(TAG, "PageStarted url:" + url);
				// A new navigation cancels any pending read and countdown, so leaving a page
				// before its delay ends records nothing.
				visitedUrls.clear();
				callback.removeCallbacks(readRunnable);
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				urlLoaded = false;
			}

			@Override
			public void onUrlLoaded(View callback, String url) {
				callback.removeCallbacks(readRunnable);
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				// The home URL and URLs already reported as visited never start the read timer.
				// Only a monitored URL sets urlLoaded, so a later title change never arms the
				// timer on the home page or skipped pages.
				urlLoaded = false;
				if (StringUtils.isEqual(homeUrl, url)) {
					logMessage(TAG, "首页屏蔽 url:" + url);
				} else if (!visitedUrls.contains(url)) {
					logMessage(TAG, "监控 url:" + url);
					// With the default 15 seconds, the read is recorded 15000 ms after the load
					// unless a later event removes it first.
					callback.postDelayed(readRunnable, monitorModel.timeSeconds * 1000);
					updateProgressView(monitorModel, bottomView, false);
					titleBar.setCloseVisible(true);
					urlLoaded = true;
				} else {
					logMessage(TAG, "屏蔽 url:" + url);
				}
			}


			@Override
			public void onTitleChanged(View callback, String title) {
				// Only after a monitored URL has loaded, a title change restarts the full delay
				// and the countdown from zero.
				if (urlLoaded) {
					logMessage(TAG, "监控 url地址不变，标题变化:" + title);
					callback.removeCallbacks(readRunnable);
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}
					callback.postDelayed(readRunnable, monitorModel.timeSeconds * 1000);
					updateProgressView(monitorModel, bottomView, false);
				}
			}

			@Override
			public void onPageClosed(View callback) {
				callback.removeCallbacks(readRunnable);
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				// Carries the current count with the remove flag set, so the observer from
				// handleMockProgress unsubscribes instead of forwarding it.
				LiveMirror.getInstance().post(buildEventKey(taskId), new ReadCountEvent(monitorModel.hasReadCount, true));
			}

			@Override
			public void onUrlVisited(View callback, String url) {
				visitedUrls.add(url);
			}
		});
		// The view is added after the listener is registered; its bottom gravity was already set
		// on its layout params.
		container.addView(bottomView);
	}

	/**
	 * 监听上报的x/y
	 */
	public static void handleMockProgress(@NonNull RouteBuilder plentyNeedle, @NonNull JSONObject json, @NonNull WebBridge webBridge) {
		try {
			// getString throws JSONException when the key is missing; the catch swallows it, so
			// the route then carries no model.
			String serializableExtra = json.getString(MOCK_PROGRESS_KEY);
			if (StringUtils.isEmpty(serializableExtra)) {
				return;
			}
			MonitorModel monitorModel = JsonUtils.fromJson(serializableExtra, MonitorModel.class);
			String taskId = monitorModel.taskId;
			// Only a context that owns a lifecycle gets the observer; the model is put on the
			// route either way.
			if (plentyNeedle.getContext() instanceof LifecycleOwner) {
				Observer<ReadCountEvent> observer = new Observer<ReadCountEvent>() {
					@Override
					public void onChanged(MonitorUrlUtils.ReadCountEvent readCountEvent) {
						// Counts up to and including the total are forwarded: with a total of 3,
						// counts 1 to 3 reach the bridge and a count of 4 unsubscribes.
						if (readCountEvent.removeObserver || readCountEvent.readCount > monitorModel.totalReadCount) {
							logMessage(TAG, "移除注册的事件 移除否:" + readCountEvent.removeObserver + "\t hasReadCount" + readCountEvent.readCount);
							LiveMirror.getInstance().removeObserver(buildEventKey(taskId), this);
						} else {
							logMessage(TAG, "taskId:" + taskId + "\t hasReadCount:" + readCountEvent.readCount);
							webBridge.notifyMonitorTask(monitorModel.taskId, readCountEvent.readCount);
						}
					}
				};
				LiveMirror.getInstance().removeObserver(buildEventKey(taskId), observer);
				// observeForever is not tied to a lifecycle, so removal depends on the close
				// event, a count above the total, or the ON_DESTROY hook below.
				LiveMirror.getInstance().observeForever(buildEventKey(taskId), ReadCountEvent.class, observer);
				LifecycleObserver lifecycleObserver = new LifecycleObserver() {
					@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
					void onDestroy() {
						LiveMirror.getInstance().removeObserver(buildEventKey(taskId), observer);
					}
				};
				((LifecycleOwner) plentyNeedle.getContext()).getLifecycle().addObserver(lifecycleObserver);
			}
			// Stored under the same key that attachMonitorView reads from the intent.
			plentyNeedle.withSerializable(MOCK_PROGRESS_KEY, monitorModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Changes the shared model, so the count carries across pages within one monitor view; the
	 * posted event is what reaches the web side through the observer.
	 */
	private static void onReadRecorded(MonitorModel monitorModel, String taskId, View bottomView) {
		monitorModel.hasReadCount++;
		LiveMirror.getInstance().post(buildEventKey(taskId), new ReadCountEvent(monitorModel.hasReadCount, false));
		updateTipText(monitorModel, bottomView);
	}

	private static void updateTipText(MonitorModel monitorModel, View bottomView) {
		TextView text = bottomView.findViewById(R.id.taskText);
		// Once hasReadCount reaches totalReadCount, the tip switches to the finished message.
		if (monitorModel.hasReadCount < monitorModel.totalReadCount) {
			String tips = buildProgressTips(monitorModel);
			text.setText(tips);
		} else {
			String string = AppContext.getAppContext().getString(R.string.monitor_url_over_tips);
			text.setText(string);
		}
	}

	private static String buildProgressTips(MonitorModel monitorModel) {
		// Format arguments are the total, seconds per read, reads done and the total again, e.g.
		// 3, 15, 1, 3 after the first of three 15-second reads.
		return AppContext.getContext().getString(R.string.monitor_url_tips,
				monitorModel.totalReadCount,
				monitorModel.timeSeconds,
				monitorModel.hasReadCount,
				monitorModel.totalReadCount);
	}

	private static void updateProgressView(MonitorModel monitorModel, View bottomView, boolean isHome) {
		if (!monitorModel.showProgress) {
			return;
		}
		// Once the reads equal the total, the bar is left as it is.
		if (monitorModel.hasReadCount == monitorModel.totalReadCount) {
			return;
		}
		ProgressBar processBar = bottomView.findViewById(R.id.taskProcessNew);
		TextView tvProgress = bottomView.findViewById(R.id.taskTextNew);
		ImageView ivIcon = bottomView.findViewById(R.id.taskIconNew);
		processBar.setVisibility(View.VISIBLE);
		tvProgress.setVisibility(View.VISIBLE);
		ivIcon.setVisibility(View.GONE);
		// isHome is true only for the first call from attachMonitorView; page loads and title
		// changes pass false and start a countdown.
		if (isHome) {
			//首页展示成功了x/y次，已经完成
			//已经处理过了就显示已完成
			processBar.setProgress(100);
			if (monitorModel.hasReadCount < monitorModel.totalReadCount) {
				String msg = buildProgressTips(monitorModel);
				tvProgress.setText(msg);
			} else {
				CharSequence msg = AppContext.getContext().getText(R.string.monitor_url_over_completed);
				tvProgress.setText(msg);
			}

		} else {
			//其他页面,显示时间倒计时
			processBar.setProgress(0);
			// The duration is computed in long arithmetic, and the timer ticks every 100 ms.
			long millisInFuture = monitorModel.timeSeconds * 1000L;
			long countDownInterval = 100;
			// Assigning the static field lets the page callbacks cancel this timer later.
			countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Elapsed share in percent: with 15000 ms total and 6000 ms left, 9000 * 100 /
					// 15000 = 60. Once less than a second remains the division gives 0, so the
					// seconds text stays as it was.
					int progress = (int) ((millisInFuture - millisUntilFinished) * 100 / millisInFuture);
					long secondUnti = millisUntilFinished / 1000L;
					if (secondUnti > 0) {
						tvProgress.setText(AppContext.getContext().getString(R.string.monitor_url_tips_new, secondUnti));
					}

					processBar.setProgress(progress);
					logMessage(TAG, "millisUntilFinished:" + millisUntilFinished);
					logMessage(TAG, "progress:" + progress);
				}


				@Override
				public void onFinish() {
					cancel();
					// Runs 300 ms after the countdown ends; the read runnable was posted with the
					// same delay, so hasReadCount may already include this read. Below the total
					// it shows the complete text with the icon, otherwise the all-done text with
					// no icon.
					MainHandler.mainHandler.postDelayed(() -> {
						processBar.setProgress(100);
						if (monitorModel.hasReadCount < monitorModel.totalReadCount) {
							CharSequence msg = AppContext.getContext().getText(R.string.monitor_url_over_complete);
							tvProgress.setText(msg);
							showCompleteIcon(ivIcon);
						} else {
							CharSequence msg = AppContext.getContext().getText(R.string.monitor_url_over_completed);
							tvProgress.setText(msg);
							ivIcon.setVisibility(View.GONE);
						}
					}, 300);
				}
			};
			countDownTimer.start();
		}

	}

	private static void showCompleteIcon(ImageView taskIconNew) {
		taskIconNew.setVisibility(View.VISIBLE);
		// The gif plays once; returning false from both callbacks leaves Glide's default handling
		// in place, so the drawable is set on the view.
		GlideImageHelper.loadAssetGif(taskIconNew, "accelerate/task_complete.gif", new RequestListener<GifDrawable>() {
			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
				return false;
			}

			@Override
			public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
				resource.setLoopCount(1);
				return false;
			}
		});
	}

	@NonNull2
	private static String buildEventKey(String taskId) {
		// The post and observe sides share this key for one task; a null taskId becomes the text
		// "null" in the key.
		return "monitor_url_task" + taskId;
	}

	// 日志输出已关闭
	private static void logMessage(String tag, String content) {
	}

	/**
	 * web页面监听回调
	 */
	public interface MonitorWebListener {
		/**
		 * url开始加载
		 */
		void onPageStarted(View callback, String url);

		/**
		 * url加载完毕
		 */
		void onUrlLoaded(View callback, String url);

		/**
		 * 加载完毕 标题变化
		 */
		void onTitleChanged(View callback, String title);

		/**
		 * 关闭页面
		 */
		void onPageClosed(View callback);

		/**
		 * 不计入计数的url
		 */
		void onUrlVisited(View callback, String url);

	}

	/**
	 * removeObserver is true only in the page-close event; read events carry false.
	 */
	private static class ReadCountEvent {
		public ReadCountEvent(int hasReadCount, boolean needRemoveObserver) {
			this.readCount = hasReadCount;
			this.removeObserver = needRemoveObserver;
		}

		int readCount;
		boolean removeObserver;
	}

	/**
	 * Parsed from JSON in handleMockProgress and passed between screens as a Serializable;
	 * afterwards only onReadRecorded changes it, by incrementing hasReadCount.
	 */
	static class MonitorModel implements Serializable {

		private static final long serialVersionUID = -2169790592907780093L;
		String taskId;
		int totalReadCount;
		int timeSeconds = 15;
		boolean showProgress = false;
		int hasReadCount;
	}

}
