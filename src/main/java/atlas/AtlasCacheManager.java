package atlas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The pictures of each song's atlas (gallery) kept in memory for this process, keyed by song
 * code: filled after an upload, dropped when a work is deleted, cleared when the detail page
 * closes. It also holds the server's "createTogetherAtlas" switch ("1" = on), which KvConfigStep
 * copies in at startup, and a busy flag for while the cache is being rewritten.
 */
public final class AtlasCacheManager {
    public static final AtlasCacheManager instance = new AtlasCacheManager();
    public static final AtlasCacheManager INSTANCE = instance;
    public static final Companion Companion = new Companion();

    private final Map<String, ArrayList<String>> cache = new HashMap<>();

    private volatile String createTogetherAtlas;

    private volatile boolean cacheBusy;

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

    public void setCreateTogetherAtlas(String value) {
        createTogetherAtlas = value;
    }

    public boolean isEnabled() {
        return "1".equals(createTogetherAtlas);
    }

    public boolean isAtlasEditEnabled() {
        return isEnabled();
    }

    public boolean isCacheBusy() {
        return cacheBusy;
    }

    public void setCacheBusy(boolean busy) {
        cacheBusy = busy;
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean isCreateTogetherEnabled() {
            return instance.isEnabled();
        }
    }
}
