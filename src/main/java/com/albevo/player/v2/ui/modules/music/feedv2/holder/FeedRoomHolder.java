/*
 * Binds a LiveRoom into a feed item: the constructor looks up the name text and cover image once,
 * and bindData writes the room name and loads the cover through GlideImageHelper.
 */
package com.albevo.player.v2.ui.modules.music.feedv2.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.business.media.model.LiveRoom;
import com.albevo.player.v2.utils.glide.GlideImageHelper;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;

import app.util4.ScreenUtils;

public class FeedRoomHolder extends MultiTypeViewHolder<LiveRoom> {
    private TextView roomNameView;
    private ImageView coverView;

    public FeedRoomHolder(@NonNull View itemView) {
        super(itemView);
        roomNameView = itemView.findViewById(R.id.tv_room_name);
        coverView = itemView.findViewById(R.id.iv_music_feed_cover);
    }

    @Override
    public void bindData(@NonNull LiveRoom feedItemModel) {
        roomNameView.setText(feedItemModel.getRoomName());
        // The cover load is given black as its color and 10dp converted to pixels for the current
        // screen.
        GlideImageHelper.loadLiveRoomCover(coverView, feedItemModel.getRoomCover(), Color.parseColor("#000000"), ScreenUtils.dpToPx(10f));
    }
}
