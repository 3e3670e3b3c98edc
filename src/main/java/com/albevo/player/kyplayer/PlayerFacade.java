/*
 * Gives app code one process-wide entry point to playback by forwarding each call to a single
 * ExtendedMediaPlayer, which createPlayer takes from ServiceBoundPlayer.getInstance(). The facade
 * is a lazily built singleton, so every caller shares the same player and its state. The transport
 * methods from seekTo through resume are synchronized on the facade, so two of them never overlap;
 * the setters and getters after them call the player without that lock. Many methods forward to a
 * player method under a different name, for example reset to prepare and prepare to initPlayer.
 */
package com.albevo.player.kyplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;

import androidx.annotation.Nullable;

import com.albevo.player.kyplayer.binder.ServiceBoundPlayer;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.manager.notify.PlayNotificationHelper;

import media.player.ExtendedMediaPlayer;
import media.player.PlayerListener;

public class PlayerFacade {
    /**
     * This is the same object ServiceBoundPlayer.getInstance() returns elsewhere, so calls made
     * here and calls made on that proxy directly act on one player.
     */
    private final ExtendedMediaPlayer player;

    private PlayerFacade() {
        this.player = createPlayer();
    }

    public synchronized void seekTo(long position) {
        player.seekTo(position);
    }

    public synchronized void stop() {
        player.stop();
    }

    public synchronized void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        player.setSurfaceTexture(surfaceTexture);
    }

    public synchronized void setNotifyControl(boolean disableNotifyControl) {
        player.setNotifyControl(disableNotifyControl);
    }

    public synchronized void toggle() {
        player.toggle();
    }

    public synchronized void pause() {
        player.pause(false);
    }

    public synchronized void pauseWithNotify(boolean disableNotifyControl) {
        player.pause(disableNotifyControl);
    }

    /**
     * Clears the extra's new-add-playlist flag, then hands the item to changeSong with
     * needNotification true. A null extra only skips the flag; a null feedModel throws
     * NullPointerException at getExtra.
     */
    public synchronized void play(FeedItemWrapper feedModel) {
        if (feedModel.getExtra() != null) {
            feedModel.getExtra().setNewAddPlayList(false);
        }
        player.changeSong(feedModel,true);
    }

    /**
     * Same steps as play(feedModel), but the caller decides whether changeSong should show a
     * notification.
     */
    public synchronized void play(FeedItemWrapper feedModel, boolean needNotification) {
        if (feedModel.getExtra() != null) {
            feedModel.getExtra().setNewAddPlayList(false);
        }
        player.changeSong(feedModel, needNotification);
    }

    /**
     * Clears the same flag, then passes the item and surface to setDataSourceWithSurface instead
     * of changeSong.
     */
    public synchronized void playVideo(FeedItemWrapper feedModel, SurfaceTexture surfaceTexture) {
        if (feedModel.getExtra() != null) {
            feedModel.getExtra().setNewAddPlayList(false);
        }
        player.setDataSourceWithSurface(feedModel, surfaceTexture);
    }

    public synchronized void release() {
        player.release();
    }

    public synchronized void resume() {
        player.resume();
    }

    /**
     * The holder class is initialized on the first call here, so the facade and its player are
     * created lazily and only once, under the JVM's class-initialization locking.
     */
    public static PlayerFacade getInstance() {
        return SingletonHolder.get();
    }

    private static class SingletonHolder {

        private static final PlayerFacade INSTANCE = new PlayerFacade();

        static PlayerFacade get() {
            return INSTANCE;
        }
    }

    /**
     * Uses the shared proxy singleton rather than a new object, so the facade keeps no player
     * state of its own.
     */
    private ExtendedMediaPlayer createPlayer() {
        return ServiceBoundPlayer.getInstance();
    }

    public void setEffect(int[] effect) {
        player.setEqualizerBands(effect);
    }

    public void setOpen(boolean open) {
        player.setAutoPlay(open);
    }

    public void setEnabled(boolean enable) {
        player.setPreload(enable);
    }

    public void setLooping(boolean loop) {
        player.setLooping(loop);
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    /**
     * Calls player.prepare(), whereas prepare() on this facade calls initPlayer(); the two facade
     * names lead to different player calls.
     */
    public void reset() {
        player.prepare();
    }

    public void addListener(PlayerListener playerListener) {
        player.addPlayerListener(playerListener);
    }

    public void prepare() {
        player.initPlayer();
    }

    /**
     * Through ServiceBoundPlayer, this and the other getters return 0, null or false until the
     * player service has bound, because the read is queued rather than awaited.
     */
    public long getDuration() {
        return player.getDuration();
    }

    /**
     * Returns the getSongUrl value despite the name, while getCurrentArtist returns the getSongId
     * value; callers get exactly what those player methods report.
     */
    public String getCurrentSongId() {
        return player.getSongUrl();
    }

    public long getPosition() {
        return player.getCurrentPosition();
    }

    public String getCurrentArtist() {
        return player.getSongId();
    }

    public double[] getSpectrum() {
        return player.getSpectrum();
    }

    /**
     * Can be null, including every call made before the service has bound.
     */
    @Nullable
    public FeedItemWrapper getCurrentFeed() {
        return player.getCurrentSong();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public void initNotification(Context context, PlayNotificationHelper kyNotificationManager) {
        player.initNotification(context,kyNotificationManager);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * isReady reports the player's isVideoMode flag and isLoading reports its isPrepared flag.
     */
    public boolean isReady() {
        return player.isVideoMode();
    }

    public boolean isLoading() {
        return player.isPrepared();
    }

    public void removeListener(PlayerListener playerListener) {
        player.removePlayerListener(playerListener);
    }

    /**
     * Calls stopPlayback on the player.
     */
    public void clearNotification() {
        player.stopPlayback();
    }
}
