package atlas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The pictures of each song's atlas (gallery) kept in memory for this process, keyed by song
 * code: filled after an upload, dropped when a work is deleted, cleared when the detail page
 * closes.
 */
public final class AtlasCacheManager {
    public static final AtlasCacheManager instance = new AtlasCacheManager();

    private final Map<String, ArrayList<String>> cache = new HashMap<>();

    private AtlasCacheManager() {
    }

    public Map<String, ArrayList<String>> cache() {
        return cache;
    }

    public Map<String, ArrayList<String>> getCache() {
        return cache;
    }

    public static Map<String, ArrayList<String>> getAtlasCache() {
        return instance.cache;
    }
}
