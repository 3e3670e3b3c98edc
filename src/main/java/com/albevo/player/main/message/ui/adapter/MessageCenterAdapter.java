package com.albevo.player.main.message.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.message.model.MsgCenterModel;
import badge.view.BadgeCountBinder;
import cn.bingoogolapple.badgeview.BGABadgeImageView;
import util.StringUtils;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.single.SingleTypeAdapter;
import com.lanrenex.ui.widgets.recycler.single.SingleViewHolder;

import java.util.List;

/**
 * The message-center entries: avatar with unread badge, name, last message and time. A click hands
 * the entry to the listener.
 */
public class MessageCenterAdapter extends SingleTypeAdapter<MsgCenterModel, MessageCenterAdapter.MessageCenterViewHolder> {

    public interface OnMessageClickListener {
        void onMessageClick(MsgCenterModel model);
    }

    private final OnMessageClickListener listener;

    public MessageCenterAdapter(Context context, OnMessageClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Replaces the entries; an empty list clears them. */
    public void setData(List<MsgCenterModel> models) {
        setItems(models, true);
    }

    /** Sets the unread count of every entry of the given type and redraws those rows. */
    public void updateBadge(String type, int count) {
        List<MsgCenterModel> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            if (StringUtils.equals(type, items.get(i).getType())) {
                items.get(i).setUnreadCount(count);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    protected MessageCenterViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(getContext4()).inflate(R.layout.message_item_msg_center, viewGroup, false);
        return new MessageCenterViewHolder(itemView);
    }

    @Override
    protected void onItemClick(View itemView, MsgCenterModel item, int position) {
        if (listener != null) {
            listener.onMessageClick(item);
        }
    }

    static class MessageCenterViewHolder extends SingleViewHolder<MsgCenterModel> {

        private final BGABadgeImageView avatar;
        private final TextView name;
        private final TextView msg;
        private final TextView time;

        MessageCenterViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivAvatar);
            name = itemView.findViewById(R.id.tvNickname);
            msg = itemView.findViewById(R.id.tvContent);
            time = itemView.findViewById(R.id.tvTime);
        }

        @Override
        public void bindData(@NonNull MsgCenterModel model) {
            GlideImageHelper.loadAvatarWithColor(avatar, model.getAvatar());
            BadgeCountBinder.setBadgeCount(avatar, model.getUnreadCount());
            name.setText(model.getName());
            msg.setText(model.getMsg());
            time.setText(model.getTime());
        }
    }
}
