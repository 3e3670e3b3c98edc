package com.cmcm.cmgame.gamedata;

import android.os.Handler;
import android.os.Looper;

import com.cmcm.cmgame.cube.BrimeVexModel;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the game infos the server sent, by game id, and fetches the ones it lacks.
 */
public class GameDataManager {
    private static final Map<String, GameInfo> GAMES = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A copy of the known info of the game, or null. */
    public static GameInfo getGameInfo(String gameId) {
        GameInfo info = gameId == null ? null : GAMES.get(gameId);
        return info == null ? null : info.clone();
    }

    /** Copies of the known games whose name contains the keyword (all of them for ""). */
    public static List<GameInfo> searchGames(String keyword) {
        List<GameInfo> result = new ArrayList<>();
        for (GameInfo info : GAMES.values()) {
            if (info.getName() != null && info.getName().contains(keyword)) {
                result.add(info.clone());
            }
        }
        return result;
    }

    public static void saveGameInfos(List<GameInfoWrapper> data) {
        if (data == null) {
            return;
        }
        for (GameInfoWrapper wrapper : data) {
            GameInfo info = wrapper == null ? null : wrapper.getInfo();
            if (info != null && info.getGameId() != null) {
                GAMES.put(info.getGameId(), info.clone());
            }
        }
    }

    /**
     * Known games in the order of the ids, plus the unknown ones fetched from the server; the
     * callback runs on the main thread, with what could be found.
     */
    public static void loadGameInfo(List<String> gameIds, final GameInfoCallback callback) {
        final List<GameInfo> found = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String id : gameIds) {
            GameInfo info = getGameInfo(id);
            if (info != null) {
                found.add(info);
            } else {
                missing.add(id);
            }
        }
        if (missing.isEmpty()) {
            deliver(callback, found);
            return;
        }
        BrimeVexModel.requestGameInfo(missing, new BrimeVexModel.GameInfoCallback() {
            @Override
            public void onGameInfoFailed() {
                deliver(callback, found);
            }

            @Override
            public void onGameInfoLoaded(List<GameInfo> gameInfoList) {
                found.addAll(gameInfoList);
                deliver(callback, found);
            }
        });
    }

    private static void deliver(final GameInfoCallback callback, final List<GameInfo> games) {
        if (callback != null) {
            MAIN.post(() -> callback.onGameInfoLoaded(games));
        }
    }

    public interface GameInfoCallback {
        void onGameInfoLoaded(List<GameInfo> gameInfoList);
    }
}
