/*
 * Shows song lyrics as a vertical list that keeps the line for the current play time centered, and
 * draws each visible line itself so lines grow and turn bold as they near the middle of the view.
 * loadLyrics fetches the lines on a background worker and fills the adapter. It shows the view
 * only when lines exist and otherwise notifies the empty listener. syncToPlayTime is then fed play
 * times, maps each one to a line index and smooth-scrolls that line to the center. The paint,
 * gradient and edge padding are built lazily on the first drawChild call, because they need
 * measured heights.
 */
package com.albevo.player.v2.widget.acapella;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.util4.ScreenUtils;

import com.albevo.fm.R;
import com.albevo.player.v2.business.lyrics.model.LyricLine;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.media.model.MusicItem;
import com.lanrenex.base.worker.WorkPoolAgent;
import com.lanrenex.base.worker.WorkerCallback;
import com.lanrenex.domain.DomainFacade;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import util.ListUtils;
import util.StringUtils;

import java.util.List;

/**
 * 滚动歌词View
 */
public class FollowLrcView
        extends RecyclerView
        implements WorkerCallback {

    /**
     * Callback for lyrics that are missing, empty or failed to load; it is registered with
     * setVisibleCall.
     */
    public interface OnLyricsEmptyListener {
        void onLyricsEmpty();
    }

    public static final int scrollDuration = 500;
    private LrcAdapter adapter;
    /**
     * Index of the line last scrolled to by syncToPlayTime; it starts at the first line.
     */
    private int currentIndex = 0;
    private LinearLayoutManager layoutManager;
    private boolean attached;
    /**
     * Extra space above the first item and below the last, equal to half the view height minus
     * half an item height, so those lines can reach the center; it is set on the first draw.
     */
    private int edgePadding = 0;
    private Rect textBounds;
    private Paint paint;

    private OnLyricsEmptyListener listener;

    /**
     * Returns the last line whose start time is at or before nowDuration, clamped to the first
     * line. With start times 0, 5000 and 9000, a time of 6000 stops at i = 2 and returns 1, and a
     * time of 10000 passes all lines and returns 2. An empty list would yield -1, but
     * syncToPlayTime returns early in that case.
     */
    private int findLineIndex(long nowDuration, List<LyricLine> models) {
        // lyrics without timestamps stay on the first line
        if (!models.isEmpty() && models.get(models.size() - 1).getTimeMillis() == 0L) {
            return 0;
        }
        for (int i = 0; i < models.size(); i++) {
            if (nowDuration < models.get(i).getTimeMillis()) {
                return Math.max(i - 1, 0);
            }
        }

        return models.size() - 1;
    }

    /**
     * Font sizes in pixels for the centered line and for lines away from it; updateTextPaint
     * interpolates between the two.
     */
    private final int largeTextSize = ScreenUtils.dpToPx(26f);
    private final int smallTextSize = ScreenUtils.dpToPx(18f);

    /**
     * Background task runner bound to this view as its WorkerCallback and used by loadLyrics.
     */
    private WorkPoolAgent worker;

    public FollowLrcView(Context context) {
        this(context, null);
    }

    public FollowLrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowLrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    /**
     * The view stays hidden until loadLyrics receives at least one line, and the overscroll glow
     * is disabled.
     */
    private void setUp() {
        this.worker = WorkPoolAgent.create();
        this.worker.bind(this);
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
        adapter = new LrcAdapter(getContext());
        setAdapter(adapter);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVisibility(GONE);
    }

    /**
     * Sets the shared paint's text size and boldness for one child from how far it sits from the
     * vertical center. The first call also creates the paint, a vertical gradient that fades text
     * to transparent at the top and bottom edges, and the decoration that pads both list ends.
     * paint is null only until that first call, so the decoration is added once.
     */
    private void updateTextPaint(TextView itemView) {
        if (paint == null) {
            textBounds = new Rect();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Uses the height of whichever item is drawn first, so every item is assumed to be
            // about that tall.
            edgePadding = (int) (getHeight() / 2.0f - itemView.getHeight() / 2.0f);

            LinearGradient linearGradient = new LinearGradient(
                    0, 0, 0, getHeight(),
                    new int[]{0x00000000, 0xffffffff, 0xffffffff, 0x00000000},
                    new float[]{0.0f, 0.48f, 0.52f, 1.0f},
                    Shader.TileMode.CLAMP);

            paint.setShader(linearGradient);

            addItemDecoration(new ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int pos = parent.getChildAdapterPosition(view);
                    outRect.set(
                            0,
                            pos == 0 ? edgePadding : 0,
                            0,
                            pos == adapter.getContentItemCount() - 1 ? edgePadding : 0
                    );
                }
            });
        }

        // These bounds form a band one item tall centered in the view; a line lying exactly in it
        // is drawn at largeTextSize.
        final float viewTop = getHeight() / 2.0f - itemView.getHeight() / 2.0f;
        final float viewBottom = getHeight() / 2.0f + itemView.getHeight() / 2.0f;

        // Example: a view height of 1000 and an item height of 100 give a band from 450 to 550. An
        // item whose bottom is at 500 gets fraction 0.5, a size halfway between small and large.
        // One whose bottom is at 550 gets the full large size.
        if (itemView.getBottom() >= viewTop && itemView.getBottom() <= viewBottom) {

            float fraction = (itemView.getBottom() - viewTop) * 1.0f / itemView.getHeight();

            paint.setTextSize(fraction * (largeTextSize - smallTextSize) + smallTextSize);
        } else if (itemView.getTop() < viewBottom && itemView.getTop() > viewTop) {

            // For an item whose top is inside the band, the fraction falls from 1 toward 0 as its
            // top moves from the band top to the band bottom.
            float fraction = 1 - (itemView.getTop() - viewTop) * 1.0f / itemView.getHeight();

            paint.setTextSize(fraction * (largeTextSize - smallTextSize) + smallTextSize);
        } else {
            // Items with neither edge inside the band use the small size.
            paint.setTextSize(smallTextSize);
        }


        // Bold applies only when the item lies within the band, with 2 pixels of slack on each
        // side.
        final boolean boldTop = itemView.getBottom() < viewBottom + 2 && itemView.getTop() > viewTop - 2;
        paint.setFakeBoldText(boldTop);
    }


    /**
     * Binds one lyric line to a text item view; empty text is shown as an empty string.
     */
    public static class LrcItemHolder
            extends SingleViewHolder<LyricLine> {

        public LrcItemHolder(@NonNull View view) {
            super(view);
        }

        @Override
        public void bindData(@NonNull LyricLine model) {
            if (itemView instanceof TextView) {
                ((TextView) itemView).setText(StringUtils.isEmpty(model.getText()) ? "" : model.getText());
            }


        }

    }

    /**
     * Single-type adapter whose items are inflated from view_follow_lrc_item; drawChild draws them
     * itself only when that root view is a TextView.
     */
    public static class LrcAdapter extends SingleTypeAdapter<LyricLine, LrcItemHolder> {

        public LrcAdapter(Context context) {
            super(context);
        }

        @Override
        protected LrcItemHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LrcItemHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.view_follow_lrc_item, parent, false));
        }

    }

    /**
     * 更改Item的缩放
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // For text items, draws each laid-out line with the shared paint and returns true without
        // calling super. The TextView's own text is therefore never rendered, and the size,
        // boldness and gradient come only from updateTextPaint.
        if (child instanceof TextView) {
            final TextView itemView = (TextView) child;
            if (itemView.getText() != null) {
                updateTextPaint(itemView);

                // draw lines
                for (int i = 0; i < itemView.getLineCount(); i++) {
                    int lineStart = itemView.getLayout().getLineStart(i);
                    int lineEnd = itemView.getLayout().getLineEnd(i);
                    // The width is measured at the interpolated size so the line can be centered
                    // horizontally at that size.
                    float lineWidth = paint.measureText(itemView.getText().toString().substring(lineStart, lineEnd));

                    itemView.getLayout().getLineBounds(i, textBounds);

                    float x = child.getLeft() + child.getWidth() / 2f - lineWidth / 2f;
                    // Pushes each later line of a wrapped item down by up to 10 dp per line index,
                    // scaled by how close the current size is to largeTextSize; at smallTextSize
                    // the offset is 0.
                    float y = (float) (textBounds.bottom + itemView.getTop()) + ScreenUtils.dpToPx(
                            (paint.getTextSize() - smallTextSize) / (largeTextSize - smallTextSize) * 10 * i);
                    String text = itemView.getText().toString().substring(lineStart, lineEnd);
                    canvas.drawText(text, x, y, paint);
                }
                return true;
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * A null model or empty lyric URL notifies the listener and leaves the view untouched.
     * Otherwise the fetch runs on the worker and its callbacks apply the result.
     */
    public void loadLyrics(final MusicItem model) {
        if (null == model || StringUtils.isEmpty(model.getLrcUrl())) {
            if (null != listener) {
                listener.onLyricsEmpty();
            }
            return;
        }

        worker.task(() -> DomainFacade.getInstance().getBusinessManager().getLyricsBusiness()
                        .getLyrics(model.getLrcUrl()))
                .onSuccess(result -> {
                    // Stores the key returned with the result against the media item before the
                    // lines are checked.
                    LyricsResult.CacheKey.refreshMediaKey(model, result.getKey());

                    if (!ListUtils.isNotEmpty(result.getLines())) {
                        if (null != listener) {
                            listener.onLyricsEmpty();
                        }
                        setVisibility(GONE);
                        return;
                    }

                    setVisibility(VISIBLE);
                    adapter.setItems(result.getLines());
                })
                .onError(throwable -> {
                    if (null != listener) {
                        listener.onLyricsEmpty();
                    }
                    // The error path notifies the listener but leaves visibility and the current
                    // items unchanged.
                    return false;
                }).apply();
    }

    /**
     * Does nothing when there are no lines, while the list is moving from a drag or an earlier
     * smooth scroll, or when the target line is already current and laid out. Otherwise it starts
     * a centered smooth scroll, which runs slower when the target view is already on screen.
     */
    public void syncToPlayTime(long nowDurationMils) {
        if (ListUtils.isEmpty(adapter.getItems())) {
            return;
        }

        if (getScrollState() != SCROLL_STATE_IDLE) {
            return;
        }

        int index = findLineIndex(nowDurationMils, adapter.getItems());
        if (currentIndex == index && layoutManager.findViewByPosition(currentIndex) != null) {
            return;
        }

        currentIndex = index;
        CenteredSmoothScroller scroller = new CenteredSmoothScroller(getContext(),
                layoutManager.findViewByPosition(currentIndex) != null);
        scroller.setTargetPosition(currentIndex);
        layoutManager.startSmoothScroll(scroller);
    }

    /**
     * Jumps back to the first line without animation; currentIndex keeps its value.
     */
    public void scrollToTop() {
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Smooth scroller that puts the target view's center on the list's center and ignores the snap
     * preference.
     */
    private static class CenteredSmoothScroller extends LinearSmoothScroller {

        boolean visibleItem;

        CenteredSmoothScroller(Context context, boolean visibleItem) {
            super(context);
            this.visibleItem = visibleItem;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns milliseconds per pixel: 500 / densityDpi when the target is already visible
            // and 100 / densityDpi otherwise. At 480 dpi that is about 1.04 ms against 0.21 ms per
            // pixel, so distant targets travel faster.
            float base = 25f;
            if (visibleItem) {
                base = base * 20;
            } else {
                base = base * 4;
            }
            return base / displayMetrics.densityDpi;
        }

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

    /**
     * Reports detached when the view has no parent or has been removed from its window; this is
     * the WorkerCallback query bound in setUp.
     */
    @Override
    public boolean isNotAttached() {
        return getParent() == null || !attached;
    }

    /**
     * Sets the single listener for missing, empty or failed lyrics; a later call replaces it.
     */
    public void setVisibleCall(OnLyricsEmptyListener listener) {
        this.listener = listener;
    }

}
