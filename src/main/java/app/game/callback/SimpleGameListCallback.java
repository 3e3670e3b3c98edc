/*
 * Receives a loaded GameInfo list, with no paging flag or failure path.
 */
package app.game.callback;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public interface SimpleGameListCallback {
    void onLoaded(List<GameInfo> gameInfoList);
}
