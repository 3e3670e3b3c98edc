package com.cmcm.cmgame.ui.dialog.content;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Gives a dialog's selectable tags.
 */
public interface TagProvider {
    @NonNull
    List<String> getTags();
}
