/*
 * Keeps one app-wide list of block strings. setBlockJson stores raw JSON; the next getBlockList
 * parses it into a list of strings with JsonUtils, clears the JSON and caches the list.
 */
package com.albevo.player.v2.common.manager.block;

import util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.albevo.player.v2.utils.JsonUtils;

import java.util.List;

public class BlockManager {
    public static final String KEY_BLOCK = "block";
    private String blockJson;
    private List<String> blockList;

    private static class InstanceHolder {
        private static BlockManager instance = new BlockManager();

        static BlockManager get() {
            return instance;
        }
    }

    public static BlockManager getInstance() {
        return InstanceHolder.get();
    }

    public List<String> getBlockList() {
        if (StringUtils.isNotEmpty(blockJson)) {
            blockList = JsonUtils.fromJson(blockJson, new TypeToken<List<String>>() {
            }.getType());
            // Later calls return the cached list, or null if neither JSON nor a list was ever set.
            blockJson = null;
        }
        return blockList;
    }

    public void setBlockJson(String blockJson) {
        this.blockJson = blockJson;
    }

    public void setBlockList(List<String> list) {
        blockList = list;
    }
}
