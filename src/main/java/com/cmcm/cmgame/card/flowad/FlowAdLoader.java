/*
 * View contract for loading and showing one feed ad by seat id.
 */
package com.cmcm.cmgame.card.flowad;

import app.cube.CubeView;

/** 负责加载展示一条信息流广告 */
public interface FlowAdLoader extends CubeView {

    void loadAd(String seatId);
}
