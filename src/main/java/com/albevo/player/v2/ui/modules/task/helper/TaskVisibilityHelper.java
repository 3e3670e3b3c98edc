package com.albevo.player.v2.ui.modules.task.helper;

import java.util.HashMap;
import java.util.Map;

/** Whether each part of the task page (by key, "all" for the whole page) is visible now. */
public class TaskVisibilityHelper {

    private static final Map<String, Boolean> VISIBILITY = new HashMap<>();

    public static synchronized void setVisibility(String key, boolean visible) {
        VISIBILITY.put(key, visible);
    }
}
