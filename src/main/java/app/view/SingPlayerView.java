package app.view;

import com.albevo.player.main.sing.business.model.BgmPlayingModel;

/**
 * Setters push player state into the view. hasAccompaniment, isMuted, getVolume and isPrepared read state
 * back.
 */
public interface SingPlayerView {

    void showToast(String message);

    boolean hasAccompaniment();

    void onSongChanged(BgmPlayingModel bgm);

    void setPlayPosition(int mixerProgress);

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
