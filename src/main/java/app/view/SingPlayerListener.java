/*
 * Listener contract reporting play state changes and song selection, and exposing a type through
 * getType.
 */
package app.view;

import com.albevo.player.main.sing.business.model.BgmPageModel;

public interface SingPlayerListener {

    void onPlayStateChanged(boolean isCharging, boolean isPlaying);

    int getType();

    void onSongSelected(BgmPageModel bgm, boolean isAutoPlay, int playType);
}
