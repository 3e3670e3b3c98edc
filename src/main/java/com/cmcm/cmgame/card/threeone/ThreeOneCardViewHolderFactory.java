/*
 * Registers the three-one card with the layout adapter. It claims layout entries whose view name
 * is card_three_one, uses the card_three_one layout resource id as its view type, and wraps each
 * supplied item view in a ThreeOneCardViewHolder.
 */
package com.cmcm.cmgame.card.threeone;

import android.view.View;

import app.cube.CubeContext;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.recycler.adapter.delegate.BrimeVexDelegate;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class ThreeOneCardViewHolderFactory extends BrimeVexDelegate<ThreeOneCardViewHolder> {

    public ThreeOneCardViewHolderFactory(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public int getItemViewType() {
        return R.layout.card_three_one;
    }

    @Override
    public ThreeOneCardViewHolder createViewHolder(View itemView) {
        return new ThreeOneCardViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo layoutInfo, int pos) {
        return "card_three_one".equals(layoutInfo.getView());
    }

}
