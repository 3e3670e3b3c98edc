/*
 * Claims layout entries whose view is "card_video" and creates a CardVideoViewHolder for each one.
 * The item_card_video layout id serves as the view type.
 */
package com.cmcm.cmgame.cmnew.videocard;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.recycler.adapter.delegate.BrimeVexDelegate;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import app.cube.CubeContext;

public class CardVideoFactory extends BrimeVexDelegate<CardVideoViewHolder> {

    public CardVideoFactory(CubeContext tabInfo) {
        super(tabInfo);
    }

    @Override
    public int getItemViewType() {
        return R.layout.item_card_video;
    }

    @Override
    public CardVideoViewHolder createViewHolder(View view) {
        return new CardVideoViewHolder(view);
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo brimeVexInfo, int i) {
        // Calling equals on the literal means a null view gives false rather than throwing.
        return "card_video".equals(brimeVexInfo.getView());
    }
}
