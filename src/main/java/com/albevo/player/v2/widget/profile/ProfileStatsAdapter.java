/*
 * Shows four fixed profile statistics (follows, fans, praises and notes) from one ProfileModel as
 * RecyclerView cells, choosing each cell's title and value by its position. A tap on a cell
 * reports that position to an optional listener set through setOnStatClickListener. The model is
 * captured at construction, so new numbers appear only once the adapter rebinds.
 */
package com.albevo.player.v2.widget.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.mine.login.business.model.ProfileModel;

/**
 * Adapter for profile statistics
 * 个人中心统计数据适配器
 */
public class ProfileStatsAdapter extends RecyclerView.Adapter<ProfileStatsAdapter.StatsViewHolder> {

    private final Context context;
    private final ProfileModel profileModel;
    private OnStatClickListener listener;

    /**
     * These constants are used directly as adapter positions by the switch in onBindViewHolder, so
     * they must stay 0 to 3 to match the fixed count returned by getItemCount.
     */
    public static final int STAT_FOLLOW = 0;
    public static final int STAT_FANS = 1;
    public static final int STAT_PRAISE = 2;
    public static final int STAT_GAIN = 3;

    public interface OnStatClickListener {
        void onStatClick(int statIndex);
    }

    public ProfileStatsAdapter(Context context, ProfileModel profileModel) {
        this.context = context;
        this.profileModel = profileModel;
    }

    /**
     * The position is passed on as the stat index. Nothing happens when no listener has been set.
     */
    private void notifyItemClick(int position, View view) {
        if (listener != null) {
            listener.onStatClick(position);
        }
    }

    @NonNull
    @Override
    public StatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_profile_stats_v2, parent, false);
        return new StatsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatsViewHolder holder, int position) {
        // The lambda captures the position given to this bind, so a click reports the position the
        // cell had when it was last bound.
        holder.itemView.setOnClickListener(view -> notifyItemClick(position, view));
        
        // Each case pairs a title resource with the matching model value. A position outside 0 to
        // 3 leaves the holder's texts as they were.
        switch (position) {
            case STAT_FOLLOW:
                holder.titleView.setText(R.string.follow_title);
                holder.valueView.setText(profileModel.getFollows());
                break;
            case STAT_FANS:
                holder.titleView.setText(R.string.fans_title);
                holder.valueView.setText(profileModel.getFans());
                break;
            case STAT_PRAISE:
                holder.titleView.setText(R.string.praise_count);
                holder.valueView.setText(profileModel.getPraises());
                break;
            case STAT_GAIN:
                holder.titleView.setText(R.string.gain_melody_title);
                holder.valueView.setText(profileModel.getNotes());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at four, one per STAT_ constant. Raising it without adding a case
        // would produce cells that never get their text set.
        return 4;
    }

    public void setOnStatClickListener(OnStatClickListener listener) {
        this.listener = listener;
    }

    static class StatsViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView valueView;

        public StatsViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in item_profile_stats_v2; otherwise findViewById returns null
            // and binding fails.
            titleView = itemView.findViewById(R.id.tvStatType);
            valueView = itemView.findViewById(R.id.tvStatValue);
        }
    }
}
