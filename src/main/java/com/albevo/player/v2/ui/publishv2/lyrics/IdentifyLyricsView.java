/*
 * Callbacks a presenter uses to show success, show an error or close.
 */
package com.albevo.player.v2.ui.publishv2.lyrics;

public interface IdentifyLyricsView {

    void showSuccess();

    void dismissView();

    void showError();

}
