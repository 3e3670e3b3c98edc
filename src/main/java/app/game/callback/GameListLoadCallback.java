/*
 * Receives a loaded GameInfo list with a has-more flag, or the failure.
 */
package app.game.callback;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public interface GameListLoadCallback {
    void onLoaded(List<GameInfo> gameInfoList, boolean hasMore);

    void onFailed(Throwable throwable);
}
