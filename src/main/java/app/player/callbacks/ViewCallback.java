/*
 * UI callback for showing messages, errors, a MediaInfo dialog and ending loading.
 */
package app.player.callbacks;

import app.media2.MediaInfo;

public interface ViewCallback {

    void showToast(String msg);

    void showError(String msg);

    void showDialog(MediaInfo info);

    void hideLoading();

}
