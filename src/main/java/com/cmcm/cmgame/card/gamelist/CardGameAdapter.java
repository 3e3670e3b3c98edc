/*
 * Delegate that claims layout entries whose view is "card_game_list". It inflates
 * R.layout.card_game_list_item and creates a CardGameViewHolder for each, so those entries render
 * as a game list card.
 */
package com.cmcm.cmgame.card.gamelist;

import android.view.View;

import app.cube.CubeContext;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.recycler.adapter.delegate.BrimeVexDelegate;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class CardGameAdapter extends BrimeVexDelegate<CardGameViewHolder> {

    public CardGameAdapter(CubeContext cubeCallback) {
        super(cubeCallback);
    }

    @Override
    public int getItemViewType() {
        return R.layout.card_game_list_item;
    }

    @Override
    public CardGameViewHolder createViewHolder(View view) {
        return new CardGameViewHolder(view);
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo data, int position) {
        return "card_game_list".equals(data.getView());
    }
}
