package com.albevo.player.main.message.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.message.model.GiftMessage;

/**
 * One musical note message: the sender's avatar and name, the time, the music's title and the
 * number of notes given.
 */
public class MsgAdmireViewHolder extends MultiTypeViewHolder<GiftMessage> {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView timeView;
    private final TextView titleView;
    private final TextView countView;

    public MsgAdmireViewHolder(@NonNull View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.ivAvatar);
        nameView = itemView.findViewById(R.id.tvNickname);
        timeView = itemView.findViewById(R.id.tvTime);
        titleView = itemView.findViewById(R.id.tvTitle);
        countView = itemView.findViewById(R.id.tvContent);
    }

    @Override
    public void bindData(@NonNull GiftMessage data) {
        GlideImageHelper.loadAvatar(avatarView, data.getAvatar());
        nameView.setText(data.getNickname());
        timeView.setText(data.getTime());
        titleView.setText(data.getTitle());
        countView.setText(data.getMusicalNum());
    }
}
