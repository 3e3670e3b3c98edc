/*
 * Exposes a MixPlayer through the remote player stub: each remote call gets the current player
 * from a PlayerFactory, creating one lazily, and delegates to it, while the player's callbacks
 * become RemotePlayerInfo events for the listener given to setListener. Starting playback
 * (setDataSource, openVideo) and switching the DJ effect (setOptions) first set the factory's
 * fallback flag, then discard the current player and build a fresh one, so that flag decides which
 * player the next playback uses. Boolean flags shared between the remote methods and the callbacks
 * (video mode, pause, pending seek, effect change, earlier error) decide which event each callback
 * becomes or whether it is dropped. A PlayTrackRecorder logs playback events, and its track
 * callbacks are forwarded as TRACK events. Events are only delivered once a listener is set.
 */
package com.lanrenex.services.player;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Surface;

import com.albevo.player.ffmpeg.AudioEffects;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.Logger;

import java.io.IOException;

import util.StringUtils;

/**
 * Only getOrCreatePlayer is synchronized; the flag fields below are read and written without a
 * lock by both the remote methods and the player callbacks in bindListener.
 */
class MixPlayerBinder extends RemotePlayer.PlayerStub {

    private static final String TAG = "MixPlayerBinder";
    /**
     * Receives PLAY, PLAY_VIDEO, error and lifecycle events; its track listener is
     * reportTrackInfo.
     */
    private final PlayTrackRecorder eventReporter;
    private OnRemotePlayerInfoListener listener;
    private Context context;
    private String dataSource;
    private boolean preferVideo;
    private boolean allowDjEffect;
    private Surface surface;
    /**
     * Set by onError and cleared by onPrepared; while set, a non-looping completion is not
     * reported as COMPLETE.
     */
    private boolean errorOccurred = false;
    /**
     * Chooses the VIDEO_* variant of every event sent, and makes setOptions replay through the
     * stored surface; openVideo sets it and setDataSource clears it.
     */
    private boolean videoMode = false;
    /**
     * Set by seekTo before the seek starts, so the next onLoop is reported as SEEK instead of
     * LOOP; onPrepared clears it.
     */
    private boolean seekPending = false;
    /**
     * Set by pause and cleared by start and both play methods; onPrepared reads it to pause again
     * a player that finishes preparing after pause was called.
     */
    private boolean paused = false;
    /**
     * True after a DJ-effect switch that resumes at a non-zero position, so the one onLoop caused
     * by that resume is swallowed instead of reported.
     */
    private boolean djChanging = false;
    /**
     * Holds the fallback flag that decides which player each later getPlayer call returns, so it
     * must be set before resetPlayer.
     */
    private PlayerFactory playerFactory;
    /**
     * Null after stop, release or during resetPlayer; the next getOrCreatePlayer fills it again.
     */
    private MixPlayer mixPlayer;

    public MixPlayerBinder(Context context, String dataSource, boolean preferVideo, boolean allowDjEffect) {
        this.context = context;
        this.dataSource = dataSource;
        this.preferVideo = preferVideo;
        this.allowDjEffect = allowDjEffect;
        playerFactory = new PlayerFactory(context, preferVideo, allowDjEffect);
        // The fallback is forced only when the constructor argument is exactly the literal "ijk",
        // before the first player is taken from the factory.
        playerFactory.setForceFallback(StringUtils.equals(dataSource, "ijk"));
        mixPlayer = playerFactory.getPlayer();
        eventReporter = new PlayTrackRecorder();
        // Track information recorded by the recorder is pushed to the remote listener as TRACK
        // events.
        eventReporter.setTrackListener(this::reportTrackInfo);
    }

    /**
     * Builds a player only when none is held, and binds the callback forwarder to each player it
     * builds; it returns null only if the factory does, which is why most callers check for null.
     */
    private synchronized MixPlayer getOrCreatePlayer() {
        if (mixPlayer == null) {
            mixPlayer = playerFactory.getPlayer();
            bindListener(mixPlayer);
        }
        return mixPlayer;
    }

    /**
     * Drops the track info when no listener is set; a RemoteException from the listener is only
     * printed.
     */
    private void reportTrackInfo(PlayTrackInfo playTrackInfo) {
        if (listener == null) {
            return;
        }
        RemotePlayerInfo info = new RemotePlayerInfo();
        info.setEvent(RemotePlayerInfo.PlayerEvent.TRACK);
        info.setTrackInfo(playTrackInfo);
        try {
            listener.onRemotePlayerInfo(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is called without a null check, so every caller checks listener first; the
     * second argument does not reach the event.
     */
    private void sendInfo(RemotePlayerInfo.PlayerEvent event, String loc) {
        RemotePlayerInfo info = new RemotePlayerInfo();
        info.setEvent(event);
        try {
            listener.onRemotePlayerInfo(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from stop and release are swallowed, including when no player is held, so the
     * reset always goes on to build a new player using the factory's current fallback flag.
     */
    private MixPlayer resetPlayer() {
        try {
            mixPlayer.stop();
            mixPlayer.release();
        } catch (Exception ignore) {
        }
        mixPlayer = null;
        return mixPlayer = getOrCreatePlayer();
    }

    /**
     * The action runs before seekTo, so a flag it sets is already in place when the player reports
     * the seek through onLoop; nothing happens if no player can be obtained.
     */
    private void seekWithAction(long position, Runnable action) {
        new StringBuilder().append("seekTo:").append(position);
        MixPlayer player = getOrCreatePlayer();
        if (player != null) {
            // seekTo passes requestSeek here, reset passes noop.
            action.run();
            player.seekTo(position);
        }
    }

    /**
     * Hands the given IDs to the player as audio session IDs.
     */
    @Override
    public void selectTracks(int[] idsEffect) throws RemoteException {
        final MixPlayer mixPlayer = getOrCreatePlayer();
        if (mixPlayer != null) {
            mixPlayer.setAudioSessionIds(idsEffect);
        }
    }

    @Override
    public void setDataSource(String dataSource, Bundle params) throws RemoteException {
        // Null or empty sources are logged and ignored without touching the player.
        if (StringUtils.isEmpty(dataSource)) {
            Logger.log(TAG, "play dataSource is null");
            return;
        }
        try {
            if (getOrCreatePlayer() == null) {
                Logger.log(TAG, "play skip, due no player");
                return;
            }
            // params must be non-null; any exception, including one from a null bundle, is
            // rethrown below as a RemoteException carrying only the message.
            final boolean isUseIjk = params.getBoolean("dj_effect_open", false);
            Logger.log(TAG, "=====mix play current 播放dj音效：" + isUseIjk);
            // The flag is set first because resetPlayer discards the player just obtained and
            // takes a new one from the factory with this flag.
            playerFactory.setForceFallback(isUseIjk);
            MixPlayer mixPlayer = resetPlayer();
            Logger.log(TAG, "=====mix play 是否使用ijk:" + isUseIjk);
            // Clearing paused keeps onPrepared from pausing the new playback because of a pause
            // issued for the previous one.
            videoMode = false;
            paused = false;
            mixPlayer.play(dataSource, params);
            // Recorded only after play returns without throwing.
            eventReporter.recordEvent("PLAY", dataSource);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Same sequence as setDataSource, but it switches to video mode and keeps the surface so
     * setOptions can replay video on it later.
     */
    @Override
    public void openVideo(String dataSource, Surface surface, Bundle params) throws RemoteException {
        if (StringUtils.isEmpty(dataSource)) {
            Logger.log(TAG, "playvideo skip, due no resource");
            return;
        }
        try {
            if (getOrCreatePlayer() == null) {
                Logger.log(TAG, "playvideo skip, due no player");
                return;
            }
            final boolean isUseIjk = params.getBoolean("dj_effect_open", false);
            Logger.log(TAG, "=====mix playVideo current 播放dj音效：" + isUseIjk);

            playerFactory.setForceFallback(isUseIjk);
            MixPlayer mixPlayer = resetPlayer();
            Logger.log(TAG, "=====mix play 是否使用ijk:" + isUseIjk);
            videoMode = true;
            paused = false;
            this.surface = surface;
            mixPlayer.playVideo(dataSource, surface, params);
            eventReporter.recordEvent("PLAY_VIDEO", dataSource);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * The getters below return 0, an empty string or false when no player can be obtained.
     */
    @Override
    public long getCurrentPosition() {
        MixPlayer mixPlayer = getOrCreatePlayer();
        if (mixPlayer != null) {
            return mixPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public String getDataSource() {
        MixPlayer mixPlayer = getOrCreatePlayer();
        if (mixPlayer != null) {
            return mixPlayer.getDataSource();
        }
        return "";
    }

    @Override
    public long getDuration() {
        MixPlayer mixPlayer = getOrCreatePlayer();
        if (mixPlayer != null) {
            return mixPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        MixPlayer mixPlayer = getOrCreatePlayer();
        if (mixPlayer != null) {
            return mixPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        MixPlayer mixPlayer = getOrCreatePlayer();
        if (mixPlayer != null) {
            return mixPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isLooping() throws RemoteException {
        MixPlayer mixPlayer = getOrCreatePlayer();
        if (mixPlayer != null) {
            return mixPlayer.isLooping();
        }
        return false;
    }

    /**
     * No null check here, unlike the other delegating methods.
     */
    @Override
    public void setHeaders(String headerKey, String headerValue, int type) {
        MixPlayer mixPlayer = getOrCreatePlayer();
        mixPlayer.setHeader(headerKey, headerValue, type);
    }

    /**
     * Makes sure a player exists, creating and binding one if needed.
     */
    @Override
    public void init() {
        mixPlayer = getOrCreatePlayer();
    }

    /**
     * Reports false whatever the player's state.
     */
    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * paused is set only when a player exists, before the player itself is paused.
     */
    @Override
    public void pause() {
        MixPlayer mixPlayer = this.getOrCreatePlayer();
        if (mixPlayer != null) {
            paused = true;
            mixPlayer.pause();
        }
    }

    /**
     * Seeks to zero without marking a pending seek, then reports the restart directly as LOOP or
     * VIDEO_LOOP.
     */
    @Override
    public void reset() {
        seekWithAction(0, MixPlayerBinder::noop);
        if (listener != null) {
            boolean isVideo = videoMode;
            sendInfo(isVideo ? RemotePlayerInfo.PlayerEvent.VIDEO_LOOP : RemotePlayerInfo.PlayerEvent.LOOP, "seekToEndStartBegin");
        }
    }

    /**
     * If no player is held, getOrCreatePlayer builds one first, which is then stopped and
     * released; the field is cleared so the next call builds a fresh player.
     */
    @Override
    public void release() {
        MixPlayer mixPlayer = this.getOrCreatePlayer();
        if (mixPlayer != null) {
            mixPlayer.stop();
            mixPlayer.release();
            this.mixPlayer = null;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        MixPlayer mixPlayer = this.getOrCreatePlayer();
        if (mixPlayer != null) {
            mixPlayer.setLooping(looping);
        }
    }

    @Override
    public void setSpeed(float speed) throws RemoteException {
        final MixPlayer mixPlayer = this.getOrCreatePlayer();
        if (mixPlayer != null) {
            mixPlayer.setSpeed(speed);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        new StringBuilder().append("setSurface:").append(surface.toString()).append(" su:").append(surface.isValid());
        this.surface = surface;
        MixPlayer mixPlayer = this.getOrCreatePlayer();
        mixPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float volume1, float volume2) {
        MixPlayer mixPlayer = this.getOrCreatePlayer();
        if (mixPlayer != null) {
            mixPlayer.setVolume(volume1, volume2);
        }
    }

    @Override
    public void start() {
        MixPlayer mixPlayer = this.getOrCreatePlayer();
        if (mixPlayer != null) {
            paused = false;
            mixPlayer.start();
        }
    }

    /**
     * Unlike release, this never creates a player, and it swallows exceptions from stop and
     * release.
     */
    @Override
    public void stop() {
        if (mixPlayer != null) {
            try {
                mixPlayer.stop();
                mixPlayer.release();
            } catch (Exception ignore) {
            }
            mixPlayer = null;
        }
    }

    @Override
    public void toggle() {
    }

    /**
     * Only initializes app logging through PlayerEngineHelper with the application context; the
     * player is left as it is.
     */
    @Override
    public void detach() throws RemoteException {
        PlayerEngineHelper.getInstance().initAppLog(AppContext2.getContext());
    }

    @Override
    public void setListener(OnRemotePlayerInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Both calls go to the shared AudioPcm instance, not to the current player.
     */
    @Override
    public double[] getFrameTimes() throws RemoteException {
        return AudioPcm.INSTANCE.getFrameTimes();
    }

    @Override
    public void setMuted(boolean muted) throws RemoteException {
        AudioPcm.INSTANCE.setMuted(muted);
    }

    @Override
    public void resume() {
        // 无作用
    }

    /**
     * requestSeek marks the seek as user-triggered so its onLoop becomes SEEK or VIDEO_SEEK.
     */
    @Override
    public void seekTo(long position) {
        seekWithAction(position, this::requestSeek);
    }

    /**
     * Always the fixed string "mix".
     */
    @Override
    public String getMetadata() throws RemoteException {
        return "mix";
    }

    /**
     * Replays the current media with a new player so a DJ-effect or audio-effect change takes
     * hold, keeping position, source and looping, and sets the fallback flag on or off depending
     * on whether the effect is open.
     */
    @Override
    public void setOptions(Bundle bundle) throws RemoteException {
        final String djEffectRule = bundle.getString("play_effect_rule");
        final String djEffectRootPath = bundle.getString("play_effect_root_path");
        final boolean djEffectOpen = bundle.getBoolean("dj_effect_open");
        final int[] audioSessionIds = bundle.getIntArray("play_effect");
        // A missing start time reads as -1, which the selection below treats as "use the current
        // position".
        final long startTime = bundle.getLong("play_start_time", -1L);
        final String dataSource = bundle.getString("play_datasource");
        float speed = bundle.getFloat("play_speed", 1.0f);

        MixPlayer mixPlayer = this.getOrCreatePlayer();
        // These stay 0, empty and false when no player can be obtained.
        int startTimeValue = 0;
        String currentDataSource = "";
        boolean isCurrentPlayerIsLooping = false;
        
        if (mixPlayer != null) {
            int progress = (int) mixPlayer.getCurrentPosition();
            // An explicit start time wins when positive: with play_start_time 5000 and the player
            // at 42000 it resumes at 5000; with it absent, at 42000. Values beyond int range wrap
            // on the cast.
            startTimeValue = (int) (startTime > 0 ? startTime : progress);
            String playerName = mixPlayer.getPlayerName();
            // The player's name, when non-empty, is used as the source to replay; the bundle's
            // play_datasource is only the fallback.
            currentDataSource = !StringUtils.isEmpty(playerName) ? playerName : dataSource;
            // Captured before resetPlayer, which discards the old player's state.
            isCurrentPlayerIsLooping = mixPlayer.isLooping();
        }

        // Open effect: the current player gets the default effect set, the fallback is forced on,
        // and the media restarts on a new player.
        if (djEffectOpen) {
            if (mixPlayer != null) {
                mixPlayer.setAudioSessionIds(AudioEffects.DEFAULT_EFFECTS);
            }
            playerFactory.setForceFallback(true);
            Logger.log(TAG, "===用户切换DJ音效open:" + djEffectOpen + " djEffectRootPath:" + djEffectRootPath + " use ijk");
            mixPlayer = resetPlayer();
            try {
                // A resume from zero causes no seek callback to swallow, so the flag is only
                // raised for positive start values.
                djChanging = startTimeValue > 0;
                if (videoMode) {
                    // The surface stored by openVideo or setSurface must still be set here, since
                    // it is dereferenced for logging and passed to the new player.
                    Logger.log(TAG, "setCurrentSurface:" + surface.toString() + " su:" + surface.isValid());
                    mixPlayer.playVideoWithParams(currentDataSource, startTimeValue, djEffectRule,
                            djEffectRootPath, surface, speed);
                    try {
                        // Returning here leaves setOptions, so the looping state below is not
                        // reapplied when there is no listener.
                        if (listener == null) {
                            Logger.log(TAG, "change dj Effect callback, but listener is null, so return");
                            return;
                        }
                        RemotePlayerInfo info = new RemotePlayerInfo();
                        info.setEvent(RemotePlayerInfo.PlayerEvent.VIDEO_CHANGE_DJ_EFFECT);
                        listener.onRemotePlayerInfo(info);
                    } catch (RemoteException ignore) {
                    }
                } else {
                    // 播放
                    mixPlayer.playWithParams(currentDataSource, startTimeValue, djEffectRule, djEffectRootPath, speed);
                }
                // Restores the looping state captured from the previous player.
                mixPlayer.setLooping(isCurrentPlayerIsLooping);
            } catch (IOException e) {
                // A failed restart is reported as ERROR or VIDEO_ERROR when a listener is set.
                e.printStackTrace();
                if (listener != null) {
                    sendInfo(videoMode ? RemotePlayerInfo.PlayerEvent.VIDEO_ERROR : RemotePlayerInfo.PlayerEvent.ERROR, "changeDjEffect");
                }
            }
        } else {
            // Closed effect: the fallback is turned off, and the new player receives the audio
            // session IDs from the bundle before replaying; djChanging is left as it is on this
            // path.
            playerFactory.setForceFallback(false);

            Logger.log(TAG, "===用户切换DJ音效open:" + djEffectOpen + " djEffectRootPath:" + djEffectRootPath + " use tt");
            mixPlayer = resetPlayer();
            if (mixPlayer != null) {
                mixPlayer.setAudioSessionIds(audioSessionIds);
                try {
                    if (videoMode) {
                        Logger.log(TAG, "setCurrentSurface:" + surface.toString() + " su:" + surface.isValid());
                        mixPlayer.playVideoWithParams(currentDataSource, startTimeValue, djEffectRule,
                                djEffectRootPath, surface, speed);
                    } else {
                        mixPlayer.playWithParams(currentDataSource, startTimeValue, djEffectRule, djEffectRootPath, speed);
                    }
                    mixPlayer.setLooping(isCurrentPlayerIsLooping);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        sendInfo(videoMode ? RemotePlayerInfo.PlayerEvent.VIDEO_ERROR : RemotePlayerInfo.PlayerEvent.ERROR, "changeDjEffect");
                    }
                }
            }
        }
    }

    // Forwards the player's callbacks to the remote listener
    private void bindListener(final MixPlayer mixPlayer) {
        mixPlayer.setListener(new MixPlayer.MixPlayerListener() {
            @Override
            public void onLoop(MixPlayer mixPlayer) {
                try {
                    RemotePlayerInfo info = new RemotePlayerInfo();
                    Logger.log(TAG, "isChangeDJPlay-->" + djChanging + " mixPlayer.isFirstSeekPlay():" + mixPlayer.isFirstSeekPlay());
                    // The filters run in this order, so while the first seek-play is reported
                    // djChanging stays set and the next onLoop clears it instead.
                    if (mixPlayer.isFirstSeekPlay()) {
                        //首次播放会走这row
                        return;
                    }
                    if (djChanging) {
                        //这里处理用户主动切换音效的时候收到的onInfo，过滤掉
                        djChanging = false;
                        return;
                    }
                    // Otherwise the loop is reported as a natural restart.
                    if (seekPending) {
                        //用户触发的，在info里面标注为SEEK
                        seekPending = false;
                        info.setEvent(videoMode ? RemotePlayerInfo.PlayerEvent.VIDEO_SEEK : RemotePlayerInfo.PlayerEvent.SEEK);
                    } else {
                        //完整播放下来
                        info.setEvent(videoMode ? RemotePlayerInfo.PlayerEvent.VIDEO_LOOP : RemotePlayerInfo.PlayerEvent.LOOP);
                    }
                    Logger.log(TAG, "onInfo callback-->" + info.getEvent().name());
                    if (listener != null) {
                        listener.onRemotePlayerInfo(info);
                    }
                } catch (RemoteException ignore) {
                }
            }

            @Override
            public void onError(MixPlayer mixPlayer, int what, int extra, String message) {
                new StringBuilder().append("=====OnMixSimpleListener onError:").append(mixPlayer.getClass().getCanonicalName());
                eventReporter.recordEvent("onError", message);
                Logger.log(TAG, "onError:" + message);
                // Stays set until the next onPrepared; a looping completion is still reported in
                // between.
                errorOccurred = true;
                try {
                    if (listener == null) {
                        Logger.log(TAG, "onError callback, but has some error before, so return");
                        return;
                    }
                    RemotePlayerInfo info = new RemotePlayerInfo();
                    // The error codes travel in the progress and duration fields of the event.
                    info.setProgress(what);
                    info.setDuration(extra);
                    info.setEvent(videoMode ? RemotePlayerInfo.PlayerEvent.VIDEO_ERROR : RemotePlayerInfo.PlayerEvent.ERROR);
                    listener.onRemotePlayerInfo(info);
                } catch (RemoteException ignore) {
                }
            }

            @Override
            public void onPrepare(MixPlayer mixPlayer) {
                new StringBuilder().append("=====OnMixSimpleListener onPrepare:")
                        .append(mixPlayer.getClass().getCanonicalName());
                eventReporter.recordSimpleEvent("onPrepare");
            }

            @Override
            public void onCompletion(MixPlayer mixPlayer) {
                new StringBuilder().append("=====OnMixSimpleListener onCompletion:")
                        .append(mixPlayer.getClass().getCanonicalName()).append(" mixPlayer.isLooping()：")
                        .append(mixPlayer.isLooping());
                eventReporter.recordSimpleEvent("onCompletion");
                // For a looping player each completion becomes LOOP or VIDEO_LOOP, whether or not
                // an error occurred.
                if (mixPlayer.isLooping()) {
                    try {
                        RemotePlayerInfo info = new RemotePlayerInfo();
                        info.setEvent(videoMode ? RemotePlayerInfo.PlayerEvent.VIDEO_LOOP : RemotePlayerInfo.PlayerEvent.LOOP);
                        if (listener != null) {
                            listener.onRemotePlayerInfo(info);
                        }
                    } catch (RemoteException ignore) {
                    }
                } else {
                    // After an error, the end of playback is not reported as COMPLETE.
                    if (errorOccurred) {
                        Logger.log(TAG, "completed callback, but has some error before, so return");
                        return;
                    }
                    try {
                        if (listener == null) {
                            Logger.log(TAG, "completed callback, but listener is null, so return");
                            return;
                        }
                        RemotePlayerInfo info = new RemotePlayerInfo();
                        info.setEvent(videoMode ? RemotePlayerInfo.PlayerEvent.VIDEO_COMPLETE : RemotePlayerInfo.PlayerEvent.COMPLETE);
                        listener.onRemotePlayerInfo(info);
                    } catch (RemoteException ignore) {
                    }
                }
            }

            @Override
            public void onVideoStatusException(MixPlayer mixPlayer) {
                new StringBuilder().append("=====OnMixSimpleListener onVideoStatusException:")
                        .append(mixPlayer.getClass().getCanonicalName());
                eventReporter.recordSimpleEvent("onVideoStatusException");
            }

            @Override
            public void onPrepared(MixPlayer mixPlayer) {
                new StringBuilder().append("=====OnMixSimpleListener onPrepared:")
                        .append(mixPlayer.getClass().getCanonicalName());
                eventReporter.recordSimpleEvent("onPrepared");
                // Cleared even when no listener is set, so a later completion can be reported
                // again.
                errorOccurred = false;
                try {
                    // This check comes before the pause check, so with no listener a paused
                    // request is not re-applied here.
                    if (listener == null) {
                        Logger.log(TAG, "prepared callback, but has some error before, so return");
                        return;
                    }
                    // A pause issued before preparation finished is re-applied through the
                    // binder's own pause, and no PREPARED event is sent.
                    if (paused) {
                        MixPlayerBinder.this.pause();
                        return;
                    }
                    seekPending = false;

                    RemotePlayerInfo info = new RemotePlayerInfo();
                    info.setEvent(videoMode ? RemotePlayerInfo.PlayerEvent.VIDEO_PREPARED : RemotePlayerInfo.PlayerEvent.PREPARED);
                    listener.onRemotePlayerInfo(info);
                } catch (RemoteException ignore) {
                }
            }

            @Override
            public void onRenderStart(MixPlayer mixPlayer) {
                new StringBuilder().append("=====OnMixSimpleListener onRenderStart:")
                        .append(mixPlayer.getClass().getCanonicalName());
                eventReporter.recordSimpleEvent("onRenderStart");
                Logger.log(TAG, "onRenderStart isVideo = " + videoMode);
                // Audio playback sends no render-start event.
                if (!videoMode) return;
                try {
                    if (listener == null) {
                        Logger.log(TAG, "onRenderStart callback, but has some error before, so return");
                        return;
                    }
                    RemotePlayerInfo info = new RemotePlayerInfo();
                    info.setEvent(RemotePlayerInfo.PlayerEvent.VIDEO_RENDERING_START);
                    listener.onRemotePlayerInfo(info);
                } catch (RemoteException ignore) {
                }
            }

            @Override
            public void onNeedDownloadSo(MixPlayer mixPlayer) {
                try {
                    if (listener == null) {
                        Logger.log(TAG, "SoLoaderManager needDownloadSo callback, but has some error before, so return");
                        return;
                    }
                    RemotePlayerInfo info = new RemotePlayerInfo();
                    // Tells the listener that the player asked for a native library download.
                    info.setEvent(RemotePlayerInfo.PlayerEvent.NEED_DOWNLOAD_IJK_SO);
                    listener.onRemotePlayerInfo(info);
                } catch (RemoteException ignore) {
                }
            }
        });
    }

    /**
     * Passed to seekWithAction by seekTo so the flag is set before the seek starts.
     */
    private void requestSeek() {
        seekPending = true;
    }

    /**
     * The seekWithAction action used by reset, so no pending seek is marked.
     */
    private static void noop() {

    }
}
