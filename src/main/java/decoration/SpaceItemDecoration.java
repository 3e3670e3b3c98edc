package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between RecyclerView items. The mode picks the layout: 0 a grid (GridLayoutManager),
 * the gap split between columns and set between rows; 1 a horizontal row, the gap between
 * items; 2 wrapping rows, the gap after and below each item. edge is the space before the first
 * item (the first row of a grid); withPadding adds an outer margin on the start and top sides.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mode;
    private final int space;
    private final int edge;
    private int paddingHorizontal;
    private int paddingVertical;

    public SpaceItemDecoration(Context context, int mode, int space, int edge) {
        this.mode = mode;
        this.space = space;
        this.edge = edge;
    }

    public SpaceItemDecoration withPadding(int horizontal, int vertical) {
        this.paddingHorizontal = horizontal;
        this.paddingVertical = vertical;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (mode == 0 && parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int column = position % spanCount;
            outRect.left = column * space / spanCount + (column == 0 ? paddingHorizontal : 0);
            outRect.right = space - (column + 1) * space / spanCount;
            outRect.top = position < spanCount ? edge + paddingVertical : space;
        } else if (mode == 1) {
            outRect.left = position == 0 ? edge + paddingHorizontal : space;
            outRect.top = paddingVertical;
        } else {
            outRect.left = position == 0 ? paddingHorizontal : 0;
            outRect.top = position == 0 ? paddingVertical : 0;
            outRect.right = space;
            outRect.bottom = space;
        }
    }
}
