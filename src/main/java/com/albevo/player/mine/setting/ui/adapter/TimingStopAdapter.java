/*
 * Lists timing-stop options (ContentItem), each inflated from item_setting_timing_stop into a
 * TimingStopViewHolder, and hands the tapped item to an optional OnTimingStopClickListener. The
 * holders decide which option is shown as checked.
 */
package com.albevo.player.mine.setting.ui.adapter;

import app.menu.model.ContentItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;

public class TimingStopAdapter extends SingleTypeAdapter<ContentItem, TimingStopViewHolder> {

    /**
     * While null, taps on options are ignored.
     */
    private OnTimingStopClickListener listener;

    @Override
    protected TimingStopViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_timing_stop, parent, false);
        return new TimingStopViewHolder(view);
    }

    @Override
    protected void onItemClick(View itemView, ContentItem item, int position) {
        if (listener != null) {
            listener.onTimingStopSelected(item);
        }
    }

    public TimingStopAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnTimingStopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped option; the adapter only forwards it and keeps no selection itself.
     */
    public interface OnTimingStopClickListener {

        void onTimingStopSelected(ContentItem item);
    }
}
