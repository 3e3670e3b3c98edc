/*
 * Lists local videos and forwards a tapped video to an optional OnVideoClickListener; this adapter
 * keeps no selection state.
 */
package com.albevo.player.v2.ui.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.albevo.fm.R;
import com.albevo.player.v2.common.listener.DebouncedClickListener;
import com.albevo.player.v2.ui.publish.holder.VideoMediaHolder;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

public class LocalVideoAdapter extends SingleTypeAdapter<VideoMedia, VideoMediaHolder> {

    private OnVideoClickListener listener;

    public LocalVideoAdapter(Context context) {
        super(context);
    }


    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public interface OnVideoClickListener {
        void onVideoClick(VideoMedia video);
    }

    @Override
    protected VideoMediaHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View inflate = LayoutInflater.from(getContext())
                .inflate(R.layout.holder_local_video, viewGroup, false);
        return new VideoMediaHolder(inflate);
    }

    /**
     * Only forwards the item. With no listener set, a tap does nothing.
     */
    @Override
    protected void onItemClick(View itemView, VideoMedia itemData, int position) {
        if (this.listener != null) {
            this.listener.onVideoClick(itemData);
        }
    }

    /**
     * Each bind replaces the row's click listener with a DebouncedClickListener. Its
     * onIntervalClick reads the item at the position captured at bind time and forwards it only
     * when that item is not null.
     */
    @Override
    protected void bindContentViewHolder(@NonNull VideoMediaHolder videoMediaHolder, int position) {
        super.bindContentViewHolder(videoMediaHolder, position);

        videoMediaHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onIntervalClick() {
                if (getItems().get(position) != null) {
                    onItemClick(videoMediaHolder.itemView, getItems().get(position), position);
                }
            }
        });
    }
}
