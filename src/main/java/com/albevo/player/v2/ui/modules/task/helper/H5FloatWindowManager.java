/*
 * Keeps a process-wide registry of window objects, each wrapped in a WindowEntry together with the
 * tags it was added under, so callers can count or drop windows by tag or by instance. getInstance
 * creates the single instance lazily with double-checked locking on the volatile field. The list
 * is a CopyOnWriteArrayList, so each loop walks a snapshot, and removing entries inside the loop
 * neither skips items nor throws.
 */
package com.albevo.player.v2.ui.modules.task.helper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class H5FloatWindowManager {
    private static final String TAG = "H5FloatWindowManager";
    private volatile static H5FloatWindowManager instance;

    public static final String H5_TAG = "H5";

    private H5FloatWindowManager() {

    }

    private List<WindowEntry> windows = new CopyOnWriteArrayList<>();

    public static H5FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (H5FloatWindowManager.class) {
                if (instance == null) {
                    instance = new H5FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call adds a new entry, even for an object already present; an entry added with no tags
     * can only be removed through removeWindow.
     */
    public void addWindow(@NonNull Object windowObj, Object... tags) {
        WindowEntry windowEntry = new WindowEntry();
        windowEntry.window = windowObj;
        windowEntry.tags.addAll(Arrays.asList(tags));
        windows.add(windowEntry);
        StringBuilder builder = new StringBuilder()
                .append("add:").append(windowObj.getClass().getName());
    }

    public int countByTag(Object tag) {
        int count = 0;
        for (WindowEntry window : windows) {
            // contains uses equals, so equal tag values match even when they are different
            // objects.
            if (window.tags.contains(tag)) {
                count++;
            }
        }
        return count;
    }

    public void removeByTag(Object tag) {
        // Removes every entry carrying the tag, not just the first, because the loop runs over the
        // whole snapshot.
        for (WindowEntry window : windows) {
            if (window.tags.contains(tag)) {
                windows.remove(window);
                StringBuilder builder = new StringBuilder()
                        .append("removeTag:");
                if (window.window != null) {
                    builder.append(window.window.getClass().getName());
                }
            }
        }
    }

    public void removeWindow(Object windowObj) {
        for (WindowEntry window : windows) {
            // Matches by identity, so an equal but distinct object is not removed; every entry
            // holding this exact object is.
            if (window.window == windowObj) {
                windows.remove(window);
                StringBuilder builder = new StringBuilder()
                        .append("removeWindow:");
                if (window.window != null) {
                    builder.append(windowObj.getClass().getName());
                }
            }
        }
    }

    public static class WindowEntry {
        private Object window;
        private List<Object> tags = new ArrayList<>();

        public void addTag(Object tag) {
            tags.add(tag);
        }

        public void removeTag(Object tag) {
            tags.remove(tag);
        }
    }
}
