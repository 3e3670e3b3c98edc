/*
 * Shows channel titles as text cells in a RecyclerView and reports taps by adapter position.
 * onBindViewHolder stores each cell's position as the TextView tag. The click listener, set once
 * in onCreateViewHolder, reads that tag back and passes it, with the whole item view, to
 * ChannelClickListener.
 */
package com.albevo.player.v2.ui.modules.music.allchannel;

import util.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.ViewUtils2;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    private Context context;
    private List<String> datas;
    private ChannelClickListener listener;

    public interface ChannelClickListener{
        void onItemClick(View view, int position);
    }

    public ChannelAdapter(Context context, List<String> datas,ChannelClickListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_page_all_channel, parent, false);
        ChannelViewHolder holder = new ChannelViewHolder(itemView);
        // The listener is attached once per holder, not on each bind. The position therefore has
        // to come from the tag refreshed on every bind; a position captured here would go stale
        // when holders are recycled.
        holder.titleView.setOnClickListener(v -> handleItemClick(itemView,v));
        return holder;
    }

    private void handleItemClick(View itemView, View clickView){
        Object tag = clickView.getTag();
        // A cell that has never been bound has no tag, so its tap is dropped.
        if (tag==null){
            return;
        }
        int position = (int) tag;
        if (listener!=null){
            listener.onItemClick(itemView,position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        TextView titleView = holder.titleView;
        String title = datas.get(position);
        // Every title uses the default color except the TaoGe title, which gets the highlight
        // color. The color is set again on each bind because a recycled holder may still carry the
        // highlight.
        int colorId = R.color.color_FF333333;
        if (StringUtils.equals(title,"智能淘歌")){
            colorId = R.color.color_FFFF2B3D;
        }
        titleView.setTextColor(titleView.getContext().getResources().getColor(colorId));
        titleView.setText(title);
        titleView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv);
            // The corner radius is applied once, when the holder is created, and is not changed on
            // bind.
            ViewUtils2.setCornerRadius(titleView,6);
        }
    }
}
