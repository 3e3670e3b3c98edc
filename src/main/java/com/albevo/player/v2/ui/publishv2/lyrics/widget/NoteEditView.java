/*
 * An edit text that draws notebook-style dashed rules: one under each line of text, then more at
 * the same line height until the padded area is full. When an edit changes the length of the text,
 * the view sets its own text again and keeps the cursor where it was.
 */
package com.albevo.player.v2.ui.publishv2.lyrics.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.albevo.fm.R;

public class NoteEditView extends androidx.appcompat.widget.AppCompatEditText {

    private Paint paint;
    private Rect lineBounds;

    public NoteEditView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        lineBounds = new Rect();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.add_lyrics_split_line));
        //虚线间隔长度
        float[] intervals = {5, 5, 5, 5};
        //设置虚线的间隔和点的长度
        PathEffect effect = new DashPathEffect(intervals, 5);
        //设置画笔的路径效果
        paint.setPathEffect(effect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getLeft();
        int right = getRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        int height = getHeight();
        float lineHeight = getLineHeight();
        int space = (int) getLineSpacingExtra();
        // Number of whole text lines that fit between the top and bottom padding, with the
        // fraction dropped. For example, height 300, padding 20 and 20, and line height 40 give
        // 260 / 40 = 6.5, so 6.
        int realHeight = (int) ((height - top - bottom) / lineHeight);
        // The text is drawn first, so the rules are painted over it.
        super.onDraw(canvas);

        float linePixs = 0;
        int count = getLineCount();
        for (int i = 0; i < count; i++) {
            getLineBounds(i, lineBounds);
            // The last text line gets its rule half the extra spacing below its bounds, and every
            // other line gets its rule half the spacing above its bounds. With spacing 10 and a
            // bounds bottom of 60, the rule is at 65 for the last line and at 55 for the others.
            if (count == 1 || i == count - 1) {
                linePixs = (lineBounds.bottom + space / 2f);
            } else {
                linePixs = (lineBounds.bottom - space / 2f);
            }
            // right - pr - left is the view's width minus its right padding, in the view's own
            // coordinates.
            canvas.drawLine(pl, linePixs, right - pr - left, linePixs, paint);
        }
        // Fills the rest of the area with empty rules spaced one line height apart, below the last
        // text rule. With 6 lines that fit, 2 of them used and a line height of 40, four rules are
        // drawn at +40, +80, +120 and +160. With no text lines, they start from 0.
        int realCount = realHeight - count;
        if (realCount > 0) {
            for (int i = 0; i < realCount; i++) {
                canvas.drawLine(pl, linePixs + (i + 1) * lineHeight, right - pr - left, linePixs + (i + 1) * lineHeight, paint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Only edits that change the length set the text again. The nested call made by setText
        // reports equal old and new lengths, so it does not recurse. The cursor index is read
        // before setText and restored after it.
        if (lengthBefore != lengthAfter) {
            int index = getSelectionStart();
            setText(text);
            setSelection(index);
        }
    }

    public NoteEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public NoteEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
