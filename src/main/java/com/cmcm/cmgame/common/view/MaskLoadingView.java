package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dark mask over a game icon that clears from the bottom up as the game's first packet loads.
 */
public class MaskLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = -1;

    public MaskLoadingView(Context context) {
        super(context);
        paint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    public MaskLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    public boolean isLoading() {
        return progress >= 0 && progress < 100;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        setVisibility(VISIBLE);
        invalidate();
    }

    public void finishLoading() {
        progress = -1;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isLoading()) {
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, paint);
        }
    }
}
