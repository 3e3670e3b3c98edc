/*
 * A RelativeLayout that shows a song's lyrics in a scrolling list, or a no-lyrics panel in its
 * place, together with a feedback button, an underlined pick-lyrics link and a position indicator.
 * bindFeed wires the click handlers and asks the inner list to load lyrics, and the list's
 * visibility callbacks then switch between the lyrics state and the no-lyrics state. A SycTime
 * object calls back into onUpdate, which scrolls the list to its current time. updateFeedModel
 * swaps that object when the song changes, and window attach and detach gate when it is attached.
 */
package com.albevo.player.v2.widget.lrc;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.main.feed.detail.FeedDetailConfig;
import com.albevo.player.v2.business.lyrics.model.LyricLine;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.common.listener.ThrottledClickListener;
import com.albevo.player.v2.third.track.TrackHelper;
import com.albevo.player.v2.ui.modules.detailstyle2.ClickCallback;
import com.albevo.player.v2.ui.modules.detailstyle2.helper.DetailTipHelper;
import com.albevo.player.v2.ui.modules.detailstyle2.view.DetailFullLrcView;
import com.albevo.player.v2.ui.modules.detailstyle2.view.FeedbackDialog;
import com.albevo.player.v2.ui.publishv2.lyrics.LyricsPublishHelper;
import com.albevo.player.v2.widget.detail.DetailLrcIndicator;
import com.albevo.player.v2.widget.lrc.sycTime.DefaultLrcSycTime;
import com.albevo.player.v2.widget.lrc.sycTime.IjkLrcSycTime;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.base.worker.WorkerCallback;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import app.util4.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * recyclerview的歌词布局
 *
 */
public class DetailFullLrcViewGroup extends RelativeLayout implements SycTime.SycTimeCallback, WorkerCallback {
    private static final String TAG = "LrcViewGroupV1";

    /**
     * Set true in onAttachedToWindow and false in onDetachedFromWindow; isNotAttached,
     * isAttachedToWindow and syncTimeOnAttach all read it.
     */
    private boolean attached = false;
    /**
     * Cleared when the pick-lyrics link is tapped and reset to true on every detach, so each new
     * attach starts with auto dismiss enabled.
     */
    private boolean needAutoDismiss = true;
    private MusicItem feedModel;
    /**
     * Starts as a DefaultLrcSycTime with no song and is replaced by an IjkLrcSycTime through
     * updateFeedModel.
     */
    private SycTime syncTime;
    private WorkPoolAgent worker;
    /**
     * Held weakly; updateVisibility leaves visibility untouched when this is null or its referent
     * has been cleared.
     */
    private WeakReference<ClickCallback> commonClickRef;
    private String attachObj;

    private TextView feedbackView;
    private TextView clickFeedbackView;
    private TextView noWordsView;

    private LinearLayoutCompat noWordsLayout;
    private DetailFullLrcView lrcView;
    private DetailLrcIndicator lrcIndicator;

    private DetailLrcCallback detailLrcCallback;
    private FeedbackClickListener feedbackClick;

    public DetailFullLrcViewGroup(Context context) {
        super(context);
        init();
    }

    /**
     * Forwards onAttach only while attached, so a replacement made before window attach waits
     * until onAttachedToWindow.
     */
    private void syncTimeOnAttach() {
        if (syncTime != null && attached) {
            syncTime.onAttach();
        }
    }

    /**
     * Shared by all three constructors. The worker registration and the default SycTime come
     * first, and every findViewById must follow the inflate that merges the layout into this
     * group. The group starts INVISIBLE until updateVisibility decides.
     */
    private void init() {
        worker = WorkPoolAgent.getInstance();
        worker.addCallback(this);
        syncTime = new DefaultLrcSycTime(null, this, this);
        LayoutInflater.from(getContext()).inflate(R.layout.merge_detail_full_lrc, this);
        lrcView = findViewById(R.id.lrcViewInner);
        feedbackView = findViewById(R.id.tvFeedback);
        clickFeedbackView = findViewById(R.id.tvClickFeedback);
        noWordsView = findViewById(R.id.tvNoWords);
        // Draws the pick-lyrics link underlined so it reads as tappable.
        clickFeedbackView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        noWordsLayout = findViewById(R.id.llNoWords);
        lrcIndicator = findViewById(R.id.lrcIndicator);
        setVisibility(INVISIBLE);
    }

    /**
     * setDetailLrcCallback must have been called first, because the callback is used without a
     * null check. The external listener is optional.
     */
    private void onFeedbackClicked(View v) {
        needAutoDismiss = false;
        detailLrcCallback.onAutoDismissChanged(false);
        if (feedbackClick != null) {
            feedbackClick.onFeedbackClick();
        }
    }

    private void onLrcTap(View v) {
        detailLrcCallback.onPickLyrics();
    }

    /**
     * SycTime calls this. Scrolling happens only while the list is visible, so the no-lyrics state
     * ignores time updates.
     */
    @Override
    public void onUpdate() {
        if (lrcView.getVisibility() == View.VISIBLE) {
            scrollToLyric(syncTime.getCurrentTime());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        syncTimeOnAttach();
        // Integer pixel math. For example, on a 1080 px wide screen at 3x density: 1080/10 = 108,
        // minus 15dp = 45, minus half of 34dp = 51, gives a 12 px end margin.
        if (FeedDetailConfig.config.isEnabled()
                && feedbackView.getLayoutParams() instanceof MarginLayoutParams) {
            int rightMargin = ScreenUtils.getScreenWidth(getContext()) / 10 - ScreenUtils.dpToPx(15.0F) - ScreenUtils.dpToPx(34.0F) / 2;
            ((MarginLayoutParams) feedbackView.getLayoutParams()).setMarginEnd(rightMargin);
        }
    }

    /**
     * Detaches the sync object while the attached flag is still true, then resets state and hides
     * the group with GONE rather than INVISIBLE.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (syncTime != null) {
            syncTime.onDetach();
        }
        attached = false;
        needAutoDismiss = true;
        setVisibility(View.GONE);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isNotAttached() {
        // Counts as not attached when the group has been removed from its parent, even if the
        // window flag is still set.
        return getParent() == null || !attached;
    }

    @Override
    public boolean isAttachedToWindow() {
        // Reports the group's own flag, so the value turns false as soon as onDetachedFromWindow
        // starts.
        return attached;
    }

    public String getAttachObj() {
        return attachObj;
    }

    public DetailFullLrcView getLrcView() {
        return lrcView;
    }

    public boolean isNeedAutoDismiss() {
        return needAutoDismiss;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * 是否有歌词
     *
     * @return 是否有歌词
     */
    public boolean hasLyrics() {
        // A null or an empty line list both mean no lyrics.
        List<LyricLine> lyrics = lrcView.getLyricLines();
        if (lyrics == null) {
            return false;
        }
        return !lyrics.isEmpty();
    }

    /**
     * The same listener goes on the group and on the inner list, so taps over the list also reach
     * it.
     */
    public void setLrcClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
        lrcView.setOnClickListener(onClickListener);
    }

    public DetailFullLrcViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailFullLrcViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void initIjkSycTime(MusicItem feedModel) {
        syncTime = new IjkLrcSycTime(feedModel, this, this);
    }


    /**
     * Shows the group only when the callback says lyrics may be shown and the host is the detail
     * page; otherwise it sets GONE.
     */
    private void updateVisibility() {
        if (commonClickRef == null) {
            return;
        }
        ClickCallback callback = commonClickRef.get();
        if (callback != null) {
            if (callback.canShowLrc() && callback.isDetailPage()) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }

    /**
     * 绑定歌曲
     *
     * @param context 上下文
     * @param feed    歌曲
     */
    public void bindFeed(Context context, MusicItem feed) {
        // The feedback handler reads the feedModel field when it is clicked, so a later bindFeed
        // changes which song the feedback goes to.
        feedModel = feed;
        feedbackView.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onIntervalClick(View v) {
                // Local items and draft-box items stop here with a toast, before tracking and
                // before the dialog opens.
                if (feedModel.isLocal()) {
                    ToastUtils.showToast(getContext(), R.string.local_music_operation);
                    return;
                } else if (feedModel.isDraftBox()) {
                    ToastUtils.showToast(getContext(), R.string.local_publish_music_operation);
                    return;
                }

                String page = context.getString(R.string.track_page_music_detail);
                String title = context.getString(R.string.track_element_music_detail_feedback);
                DetailTipHelper.trackElementClick(page, title, "", feedModel);

                new FeedbackDialog(feedModel.getCode(), feedModel).show(context);
            }
        });
        clickFeedbackView.setOnClickListener(this::onFeedbackClicked);
        lrcView.loadLyrics(feedModel);

        lrcView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The indicator is updated only when lyrics exist and the indicator is showing,
                // which happens just for untimed lyrics. The cast assumes a LinearLayoutManager,
                // and the first completely visible position is -1 when no item is fully visible.
                if (!lrcView.getLyricLines().isEmpty() && lrcIndicator.getVisibility() != GONE){
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (manager == null){
                        return;
                    }
                    int currentIndex = manager.findFirstCompletelyVisibleItemPosition();
                     lrcIndicator.updateIndicator(currentIndex,lrcView.getLyricLines().size());
                }
            }
        });

        lrcView.setOnTap(this::onLrcTap);
        lrcView.setVisibleCall(new DetailFullLrcView.LrcVisibleCall() {
            @Override
            public void onHide() {
                // Enters the no-lyrics state and reports null lyrics to the callback. The pick
                // link and its wording depend on whether the song is publishable.
                updateVisibility();
                detailLrcCallback.onLyricsLoaded(null);
                lrcView.setVisibility(GONE);
                feedbackView.setVisibility(GONE);
                noWordsLayout.setVisibility(View.VISIBLE);

                boolean pass = LyricsPublishHelper.instance.isPublishable(feedModel);

                clickFeedbackView.setVisibility(pass ? VISIBLE : GONE);
                noWordsView.setText(context.getString(pass ? R.string.local_lyrics_no_data_pre : R.string.local_lyrics_no_data));
                lrcIndicator.setVisibility(GONE);
            }

            @Override
            public void onTap() {
                Context context = getContext();
                String elementTitle = context.getString(R.string.track_element_music_detail_pick);
                String pageTitle = context.getString(R.string.track_page_music_detail);
                TrackHelper.trackPageElement(elementTitle, pageTitle, "");

                detailLrcCallback.onPickLyrics();
            }

            @Override
            public void onLyricsLoaded(List<LyricLine> lyricLines) {
                updateVisibility();
                detailLrcCallback.onLyricsLoaded(lyricLines);
                boolean dynamicLyrics = false;
                for (LyricLine lyricLine : lyricLines) {
                    if (lyricLine.getTimeMillis() > 0) {
                        dynamicLyrics = true;
                        break;
                    }
                }
                if (dynamicLyrics){
                    lrcIndicator.setVisibility(GONE);
                }else{
                    lrcIndicator.setVisibility(VISIBLE);
                }
                syncTime.onAttach();
                lrcView.setVisibility(View.VISIBLE);
                boolean pass = LyricsPublishHelper.instance.isPublishable(feedModel);
                feedbackView.setVisibility(pass ? VISIBLE : GONE);
                noWordsLayout.setVisibility(View.GONE);

            }
        });
    }

    /**
     * With no lines, nothing is synced.
     */
    private void scrollToLyric(int currentDuration) {
        if (lrcView.getLyricLines().size() == 0) {
            return;
        }
        lrcView.syncToPlayTime(currentDuration);
    }

    /**
     * 设置同步时间
     *
     * @param sycTime 同步对象
     */
    private void replaceSycTime(Runnable onNoSameObjRunnable,
                                Object sycTime) {
        // When the current key equals the new object, the existing sync object is kept and the
        // runnable is skipped. A null key or a different key detaches the old one first. With no
        // current object, the runnable simply runs.
        if (this.syncTime != null) {
            if (this.syncTime.getKey() == null
                    || !this.syncTime.getKey().equals(sycTime)) {
                this.syncTime.onDetach();
            } else {
                return;
            }
        }
        onNoSameObjRunnable.run();
    }

    public void setAttachObj(String attachObj) {
        this.attachObj = attachObj;
    }

    public void setCommonClickWeakReference(WeakReference<ClickCallback> commonClickWeakReference) {
        this.commonClickRef = commonClickWeakReference;
    }

    public void setDetailLrcCallback(DetailLrcCallback detailLrcCallback) {
        this.detailLrcCallback = detailLrcCallback;
    }

    public void setFeedbackClick(FeedbackClickListener feedbackClick) {
        this.feedbackClick = feedbackClick;
    }

    /**
     * 更换同步时间对应的歌曲
     *
     * @param feedModel 歌曲
     * @return 自身
     */
    public DetailFullLrcViewGroup updateFeedModel(MusicItem feedModel) {
        // The new sync object is not attached here; onAttachedToWindow or onLyricsLoaded attaches
        // it later. Returns this so calls can be chained.
        replaceSycTime(() -> {
            initIjkSycTime(feedModel);
        }, feedModel);
        return this;
    }


    /**
     * Unlike the link tap, this does not notify detailLrcCallback.
     */
    public void setNeedAutoDismiss(boolean needAutoDismiss) {
        this.needAutoDismiss = needAutoDismiss;
    }

    /**
     * 歌词反馈事件回调
     */
    public interface FeedbackClickListener {


        /**
         * 反馈
         */
        void onFeedbackClick();
    }

    /**
     * 歌词显示变更回调
     */
    public interface DetailLrcCallback {

        /**
         * 无歌词时选择歌词
         */
        void onPickLyrics();

        /**
         * 歌词加载完成
         *
         * @param lyric 歌词
         */
        void onLyricsLoaded(@Nullable List<LyricLine> lyric);

        /**
         * 是否自动消失变更
         *
         * @param autoDismiss 是否自动消失
         */
        void onAutoDismissChanged(boolean autoDismiss);
    }
}
