// Stand-in for BGATransformersTip (cn.bingoogolapple.transformerstip): the bubble background with an arrow.
package cn.bingoogolapple.transformerstip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class a_2 extends Drawable {
    /** Arrow edge flags: on the top, bottom, end or start edge. */
    static final int ARROW_TOP = 0x001;
    static final int ARROW_BOTTOM = 0x010;
    static final int ARROW_END = 0x004;
    static final int ARROW_START = 0x040;
    /** Arrow position along its edge. */
    static final int ALIGN_START = 0x080;
    static final int ALIGN_END = 0x100;

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    int arrowGravity = ARROW_TOP | 0x200;
    float arrowHeight;
    float radius;
    float arrowOffsetX;
    float arrowOffsetY;
    float shadowSize;
    int shadowColor;
    private View view;

    public a_2(Context context, AttributeSet attrs) {
        density = context.getResources().getDisplayMetrics().density;
        arrowHeight = 6 * density;
        radius = 4 * density;
        paint.setColor(0xffffffff);
    }

    /** Binds the view that shows this background and pads it so content clears the arrow. */
    public void b(View view) {
        this.view = view;
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        applyPadding();
    }

    void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    void applyPadding() {
        if (view == null) {
            return;
        }
        int a = (int) arrowHeight;
        int s = (int) shadowSize;
        view.setPadding(view.getPaddingLeft() + s + ((arrowGravity & ARROW_START) != 0 ? a : 0),
                view.getPaddingTop() + s + ((arrowGravity & ARROW_TOP) != 0 ? a : 0),
                view.getPaddingRight() + s + ((arrowGravity & ARROW_END) != 0 ? a : 0),
                view.getPaddingBottom() + s + ((arrowGravity & ARROW_BOTTOM) != 0 ? a : 0));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        RectF box = new RectF(b.left + shadowSize, b.top + shadowSize, b.right - shadowSize, b.bottom - shadowSize);
        if ((arrowGravity & ARROW_TOP) != 0) box.top += arrowHeight;
        if ((arrowGravity & ARROW_BOTTOM) != 0) box.bottom -= arrowHeight;
        if ((arrowGravity & ARROW_START) != 0) box.left += arrowHeight;
        if ((arrowGravity & ARROW_END) != 0) box.right -= arrowHeight;
        paint.setShadowLayer(shadowSize, 0, 0, shadowColor);
        canvas.drawRoundRect(box, radius, radius, paint);
        path.reset();
        boolean horizontalEdge = (arrowGravity & (ARROW_TOP | ARROW_BOTTOM)) != 0;
        float along = horizontalEdge
                ? position(box.left, box.right) + arrowOffsetX
                : position(box.top, box.bottom) + arrowOffsetY;
        float h = arrowHeight;
        if ((arrowGravity & ARROW_TOP) != 0) {
            path.moveTo(along - h, box.top);
            path.lineTo(along, box.top - h);
            path.lineTo(along + h, box.top);
        } else if ((arrowGravity & ARROW_BOTTOM) != 0) {
            path.moveTo(along - h, box.bottom);
            path.lineTo(along, box.bottom + h);
            path.lineTo(along + h, box.bottom);
        } else if ((arrowGravity & ARROW_START) != 0) {
            path.moveTo(box.left, along - h);
            path.lineTo(box.left - h, along);
            path.lineTo(box.left, along + h);
        } else if ((arrowGravity & ARROW_END) != 0) {
            path.moveTo(box.right, along - h);
            path.lineTo(box.right + h, along);
            path.lineTo(box.right, along + h);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    private float position(float from, float to) {
        float margin = radius + arrowHeight;
        if ((arrowGravity & ALIGN_START) != 0) return from + margin;
        if ((arrowGravity & ALIGN_END) != 0) return to - margin;
        return (from + to) / 2;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
