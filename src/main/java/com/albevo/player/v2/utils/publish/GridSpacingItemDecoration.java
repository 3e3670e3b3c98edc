/*
 * Spaces the items of a GridLayoutManager or StaggeredGridLayoutManager RecyclerView evenly: space
 * on the outer edges and between columns, space above every item, and space below the last row.
 * The horizontal offsets are split per span so each column gives up the same width. For grids, the
 * size of the last row is recomputed from the span size lookup when position 0 is measured or when
 * the item count changes. A posted invalidate then re-measures items laid out earlier.
 */
package com.albevo.player.v2.utils.publish;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;
    /**
     * Integer division: with space 10 and spanCount 3 this is 3, so the split is not exact.
     */
    private int spacePerSpan;
    /**
     * Item count at the last row computation; the starting value -1 forces the first computation.
     */
    private int lastItemCount = -1;
    /**
     * Number of items on the last row; items at positions from itemCount minus this value up to
     * the end get bottom space.
     */
    private int lastRowSpanCount;

    public GridSpacingItemDecoration(int space) {
        this(space, 1);
    }

    public GridSpacingItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
        this.spacePerSpan = space / spanCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, final RecyclerView parent, RecyclerView.State state) {
        int spanSize = 1;
        int spanIndex = 0;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int itemCount = state.getItemCount();
        final int position = layoutParams.getViewLayoutPosition();

        if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            spanSize = ((GridLayoutManager.LayoutParams) layoutParams).getSpanSize();
            spanIndex = ((GridLayoutManager.LayoutParams) layoutParams).getSpanIndex();

            if (position == 0 || lastItemCount != itemCount) {
                if (spanCount > 1) {
                    int total = 0;
                    // Scans the last spanCount positions, and a span index of 0 restarts the
                    // count. Example: 7 items in 3 spans give indices 1, 2, 0 for positions 4, 5,
                    // 6, so total ends at 1.
                    for (int i = itemCount - spanCount; i < itemCount; i++) {
                        if ((((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanIndex(i, spanCount) == 0)) {
                            total = 1;
                        } else {
                            total++;
                        }
                    }
                    lastRowSpanCount = total;
                    if (lastItemCount != itemCount) {
                        lastItemCount = itemCount;
                        if (position != 0) {
                            // Items measured before the count changed kept offsets based on the
                            // old last row; the posted invalidate, run after the current pass,
                            // re-measures them all.
                            parent.post(new Runnable() {
                                @Override
                                public void run() {
                                    parent.invalidateItemDecorations();
                                }
                            });
                        }
                    }
                }

            }

        } else if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            if (lp.isFullSpan()) {
                // A full-span staggered item counts as covering all spans; lastRowSpanCount is not
                // computed for staggered grids.
                spanSize = spanCount;
            }
            spanIndex = lp.getSpanIndex();
        }

        // Layout data out of range gets no offsets at all.
        if (spanSize < 1 || spanIndex < 0 || spanSize > spanCount) {
            return;
        }

        // 自动靠左靠边
        outRect.left = space - spacePerSpan * spanIndex;
        // With space 12 and 3 spans (4 per span), span 0 gets left 12 and right 4, span 1 gets 8
        // and 8, span 2 gets 4 and 12. Each column gives up 16 px, and adjacent gaps are 4+8=12,
        // the same as the outer edges.
        outRect.right = spacePerSpan * (spanIndex + spanSize - 1) + spacePerSpan;

        // In a single-column list only the last item gets bottom space; otherwise the last-row
        // count decides.
        if (spanCount == 1 && position == itemCount - 1) {
            outRect.bottom = space;
        } else if (position >= itemCount - lastRowSpanCount && position < itemCount) {
            outRect.bottom = space;
        }

        outRect.top = space;
    }
}
