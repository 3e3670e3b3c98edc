/*
 * Base RecyclerView adapter that appends one load-more row, view type 10000, after the subclass's
 * content whenever a load-more listener is set. Item count, view type, holder creation and binding
 * are split between the abstract content hooks and LoadMoreManager. LoadMoreManager creates the
 * load-more holder, holds the state and threshold, and is told to trigger loading as rows near the
 * end are bound. The adapter also tracks bound recyclable content holders until they are recycled,
 * and forwards attach, detach and recycle events to the BaseViewHolder hooks.
 */
package com.lanrenex.ui.widgets.recycler;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreListener;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreManager;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreState;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.LoadMoreView;
import com.lanrenex.ui.widgets.recycler.modules.loadmore.RetryListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.ListUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {
    private final LoadMoreManager loadMoreModule = new LoadMoreManager();
    // Content holders bound while recyclable; entries leave only in onViewRecycled.
    private final Set<BaseViewHolder> recyclableHolders = new HashSet<>();

    /***************************************************************************************************************
     * LoadMore
     ***************************************************************************************************************/
    private boolean tryBindLoadMoreItem(@NonNull BaseViewHolder holder, int position) {
        // Returns true only for the load-more row, which gets a state refresh instead of a content
        // bind. Loading is triggered when the bound position is within the threshold of the end
        // and the state is IDLE: with 20 content rows, the extra row and a threshold of 3, binding
        // position 18, 19 or 20 triggers it. Without a listener neither step runs.
        if (loadMoreModule.hasLoadMoreListener()) {
            if (position >= getItemCount() - loadMoreModule.getThreshold() && loadMoreModule.getState() == LoadMoreState.IDLE) {
                loadMoreModule.triggerLoadMore();
            }
            // 10000 is the view type of the load more item
            if (holder.getItemViewType() == 10000) {
                loadMoreModule.refreshState();
                return true;
            }
        }
        // Reached only when the row was not handled as the load-more row, so the load-more holder
        // is never tracked.
        if (holder.isRecyclable()) {
            recyclableHolders.add(holder);
        }
        return false;
    }

    protected BaseRecyclerAdapter() {
    }

    public Set<BaseViewHolder> getRecyclableHolders() {
        // Read-only view of the live set, so it changes as holders are bound and recycled.
        return Collections.unmodifiableSet(recyclableHolders);
    }

    /**
     * just Override {@link #getContentItemCount()}
     */
    @Override
    public int getItemCount() {
        // Adds one row for the load-more item only while a listener is set, e.g. 20 content rows
        // give 21.
        return getContentItemCount() + (loadMoreModule.hasLoadMoreListener() ? 1 : 0);
    }

    public abstract int getContentItemCount();

    /**
     * override {@link #getContentItemViewType(int)}
     */
    @Override
    public int getItemViewType(int position) {
        // Every position past the content is the load-more row; content types should avoid 10000,
        // since with a listener set that type is created and bound as the load-more item.
        if (position < getContentItemCount()) {
            return getContentItemViewType(position);
        } else {
            return 10000;
        }
    }

    public int getContentItemViewType(int position) {
        // Defaults to RecyclerView's type 0 for all content rows.
        return super.getItemViewType(position);
    }

    /**
     * @return true if the specific item is the load more item.
     */
    public boolean isLoadMoreItemType(int position) {
        return getItemViewType(position) == 10000;
    }

    /**
     * call {@link #bindContentViewHolder(BaseViewHolder, int)} and {@link #tryBindLoadMoreItem(BaseViewHolder, int)}
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (!tryBindLoadMoreItem(holder, position)) {
            // The unchecked cast relies on createContentViewHolder having built the holders for
            // content rows.
            bindContentViewHolder((VH) holder, position);
        }
    }

    /**
     * override {@link #bindContentViewHolderWithPayloads(BaseViewHolder, int, List)}
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // When ListUtils.isEmpty reports no payloads, a full rebind runs through the two-argument
        // overload, so load-more handling happens only once.
        if (ListUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            if (!tryBindLoadMoreItem(holder, position)) {
                bindContentViewHolderWithPayloads((VH) holder, position, payloads);
            }
        }
    }

    protected abstract void bindContentViewHolder(@NonNull VH viewHolder, int position);

    /**
     * called from {@link #onBindViewHolder(BaseViewHolder, int, List)} when payloads are not empty
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void bindContentViewHolderWithPayloads(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener check sends type 10000 to the content factory when load more is off.
        if (viewType == 10000 && loadMoreModule.hasLoadMoreListener()) {
            return loadMoreModule.createViewHolder(parent, viewType);
        } else {
            return createContentViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetached();
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Removed before the holder hook runs, so a recycled holder leaves the tracked set.
        recyclableHolders.remove(holder);
        holder.onRecycled();
    }

    protected abstract VH createContentViewHolder(@NonNull ViewGroup parent, int viewType);

    public void setLoadMoreView(@NonNull LoadMoreView loadMoreView) {
        loadMoreModule.setLoadMoreView(loadMoreView);
    }

    public void setLoadMoreState(LoadMoreState state) {
        // Updates LoadMoreManager's state; only IDLE lets a bind near the end start another load.
        loadMoreModule.setState(state);
    }

    public void setLoadMoreListener(@Nullable LoadMoreListener loadMoreListener) {
        loadMoreModule.setLoadMoreListener(loadMoreListener);
    }

    public void setLoadMoreCallback(RetryListener retryListener) {
        loadMoreModule.setRetryListener(retryListener);
    }

    /**
     * set preload item count
     *
     * @param preloadItemCount number of trailing items at which load more is started
     */
    public void setPreloadItemCount(int preloadItemCount) {
        loadMoreModule.setThreshold(preloadItemCount);
    }
}
