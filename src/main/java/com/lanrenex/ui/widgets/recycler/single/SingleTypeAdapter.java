/*
 * Abstract adapter over a plain list of D values, where subclasses create the holders. Every bind
 * installs a whole-row click handler that leads to onItemClick. It also gives the holder a shared
 * dispatcher, so inner-view clicks reach onChildClick. setItems, addItem, addItems and clearItems
 * change the list and notify. Changes made through the list returned by getItems are not notified.
 */
package com.lanrenex.ui.widgets.recycler.single;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanrenex.ui.widgets.recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public abstract class SingleTypeAdapter<D, VH extends SingleViewHolder<D>> extends BaseRecyclerAdapter<VH> {

    /**
     * Never null. Incoming lists are copied into it.
     */
    private final List<D> items;
    /**
     * One dispatcher shared by every holder. It turns dispatchClick calls into onChildClick.
     */
    private final SingleItemClickListener<D> itemClickListener;
    private final Context context;

    public SingleTypeAdapter(Context context) {
        this.items = new ArrayList<>();
        this.itemClickListener = new ClickDispatcher();
        this.context = context;
    }

    public List<D> getItems() {
        return items;
    }

    @Override
    protected void bindContentViewHolder(@NonNull VH holder, int position) {
        // A null element still gets a click handler, but bindData is skipped for it.
        D child = items.get(position);
        bindClickListener(child, holder);
        if (child != null) {
            holder.bindData(child);
        }
    }

    @Override
    protected void bindContentViewHolderWithPayloads(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        D child = items.get(position);
        bindClickListener(child, holder);
        if (child != null) {
            holder.bindDataWithPayloads(child, payloads);
        }
    }

    private void bindClickListener(D data, @NonNull VH holder) {
        // Recreated on each bind, capturing that bind's element. The position is read at click
        // time.
        holder.itemView.setOnClickListener(v -> SingleTypeAdapter.this.handleItemClick(data, holder, v));
        holder.setItemClickListener(itemClickListener);
    }

    @Override
    public int getContentItemCount() {
        return ListUtils.size(items);
    }

    private class ClickDispatcher implements SingleItemClickListener<D> {
        @Override
        public void onItemClick(View v, D child, int position) {
            SingleTypeAdapter.this.onChildClick(v, child, position);
        }
    }

    /**
     * Hook for clicks on inner views. Does nothing by default.
     */
    protected void onChildClick(View v, D child, int position) {
    }

    /**
     * Hook for whole-row clicks. Does nothing by default.
     */
    protected void onItemClick(View v, D child, int position) {
    }

    private void handleItemClick(D item, SingleViewHolder<D> holder, View v) {
        // Clicks on rows bound to null elements are dropped.
        if (item == null) return;
        onItemClick(v, item, holder.getAdapterPosition());
    }

    public void setItems(List<D> items) {
        this.setItems(items, false);
    }

    public void setItems(List<D> items, boolean force) {
        // Without force, a null or empty list keeps the current rows. With force, the rows are
        // cleared even for null.
        if (!force) {
            if (ListUtils.isEmpty(items)) return;
        }
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItem(D item) {
        if (item == null) return;
        // The count is read before the add and used as the insert index. With 2 rows, the new row
        // is reported at 2.
        int size = getItemCount();
        this.items.add(item);
        notifyItemRangeInserted(size, 1);
    }

    public void addItems(List<D> items) {
        // A null or empty list is ignored, with no notification.
        if (ListUtils.isEmpty(items)) return;
        int size = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(size, ListUtils.size(items));
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the same constructor context as getContext.
     */
    public Context getContext4() {
        return getContext();
    }

    public Context getContext() {
        return context;
    }
}
