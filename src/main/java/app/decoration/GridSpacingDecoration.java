/*
 * Sets horizontal spacing that cycles every three layout positions. The 5dp and 10dp values are
 * converted to pixels once, at construction.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util4.ScreenUtils;

/**
 * 用来设置间距的
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int innerSpacing;
    private int outerSpacing;

    public GridSpacingDecoration(Context context) {
        innerSpacing = ScreenUtils.dpToPxContext(context, 5.0F);
        outerSpacing = ScreenUtils.dpToPxContext(context, 10.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position modulo 3 picks the case. Position 4 gives 1, so the item gets the inner spacing
        // on both sides. Position 5 gives 2, so the item gets the outer spacing on its left only.
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            //外边距
            outRect.set(0, 0, outerSpacing, 0);
        } else if (parent.getChildLayoutPosition(view) % 3 == 1) {
            //内边距
            outRect.set(innerSpacing, 0, innerSpacing, 0);
        } else {
            //外边距
            outRect.set(outerSpacing, 0, 0, 0);
        }
    }
}
