/*
 * Keeps one app-wide list of game block strings. setGameBlockJson stores raw JSON; the next
 * getGameBlockList parses it with a new Gson into a list of strings, clears the JSON and caches
 * the result.
 */
package com.albevo.player.v2.common.manager.block;

import util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GameBlockManager {

    public static final String KEY_GAME_BLOCK = "gameBlock";
    private String gameBlockJson;
    private List<String> gameBlockList;

    private static class InstanceHolder {
        private static GameBlockManager instance = new GameBlockManager();

        static GameBlockManager get() {
            return instance;
        }
    }

    public static GameBlockManager getInstance() {
        return InstanceHolder.get();
    }

    public List<String> getGameBlockList() {
        if (StringUtils.isNotEmpty(gameBlockJson)) {
            Gson gson = new Gson();
            gameBlockList = gson.fromJson(gameBlockJson, new TypeToken<List<String>>() {
            }.getType());
            // Clearing stops the same JSON from overwriting a list later passed to
            // setGameBlockList.
            gameBlockJson = null;
        }
        return gameBlockList;
    }

    public void setGameBlockJson(String json) {
        gameBlockJson = json;
    }

    public void setGameBlockList(List<String> list) {
        gameBlockList = list;
    }
}
