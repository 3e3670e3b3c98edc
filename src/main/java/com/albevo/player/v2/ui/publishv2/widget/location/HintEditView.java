package com.albevo.player.v2.ui.publishv2.widget.location;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that can draw a faint "follow" hint right after the text typed so far, on the same
 * line, in the hint colour. An empty follow hint draws nothing.
 */
public class HintEditView extends AppCompatEditText {

    private final Paint followPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String followHintText = "";
    private int offset;

    public HintEditView(Context context) {
        super(context);
    }

    public HintEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFollowHintText(String text) {
        followHintText = text == null ? "" : text;
        invalidate();
    }

    /**
     * Extra space, in spaces' widths, left between the text and the follow hint.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        if (TextUtils.isEmpty(followHintText) || layout == null) {
            return;
        }
        followPaint.set(getPaint());
        followPaint.setColor(getCurrentHintTextColor());
        int line = Math.max(0, layout.getLineCount() - 1);
        float x = getCompoundPaddingLeft() + layout.getLineRight(line) + offset * followPaint.measureText(" ");
        float y = getExtendedPaddingTop() + layout.getLineBaseline(line);
        canvas.drawText(followHintText, x, y, followPaint);
    }
}
