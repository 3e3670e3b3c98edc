/*
 * Plugs the ranking card into the cube list. It matches layouts whose view is "ranking", uses the
 * card's layout resource id as the item view type, and wraps each item view in a
 * RankCardViewHolder.
 */
package com.cmcm.cmgame.cubes.ranking;

import android.view.View;

import app.cube.CubeContext;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.recycler.adapter.delegate.BrimeVexDelegate;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class RankCardViewHolderFactory extends BrimeVexDelegate<RankCardViewHolder> {

    public RankCardViewHolderFactory(CubeContext context) {
        super(context);
    }

    @Override
    public int getItemViewType() {
        return R.layout.cmgame_sdk_rank_card;
    }

    @Override
    public RankCardViewHolder createViewHolder(View itemView) {
        return new RankCardViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo layoutInfo, int position) {
        return "ranking".equals(layoutInfo.getView());
    }

}
