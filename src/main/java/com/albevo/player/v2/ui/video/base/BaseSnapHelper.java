package com.albevo.player.v2.ui.video.base;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * A SnapHelper that keeps the RecyclerView it is attached to, for subclasses' scrollers.
 */
public abstract class BaseSnapHelper extends SnapHelper {

    @Nullable
    protected RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }
}
