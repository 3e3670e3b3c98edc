/*
 * Base holder for these task-page rows. It keeps the item view's context and a nullable fragment
 * reference that the adapter sets and onDetached clears. sendEvent forwards events to that
 * fragment's dispatchEvent. getAdapter finds the binding adapter on first use and caches a weak
 * reference to it.
 */
package com.albevo.player.v2.ui.modules.task.core.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.MultiValue;
import app.ui.fragment.BaseAdapterFragment;

import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import java.lang.ref.WeakReference;

public abstract class BaseH5ViewHolder <D extends MultiValue>  extends MultiTypeViewHolder<D> {

    @Nullable
    private WeakReference<BaseH5MultiAdapter> adapterRef;

    @NonNull
    protected Context context;

    @Nullable
    protected BaseAdapterFragment fragment;

    public BaseH5ViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    public void setFragment(BaseAdapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDetached() {
        // Cleared before the superclass handles the detach, so events sent while detached are
        // dropped.
        fragment = null;
        super.onDetached();
    }

    public void sendEvent(@NonNull String eventKey, @Nullable BaseAdapterFragment.EventCallback callback, @NonNull Object... eventValue) {
        // With no fragment set, the event and its callback are discarded without error.
        if (fragment != null) {
            fragment.dispatchEvent(eventKey, callback, eventValue);
        }
    }

    public void sendEventValues(@NonNull String eventKey,  @NonNull Object... value) {
        // Same path as sendEvent but with no callback.
        sendEvent(eventKey, null, value);
    }

    @Nullable
    public BaseH5MultiAdapter getAdapter() {
        WeakReference<BaseH5MultiAdapter> ref = this.adapterRef;
        // Once a reference is cached it is returned as is, even if it has been cleared, and
        // getBindingAdapter is not asked again.
        if (ref != null) {
            return ref.get();
        }
        if (getBindingAdapter() == null) {
            return null;
        }
        // A binding adapter of another type gives null and nothing is cached, so a later call
        // checks again.
        if (!(getBindingAdapter() instanceof BaseH5MultiAdapter)) {
            return null;
        }
        BaseH5MultiAdapter adapter = (BaseH5MultiAdapter) getBindingAdapter();
        this.adapterRef = new WeakReference<>(adapter);
        return this.adapterRef.get();
    }
}
