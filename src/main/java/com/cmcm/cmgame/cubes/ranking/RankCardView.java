/*
 * Declares the two display callbacks a ranking card view receives from its presenter.
 */
package com.cmcm.cmgame.cubes.ranking;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import app.cube.CubeView;

import java.util.List;

public interface RankCardView extends CubeView {

    /**
     * 展示标题名称
     */
    void showTitle(String title);

    /**
     * 展示游戏列表
     */
    void showGames(List<GameInfo> gameInfoList);

}
