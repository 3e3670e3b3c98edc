/*
 * Player contract for feed items wrapped in FeedItemWrapper, covering audio and video: source
 * changes, playback control, seeking and timing, volume, speed, equaliser, looping, surfaces for
 * video, notification control, and a spectrum read. ExtendedMediaPlayer builds on it with listener
 * support.
 */
package media.player;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.manager.notify.PlayNotificationHelper;

public interface MediaPlayer2 {
    String getSongUrl();

    String getSongId();

    /**
     * Switches to a new item; autoPlay decides whether playback starts once it is ready.
     */
    void changeSong(FeedItemWrapper wrapper, boolean autoPlay);

    void setAutoPlay(boolean autoPlay);

    void stop();

    void setPreload(boolean preload);

    boolean isPrepared();

    boolean isVideoMode();

    void resume();

    /**
     * The flag is passed per call; setNotifyControl sets the same option on its own.
     */
    void pause(boolean disableNotifyControl);

    void toggle();

    FeedItemWrapper getCurrentSong();

    void seekTo(long millis);

    long getCurrentPosition();

    long getDuration();

    void setVolume(float v1, float v2);

    void setNotifyControl(boolean disableNotifyControl);

    void stopPlayback();

    boolean isPlaying();

    void setLooping(boolean looping);

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    /**
     * Sets the item and its render surface in one call, whereas setSurfaceTexture only replaces
     * the surface.
     */
    void setDataSourceWithSurface(FeedItemWrapper wrapper, SurfaceTexture surfaceTexture);

    void setEqualizerBands(int[] levels);

    void setSpeed(float factor);

    void initNotification(Context context, PlayNotificationHelper helper);

    int getVideoHeight();

    int getVideoWidth();

    void prepare();

    void release();

    double[] getSpectrum();
}
