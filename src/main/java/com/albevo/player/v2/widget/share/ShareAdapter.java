/*
 * Binds a list of share entries into fixed-width horizontal cells and reports each tap upward by
 * share type. onCreateViewHolder inflates a cell and records the parent's context, which
 * onBindViewHolder later uses to load icons, so a create must come before any bind. The list
 * passed to setDatas is the same instance that getModels returns, and the owning list view inserts
 * into that instance directly.
 */
package com.albevo.player.v2.widget.share;

import util.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.mine.setting.helper.LocalSettingHelper;
import com.albevo.player.services.base.AppContext2;

import java.util.List;

import app.util4.ScreenUtils;
import util.ListUtils;

public class ShareAdapter extends RecyclerView.Adapter<ShareViewHolder> {
    private List<ShareModel> models;

    private Context context;

    ShareItemListener listener;

    /**
     * Read once when the adapter is created, so later size changes do not alter the cell widths.
     */
    private int screenWidth = ScreenUtils.getScreenWidth(AppContext2.getContext());

    interface ShareItemListener {
        /**
         * 点击分享触发回调
         * @param type 分享类型
         */
        void onShare(String type);
    }

    private void onItemClick(ShareModel model, View view) {
        if (listener != null) {
            listener.onShare(model.getType());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Each cell takes screenWidth / 4.5, so four and a half cells fit across the screen; on a
        // screen 1080 px wide that is 240 px per cell.
        layoutParams.width = (int) (screenWidth / 4.5f);
        holder.itemView.setLayoutParams(layoutParams);

        ShareModel model = models.get(position);

        holder.nameView.setText(model.getTitle());

        // Only the timing_stop entry gets a subtitle, and only while the timer is active.
        if(StringUtils.equals("timing_stop", model.getType()) && LocalSettingHelper.isTimingStopActive() ){
            holder.subView.setText(LocalSettingHelper.getRemainingTimeText());
        }else{
            // Cleared explicitly because a recycled holder would otherwise keep another entry's
            // remaining-time text.
            holder.subView.setText("");
        }

        holder.icon.setImageDrawable(ContextCompat.getDrawable(context, model.getIconRes()));

        // The lambda captures this position's model, and each rebind replaces the previous
        // listener.
        holder.itemView.setOnClickListener(view -> onItemClick(model, view));
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View itemView = LayoutInflater.from(context)
            .inflate(R.layout.view_item_share, viewGroup, false);
        return new ShareViewHolder(itemView);
    }

    public void setDatas(List<ShareModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public List<ShareModel> getModels() {
        return models;
    }

    public void setListener(ShareItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(models);
    }
}
