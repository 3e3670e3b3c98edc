/*
 * Base list adapter that gives the owning fragment to every BaseH5ViewHolder it binds or attaches
 * to the window. It also owns a TaskAdLoader built from the fragment's activity and exposed
 * through getHelper. postUpdate queues work on the main handler that finds the row whose slot
 * holds the given source and refreshes only that row with a payload.
 */
package com.albevo.player.v2.ui.modules.task.core.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.MultiValue;
import app.model.SourceSlot;
import app.ui.fragment.BaseAdapterFragment;
import util.ListUtils;

import com.albevo.player.v2.ui.modules.task.v3.adapterv3.holder.utils.TaskAdLoader;
import com.albevo.player.v2.utils.MainHandler;
import com.lanrenex.ui.widgets.recycler.BaseViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

import java.util.List;

public abstract class BaseH5MultiAdapter extends MultiTypeAdapter {

    public static final String TAG = "BaseH5MultiAdapter";

    private TaskAdLoader helper;

    private BaseAdapterFragment fragment;

    public BaseH5MultiAdapter(BaseAdapterFragment fragment, ViewHolderFactory multiFactory) {
        // Both the adapter context and the TaskAdLoader come from fragment.getActivity(), so the
        // fragment needs an activity at construction.
        super(fragment.getActivity(), multiFactory);
        this.fragment = fragment;
        this.helper = new TaskAdLoader(fragment.getActivity());
    }

    /**
     * Only holders that extend BaseH5ViewHolder receive the fragment; other holder types in the
     * list are left untouched.
     */
    private void attachFragment(SourceSlot multiModel, MultiTypeViewHolder viewHolder) {
        if(viewHolder instanceof BaseH5ViewHolder) {
            ((BaseH5ViewHolder)viewHolder).setFragment(fragment);
        }
    }

    @Override
    protected void bindContentViewHolder(@NonNull MultiTypeViewHolder viewHolder, int position) {
        super.bindContentViewHolder(viewHolder, position);
        // Runs after the superclass bind; position indexes getItems() directly and must be in
        // range.
        attachFragment(getItems().get(position), viewHolder);
    }

    @Override
    protected void bindContentViewHolderWithPayloads(@NonNull MultiTypeViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        super.bindContentViewHolderWithPayloads(viewHolder, position, payloads);
        attachFragment(getItems().get(position), viewHolder);

    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        // Reattaching restores the fragment reference that BaseH5ViewHolder.onDetached sets to
        // null, so events sent from a recycled holder reach the fragment again.
        super.onViewAttachedToWindow(holder);
        if(holder instanceof BaseH5ViewHolder) {
            ((BaseH5ViewHolder)holder).setFragment(fragment);
        }
    }

    public TaskAdLoader getHelper() {
        return helper;
    }

    private void refreshItem(MultiValue source, Object payload) {
        List<SourceSlot> list = getItems();
        // -1 means no match, and an empty list or a missing source leads to no notification.
        int position = -1;
        if (ListUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                SourceSlot slot = list.get(i);
                // Matching is by reference, not equals(), and the first match wins. With slots
                // holding sources [A, B, A], a call for A refreshes position 0 only.
                if (slot.getSource() == source) {
                    position = i;
                    break;
                }
            }
        }
        if (position != -1) {
            notifyItemChanged(position, payload);
        }
    }

    public void postUpdate(@NonNull MultiValue data, @Nullable Object payload) {
        // Posting moves the search to the main thread, so it runs against the item list as it is
        // when the task runs, not when postUpdate was called.
        MainHandler.mainHandler.post(() -> refreshItem(data, payload));
    }
}
