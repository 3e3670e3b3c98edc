/*
 * Callback interface with two argument-free notifications: finish and refresh.
 */
package app.player.callbacks;

public interface PlaybackListener {

    void onFinish();

    void onRefresh();
}
