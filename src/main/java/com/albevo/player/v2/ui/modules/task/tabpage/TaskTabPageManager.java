package com.albevo.player.v2.ui.modules.task.tabpage;

import java.util.Collections;
import java.util.List;

/** The pages of the task tab; their names are the red-dot node ids of the task tab. */
public class TaskTabPageManager {

    public static final TabPageConfig tabPageConfig = new TabPageConfig(Collections.singletonList("task"));

    public static class TabPageConfig {
        private final List<String> tabNames;

        TabPageConfig(List<String> tabNames) {
            this.tabNames = tabNames;
        }

        public List<String> getTabNames() {
            return tabNames;
        }
    }
}
