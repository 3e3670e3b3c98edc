/*
 * Base holder for one data type D, used with SingleTypeAdapter. Subclasses implement bindData. The
 * payload variant does nothing unless overridden. Subclasses call dispatchClick for inner views,
 * which reaches the listener the adapter sets on each bind. Calls made before that bind are
 * ignored.
 */
package com.lanrenex.ui.widgets.recycler.single;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanrenex.ui.widgets.recycler.BaseViewHolder;

import java.util.List;

/**
 * 单一类型的ViewHolder，配合 SingleTypeAdapter使用
 */
public abstract class SingleViewHolder<D> extends BaseViewHolder {
    private SingleItemClickListener<D> itemClickListener;

    public SingleViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.getContext();
    }

    void setItemClickListener(SingleItemClickListener<D> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public abstract void bindData(@NonNull D data);

    public void bindDataWithPayloads(@NonNull D data, @NonNull List<Object> payloads) {
    }

    protected void dispatchClick(View v, D child, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, child, position);
        }
    }
}
