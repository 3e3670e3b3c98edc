/*
 * Shows the spend options as selectable rows, each with an image, a value and a description. A
 * row's highlight comes from its item's isSelected flag. A click reports the previous and new
 * positions to the listener, and the adapter itself neither changes isSelected nor redraws any
 * row.
 */
package com.albevo.player.v2.ui.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albevo.fm.R;
import com.albevo.player.v2.business.note.model.SpendOption;
import com.albevo.player.v2.utils.glide.GlideImageHelper;

import java.util.List;

/**
 * describe：音符奖励
 */
public class MusicalNoteRewardAdapter extends RecyclerView.Adapter<MusicalNoteRewardAdapter.RewardHolder> {

    private Context context;
    private List<SpendOption> items;
    /**
     * Without a listener, clicks do nothing and selectedPosition stays unchanged.
     */
    private OnItemSelectListener listener;

    // 初始化选中位置
    private int selectedPosition = 0;

    public MusicalNoteRewardAdapter(Context context, List<SpendOption> data) {
        this.context = context;
        items = data;
    }

    @Override
    public void onBindViewHolder(@NonNull RewardHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @NonNull
    @Override
    public RewardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RewardHolder(LayoutInflater.from(context).inflate(R.layout.item_musical_reward_item, null));
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class RewardHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView descView;
        private TextView valueView;

        public RewardHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.musical_note_reward_img);
            descView = itemView.findViewById(R.id.musical_note_reward_desc);
            valueView = itemView.findViewById(R.id.musical_note_reward_value);
        }

        /**
         * selectedPosition moves to the clicked row only after the listener has been given the old
         * value. For example, clicking row 2 after row 0 reports (0, 2).
         */
        private void onItemClick(int position, View view) {
            if (listener != null) {
                listener.onItemSelected(selectedPosition, position);
                selectedPosition = position;
            }
        }

        public void bind(SpendOption item, int pos) {
            GlideImageHelper.loadAvatar(imageView, item.getImgUrl());
            valueView.setText(String.valueOf(item.getSpendValue()));
            descView.setText(item.getDesc());
            if (item.isSelected()) {
                itemView.setBackgroundResource(R.drawable.bg_musical_note_reward_selected);
            } else {
                itemView.setBackground(null);
            }
            // The position is fixed when the row is bound, so the row must be rebound for a click
            // to report a moved position.
            itemView.setOnClickListener(view -> RewardHolder.this.onItemClick(pos, view));
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int preSelected, int position);
    }
}
