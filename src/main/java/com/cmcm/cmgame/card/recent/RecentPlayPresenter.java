/*
 * Presenter for the recent-play card, bound to the CubeView its view holder supplies.
 */
package com.cmcm.cmgame.card.recent;

import app.cube.CubeView;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import brimevex.BrimeVexPresenter;

class RecentPlayPresenter extends BrimeVexPresenter<CubeView> {

  RecentPlayPresenter(CubeView target) {
    super(target);
  }

  @Override
  public void bindLayout(CubeLayoutInfo info, int position) {
  }
}
