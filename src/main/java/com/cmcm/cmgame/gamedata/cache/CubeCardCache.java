package com.cmcm.cmgame.gamedata.cache;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.List;

/**
 * Takes in cards that a part-layout request returned for a cube.
 */
public class CubeCardCache {
    /**
     * Keeps the cards' descriptions under the cube; x and y are the grid point the new cards start
     * from, and the listener, when given, runs once they are stored.
     */
    public static void update(int x, int y, String cubeId, List<CubeLayoutInfo> cards, Runnable listener) {
        CubeDataCache.getInstance().putLayout(cubeId, cards);
        if (listener != null) {
            listener.run();
        }
    }
}
