/*
 * Registers the flow-ad card with the delegate-based list. It claims layout entries whose view
 * field is "flow_ad", inflates R.layout.flow_ad_card_item for them, and hands the shared AdLoader
 * to each FlowAdViewHolder it creates.
 */
package com.cmcm.cmgame.card.flowad;

import android.view.View;

import app.cube.CubeContext;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.recycler.adapter.delegate.BrimeVexDelegate;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.utils.AdLoader;

public class FlowAdAdapter extends BrimeVexDelegate<FlowAdViewHolder> {
    private AdLoader adLoader;

    public FlowAdAdapter(CubeContext callback, AdLoader adLoader) {
        super(callback);
        this.adLoader = adLoader;
    }

    @Override
    public int getItemViewType() {
        return R.layout.flow_ad_card_item;
    }

    @Override
    public FlowAdViewHolder createViewHolder(View view) {
        return new FlowAdViewHolder(view, adLoader);
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo info, int position) {
        // Calling equals on the literal keeps a null view value from throwing.
        return "flow_ad".equals(info.getView());
    }
}
