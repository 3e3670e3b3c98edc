package com.albevo.player.main.feed.list.basic;

import com.albevo.player.v2.persistent.sp.AppConfigPersistent;
import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Feed list state shared by the feed adapters: whether the video detail pager is in video mode
 * (set by the video detail screen while it pages), the codes of songs the user marked as hated,
 * and the adapters showing feeds.
 */
public final class FeedListHelper {
    public static final FeedListHelper INSTANCE = new FeedListHelper();
    public static final FeedListHelper settings = INSTANCE;
    public static final FeedListHelper FeedListSettings = INSTANCE;

    private final Set<Object> adapters = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<String> hateCodes = new HashSet<>();
    private volatile boolean enabled;

    private FeedListHelper() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVideoMode() {
        return enabled;
    }

    /** Whether the start-up config turned on the hate button of the play notification. */
    public boolean isHateEnabled() {
        return "rule_a".equals(PersistentManager.getInstance().get(AppConfigPersistent.class).getMusicPlayNoticeHateOptimize(""));
    }

    public synchronized boolean isHateCode(String code) {
        return code != null && hateCodes.contains(code);
    }

    public synchronized void register(Object adapter) {
        adapters.add(adapter);
    }

    public synchronized void unregister(Object adapter) {
        adapters.remove(adapter);
    }
}
