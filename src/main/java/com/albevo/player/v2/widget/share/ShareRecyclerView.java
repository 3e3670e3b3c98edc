/*
 * A horizontal list with overscroll disabled that owns its own ShareAdapter and relays item taps,
 * by share type, to an outside ShareListener. setDatas must run before addShare, because addShare
 * inserts straight into the list the adapter was given.
 */
package com.albevo.player.v2.widget.share;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import util.ListUtils;

/*
    横向排列的分享项列表
 */
public class ShareRecyclerView extends RecyclerView implements ShareAdapter.ShareItemListener {

    private ShareAdapter adapter;

    private Context context;

    ShareListener listener;

    public ShareRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ShareRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so setupView runs once on every construction path.
     */
    public ShareRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupView();
    }

    private void setupView() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(layoutManager);
        adapter = new ShareAdapter();
        // The adapter reports taps to this view, which forwards them through onShare.
        adapter.setListener(this);
        setAdapter(adapter);
    }

    /**
     * Requires an earlier setDatas call with a mutable list. After the insert, every item from
     * index onward is rebound: with 5 items and index 2, the count becomes 6 and the range covers
     * positions 2 through 5, four items in all.
     */
    public void addShare(int index, ShareModel shareModel) {
        adapter.getModels().add(index, shareModel);
        adapter.notifyItemInserted(index);
        adapter.notifyItemRangeChanged(index, adapter.getItemCount() - index);
    }

    public void setDatas(List<ShareModel> models) {
        adapter.setDatas(models);
        // An empty list hides the whole view instead of leaving a blank strip.
        if (ListUtils.isEmpty(models)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setShareRecyclerViewListener(ShareListener shareRecyclerViewListener) {
        this.listener = shareRecyclerViewListener;
    }

    @Override
    public void onShare(String type) {
        if (listener != null) {
            listener.onShareItemClick(type);
        }
    }

    public interface ShareListener {
        /**
         * 点击分享回调
         * @param type 分享类型
         */
        void onShareItemClick(String type);
    }
}
