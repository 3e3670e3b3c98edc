/*
 * Hosts a lyrics view in a RelativeLayout: it loads lyric lines from a URL on a worker, shows a
 * no-lyrics panel with a feedback link when none arrive, and highlights the line that matches
 * playback time. A SycTime object supplies the current time and calls onUpdate, which maps that
 * time to a line index and moves the selection in LrcView. Callers pick the time source with
 * setDefaultSycModel, setIjkSycModel or bindMediaModel, set a style with setLrcStyle, then call
 * resetAndLoad. The time source is attached only while the view is in a window. Submitting
 * feedback starts a delayed polling loop that asks for a new lyrics address and reloads once one
 * appears.
 */
package com.albevo.player.v2.widget.lrc;

import util.StringUtils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.main.feed.detail.FeedDetailConfig;
import com.albevo.player.manager.musicV2.MusicQueue;
import com.albevo.player.manager.musicV2.PlayListController;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.lyrics.model.LyricLine;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.EventBuilder;
import com.albevo.player.v2.ui.main.PortalActivity;
import com.albevo.player.v2.ui.modules.detailstyle2.ClickCallback;
import com.albevo.player.v2.ui.modules.detailstyle2.helper.DetailTipHelper;
import com.albevo.player.v2.ui.publishv2.lyrics.LyricsPublishHelper;
import com.albevo.player.v2.uicore.WorkerProvider;
import com.albevo.player.v2.utils.PaintFactory;
import com.albevo.player.v2.utils.ToastUtils;
import com.albevo.player.v2.utils.ValueHolder;
import com.albevo.player.v2.widget.lrc.sycTime.DefaultLrcSycTime;
import com.albevo.player.v2.widget.lrc.sycTime.DefaultSycTime;
import com.albevo.player.v2.widget.lrc.sycTime.IjkLrcSycTime;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.toolkits.android.toast.ToastHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 歌词控件布局
 */
public class LrcViewGroup extends RelativeLayout implements SycTime.SycTimeCallback, DetailFullLrcViewGroup.FeedbackClickListener {
	private static final String TAG = "LrcViewGroup";
	/**
	 * Current playback-time source; replaced by setSycModel and read by updateSelectedLine,
	 * setPosition and the attach and detach hooks.
	 */
	SycTime sycTime;
	private TextView noWordsText;
	private TextView clickFeedback;
	private LinearGradient multiGradient;
	/**
	 * Code of the song whose lyrics address is being polled after feedback; resetAndLoad empties
	 * it, which makes any pending delayed retry give up.
	 */
	private String currentId;
	/**
	 * When set, onUpdate ignores ticks unless the current play queue reports this same refresh id.
	 */
	private String refreshId;
	/**
	 * 没歌词时，自动触发的次数
	 * 兼容异常逻辑，策略为获取到至多10次，每次3s
	 */
	private final int maxRetryCount = 10;
	/**
	 * Counts requests in the current polling run; a run started with delay 0 resets it before
	 * counting.
	 */
	private int retryCount = 0;
	/**
	 * True while a polling run for currentId is scheduled or in flight, so a second feedback for
	 * the same song does not start a parallel run.
	 */
	private boolean retrying = false;
	private String customTag = TAG;
	private LrcView lrcView;
	/**
	 * Lets private_showNoWordsView show the panel and lets private_updateVisibility consult the
	 * ClickCallback; styles 8 and 10 turn it on.
	 */
	private boolean needShowNoWords = false;

	public LrcViewGroup(Context context) {
		super(context);
		init();
	}

	public LrcViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LrcViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// A placeholder time source exists from construction, so sycTime is set before any
		// setSycModel call.
		sycTime = new DefaultLrcSycTime(null, this, this);
		LayoutInflater.from(getContext()).inflate(R.layout.merge_lrc, this);
		lrcView = findViewById(R.id.lrcViewInner);
		noWordsLayout = findViewById(R.id.llNoWords);
		clickFeedback = findViewById(R.id.tvClickFeedback);
		clickFeedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		noWordsText = findViewById(R.id.tvNoWords);

		// Stays hidden until lyrics load or a visibility rule shows it.
		setVisibility(View.INVISIBLE);
	}

	private void private_showNoWordsView() {
		// The panel shows only when the caller asked for it or the feed detail config is enabled;
		// styles 7 and 10 show it further down regardless.
		if (needShowNoWords || FeedDetailConfig.INSTANCE.isEnabled()) {
			noWordsLayout.setVisibility(View.VISIBLE);
			// A model exists only when the time source is IjkLrcSycTime; otherwise the link
			// visibility and text keep their previous values.
			if (getCurrentModel() != null) {
				boolean show = LyricsPublishHelper.instance.isPublishable(getCurrentModel()) && showFeedbackEnter;
				clickFeedback.setVisibility(show ? View.VISIBLE : View.GONE);
				noWordsText.setText(getContext().getString(show ?
						R.string.local_lyrics_no_data_pre : R.string.local_lyrics_no_data));
			}
			// The listener is replaced on each call, so repeated empty or error states do not
			// stack handlers; onFeedbackClick fires it programmatically.
			clickFeedback.setOnClickListener(new ThrottledClickListener() {

				@Override
				protected void onIntervalClick(View v) {
					final MusicItem item = getCurrentModel();
					if (item == null) {
						return;
					}
					// Local and draft-box tracks cannot receive feedback, so only a toast is shown
					// and nothing is tracked or submitted.
					if (item.isLocal()) {
						ToastHelper.showToast(getContext(), R.string.local_music_operation);
						return;
					}
					if (item.isDraftBox()) {
						ToastHelper.showToast(getContext(), R.string.local_publish_music_operation);
						return;
					}
					if (lrcStyle == STYLE_8) {
						EventBuilder
								.create()
								.setPageTitle(R.string.track_element_title_short_video_choice)
								.setChannel(R.string.track_element_title_short_video_choice)
								.setElementName(R.string.track_element_music_detail_feedback)
								.setMusicCode(item.getCode())
								.setMusicId(item.getAbTest())
								.setMusicUserId(item.getUserID())
								.trackElementClick();
					} else {
						DetailTipHelper.trackElementClick(getContext().getString(R.string.track_page_music_detail), getContext().getString(R.string.track_element_name_detail_un_feedback), "", item);
					}
					// The feedback request runs on the hosting page's worker if one is found, else
					// on the default agent; success hides the whole group and starts polling for a
					// new lyrics address.
					withWorkPool(LrcViewGroup.this.getContext(), owner -> {
						(owner == null ? WorkPoolAgent.defaultAgent() : owner.provideWorker())
								.submit(() -> {
									DomainFacade.getInstance().getRepositories().getMusic3Store().submitLrcFeedback(0, item.getCode(), 1);
									return null;
								})
								.onSuccess(feedbackRes -> {
									LrcViewGroup.this.setVisibility(View.GONE);
									onFeedbackSubmitted(item);
								})
								.onError(throwable -> {
									ToastHelper.showErrorToast(LrcViewGroup.this.getContext(), throwable.getMessage());
									return false;
								}).apply();
					});
				}
			});
		}
		
		// Styles 7 and 10 always show the panel, even when neither needShowNoWords nor the config
		// flag is set.
		if (lrcStyle == STYLE_7 || lrcStyle == STYLE_10) {
			noWordsLayout.setVisibility(View.VISIBLE);
		}
	}

	private void private_updateVisibility() {
		// The callback is held weakly; if it was never set or has been collected, visibility is
		// left as it is.
		if (commonClickRef != null && needShowNoWords) {
			ClickCallback clickCallback = commonClickRef.get();
			if (clickCallback != null) {
				if (clickCallback.canShowLrc() && !clickCallback.isLrcHidden()) {
					setVisibility(View.VISIBLE);
				} else {
					setVisibility(View.GONE);
				}
			}
		}
		// Runs after the callback check, so for styles 7, 8 and 10 the group ends up visible even
		// when the callback said to hide it.
		if (lrcStyle == STYLE_7 || lrcStyle == STYLE_8 || lrcStyle == STYLE_10) {
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Index of the highlighted line; -1 means nothing has been selected since the last
	 * resetAndLoad.
	 */
	private int selectedIndex = -1;

	private void handleLyricsResult(String url, LyricsResult result) {
		// 异步回调，可能已被销毁
		Context context = getContext();
		// 歌词地址已变化时忽略旧结果
		if (!StringUtils.isEqual(result.getKey().getUrl(), url)) {
			return;
		}
		if (context != null) {
			if (sycTime != null) {
				// The key is handed to the time source even when the result has no lines.
				sycTime.loadModel(result.getKey());
			}
			if (result.getLines() != null) {
				setState(LoadState.COMPLETE);
				// Attaching here starts a time source that was created after onAttachedToWindow;
				// it does nothing while the view is detached.
				sycTimeAttachToWindow();
				doByLrc(result.getLines());
			} else {
				setState(LoadState.EMPTY);
			}
		}
	}

	// 文本设置
	private void doByLrc(List<LyricLine> model) {
		noWordsLayout.setVisibility(View.GONE);
		if (!model.isEmpty()) {
			// Style 5 keeps its current visibility both here and in the empty branch below.
			if (lrcStyle != STYLE_5) {
				setVisibility(View.VISIBLE);
			}
			// Lyrics count as timed if any line has a positive time; times [0, 0, 0] mean untimed
			// text, while [0, 1200, 3400] mean timed.
			boolean hasTimeline = false;
			for (LyricLine mm : model) {
				if (mm.getTimeMillis() > 0) {
					hasTimeline = true;
					break;
				}
			}
			lrcView.setDatas(model);
			lrcView.setHasTimelines(hasTimeline);
			if (!hasTimeline) {
				// 无时间轴的歌词使用固定样式
				lrcView.setStyle(18, 18, 3, 4, 22, 50);
			}

			log("doByLrc setDatas  from:" + attachObj);
		} else {
			// An empty list is treated like a missing one: through setState, the no-lyrics panel
			// and the failure callback fire.
			setState(LoadState.EMPTY);
			if (lrcStyle != STYLE_5) {
				setVisibility(View.GONE);
			}
		}
		// Called with the list even when it is empty.
		if (loadLyricsCallback != null) {
			loadLyricsCallback.onLoaded(model);
		}
		private_updateVisibility();
	}

	private LyricsResult requestLyrics(String url) {
		// LOADING produces no visible change, since setState acts only on EMPTY and ERROR.
		setState(LoadState.LOADING);
		return DomainFacade.getInstance().getBusinessFactory().getLyricsBusiness().getLyrics(url);
	}

	/**
	 * The url is passed on so handleLyricsResult can drop a result whose key no longer matches it.
	 */
	private void reloadLyrics(String url, WorkerProvider workPoolOwner) {
		(workPoolOwner == null ? WorkPoolAgent.defaultAgent() : workPoolOwner.provideWorker())
				.submit(() -> requestLyrics(url))
				.onSuccess(result -> handleLyricsResult(url, result))
				.onError(e -> onLyricsError(e))
				.apply();
	}

	private boolean onLyricsError(Throwable e) {
		setState(LoadState.ERROR);
		return false;
	}

	private WeakReference<ClickCallback> commonClickRef;
	public void setCommonClickWeakReference(WeakReference<ClickCallback> commonClickWeakReference) {
		this.commonClickRef = commonClickWeakReference;
	}

	/**
	 * Returns the last line whose time is not after position by scanning for the first line that
	 * starts later. For times [0, 1000, 5000, 9000], position 3000 stops at i=2 and returns 1,
	 * position 500 returns 0, and position 10000 finds none and returns 3. A position before a
	 * positive first time, such as 100 against [2000, ...], is clamped to 0.
	 */
	private int findCurrentIndex(int position, List<LyricLine> lrcModelList) {
		int index = lrcModelList.size() - 1;
		if (!lrcModelList.isEmpty()) {
			LyricLine model = lrcModelList.get(lrcModelList.size() - 1);

			// 最后一行没有时间时从第一行开始
			if (model.getTimeMillis() == 0) {
				return 0;
			}
		}

		for (int i = 0; i < lrcModelList.size(); i++) {
			if (position < lrcModelList.get(i).getTimeMillis()) {
				index = Math.max(i - 1, 0);
				break;
			}
		}
		return index;
	}

	/**
	 * Style id from the STYLE_ constants; it also drives visibility and feedback tracking
	 * elsewhere in this class.
	 */
	int lrcStyle = STYLE_1;

	/**
	 * Stores the style and applies fixed LrcView settings for it; an unknown value is stored but
	 * changes nothing. This method does not reset any setting that a case leaves out.
	 */
	public LrcViewGroup setLrcStyle(int style) {
		lrcStyle = style;
		switch (style) {
			case STYLE_0:
				lrcView.setStyle(20, 14, 3, 4, 22, 138);
				lrcView.setMayScroll(true);
				break;
			case STYLE_1:
				lrcView.setStyle(22, 14, 3, 4, 10, 30);
				lrcView.setMaxLineNumber(3);
				lrcView.setMayScroll(false);
				break;
			case STYLE_2:
				lrcView.setStyle(20, 14, 3, 4, 22, 30);
				lrcView.setMayScroll(true);
				break;
			case STYLE_3:
				lrcView.setStyle(22, 14, 0, 0, 22, 0);
				lrcView.setMaxLineNumber(2);
				lrcView.setMayScroll(false);
				lrcView.resetLayout();
				break;
			case STYLE_4:
				lrcView.setStyle(22, 14, 3, 4, 10, 0);
				lrcView.setMaxLineNumber(3);
				lrcView.setMayScroll(true);
				break;
			case STYLE_5:
				lrcView.setStyle(26, 18, 3, 4, 22, 130);
				lrcView.setMayScroll(true);
				lrcView.setIsCenter(true);
				lrcView.setColors(Color.parseColor("#333333"), Color.parseColor("#333333"), Color.TRANSPARENT);
				break;
			case STYLE_6:
				lrcView.setNeedShadowLayer(false);
				lrcView.setStyle(13, 13, 3, 4, 4, 0);
				lrcView.setMaxLineNumber(3);
				lrcView.setMayScroll(false);
				break;
			case STYLE_7:
				noWordsText.setTextColor(Color.parseColor("#666666"));
				noWordsText.setText(getResources().getString(R.string.follow_room_no_lrc));
				clickFeedback.setVisibility(View.GONE);
				// Uses the current measured height, so before the first measure pass this offset
				// is 0.
				lrcView.setStyle(24, 16, 10, 10, 10, ScreenUtils.pxToDp(getMeasuredHeight() * 0.24f));
				lrcView.setMaxLineNumber(5);
				lrcView.setMayScroll(true);
				lrcView.setColors(Color.parseColor("#333333"), Color.parseColor("#666666"), Color.TRANSPARENT);
				break;
			case STYLE_8:
				// Style 8 forces the no-lyrics panel on, and its feedback click is tracked with
				// short-video fields.
				needShowNoWords = true;
				noWordsText.setTextColor(0xbfffffff);
				clickFeedback.setTextColor(0xbfffffff);
				lrcView.setStyle(28, 14, 3, 4, 10, 30);
				lrcView.setMaxLineNumber(3);
				lrcView.setVideoStream(true);
				lrcView.setMayScroll(false);
				break;
			case STYLE_9:
				noWordsText.setTextColor(0xbfffffff);
				clickFeedback.setTextColor(0xbfffffff);
				lrcView.setNeedShadowLayer(false);
				lrcView.setStyle(28, 16, 3, 4, 10, 0);
				lrcView.setColors(Color.WHITE, 0xbfffffff, Color.WHITE);
				lrcView.setMayScroll(false);
				lrcView.setScale(1.2f, 1.2f);
				break;
			case STYLE_10:
				needShowNoWords = true;
				noWordsText.setTextColor(0xbfffffff);
				noWordsText.setText(getResources().getString(R.string.follow_room_no_lrc));
				noWordsLayout.setGravity(Gravity.CENTER);
				clickFeedback.setVisibility(View.GONE);
				lrcView.setNeedShadowLayer(false);
				lrcView.setStyle(16, 13, 3, 4, 6, 0);
				lrcView.setColors(Color.WHITE, 0xbfffffff, Color.WHITE);
				lrcView.setIsCenter(true);
				lrcView.setMayScroll(false);
				lrcView.setScale(1.2f, 1.2f);
				break;
			default:
				break;
		}
		return this;
	}

	/**
	 * Reapplies the style, then clears the selection, retry counter and lines so a new load starts
	 * fresh; an empty url reports null lyrics and failure at once instead of loading.
	 */
	public void resetAndLoad(Context context, String url) {
		setLrcStyle(lrcStyle);
		// Emptying currentId makes any delayed retry from an earlier feedback stop when it fires.
		currentId = "";
		retryCount = 0;
		selectedIndex = -1;
		lrcView.clear();
		if (StringUtils.isEmpty(url)) {
			if (loadLyricsCallback != null) {
				loadLyricsCallback.onLoaded(null);
			}
			if (loadFailedCallback != null) {
				loadFailedCallback.onFailed();
			}
			private_updateVisibility();
			private_showNoWordsView();
			return;
		}
		withWorkPool(context, owner -> reloadLyrics(url, owner));
	}

	@Override
	public void onUpdate() {
		// Ticks that arrive while hidden or for a different song are ignored, so the selection
		// moves only for the lyrics currently shown.
		if (getVisibility() == View.VISIBLE) {
			FeedItemWrapper item = PlayerFacade.getInstance().getCurrentFeed();
			MusicQueue queue = PlayListController.getInstance().getCurrentPlayList();
			if (StringUtils.isNotEmpty(refreshId) && queue != null && !refreshId.equals(queue.getRefreshId())) {
				return;
			}
			if (item != null && item.getFeedModel().isSameSong(getCurrentModel())) {
				updateSelectedLine();
			}
		}
	}

	@Override
	public void onFeedbackClick() {
		// Reuses the link's click listener, which is set only once private_showNoWordsView has
		// run.
		clickFeedback.callOnClick();
	}

	private void updateSelectedLine() {
		List<LyricLine> lrcModelList = lrcView.getLines();
		if (lrcModelList.size() == 0) {
			// 数据未更新完成的逻辑
			log(" data is empty");

			return;
		}
		int position = sycTime.getCurrentTime();
		if (selectedIndex == -1) {
			// 第一次更新歌词
			int index = findCurrentIndex(position, lrcModelList);
			selectedIndex = index;

			log("SLECT:" + index + "\t UNSLECTINDEX:-1   from:" + attachObj);
			lrcView.setSelectedLine(index, -1);
		} else {
			int index = findCurrentIndex(position, lrcModelList);
			if (selectedIndex == index) {
				// 文本并未变化不需要改变
				log("文本内容不需要改变  from:" + attachObj);
			} else {
				// 改变选中
				log("SLECT:" + index + "UNSLECTINDEX:" + selectedIndex + "   from:" + attachObj);
				// The old index is passed as the line to unselect, which is why selectedIndex is
				// updated only afterwards.
				lrcView.setSelectedLine(index, selectedIndex);

				// 最后才能赋值
				selectedIndex = index;
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Recorded so that sycTimeAttachToWindow, which is also called after lyrics load, attaches
		// only while the view is in a window.
		attachedToWindow = true;
		log("onAttachedToWindow from:" + attachObj);
		sycTimeAttachToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (sycTime != null) {
			log("iLrcSycTime onDetachedFromWindow  from:" + attachObj);
			sycTime.onDetach();
		}
		log("onDetachedFromWindow from:" + attachObj);
		attachedToWindow = false;
		// Left GONE after detaching; reattaching does not restore visibility, which waits for the
		// next load or visibility rule.
		setVisibility(GONE);
		super.onDetachedFromWindow();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (multiGradient != null) {
			// Children draw into an offscreen layer. The gradient is then drawn over it with
			// DST_IN, which keeps the children's pixels scaled by the gradient's alpha and fades
			// the lyrics where the gradient is transparent.
			canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
			super.dispatchDraw(canvas);
			paint.setXfermode(xfermode);

			paint.setShader(multiGradient);
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			// Clearing the xfermode keeps later draws with this paint from using DST_IN.
			paint.setXfermode(null);
			canvas.restore();
		} else {
			super.dispatchDraw(canvas);
		}
	}

	/**
	 * 设置同步运行的基本对象
	 * @param newObjRunnable 创建新同步对象的逻辑
	 * @param sycObject 同步对象的标识
	 */
	private void setSycModel(Runnable newObjRunnable, Object sycObject) {
		// An existing source whose key equals the new object is kept, so binding the same item
		// again neither detaches nor recreates it.
		if (sycTime != null) {
			if (sycTime.getKey() != null && sycTime.getKey().equals(sycObject)) {
				return;
			}
			log("iLrcSycTime setSycTimeModelReal onDetachedFromWindow  from:" + attachObj);
			sycTime.onDetach();
		}

		// The new source is not attached here; that happens on the next onAttachedToWindow or
		// after lyrics load.
		newObjRunnable.run();

		log("iLrcSycTime setSycTimeModelReal run！！ from:" + attachObj);
	}

	/**
	 * 设置初始时间位置
	 *
	 * @param ms 毫秒
	 */
	public void setPosition(int ms) {
		// Delegates to the time source; the base SycTime ignores seeks.
		sycTime.seekTo(ms);
	}

	private boolean attachedToWindow = false;
	private void sycTimeAttachToWindow() {
		log("iLrcSycTime sycTimeAttachToWindow isAttachedToWindow：" + attachedToWindow + "  from:" + attachObj);
		if (sycTime != null && attachedToWindow) {
			log("iLrcSycTime onAttachedToWindow  from:" + attachObj);
			sycTime.onAttach();
		}
	}

	public LrcViewGroup setDefaultSycModel(MusicItem feedModel) {
		setSycModel(() -> {
			initDefaultSyc(feedModel);
		}, feedModel);
		return this;
	}

	public LrcViewGroup setIjkSycModel(MusicItem feedModel) {
		setSycModel(() -> {
			initIjkSyc(feedModel);
		}, feedModel);
		return this;
	}

	/**
	 * 绑定一个简单的播放逻辑，
	 * @param keyObjWarp 做为同步时间的标识key
	 * @return 返回，以便链式写法
	 */
	public LrcViewGroup bindMediaModel(ValueHolder<LyricsResult.CacheKey> keyObjWarp) {
		setSycModel(() -> initMediaSyc(keyObjWarp), keyObjWarp);
		return this;
	}

	@Nullable
	public MusicItem getCurrentModel() {
		// Only the IJK source carries a MusicItem; other sources yield null, which makes the
		// feedback click return early.
		if (sycTime instanceof IjkLrcSycTime) {
			return ((IjkLrcSycTime) sycTime).getModel();
		}
		return null;
	}

	private void initDefaultSyc(MusicItem item) {
		log("iLrcSycTime init ->IJKSycTime  from:" + attachObj);
		sycTime = new DefaultSycTime(item, this, this);
	}

	private void initIjkSyc(MusicItem item) {
		log("iLrcSycTime init ->IJKSycTime  from:" + attachObj);
		sycTime = new IjkLrcSycTime(item, this, this);
	}

	private void initMediaSyc(ValueHolder<LyricsResult.CacheKey> keyObjWarp) {
		log("iLrcSycTime init ->MediaSycTime from:" + attachObj);
		sycTime = new DefaultLrcSycTime(keyObjWarp, this, this);
	}

	public String getAttachObj() {
		return attachObj;
	}

	public void setAttachObj(String attachObj) {
		this.attachObj = attachObj;
	}

	private String attachObj;

	@Override
	public void requestLayout() {
		super.requestLayout();
	}

	private void onFeedbackSubmitted(MusicItem feedModel) {
		ToastUtils.showMessageToast(getContext(), AppContext2.getContext().getString(R.string.thanks_for_lrc_feedback));
		withWorkPool(getContext(), owner -> loadFeedLyrics(feedModel, owner));
	}

	/**
	 * 反馈后重新拉取歌词地址，没拿到时延迟重试
	 *
	 * @param musicItem
	 * @param workPoolOwnerForRequest
	 */
	private void loadFeedLyrics(MusicItem musicItem, WorkerProvider workPoolOwnerForRequest) {
		if (musicItem == null) {
			return;
		}
		// Switching to another song clears the retry flag so its polling can start; currentId then
		// tracks this song.
		if (!StringUtils.isEqual(currentId, musicItem.getCode())) {
			retrying = false;
		}
		currentId = musicItem.getCode();
		if (StringUtils.isEmpty(currentId)) {
			return;
		}
		scheduleLoad(musicItem, workPoolOwnerForRequest, 0L);
	}

	private void scheduleLoad(MusicItem musicItem, WorkerProvider workPoolOwner,
			Long delay) {
		if (delay == 0L && retrying && StringUtils.isNotEmpty(currentId) && StringUtils.isEqual(currentId, musicItem.getCode())) {
			// 同一首歌已在重试中，不重复触发
			return;
		}
		// A delayed retry is dropped if currentId was cleared or now names another song, which
		// ends the run.
		if (delay > 0 && (StringUtils.isEmpty(currentId) || !StringUtils.isEqual(currentId, musicItem.getCode()))) {
			retrying = false;
			return;
		}
		retrying = true;
		// Only a fresh run resets the counter; retries keep adding to it, so a run makes at most
		// maxRetryCount requests.
		if (delay == 0L) {
			retryCount = 0;
		}
		retryCount++;
		(workPoolOwner == null ? WorkPoolAgent.defaultAgent() : workPoolOwner.provideWorker())
				.submitDelayed(() -> requestLrcAddress(musicItem), delay)
				.onSuccess(lrcUrl -> {
					applyRetryResult(musicItem, workPoolOwner, lrcUrl);
				})
				.onError(e -> onRetryError(e))
				.apply();
	}

	private static String requestLrcAddress(MusicItem musicItem) {
		return DomainFacade.getInstance().getBusinessManager().getPublishService().resolveUploadResult(musicItem.getCode(), 1, "1");
	}

	private void applyRetryResult(MusicItem musicItem, WorkerProvider workPoolOwner, String lrcUrl) {
		// The checks run in order. The count limit comes first, so the tenth response ends the run
		// whatever it holds. An empty address schedules another try 3 s later, "0" ends the run,
		// and any other address is applied only if currentId still names this song.
		if (retryCount >= maxRetryCount) {
			retrying = false;
		} else if (lrcUrl.isEmpty()) {
			scheduleLoad(musicItem, workPoolOwner, 3000L);
		} else if ("0".equals(lrcUrl)) {
			retrying = false;
		} else if (StringUtils.isEqual(currentId, musicItem.getCode())) {
			retrying = false;
			// Stores the new address on the item, then loads lyrics from it.
			musicItem.setLrcUrl(lrcUrl);
			reloadLyrics(lrcUrl, workPoolOwner);
			ToastUtils.showMessageToast(getContext(), AppContext2.getContext().getString(R.string.thanks_for_lrc_feedback_refresh));
		} else {
			retrying = false;
		}
	}

	private boolean onRetryError(Throwable e) {
		retrying = false;
		return false;
	}

	public interface WorkPoolCallback {
		void onResult(@Nullable WorkerProvider workPoolOwner);
	}

	/**
	 * Looks for a WorkerProvider in this order: the context itself, then a PortalActivity's
	 * current fragment, then a ContextWrapper's base context. If none matches, the callback gets
	 * null, and callers in this class fall back to WorkPoolAgent.defaultAgent().
	 */
	public static void withWorkPool(Context context, WorkPoolCallback workPoolCallback) {
		if (context instanceof WorkerProvider) {
			workPoolCallback.onResult((WorkerProvider) context);
			return;
		}
		if (context instanceof PortalActivity) {
			PortalActivity activity = (PortalActivity) context;
			if (activity.getCurrentFragment() instanceof WorkerProvider) {
				workPoolCallback.onResult((WorkerProvider) activity.getCurrentFragment());
				return;
			}
		}
		if (context instanceof ContextWrapper) {
			ContextWrapper w = (ContextWrapper) context;
			if (w.getBaseContext() instanceof WorkerProvider) {
				workPoolCallback.onResult((WorkerProvider) w.getBaseContext());
				return;
			}
		}
		workPoolCallback.onResult(null);
	}

	public interface LoadLyricsCallback {
		void onLoaded(List<LyricLine> lyrics);
	}

	public interface LoadFailedCallback {
		void onFailed();
	}

	private LoadLyricsCallback loadLyricsCallback;
	private LoadFailedCallback loadFailedCallback;

	public void setLoadLyricsCallback(LoadLyricsCallback callback) {
		this.loadLyricsCallback = callback;
	}

	public void setLoadLyricsFailedCallback(LoadFailedCallback callback) {
		this.loadFailedCallback = callback;
	}

	public void setMultiGradient(LinearGradient multiGradient) {
		this.multiGradient = multiGradient;
	}

	/**
	 * Used by dispatchDraw for the layer and gradient pass.
	 */
	private Paint paint = PaintFactory.createDefaultPaint();


	PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	public static final int STYLE_0 = 0;
	public static final int STYLE_1 = 1;
	public static final int STYLE_2 = 2;
	public static final int STYLE_3 = 3;
	public static final int STYLE_4 = 4;
	public static final int STYLE_5 = 5;
	public static final int STYLE_6 = 6;
	public static final int STYLE_7 = 7;
	public static final int STYLE_8 = 8;
	public static final int STYLE_9 = 9;
	public static final int STYLE_10 = 10;

	@IntDef({STYLE_0, STYLE_1, STYLE_2, STYLE_3, STYLE_4, STYLE_5, STYLE_6, STYLE_7, STYLE_8, STYLE_9, STYLE_10})
	@Retention(RetentionPolicy.SOURCE)
	public @interface LrcStyle {
	}

	private void log(String content) {
	}

	private enum LoadState {
		COMPLETE, ERROR, LOADING, EMPTY
	}

	@UiThread
	private void setState(LoadState state) {
		// Only EMPTY and ERROR have effects: they update the panel, then visibility, then call the
		// failure callback.
		if (state == LoadState.EMPTY || state == LoadState.ERROR) {
			private_showNoWordsView();
			private_updateVisibility();
			if (loadFailedCallback != null) {
				loadFailedCallback.onFailed();
			}
		}
	}

	/**
	 * When false, the feedback link stays hidden even for publishable songs.
	 */
	private boolean showFeedbackEnter = true;
	private LinearLayoutCompat noWordsLayout;

	public void setCustomTag(String customTag) {
		this.customTag = customTag;
	}

	public void setRefreshId(String refreshId) {
		this.refreshId = refreshId;
	}

	public void setShowFeedbackEnter(boolean showFeedbackEnter) {
		this.showFeedbackEnter = showFeedbackEnter;
	}

	/**
	 * True once LrcView holds at least one line; resetAndLoad clears them.
	 */
	public boolean hasLyrics() {
		List<LyricLine> lines = lrcView.getLines();
		return lines != null && !lines.isEmpty();
	}

	/**
	 * setLrcStyle, and so resetAndLoad, sets this back to true for styles 8 and 10.
	 */
	public void setNeedShowNoWords(boolean needShowNoWords) {
		this.needShowNoWords = needShowNoWords;
	}
}
