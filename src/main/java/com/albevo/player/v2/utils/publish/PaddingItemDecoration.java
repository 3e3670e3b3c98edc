/*
 * Sets item offsets so every item in a linear, grid or staggered RecyclerView gets the same
 * content width (or height, for horizontal lists) and equal gaps of space, optionally on the outer
 * edges too. Across the span axis it works out each item's content size and its slot size, parent
 * size divided by spanCount. It then derives the two side offsets so the content sits at its
 * equal-gap position. Along the scroll axis it adds space after every item and, when paddingStart
 * is set, before the first row. Positions outside the adapter range get offsets only when
 * paddingHeaderFooter is set.
 */
package com.albevo.player.v2.utils.publish;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 规定每一个Item同等大小，同等边距
 */
public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean paddingEdgeSide = true;// 最左边元素之前是否添加空白
    private boolean paddingStart = true;// 第一行上部添加space,水平上左部添加space
    /**
     * Applies to views whose adapter position is outside 0..itemCount-1, for example NO_POSITION
     * (-1).
     */
    private boolean paddingHeaderFooter = false;

    public PaddingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // For other layout managers orientation stays 0, which equals
        // LinearLayoutManager.HORIZONTAL.
        int orientation = 0;
        int spanCount = 0;
        int spanIndex = 0;
        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;
            orientation = slm.getOrientation();
            spanCount = slm.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = lp.getSpanIndex();
        } else if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            orientation = glm.getOrientation();
            spanCount = glm.getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = lp.getSpanIndex();
        } else if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            orientation = llm.getOrientation();
            // A linear list is one span, and spanIndex stays 0.
            spanCount = 1;
        }
        if (position >= 0 + 0 && position < parent.getAdapter().getItemCount() - 0) {
            if (orientation == LinearLayoutManager.VERTICAL) {// 竖向布局
                // Content width when spanCount items share the width with spanCount+1 gaps, or
                // with spanCount-1 gaps when there is no edge padding.
                float contentWidth = (parent.getWidth() - space * (spanCount + (paddingEdgeSide ? 1 : -1))) * 1.0f / spanCount;// 每一个itemView的内容宽度
                float unitWidth = parent.getWidth() * 1.0f / spanCount;
                // Example: width 1000, space 20, 3 spans, edges on: content is 306.67 and the slot
                // is 333.33. Span 0 gets left 20 and right 6, span 1 gets 13 and 13, span 2 gets 6
                // and 20; the int truncation costs up to 1 px.
                outRect.left = (int) ((paddingEdgeSide ? space : 0) + (space + contentWidth) * spanIndex - spanIndex * unitWidth);
                outRect.right = (int) (unitWidth - outRect.left - contentWidth);
                // Treats the first spanCount positions as the first row, which holds only when
                // each item takes one span.
                if (position - 0 < spanCount && paddingStart) {
                    outRect.top = space;
                }
                // Every item gets space below, which also forms the gap between rows.
                outRect.bottom = space;
            } else {
                // Horizontal lists mirror the vertical case: spans run along the height, and
                // offsets are computed top-first.
                float contentHeight = (parent.getHeight() - space * (spanCount + (paddingEdgeSide ? 1 : -1))) * 1.0f / spanCount;// 每一个itemView的内容高度
                float unitHeight = parent.getHeight() * 1.0f / spanCount;
                outRect.top = (int) ((paddingEdgeSide ? space : 0) + (space + contentHeight) * spanIndex - spanIndex * unitHeight);
                outRect.bottom = (int) (unitHeight - outRect.top - contentHeight);
                if (position - 0 < spanCount && paddingStart) {
                    // Leading space goes only on the first spanCount positions, the first column
                    // of a horizontal list.
                    outRect.left = space;
                }
                outRect.right = space;
            }

        } else if (paddingHeaderFooter) {
            // Out-of-range views get edge padding across the span axis and leading padding, but no
            // trailing offset.
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.left = paddingEdgeSide ? space : 0;
                outRect.right = paddingEdgeSide ? space : 0;
                outRect.top = paddingStart ? space : 0;
            } else {
                outRect.bottom = paddingEdgeSide ? space : 0;
                outRect.top = paddingEdgeSide ? space : 0;
                outRect.left = paddingStart ? space : 0;
            }
        }
    }

    /**
     * Read on every getItemOffsets call; items already laid out keep their offsets until
     * RecyclerView measures them again.
     */
    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }
}
