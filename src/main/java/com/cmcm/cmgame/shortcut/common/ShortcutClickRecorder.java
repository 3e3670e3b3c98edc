/*
 * Keeps a comma-joined list of ids whose create-shortcut action was clicked, stored as one string
 * under a fixed key through HashUtils.
 */
package com.cmcm.cmgame.shortcut.common;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.utils.HashUtils;

/**
 * 读写游戏快捷方式点击记录
 */
public class ShortcutClickRecorder {

    private static final String KEY = "click_create_shortcut_game";

    public boolean isShortcutRecorded(String gameId) {
        String clickGameIds = getRecordedGames();
        // Matches a whole id between commas in the comma-joined record string.
        return (clickGameIds + ",").contains("," + gameId + ",");
    }

    public void recordShortcutClick(String gameId) {
        String clickGameIds = getRecordedGames();
        // Duplicates are skipped, so each id is appended once, and every entry gets a leading
        // comma. For example, an empty store plus a gives ",a", and adding b gives ",a,b", which
        // is the form isShortcutRecorded matches.
        if (isShortcutRecorded(gameId)) {
            return;
        }

        HashUtils.putString(KEY, clickGameIds + "," + gameId);
    }

    @NonNull
    private String getRecordedGames() {
        return HashUtils.getString(KEY, "");
    }
}
