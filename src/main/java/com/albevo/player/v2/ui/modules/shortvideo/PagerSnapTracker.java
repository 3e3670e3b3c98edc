/*
 * Extends the AndroidX pager snap helper so that the target position it computes for each fling is
 * remembered and can be read back within the package through getSnapPosition. The overrides for
 * snap distance and snap view only delegate to the parent. snapPosition starts at -1 and keeps the
 * last fling's result until the next fling replaces it.
 */
package com.albevo.player.v2.ui.modules.shortvideo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 吸附位置，找到View
 *
 */
public class PagerSnapTracker extends PagerSnapHelper {

    private int snapPosition = -1;

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        snapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        return snapPosition;
    }

    int getSnapPosition() {
        return snapPosition;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return super.findSnapView(layoutManager);
    }

}
