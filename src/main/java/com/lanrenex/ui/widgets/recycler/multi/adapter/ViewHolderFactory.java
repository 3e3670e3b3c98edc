/*
 * Builds the holder for a view type taken from SourceSlot.getPosition, using the adapter's
 * context.
 */
package com.lanrenex.ui.widgets.recycler.multi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 多布局生产工厂创建 MultiTypeViewHolder
 */
public interface ViewHolderFactory {
    MultiTypeViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType);
}
