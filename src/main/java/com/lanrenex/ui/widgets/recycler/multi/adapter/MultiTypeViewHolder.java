/*
 * Base holder bound to one MultiValue subtype D. MultiTypeAdapter passes each slot's getSource
 * value to it.
 */
package com.lanrenex.ui.widgets.recycler.multi.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import app.model.MultiValue;

import com.lanrenex.ui.widgets.recycler.BaseViewHolder;

import java.util.List;

/**
 * 多类型的ViewHolder，配合 MultiTypeAdapter使用
 */
public abstract class MultiTypeViewHolder<D extends MultiValue> extends BaseViewHolder {
    private MultiItemClickListener itemClickListener;

    public MultiTypeViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.getContext();
    }

    void setItemClickListener(MultiItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public abstract void bindData(@NonNull D data);

    /**
     * Does nothing by default, so payload binds leave the row unchanged unless this is overridden.
     */
    public void bindDataWithPayloads(@NonNull D data, @NonNull List<Object> payloads) {
    }

    /**
     * Subclasses call this for inner views. It does nothing until the adapter sets the listener
     * during a bind.
     */
    protected void dispatchClick(View v, MultiValue child, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, child, position);
        }
    }
}
