/*
 * Receives a feedback result URL or an error message from SharePresenter.
 */
package com.albevo.player.share;

public interface ShareView {

    void showResult(String url);

    void showError(String message);
}
