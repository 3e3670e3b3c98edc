/*
 * RecyclerView decoration that paints solid strips of one color below and to the right of each
 * visible child. getItemOffsets reserves dividerSize pixels on every item's right and bottom
 * edges. onDraw then fills those gaps by calling drawHorizontal and then drawVertical over the
 * children currently attached.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;

    private int dividerSize;

    public ColorDividerDecoration(Context context, int dividerSize, @ColorRes int colorId) {
        this.dividerSize = dividerSize;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The color resource is resolved once, and both draw passes use this paint.
        this.paint.setColor(context.getResources().getColor(colorId));
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws the strip under each child. right is extended by dividerSize so the strip also covers
     * the corner where it meets the right-hand strip: a child whose right edge is 100, with no
     * margins and dividerSize 4, gets a strip reaching x=104.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            // The cast relies on children carrying RecyclerView.LayoutParams, which RecyclerView
            // gives the views it lays out.
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + dividerSize;

            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            new StringBuilder().append("left=").append(left).append(",").append("right= ").append(right).append(",").append("top= ").append(top).append(",").append("bottom =").append(bottom).toString();

            if (this.paint != null) {
                c.drawRect(left, top, right, bottom, this.paint);
            }
        }
    }

    /**
     * Draws a strip dividerSize wide at each child's right edge, spanning the child's height plus
     * its top and bottom margins.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;

            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            if (this.paint != null) {
                c.drawRect(left, top, right, bottom, this.paint);
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }


    /**
     * This is the position-based overload, and it ignores the position, so every item gets the
     * same right and bottom inset.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
        outRect.set(0, 0, dividerSize, dividerSize);
    }
}
