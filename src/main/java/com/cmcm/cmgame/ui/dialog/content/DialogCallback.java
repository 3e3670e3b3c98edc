package com.cmcm.cmgame.ui.dialog.content;

/**
 * What a dialog built by DialogViewBuilder is told.
 */
public interface DialogCallback {
    void onItemSelected(String item);

    void onConfirm();

    void onNegativeClick();
}
