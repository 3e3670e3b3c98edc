package com.albevo.player.v2.widget.lrc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.albevo.player.v2.business.lyrics.model.LyricLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws lyric lines one under another. The selected line is drawn larger, in the selected colour
 * and scaled, and sits offsetTop below the top of the view; changing the selection scrolls to it.
 * Without scrolling, the view shows at most maxLineNumber lines from the selected one. Lyrics
 * without timelines are drawn from the first line with no highlight.
 */
public class LrcView extends View {
    private final List<LyricLine> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float selectedTextSize;
    private float normalTextSize;
    private float linePaddingTop;
    private float linePaddingBottom;
    private float lineSpace;
    private float offsetTop;
    private int selectedColor = Color.WHITE;
    private int normalColor = 0xbfffffff;
    private int shadowColor = 0x66000000;
    private boolean needShadowLayer = true;
    private boolean mayScroll = true;
    private boolean isCenter;
    private boolean hasTimelines = true;
    private boolean videoStream;
    private int maxLineNumber = Integer.MAX_VALUE;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private int selectedIndex = -1;
    private float scrollOffset;
    private ValueAnimator scrollAnimator;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setStyle(18, 14, 3, 4, 22, 0);
    }

    /**
     * Sizes in sp, paddings and spacing in dp: selected and normal text size, the padding above and
     * below each line, the space between lines and the distance of the selected line from the top.
     */
    public void setStyle(int selectedSizeSp, int normalSizeSp, int paddingTopDp, int paddingBottomDp, int lineSpaceDp, int offsetTopDp) {
        selectedTextSize = sp(selectedSizeSp);
        normalTextSize = sp(normalSizeSp);
        linePaddingTop = dp(paddingTopDp);
        linePaddingBottom = dp(paddingBottomDp);
        lineSpace = dp(lineSpaceDp);
        offsetTop = dp(offsetTopDp);
        invalidate();
    }

    public void setColors(int selectedColor, int normalColor, int shadowColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.shadowColor = shadowColor;
        invalidate();
    }

    public void setNeedShadowLayer(boolean needShadowLayer) {
        this.needShadowLayer = needShadowLayer;
        invalidate();
    }

    public void setMayScroll(boolean mayScroll) {
        this.mayScroll = mayScroll;
        invalidate();
    }

    public void setMaxLineNumber(int maxLineNumber) {
        this.maxLineNumber = maxLineNumber;
        requestLayout();
    }

    public void setIsCenter(boolean isCenter) {
        this.isCenter = isCenter;
        invalidate();
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        invalidate();
    }

    /**
     * Lines in a video stream get a shadow so they stay readable over the picture.
     */
    public void setVideoStream(boolean videoStream) {
        this.videoStream = videoStream;
        invalidate();
    }

    public void setHasTimelines(boolean hasTimelines) {
        this.hasTimelines = hasTimelines;
        invalidate();
    }

    public void setDatas(List<LyricLine> datas) {
        lines.clear();
        if (datas != null) {
            lines.addAll(datas);
        }
        selectedIndex = -1;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public List<LyricLine> getLines() {
        return lines;
    }

    public void clear() {
        setDatas(null);
    }

    public void resetLayout() {
        requestLayout();
        invalidate();
    }

    /**
     * Selects newIndex; with an old selection (oldIndex >= 0) and scrolling allowed, the lines slide
     * up to it, otherwise they jump.
     */
    public void setSelectedLine(int newIndex, int oldIndex) {
        if (newIndex < 0 || newIndex >= lines.size()) {
            return;
        }
        selectedIndex = newIndex;
        float target = lineTop(newIndex);
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (oldIndex >= 0 && mayScroll) {
            scrollAnimator = ValueAnimator.ofFloat(scrollOffset, target);
            scrollAnimator.setDuration(300);
            scrollAnimator.addUpdateListener(animation -> {
                scrollOffset = (float) animation.getAnimatedValue();
                invalidate();
            });
            scrollAnimator.start();
        } else {
            scrollOffset = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.min(Math.max(lines.size(), 1), maxLineNumber);
        int wanted = (int) (offsetTop + count * lineHeight() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lines.isEmpty()) {
            return;
        }
        boolean shadow = needShadowLayer || videoStream;
        int first = mayScroll || selectedIndex < 0 ? 0 : selectedIndex;
        int last = mayScroll ? lines.size() : Math.min(lines.size(), first + maxLineNumber);
        float shift = mayScroll ? scrollOffset : lineTop(first);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = first; i < last; i++) {
            boolean selected = hasTimelines && i == selectedIndex;
            paint.setTextSize(selected ? selectedTextSize : normalTextSize);
            paint.setColor(selected ? selectedColor : normalColor);
            if (shadow) {
                paint.setShadowLayer(dp(2), 0, dp(1), shadowColor);
            } else {
                paint.clearShadowLayer();
            }
            String text = lines.get(i).getText();
            float textWidth = paint.measureText(text);
            float x = getPaddingLeft() + (isCenter ? Math.max(0, (width - textWidth) / 2) : 0);
            float y = getPaddingTop() + offsetTop + lineTop(i) - shift + linePaddingTop - paint.ascent();
            if (y + paint.descent() < 0 || y + paint.ascent() > getHeight()) {
                continue;
            }
            canvas.save();
            if (selected) {
                canvas.scale(scaleX, scaleY, isCenter ? x + textWidth / 2 : x, y);
            }
            canvas.drawText(text, x, y, paint);
            canvas.restore();
        }
    }

    private float lineTop(int index) {
        return index * lineHeight();
    }

    private float lineHeight() {
        float size = paint.getTextSize();
        paint.setTextSize(Math.max(selectedTextSize, normalTextSize));
        float height = linePaddingTop + paint.descent() - paint.ascent() + linePaddingBottom + lineSpace;
        paint.setTextSize(size);
        return height;
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
