package com.albevo.player.mine.profile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.navigation.UrlRouter;

import com.albevo.fm.R;
import com.albevo.player.mine.profile.business.model.ProfileEditInfo;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

/**
 * The new-user reward tasks: icon and title per row; a click opens the task's link.
 */
public class TaskRewardAdapter extends SingleTypeAdapter<ProfileEditInfo.EditItem, TaskRewardAdapter.TaskRewardViewHolder> {

    public TaskRewardAdapter(Context context) {
        super(context);
    }

    @Override
    protected TaskRewardViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(getContext4()).inflate(R.layout.item_tb_img_text, viewGroup, false);
        return new TaskRewardViewHolder(itemView);
    }

    @Override
    protected void onItemClick(View itemView, ProfileEditInfo.EditItem item, int position) {
        UrlRouter.open(itemView.getContext(), item.getLink());
    }

    static class TaskRewardViewHolder extends SingleViewHolder<ProfileEditInfo.EditItem> {

        private final ImageView icon;
        private final TextView text;

        TaskRewardViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
        }

        @Override
        public void bindData(ProfileEditInfo.EditItem item) {
            GlideImageHelper.loadAvatar(icon, item.getIcon());
            text.setText(item.getTitle());
        }
    }
}
