/*
 * Wraps the view returned by LoadMoreView.createView. Its constructor is package-private, so
 * LoadMoreManager.createViewHolder builds it.
 */
package com.lanrenex.ui.widgets.recycler.modules.loadmore;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanrenex.ui.widgets.recycler.BaseViewHolder;

/**
 * 加载更多的ViewHolder
 */
public class LoadMoreViewHolder extends BaseViewHolder {
    LoadMoreViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
