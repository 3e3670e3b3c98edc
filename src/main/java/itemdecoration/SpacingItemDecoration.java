package itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util4.ScreenUtils;

/**
 * Leaves an even gap between the rows of a vertical list: every row but the first gets it above.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(Context context) {
        spacing = ScreenUtils.dpToPxContext(context, 10.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, parent.getChildLayoutPosition(view) == 0 ? 0 : spacing, 0, 0);
    }
}
