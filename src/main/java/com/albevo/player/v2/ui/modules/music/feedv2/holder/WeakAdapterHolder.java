package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.MultiValue;
import com.albevo.player.v2.ui.modules.music.feedv2.adapter.FeedItemAdapter;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import java.lang.ref.WeakReference;

/**
 * Keeps its adapter only weakly, captured on attach; before the first attach (a result handed on
 * during the first bind) it is the adapter binding the holder. getFeedAdapter returns null when
 * the binding adapter is not a FeedItemAdapter, or once the adapter is collected.
 */
public abstract class WeakAdapterHolder<D extends MultiValue> extends MultiTypeViewHolder<D>  {
    @Nullable
    private WeakReference<FeedItemAdapter> adapterRef;

    public WeakAdapterHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        if (getBindingAdapter() instanceof FeedItemAdapter) {
            FeedItemAdapter adapter = (FeedItemAdapter) getBindingAdapter();
            adapterRef = new WeakReference<>(adapter);
        }
    }

    @Nullable
    public FeedItemAdapter getFeedAdapter() {
        if (adapterRef != null) {
            return adapterRef.get();
        }
        return getBindingAdapter() instanceof FeedItemAdapter ? (FeedItemAdapter) getBindingAdapter() : null;
    }
}
