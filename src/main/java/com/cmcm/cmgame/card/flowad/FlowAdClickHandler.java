/*
 * Presenter for the flow-ad card: binding a layout entry asks the target view to load an ad, using
 * the entry's id as the seat id.
 */
package com.cmcm.cmgame.card.flowad;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import brimevex.BrimeVexPresenter;

class FlowAdClickHandler extends BrimeVexPresenter<FlowAdLoader> {

    FlowAdClickHandler (FlowAdLoader view) {
        super(view);
    }

    @Override
    public void bindLayout(CubeLayoutInfo data, int position) {
        getTarget().loadAd(data.getId());
    }
}
