package app.view;

import com.albevo.player.main.sing.business.model.BgmPlayingModel;

/**
 * Setters push player state into the view. isPaused, isMuted, getVolume and isPrepared read state
 * back.
 */
public interface SingPlayerView {

    void showToast(String message);

    boolean isPaused();

    void onSongChanged(BgmPlayingModel bgm);

    void setProgress(int mixerProgress);

    void setSeekEnabled(boolean isEnable);

    void setLooping(boolean isLooping);

    void setTimeOffset(int timeOffset);

    void updatePlayState(boolean isPlaying, int playType);

    void reset();

    boolean isMuted();

    float getVolume();

    boolean isPrepared();

    void onSuccess(boolean isPlay);

}
