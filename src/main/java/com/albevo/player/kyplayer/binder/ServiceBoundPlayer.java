/*
 * Implements ExtendedMediaPlayer as a process-wide proxy that binds to KYPlayerService and
 * forwards each call to the KYPlayerBinder it returns. Each forwarded call is wrapped in a
 * callback for withService, which runs it at once when bound, or else queues it and starts one
 * bind whose connection later drains the queue. Getters copy the binder's answer into a
 * one-element array, because a lambda can only write through effectively final locals. They return
 * that slot immediately, so before binding they yield 0, null or false. getSpectrum instead reads
 * the field directly and never starts a bind.
 */
package com.albevo.player.kyplayer.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.SurfaceTexture;
import android.os.IBinder;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.manager.notify.PlayNotificationHelper;

import java.util.ArrayList;
import java.util.List;

import media.player.ExtendedMediaPlayer;
import media.player.PlayerListener;

public class ServiceBoundPlayer implements ExtendedMediaPlayer {

    private final static String TAG = "KYPlayerProxy";

    /**
     * Binder once connected; it stays null until onServiceConnected receives a KYPlayerBinder.
     */
    private KYPlayerBinder service;
    /**
     * Non-null from the moment a bind is requested, which is what keeps withService from binding
     * twice.
     */
    private ServiceConnection connection;
    /**
     * Callbacks waiting for the first connection, in call order.
     */
    private final List<ServiceCallback> pending = new ArrayList<>();

    private interface ServiceCallback {
        void onBound(KYPlayerBinder binder);
    }

    /**
     * Runs the callback right away once bound. Otherwise it queues the callback and starts a bind
     * if none is pending; queued callbacks fire when that connection reports. If no
     * application context exists, the callback is dropped silently.
     */
    private void withService(ServiceCallback callback) {
        if (null != connection && null != service) {
            callback.onBound(service);
            return;
        }
        if (null != connection) {
            pending.add(callback);
            return;
        }
        Context context = AppContext2.getContext();
        if (null == context) {
            return;
        }
        pending.add(callback);
        // The connection is stored before bindService, so calls made while the bind is in flight
        // take the queueing branch.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                new StringBuilder().append("connected ").append(iBinder);
                // A binder of any other type is ignored, leaving service null and the callbacks
                // queued; later calls keep queueing because connection is already set.
                if (iBinder instanceof KYPlayerBinder) {
                    service = (KYPlayerBinder) iBinder;
                    // The queue is copied and cleared before any callback runs, so each queued
                    // callback fires once and the loop walks a snapshot.
                    List<ServiceCallback> ready = new ArrayList<>(pending);
                    pending.clear();
                    for (ServiceCallback queued : ready) {
                        queued.onBound(service);
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        Intent intent = new Intent(context, KYPlayerService.class);
        // KYPlayerService.onBind returns a binder only when this extra is true.
        intent.putExtra("is_binding", true);
        // If the bind cannot start, the connection and the queued callbacks are dropped, so the
        // next call attempts a fresh bind.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            pending.clear();
        }
    }

    @Override
    public double[] getSpectrum() {
        // Unlike the other getters, this one never queues or binds; it returns an empty array
        // until some other call has connected the service.
        if (null != service) {
            return service.getSpectrum();
        }
        return new double[0];
    }

    /**
     * PlayerFacade wraps this same instance.
     */
    public static ServiceBoundPlayer getInstance() {
        return ProxyHolder.get();
    }

    @Override
    public void setEqualizerBands(int[] bands) {
        withService(binder -> setEffectOn(bands, binder));
    }

    private static void addListenerOn(PlayerListener playerListener, KYPlayerBinder binder) {
        binder.addPlayerListener(playerListener);
    }

    /**
     * Each read helper writes into slot 0 of the caller's array; when the callback is only queued,
     * that write happens after the getter has returned.
     */
    private static void readDuration(long[] duration, KYPlayerBinder binder) {
        duration[0] = binder.getDuration();
    }

    private static void readSongId(String[] songId, KYPlayerBinder binder) {
        songId[0] = binder.getSongUrl();
    }

    private static void readPosition(long[] position, KYPlayerBinder binder) {
        position[0] = binder.getCurrentPosition();
    }

    private static void readArtist(String[] artist, KYPlayerBinder binder) {
        artist[0] = binder.getSongId();
    }

    private static void readFeed(FeedItemWrapper[] feed, KYPlayerBinder binder) {
        feed[0] = binder.getCurrentSong();
    }

    private static void readVideoHeight(int[] height, KYPlayerBinder binder) {
        height[0] = binder.getVideoHeight();
    }

    private static void readVideoWidth(int[] width, KYPlayerBinder binder) {
        width[0] = binder.getVideoWidth();
    }

    private static void attachNotificationOn(Context context, PlayNotificationHelper kyNotificationManager, KYPlayerBinder binder) {
        binder.initNotification(context, kyNotificationManager);
    }

    private static void readIsPlaying(boolean[] isPlaying, KYPlayerBinder binder) {
        isPlaying[0] = binder.isPlaying();
    }

    /**
     * The isVideoMode and isPrepared values go into arrays named isReady and isLoading, unchanged.
     */
    private static void readIsReady(boolean[] isReady, KYPlayerBinder binder) {
        isReady[0] = binder.isVideoMode();
    }

    private static void readIsLoading(boolean[] isLoading, KYPlayerBinder binder) {
        isLoading[0] = binder.isPrepared();
    }

    private static void pauseWithNotifyOn(boolean disableNotifyControl, KYPlayerBinder binder) {
        binder.pause(disableNotifyControl);
    }

    private static void playFeedWithControlOn(FeedItemWrapper feedModel, boolean needNotification, KYPlayerBinder binder) {
        binder.changeSong(feedModel, needNotification);
    }

    private static void playFeedOnSurfaceOn(FeedItemWrapper feedModel, SurfaceTexture surfaceTexture, KYPlayerBinder binder) {
        binder.setDataSourceWithSurface(feedModel, surfaceTexture);
    }

    private static void removeListenerOn(PlayerListener playerListener, KYPlayerBinder binder) {
        binder.removePlayerListener(playerListener);
    }

    private static void seekToOn(long position, KYPlayerBinder binder) {
        binder.seekTo(position);
    }

    private static void setEffectOn(int[] effect, KYPlayerBinder binder) {
        binder.setEqualizerBands(effect);
    }

    private static void setOpenOn(boolean open, KYPlayerBinder binder) {
        binder.setAutoPlay(open);
    }

    private static void setEnabledOn(boolean enabled, KYPlayerBinder binder) {
        binder.setPreload(enabled);
    }

    private static void setLoopingOn(boolean looping, KYPlayerBinder binder) {
        binder.setLooping(looping);
    }

    private static void setSpeedOn(float speed, KYPlayerBinder binder) {
        binder.setSpeed(speed);
    }

    private static void setSurfaceTextureOn(SurfaceTexture surfaceTexture, KYPlayerBinder binder) {
        binder.setSurfaceTexture(surfaceTexture);
    }

    private static void setVolumeOn(float leftVolume, float rightVolume, KYPlayerBinder binder) {
        binder.setVolume(leftVolume, rightVolume);
    }

    private static void setNotifyControlOn(boolean disableNotifyControl, KYPlayerBinder binder) {
        binder.setNotifyControl(disableNotifyControl);
    }

    @Override
    public void setLooping(boolean looping) {
        withService(binder -> setLoopingOn(looping, binder));
    }

    @Override
    public void prepare() {
        // Method references forward no-argument calls straight to the binder once it is bound.
        withService(KYPlayerBinder::prepare);
    }

    @Override
    public void setDataSourceWithSurface(FeedItemWrapper feedModel, SurfaceTexture surface) {
        withService(binder -> playFeedOnSurfaceOn(feedModel, surface, binder));
    }

    @Override
    public String getSongId() {
        String[] song = new String[1];
        withService(binder -> readArtist(song, binder));
        // Null until the service has bound.
        return song[0];
    }

    @Override
    public String getSongUrl() {
        String[] songIds = new String[1];
        withService(binder -> readSongId(songIds, binder));
        return songIds[0];
    }

    @Override
    public void changeSong(FeedItemWrapper feedModel, boolean needNotification) {
        withService(binder -> playFeedWithControlOn(feedModel, needNotification, binder));
    }

    @Override
    public long getDuration() {
        long[] duration = new long[1];
        withService(binder -> readDuration(duration, binder));
        // 0 until the service has bound.
        return duration[0];
    }

    @Override
    public int getVideoHeight() {
        int[] height = new int[1];
        withService(binder -> readVideoHeight(height, binder));
        return height[0];
    }

    @Override
    public int getVideoWidth() {
        int[] width = new int[1];
        withService(binder -> readVideoWidth(width, binder));
        return width[0];
    }

    @Override
    public void stopPlayback() {
        withService(KYPlayerBinder::stopPlayback);
    }

    @Override
    public void setNotifyControl(boolean disableNotifyControl) {
        withService(binder -> setNotifyControlOn(disableNotifyControl, binder));
    }

    @Override
    public boolean isPlaying() {
        boolean[] playing = new boolean[1];
        withService(binder -> readIsPlaying(playing, binder));
        // false until bound, so callers such as KYPlayerService see "not playing" before the first
        // connection.
        return playing[0];
    }

    @Override
    public boolean isPrepared() {
        boolean[] loading = new boolean[1];
        withService(binder -> readIsLoading(loading, binder));
        return loading[0];
    }

    @Override
    public void initPlayer() {
        withService(KYPlayerBinder::initPlayer);
    }

    @Override
    public boolean isVideoMode() {
        boolean[] ready = new boolean[1];
        withService(binder -> readIsReady(ready, binder));
        return ready[0];
    }

    @Override
    public void setAutoPlay(boolean open) {
        withService(binder -> setOpenOn(open, binder));
    }

    @Override
    public void pause(boolean disableNotifyControl) {
        withService(binder -> pauseWithNotifyOn(disableNotifyControl, binder));
    }

    @Override
    public void initNotification(Context context, PlayNotificationHelper kyNotificationManager) {
        withService(binder -> attachNotificationOn( context, kyNotificationManager, binder));
    }

    @Override
    public void setPreload(boolean enabled) {
        withService(binder -> setEnabledOn(enabled, binder));
    }

    @Override
    public void stop() {
        withService(KYPlayerBinder::stop);
    }

    @Override
    public void release() {
        withService(KYPlayerBinder::release);
    }

    @Override
    public void resume() {
        withService(KYPlayerBinder::resume);
    }

    @Override
    public FeedItemWrapper getCurrentSong() {
        FeedItemWrapper[] feed = new FeedItemWrapper[1];
        withService(binder -> readFeed(feed, binder));
        // Null until bound, which fits the @Nullable contract PlayerFacade gives getCurrentFeed.
        return feed[0];
    }

    @Override
    public void seekTo(long position) {
        // Commands issued before binding are not lost; they run in call order once the connection
        // reports.
        withService(binder -> seekToOn(position, binder));
    }

    @Override
    public void setSpeed(float speed) {
        withService(binder -> setSpeedOn(speed, binder));
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        withService(binder -> setSurfaceTextureOn(surfaceTexture, binder));
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        withService(binder -> setVolumeOn(leftVolume, rightVolume, binder));
    }

    @Override
    public void addPlayerListener(PlayerListener playerListener) {
        withService(binder -> addListenerOn(playerListener, binder));
    }

    @Override
    public void toggle() {
        withService(KYPlayerBinder::toggle);
    }

    @Override
    public void removePlayerListener(PlayerListener playerListener) {
        withService(binder -> removeListenerOn(playerListener, binder));
    }

    @Override
    public long getCurrentPosition() {
        long[] position = new long[1];
        withService(binder -> readPosition(position, binder));
        return position[0];
    }

    /**
     * Class initialization runs once, on the first getInstance call, so the single proxy is
     * created lazily.
     */
    private static class ProxyHolder {
        private static final ServiceBoundPlayer INSTANCE = new ServiceBoundPlayer();

        static ServiceBoundPlayer get() {
            return INSTANCE;
        }
    }
}
