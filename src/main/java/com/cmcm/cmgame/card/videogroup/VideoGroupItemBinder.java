/*
 * Registers the two-column video group card: layout entries whose view string is "card_half" get
 * the video group layout as their view type and a VideoGroupViewHolder.
 */
package com.cmcm.cmgame.card.videogroup;

import android.view.View;

import app.cube.CubeContext;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.recycler.adapter.delegate.BrimeVexDelegate;

/**
 * 两列卡片布局
 * */

public class VideoGroupItemBinder extends BrimeVexDelegate<VideoGroupViewHolder> {
    public VideoGroupItemBinder(CubeContext owner) {
        super(owner);
    }

    @Override
    public int getItemViewType() {
        return R.layout.video_group_card;
    }

    @Override
    public VideoGroupViewHolder createViewHolder(View itemView) {
        return new VideoGroupViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo item, int position) {
        // The literal is the receiver, so a null view string just fails to match.
        return "card_half".equals(item.getView());
    }
}
