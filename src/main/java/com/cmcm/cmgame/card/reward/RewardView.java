/*
 * Contract the reward presenter drives: either show a list of reward entries or hide the whole
 * card.
 */
package com.cmcm.cmgame.card.reward;

import app.cube.CubeView;

import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;

import java.util.List;

public interface RewardView extends CubeView {

  void showRewards(List<RewardCardDescInfo.Data> data);

  void hideReward();

}
