/*
 * Shows lyrics as a vertical list and draws each line itself. When the lines carry timestamps, the
 * playing line is placed one third of the way down the view. loadLyrics fetches the lines on the
 * work pool, preferring per-word lyrics over the plain lyric file, and applyLyricsResult fills the
 * adapter and works out whether any timestamps exist. The player then calls syncToPlayTime
 * repeatedly; it picks the current line, records the play time and smooth-scrolls to that line.
 * drawChild sizes, fades and colours each line by its distance from the focus band and, for
 * per-word lyrics, fills the current line up to the word being sung, while a finger drag pauses
 * syncing until 2500 ms after release.
 */
package com.albevo.player.v2.ui.modules.detailstyle2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.hardware.display.DisplayManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.main.feed.detail.FeedDetailConfig;
import com.albevo.player.v2.business.lyrics.model.LrcWord;
import com.albevo.player.v2.business.lyrics.model.LyricLine;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.albevo.player.v2.widget.acapella.FollowLrcView;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.base.worker.WorkerCallback;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.List;

import app.util4.ScreenUtils;
import util.ListUtils;
import util.StringUtils;

public class DetailFullLrcView extends RecyclerView implements WorkerCallback {

    private static final String TAG = "DetailFullLrcView";
    public static final int DEFAULT_SCROLL_DURATION = 500;

    private WorkPoolAgent workPool;

    private Paint paint;

    private int normalColor = Color.WHITE;

    /**
     * Adapter position of the highlighted line. -1 means no line is highlighted, which is what
     * loadLyrics sets before new lyrics arrive.
     */
    private int currentIndex = -1;
    /**
     * Top offset given to the first item so that it can be scrolled into the focus band. It is
     * computed once, in updateTextPaint.
     */
    private int edgePadding = 0;

    private LinearLayoutManager layoutManager;

    private LrcAdapter adapter;
    private boolean attached;
    private Rect textBounds;

    /**
     * False when no line has a positive timestamp. In that case syncing stops, the highlight
     * colour becomes white and every line keeps the small size.
     */
    private boolean hasTimeLine = true;

    /**
     * The last time passed to syncToPlayTime. It lets a repeated call with an unchanged time
     * return at once.
     */
    private long lastDuration = -1;

    /**
     * A line's text size is interpolated between these two sizes as the line passes through the
     * focus band.
     */
    private final int largeTextSize = ScreenUtils.dpToPx(24);
    private final int smallTextSize = ScreenUtils.dpToPx(16);



    /**
     * Delay after a finger scroll is released before syncToPlayTime may scroll the list again.
     */
    private static final int HIGHLIGHT_DELAY_MS = 2500;

    /**
     * Set when a touch moves farther than the touch slop. Cleared by scrollResetTask.
     */
    private boolean userScrolling;
    private float lastTouchY;
    private long touchDownTime;
    private LrcVisibleCall visibleCall;
    private View.OnClickListener tapListener;
    /**
     * Play time from the latest sync. drawChild uses it to fill the current line word by word.
     */
    private long playTime;
    private long lastPosition;
    private float frameInterval;
    /**
     * 1 when the per-word lyric source was chosen and 0 for the plain lyric URL. Only the value 1
     * turns on the gradient fill.
     */
    private int lyricSource;
    /**
     * The item from the most recent loadLyrics call. Each finished request is compared with it so
     * that results for earlier items are dropped.
     */
    private MusicItem requestedItem;


    public static final int MODE_NORMAL = 0;
    public static final int MODE_HIGHLIGHT = 1;


    private Bitmap cacheBitmap;
    private Matrix matrix = new Matrix();

    public DetailFullLrcView(Context context) {
        this(context, null);
    }

    /**
     * Smooth scroller that places the centre of the target line one third of the way down the list
     * when the lyrics are timed.
     */
    private static class LrcSmoothScroller extends LinearSmoothScroller {
        private static final float SPEED_FACTOR = 25F;

        /**
         * Whether the target row is already laid out. A visible target scrolls five times slower
         * per pixel than an off-screen one.
         */
        boolean visibleItem;

        private boolean hasTimeLine;

        private final boolean fastScroll;

        LrcSmoothScroller(Context context, boolean isVisibleItem, boolean fastScroll) {
            super(context);
            this.visibleItem = isVisibleItem;
            this.fastScroll = fastScroll;
        }

        /**
         * For timed lyrics, the view's centre is aligned with the point one third of the way down
         * the box. For example, a box from 0 to 900 and a view from 600 to 660 give 300 - 630 =
         * -330, which moves the view up by 330 pixels.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            if (hasTimeLine) {
                return boxStart + (boxEnd - boxStart) / 3 - (viewStart + (viewEnd - viewStart) / 2);
            } else {
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
            }
        }

        /**
         * Returns milliseconds per pixel. A fast scroll uses a fixed 0.01. Otherwise, at 480 dpi,
         * a visible target takes 25 × 20 / 480 ≈ 1.04 ms per pixel and an off-screen target takes
         * 25 × 4 / 480 ≈ 0.21 ms per pixel.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            if (fastScroll) {
                return 0.01f;
            } else {
                int factor = visibleItem ? 20 : 4;
                return (SPEED_FACTOR * factor) / displayMetrics.densityDpi;
            }
        }

        public void setHasTimeLine(boolean hasTimeLine) {
            this.hasTimeLine = hasTimeLine;
        }
    }

    /**
     * Posted after a finger scroll ends so that syncing can resume. It is kept in one field so
     * that a pending post can be removed before the task is posted again.
     */
    private final Runnable scrollResetTask = this::resetUserScrolling;

    public DetailFullLrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailFullLrcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 查找行索引
     */
    private int findLineIndex(long time, List<LyricLine> lines) {
        // Returns the index of the last line whose timestamp is not later than time. With
        // timestamps 1000, 5000 and 9000, a time of 6000 stops at 9000 and returns 1, a time of
        // 500 returns 0, and a time of 10000 finds no later line and keeps the last index, 2. An
        // empty list returns -1.
        int index = lines.size() - 1;

        // 没有时间轴直接返回
        if (!lines.isEmpty()) {
            LyricLine first = lines.get(lines.size() - 1);
            if (first.getTimeMillis() == 0) {
                return 0;
            }
        }

        for (int i = 0; i < lines.size(); i++) {
            if (time < lines.get(i).getTimeMillis()) {
                index = Math.max(i - 1, 0);
                break;
            }
        }
        return index;
    }

    /**
     * 逐字填充逻辑
     */
    private float getWordProgress(
            long currentTime,
            LyricLine line,
            int startIndex,
            int endIndex,
            float lineWidth,
            Paint paint
    ) {
        // Returns the fraction of this visual line's width at which the highlight colour ends. The
        // words' text lengths are summed into character offsets, and startIndex and endIndex are
        // compared against those offsets.
        List<LrcWord> words = line.getWords();
        int lineLength = line.getText().length();

        // A visual line that runs past the end of the text, or an empty line, is drawn fully
        // highlighted.
        if (endIndex > lineLength || lineLength == 0) {
            return 1.0f;
        }

        // 第一个字还没开始播放
        if (words.get(0).startTime > currentTime) {
            return 0f;
        }

        int length = 0;
        int currentWordIndex = -1;
        // The loop stops at the first word whose end time is still ahead, and length then holds
        // the character offset where that word starts. The word at index endIndex - 1 is also
        // taken as current, but the loop does not stop there.
        for (int i = 0; i < words.size(); i++) {
            LrcWord w = words.get(i);
            // 最后一个字无需判断后面是否已经有字播放
            if (i == endIndex - 1) {
                currentWordIndex = i;
            } else if (currentTime < w.endTime) {
                currentWordIndex = i;
                break;
            }
            length += w.text.length();
        }

        // When no word was picked as current, the line is fully filled.
        if (currentWordIndex == -1) {
            return 1.0f;
        }

        LrcWord currentWord = words.get(currentWordIndex);
        // 当前words过了需要渐变的text
        if (startIndex > length) {
            // This visual line starts after the playing word begins, so none of its text has been
            // reached yet.
            return 0f;
        }

        // This visual line ends before the playing word ends, so all of its text has already been
        // sung.
        if (endIndex < length + currentWord.text.length()) {
            return 1.0f;
        }


        // The width already passed on this visual line, plus the elapsed share of the playing
        // word's width, divided by the line width. For example, 80 px before the word, a 40 px
        // word that is 100 ms into its 400 ms, and a 200 px line give (80 + 10) / 200 = 0.45.
        float currentWidth = paint.measureText(line.getText(), startIndex, length);
        float wordWidth = paint.measureText(line.getText(), length, currentWord.text.length() + length);
        long duration = currentTime - currentWord.startTime;
        // A negative elapsed time is clamped to 0 so the fill never starts before the word does.
        duration = duration < 0 ? 0 : duration;
        float v = duration * 1f / (currentWord.duration) * wordWidth;
        return (v + currentWidth) / lineWidth;
    }

    /**
     * Timed lyrics use a colour resource for the highlight. Untimed lyrics stay white, so no line
     * stands out.
     */
    private int getHighlightColor() {
        return hasTimeLine ? getResources().getColor(R.color.color_FAAF01) : Color.WHITE;
    }

    private int[] getGradientColors() {
        // The two gradient colours: the highlight before the word progress and white after it.
        return new int[]{getHighlightColor(), Color.WHITE};
    }

    private void init() {
        // Registers this view with the shared work pool that runs the requests started by
        // loadLyrics.
        workPool = WorkPoolAgent.getInstance();
        workPool.bind(this);
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
        adapter = new LrcAdapter(getContext());
        setAdapter(adapter);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The view stays hidden until lyrics have loaded.
        setVisibility(GONE);
        Display display = DisplayManagerCompat.getInstance(getContext().getApplicationContext()).getDisplay(Display.DEFAULT_DISPLAY);
        if (display != null) {

            // Frame interval in milliseconds, for example 1000 / 60 ≈ 16.7 at 60 Hz. When no
            // display is found, 16 ms is used.
            if (display.getRefreshRate() > 0) {
                frameInterval = 1000.f / display.getRefreshRate();
            }
        } else {
            frameInterval = 16;
        }
    }

    private void updateTextPaint(TextView text) {
        // Runs only once, on the first drawn line, because it needs both the list height and the
        // line height. It adds padding so that the first and last lines can be scrolled into the
        // focus band.
        if (textBounds == null) {
            textBounds = new Rect();
            if (hasTimeLine) {
                edgePadding = (int) (getHeight() / 3f - text.getHeight() / 2f);
            } else {
                edgePadding = (int) (text.getHeight() / 2f);
            }
            // Bottom padding for the last item, about two thirds of the view height minus half a
            // line. This lets the last line rise to the one-third point as well.
            final int childBottomPadding = (int) ((getHeight() * 2 / 3f) - text.getHeight() / 2f);
            addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    // 判断是第一个 View 还是最后一个 View
                    int childPosition = parent.getChildAdapterPosition(view);
                    outRect.set(0, childPosition == 0 ? edgePadding : 0, 0, childPosition == (adapter.getContentItemCount() - 1) ? childBottomPadding : 0);
                }
            });
        }
        // The focus band is one line tall and centred one third of the way down the view.
        float start = (getHeight() / 3f - text.getHeight() / 2f);
        float end = (getHeight() / 3f + text.getHeight() / 2f);
        int bottom = text.getBottom();
        int height = text.getHeight();
        int top = text.getTop();
        if (hasTimeLine) {
            // The size grows in proportion to how far into the band the line's bottom has moved.
            // For example, a 30 px line whose bottom is 15 px into the band gets a size halfway
            // between 16 and 24 dp.
            if (bottom >= start && bottom <= end) {
                paint.setTextSize((bottom - start) * 1.f / height * (largeTextSize - smallTextSize) + smallTextSize);
            } else if (top < end && top > start) {
                paint.setTextSize((1f - ((top - start) * 1.f / height)) * (largeTextSize - smallTextSize) + smallTextSize);
            } else {
                paint.setTextSize(smallTextSize);
            }

            // Lines above the band fade toward the top, at no more than 75% opacity. Lines below
            // the band fade toward the bottom as their distance grows. Lines near the band are
            // fully opaque.
            if (bottom < end - ScreenUtils.dpToPx(20)) {
                paint.setAlpha((int) (0.75f * 255f * bottom / end));
            } else if (top > start + ScreenUtils.dpToPx(20)) {
                paint.setAlpha((int) ((1f - (top - start) / (getHeight() - start)) * 0.75f * 255f));
            } else {
                paint.setAlpha(255);
            }
        } else {
            // Untimed lyrics keep a single size and fade only below the vertical middle of the
            // view.
            paint.setTextSize(smallTextSize);
            start = (getHeight() / 2f - text.getHeight() / 2f);
            if (top >= start) {
                paint.setAlpha((int) ((1f - (top - start) / (getHeight() - start)) * 0.75f * 255f));
            } else {
                paint.setAlpha(255);
            }
        }
    }

    /**
     * Paints each TextView row line by line with the shared paint and returns true without calling
     * super, so this painting replaces the row's own text drawing. Other children are drawn
     * normally.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child instanceof TextView) {
            TextView tv = (TextView) child;
            if (tv.getText() != null) {
                int adapterPosition = layoutManager.getPosition(child);
                if (paint == null) {
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setStrokeWidth(1.2f);
                }
                // 当前行高亮色，其余行普通颜色
                if (adapterPosition == currentIndex) {
                    paint.setColor(getHighlightColor());
                } else {
                    paint.setColor(normalColor);
                }

                updateTextPaint(tv);
                boolean enable = false;
                LyricLine lineModel = null;

                if (adapterPosition == currentIndex) {
                    enable = true;
                    // The model of the current line is needed for its word timings.
                    lineModel = ((LrcAdapter) getAdapter()).getItems().get(adapterPosition);

                }
                for (int i = 0; i < tv.getLineCount(); i++) {
                    int lineStartIndex = tv.getLayout().getLineStart(i);
                    int lineEndIndex = tv.getLayout().getLineEnd(i);
                    float lineWidth = paint.measureText(tv.getText().toString().substring(lineStartIndex, lineEndIndex));
                    tv.getLayout().getLineBounds(i, textBounds);
                    // The line is left-aligned or centred according to the configuration. Its
                    // width is measured with the paint's current size, not taken from the
                    // TextView's layout.
                    float left = FeedDetailConfig.INSTANCE.isLeftAligned() ? child.getLeft() : child.getLeft() + child.getWidth() / 2f - lineWidth / 2;

                    float top = textBounds.bottom + tv.getTop();
                    // In a wrapped row, each line after the first moves down by up to 10 dp as the
                    // size approaches largeTextSize, so enlarged lines do not overlap.
                    top += ScreenUtils.dpToPx(10 * ((paint.getTextSize() - smallTextSize) / (largeTextSize - smallTextSize)) * i);
                    // Only per-word lyrics get the gradient fill.
                    if (enable && lineModel != null && this.lyricSource == 1) {
                        // 当前歌词渐变
                        float wordProgress = getWordProgress(playTime, lineModel, lineStartIndex, lineEndIndex, lineWidth, paint);
                        // Gradient stops at p and p + 0.01, with clamping, give a near-hard edge:
                        // the highlight colour left of p and white to the right of it.
                        paint.setShader(new LinearGradient(left, top, left + lineWidth, top, getGradientColors(), new float[]{wordProgress, wordProgress + 0.01f}, Shader.TileMode.CLAMP));
                        paint.setAlpha(255);
                    }
                    canvas.drawText(tv.getText().toString().substring(tv.getLayout().getLineStart(i), tv.getLayout().getLineEnd(i)), left, top, paint);
                    // The shader is cleared so it does not carry over into the next line or row.
                    paint.setShader(null);
                }
                return true;
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public void loadLyrics(MusicItem musicItem) {
        // Cleared first so no line of the previous lyrics stays highlighted. Per-word lyrics take
        // priority over the plain lyric URL. Only the item asked for last may show its result.
        currentIndex = -1;
        requestedItem = musicItem;
        String lrcWord, lrcUrl, url;
        // With no item, or with both lyric fields empty, the listener is told to hide and no
        // request is made.
        if (musicItem == null || (StringUtils.isEmpty(musicItem.getLrcUrl()) && StringUtils.isEmpty(musicItem.getLrcWord()))) {

            if (visibleCall != null) {
                visibleCall.onHide();
            }
            return;
        }
        lrcWord = musicItem.getLrcWord();
        lrcUrl = musicItem.getLrcUrl();
        if (TextUtils.isEmpty(lrcWord)) {
            lyricSource = 0;
            url = lrcUrl;
        } else {
            lyricSource = 1;
            url = lrcWord;
        }

        // The view stays hidden while the request runs.
        setVisibility(GONE);
        // The source is copied to a local so the background task uses this call's source even if a
        // later call changes the field first.
        int source = lyricSource;
        workPool
                .submit(() -> fetchLyrics(url, source))
                .onSuccess(lyricsResult -> applyLyricsResult(musicItem, lyricsResult))
                .onError(throwable -> onLoadError(musicItem, throwable))
                .apply();
    }

    private LyricsResult fetchLyrics(String url, int source) {
        return DomainFacade.getInstance().getBusinessFactory().getLyricsBusiness().loadLyrics(url, source);
    }

    /**
     * refreshMediaKey runs before the staleness check, so even a superseded result updates its
     * item's cache key.
     */
    private void applyLyricsResult(MusicItem musicItem, LyricsResult lyricsResult) {
        // 本地歌词档案把key重新设置前往本地歌词的缓存key

        LyricsResult.CacheKey.refreshMediaKey(musicItem, lyricsResult.getKey());
        // An identity comparison drops the result of any request that a later loadLyrics call
        // replaced.
        if (musicItem != requestedItem) {
            return;
        }

        if (ListUtils.isNotEmpty(lyricsResult.getLines())) {
            setVisibility(VISIBLE);
            adapter.setItems(lyricsResult.getLines());

            hasTimeLine = false;
            // A single positive timestamp is enough to treat the whole set of lines as timed.
            for (LyricLine line : lyricsResult.getLines()) {
                if (line.getTimeMillis() > 0) {
                    hasTimeLine = true;
                    break;
                }
            }

            if (visibleCall != null) {
                setVisibility(VISIBLE);
                this.visibleCall.onLyricsLoaded(lyricsResult.getLines());
            }
        } else {
            if (visibleCall != null) {
                this.visibleCall.onHide();
            }
            setVisibility(GONE);

        }
    }

    /**
     * Only the latest request may hide the view, so a late failure cannot hide lyrics already
     * shown for a newer item.
     */
    private boolean onLoadError(MusicItem musicItem, Throwable throwable) {
        if (visibleCall != null && musicItem == requestedItem) {
            this.visibleCall.onHide();
        }
        return false;
    }

    @Override
    public boolean isNotAttached() {
        // Reports detached when the view has no parent or has left the window.
        return getParent() == null || !attached;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Tap detection and scroll detection both run before the list handles the event, and
        // neither consumes it.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                lastTouchY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - lastTouchY);
                int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Only vertical movement beyond the touch slop counts as a user scroll.
                if (dy > scaledTouchSlop) {
                    userScrolling = true;
                }
                lastTouchY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                long duration = System.currentTimeMillis() - touchDownTime;
                // 判断是否为点击事件
                if (visibleCall != null && duration < ViewConfiguration.getTapTimeout() && getScrollState() == SCROLL_STATE_IDLE) {
                    visibleCall.onTap();
                }

                // Each release restarts the 2500 ms timer, so syncing resumes only after the last
                // drag has ended.
                if (userScrolling) {
                    getHandler().removeCallbacks(scrollResetTask);
                    getHandler().postDelayed(scrollResetTask, HIGHLIGHT_DELAY_MS);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void resetUserScrolling() {
        userScrolling = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    public List<LyricLine> getLyricLines() {
        return adapter.getItems();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Resets the play position and the highlight to the first line, then jumps there without
     * animation.
     */
    public void scrollToTop() {
        lastPosition = 0;
        playTime = 0;
        currentIndex = 0;
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void syncToPlayTime(long time) {
        // With no lines loaded, there is nothing to sync.
        if (ListUtils.isEmpty(adapter.getItems())) {
            return;
        }
        if (lastDuration == time) {
            return;
        }
        // The time is stored even when a later step returns early, so the same time is also
        // skipped on the next call.
        lastDuration = time;
        // 处理没有时间的歌词，不处理同步
        if (!hasTimeLine) {
            return;
        }
        // 手指拖动时不处理同步
        if (userScrolling) {
            return;
        }
        int newIndex = findLineIndex(time, adapter.getItems());
        // 记录当前播放时间
        playTime = time;
        // When the same line is still laid out, the view is only redrawn so the word fill can
        // advance.
        if (currentIndex == newIndex && layoutManager.findViewByPosition(currentIndex) != null) {
            postInvalidate();
            return;
        }
        currentIndex = newIndex;
        // 处理滑动状态不处理同步
        if (getScrollState() == SCROLL_STATE_DRAGGING || userScrolling && getScrollState() != SCROLL_STATE_IDLE) {
            return;
        }
        userScrolling = false;

        // Whether the target is visible picks the scroll speed. A fast scroll is used when the
        // last fully visible row is more than 10 rows below the target, for example a last visible
        // row of 40 with a target of 25.
        boolean isVisibleItem = layoutManager.findViewByPosition(currentIndex) == null ? false : true;
        boolean fastScroll;
        if (layoutManager.findLastCompletelyVisibleItemPosition() - currentIndex > 10) {
            fastScroll = true;
        } else {
            fastScroll = false;
        }
        LrcSmoothScroller lrcSmoothScroller = new LrcSmoothScroller(getContext(), isVisibleItem, fastScroll);
        lrcSmoothScroller.setHasTimeLine(hasTimeLine);
        lrcSmoothScroller.setTargetPosition(currentIndex);
        layoutManager.startSmoothScroll(lrcSmoothScroller);
        postInvalidate();
    }

    /**
     * Creates rows from FollowLrcView's item holder and item layout. drawChild paints the rows
     * that are TextViews itself.
     */
    public static class LrcAdapter extends SingleTypeAdapter<LyricLine, FollowLrcView.LrcItemHolder> {
        public LrcAdapter(Context context) {
            super(context);
        }

        @Override
        protected FollowLrcView.LrcItemHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FollowLrcView.LrcItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_follow_lrc_item, parent, false));
        }
    }

    /**
     * Binds a line's text to a TextView row, using an empty string when StringUtils.isEmpty
     * reports the text as empty.
     */
    public static class LrcViewHolder extends SingleViewHolder<LyricLine> {
        @Override
        public void bindData(@NonNull LyricLine lrcModel) {
            if (this.itemView instanceof TextView) {
                ((TextView) this.itemView).setText(StringUtils.isEmpty(lrcModel.getText()) ? "" : lrcModel.getText());
            }
        }

        public LrcViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Callbacks for the host. onHide is called when nothing can be shown or the latest request
     * fails, onTap after a short touch on an idle list, and onLyricsLoaded with the lines once
     * they are shown.
     */
    public interface LrcVisibleCall {
        void onHide();

        void onTap();

        void onLyricsLoaded(List<LyricLine> lines);
    }

    public void setOnTap(OnClickListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setVisibleCall(LrcVisibleCall visibleCall) {
        this.visibleCall = visibleCall;
    }
}
