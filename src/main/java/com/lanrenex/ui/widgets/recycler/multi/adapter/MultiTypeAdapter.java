/*
 * Adapter over SourceSlot entries. Each slot supplies the data to bind through getSource and the
 * view type through getPosition. Holders are built by the injected factory with the adapter's
 * context. Every bind installs a whole-row click handler that leads to onItemClick. It also gives
 * the holder a shared dispatcher, so clicks on inner views reach onChildClick. Subclasses override
 * those two no-op hooks. setItems, addItem, addItems and clearItems change the list and notify.
 * Changes made through the list returned by getItems are not notified.
 */
package com.lanrenex.ui.widgets.recycler.multi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.model.MultiValue;
import app.model.SourceSlot;

import com.lanrenex.ui.widgets.recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class MultiTypeAdapter extends BaseRecyclerAdapter<MultiTypeViewHolder> {

    /**
     * Never null. Callers' lists are copied into it, not kept.
     */
    private final List<SourceSlot> items;
    private final Context context;
    private final ViewHolderFactory factory;
    private final MultiItemClickListener itemClickDispatcher;

    public MultiTypeAdapter(Context context, ViewHolderFactory factory) {
        this.factory = factory;
        this.items = new ArrayList<>();
        this.itemClickDispatcher = new ClickDispatcher();
        this.context = context;
    }

    public List<SourceSlot> getItems() {
        return items;
    }

    @Override
    protected void bindContentViewHolder(@NonNull MultiTypeViewHolder holder, int position) {
        // A null slot still gets a click handler, but bindData is not called for it.
        SourceSlot sourceSlot = items.get(position);
        bindClickListener(sourceSlot, holder);
        if (sourceSlot != null) {
            holder.bindData(sourceSlot.getSource());
        }
    }

    @Override
    protected void bindContentViewHolderWithPayloads(@NonNull MultiTypeViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Passes the payloads to the holder's bindDataWithPayloads, which does nothing unless the
        // holder overrides it.
        SourceSlot sourceSlot = items.get(position);
        bindClickListener(sourceSlot, holder);
        if (sourceSlot != null) {
            holder.bindDataWithPayloads(sourceSlot.getSource(), payloads);
        }
    }

    private void bindClickListener(SourceSlot sourceSlot, @NonNull MultiTypeViewHolder holder) {
        // The handler is created again on each bind and captures that bind's slot. The position is
        // read at click time.
        holder.itemView.setOnClickListener(v -> MultiTypeAdapter.this.handleItemClick(sourceSlot, holder, v));
        holder.setItemClickListener(itemClickDispatcher);
    }

    @Override
    protected MultiTypeViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The factory gets the adapter's context and the viewType from getContentItemViewType.
        return factory.createViewHolder(context, parent, viewType);
    }

    @Override
    public int getContentItemCount() {
        return ListUtils.size(items);
    }

    @Override
    public int getContentItemViewType(int position) {
        // The slot's getPosition value is the view type handed to the factory.
        return items.get(position).getPosition();
    }

    private class ClickDispatcher implements MultiItemClickListener {
        @Override
        public void onItemClick(View v, MultiValue child, int position) {
            MultiTypeAdapter.this.onChildClick(v, child, position);
        }
    }

    /**
     * Hook for clicks on inner views sent through dispatchClick. Does nothing by default.
     */
    protected void onChildClick(View v, MultiValue child, int position) {
    }

    /**
     * Hook for whole-row clicks. Does nothing by default.
     */
    protected void onItemClick(View v, MultiValue child, int position) {
    }

    private void handleItemClick(SourceSlot sourceSlot, MultiTypeViewHolder holder, View v) {
        // Clicks on rows bound to a null slot are dropped.
        if (sourceSlot == null) return;
        onItemClick(v, sourceSlot.getSource(), holder.getAdapterPosition());
    }

    public void setItems(List<SourceSlot> items) {
        this.setItems(items, false);
    }

    public void setItems(List<SourceSlot> items, boolean force) {
        // Without force, a null or empty list is ignored and the current rows stay. With force,
        // the rows are cleared even for null. For example, setItems(emptyList) keeps 3 rows, while
        // setItems(null, true) leaves 0.
        if (!force) {
            if (ListUtils.isEmpty(items)) return;
        }
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItem(SourceSlot sourceSlot) {
        if (sourceSlot == null) return;
        // The count is read before the add and used as the insert index. With 5 rows, the new row
        // is reported at 5.
        int size = getItemCount();
        this.items.add(sourceSlot);
        notifyItemRangeInserted(size, 1);
    }

    public void addItems(List<SourceSlot> sourceSlots) {
        // A null or empty list changes nothing and sends no notification.
        if (ListUtils.isEmpty(sourceSlots)) return;
        int size = getItemCount();
        this.items.addAll(sourceSlots);
        notifyItemRangeInserted(size, ListUtils.size(sourceSlots));
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }
}
