/*
 * Exposes a remote player stub backed by a lazily created TTVideoEngine, and turns engine
 * callbacks into RemotePlayerInfo events for a single listener. setDataSource and openVideo
 * discard and rebuild the engine for each new source, apply Bundle options and effect tracks, and
 * start playback. The flags errorOccurred, video, seeking and paused are shared between the binder
 * methods and the engine callbacks, and they decide which events go out. For example, seekTo sets
 * seeking so that the next state change with value 1 is reported as SEEK. A PlayTrackRecorder logs
 * playback events and sends its track records to the listener through sendTrackInfo.
 */
package com.lanrenex.services.player;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Surface;

import com.albevo.player.ffmpeg.AudioEffects;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.CryptoUtils;
import com.albevo.player.services.base.Logger;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineSimpleCallback;
import util.StringUtils;

/**
 * TT播放器远程Binder
 */
class RemoteTTVideoBinder extends RemotePlayer.PlayerStub {
    private static final String TAG = "RemoteTTVideoBinder";
    /**
     * Created on demand by getOrCreateEngine and set back to null by stop, release and
     * recreateEngine.
     */
    private TTVideoEngine videoEngine;

    /**
     * Set in onError and cleared in onPrepared; while set, a non-looping completion is not
     * reported.
     */
    private boolean errorOccurred = false;
    /**
     * False after setDataSource and true after openVideo; it picks the VIDEO_ or audio variant of
     * each event.
     */
    private boolean video = false;
    /**
     * Set by seekTo before the engine seeks, and cleared when a state change of 1 reports the seek
     * or when the source is prepared.
     */
    private boolean seeking = false;
    /**
     * Set by pause and cleared by start and by each new source; onPrepared checks it to keep a
     * paused player paused.
     */
    private boolean paused = false;
    /**
     * The only event receiver. Several callbacks return early when it is null, which drops their
     * events.
     */
    private OnRemotePlayerInfoListener listener;
    /**
     * Replaced for each new source; selectTracks changes the effects of the current one.
     */
    private AudioEffectProcessor audioProcessor;

    private final PlayTrackRecorder logger = new PlayTrackRecorder();


    public RemoteTTVideoBinder(Context context) {
        // Only the recorder wiring happens here; the engine is created later, by init or by the
        // first method that needs it.
        logger.setTrackListener(this::sendTrackInfo);
    }


    /**
     * Synchronized so two threads entering together do not both build an engine. Options and
     * callbacks are applied only at creation, so every engine made here is set up the same way.
     */
    private synchronized TTVideoEngine getOrCreateEngine() {
        if (videoEngine == null) {
            videoEngine = new TTVideoEngine(AppContext2.getContext(), 0);
            videoEngine.setIntOption(415, 1);
            videoEngine.setIntOption(160, 1);
            videoEngine.setIntOption(21, 1);
            videoEngine.setIntOption(18, 1);
            setupCallbacks(videoEngine);
        }
        return videoEngine;
    }

    /**
     * Track records from the recorder go straight to the listener; without one they are dropped.
     */
    private void sendTrackInfo(PlayTrackInfo info) {
        if (listener == null) {
            return;
        }
        RemotePlayerInfo remoteInfo = new RemotePlayerInfo();
        remoteInfo.setEvent(RemotePlayerInfo.PlayerEvent.TRACK);
        remoteInfo.setTrackInfo(info);
        // A RemoteException is printed and swallowed, so a failed delivery does not reach the
        // recorder.
        try {
            listener.onRemotePlayerInfo(remoteInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is dereferenced without a check, so callers must make sure it is non-null
     * first. Only the event is sent.
     */
    private void sendInfo(RemotePlayerInfo.PlayerEvent event, String trace) {
        RemotePlayerInfo remoteInfo = new RemotePlayerInfo();
        remoteInfo.setEvent(event);
        try {
            listener.onRemotePlayerInfo(remoteInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from stopping or releasing the old engine is ignored. If the field is already
     * null, the NullPointerException is caught the same way, and a fresh engine is still built.
     */
    private TTVideoEngine recreateEngine() {
        try {
            videoEngine.stop();
            videoEngine.release();
        } catch (Exception ignore) {
        }
        videoEngine = null;
        return getOrCreateEngine();
    }


    @Override
    public void init() {
        // Creates the engine eagerly; getOrCreateEngine has already stored it, so the assignment
        // stores the same reference again.
        videoEngine = getOrCreateEngine();
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public double[] getFrameTimes() throws RemoteException {
        // Frame times come from the AudioPcm singleton, not from the engine.
        return AudioPcm.INSTANCE.getFrameTimes();
    }


    @Override
    public void selectTracks(int[] trackIndices) throws RemoteException {
        // Calls made before any source has been set are ignored because no processor exists yet.
        if (audioProcessor != null) {
            audioProcessor.setEffects(trackIndices);
        }
    }

    @Override
    public void setDataSource(String dataSource, Bundle parameters) throws RemoteException {
        // An empty source is logged and ignored without throwing.
        if (StringUtils.isEmpty(dataSource)) {
            Logger.log(TAG, "play dataSource is null");
            return;
        }
        try {
            TTVideoEngine engine = getOrCreateEngine();
            if (engine == null) {
                Logger.log(TAG, "play skip, due no player");
                return;
            }
            // Each new source gets a brand-new engine, so looping, surface, start time and tags
            // from the previous source are not carried over.
            engine = recreateEngine();
            video = false;
            // These defaults stand when parameters is null or lacks "play_speed" or "play_effect".
            int[] effects = AudioEffects.DEFAULT_EFFECTS;
            float speed = 1.0f;
            if (parameters != null) {
                speed = parameters.getFloat("play_speed", 1.0f);
                String tag = parameters.getString("tag");
                String subTag = parameters.getString("sub_tag");
                engine.setTag(tag);
                engine.setSubTag(subTag);

                int playStartTime = parameters.getInt("play_start_time");
                int playEndTime = parameters.getInt("play_end_time");
                int djDuration = parameters.getInt("play_duration");
                int[] playEffect = parameters.getIntArray("play_effect");
                effects = playEffect != null ? playEffect : effects;

                // The start time must be positive and earlier than play_duration times 1000.
                // Example: duration 240 gives a limit of 240000, so a start of 30000 is applied
                // and 0 or 300000 is not.
                boolean validStartTime = playStartTime > 0 && playStartTime < (djDuration * 1000);
                if (validStartTime) {
                    engine.setStartTime(playStartTime);
                }
                new StringBuilder().append("====tag:").append(tag).append(" sub_tag:").append(subTag).append(" playStartTime:").append(playStartTime).append(" playEndTime:").append(playEndTime).append(" ok:").append(validStartTime);
            }

            // Audio never loops, so completion is reported as COMPLETE rather than LOOP.
            engine.setLooping(false);
            engine.setDirectUrlUseDataLoader(dataSource, CryptoUtils.md5(dataSource));

            audioProcessor = new AudioEffectProcessor(effects);
            engine.setAudioProcessor(audioProcessor);
            // Cleared so that onPrepared for this source reports PREPARED instead of pausing
            // again.
            paused = false;
            logger.recordEvent("PLAY", dataSource);
            // setSpeed goes through getOrCreateEngine, which returns the engine just recreated
            // above, so the speed lands on the new engine before play.
            setSpeed(speed);
            engine.play();
        } catch (Exception e) {
            // Any failure is rethrown as a RemoteException that carries only the message text.
            throw new RemoteException(e.getMessage());
        }
    }


    @Override
    public void setHeaders(String headers, String payload, int flags) {
        // Static engine call, independent of the current engine instance.
        TTVideoEngine.addTask(headers, null, payload, flags);
    }

    @Override
    public void setOptions(Bundle options) throws RemoteException {

    }

    @Override
    public void setMuted(boolean muted) throws RemoteException {
        // Muting goes through the AudioPcm singleton, not through engine volume.
        AudioPcm.INSTANCE.setMuted(muted);
    }


    @Override
    public String getMetadata() throws RemoteException {
        // Returns the same constant whatever the source.
        return "tt";
    }

    @Override
    public void openVideo(String url, Surface surface, Bundle bundle) throws RemoteException {
        if (StringUtils.isEmpty(url)) {
            Logger.log(TAG, "playvideo skip, due no resource");
            return;
        }
        try {
            TTVideoEngine engine = getOrCreateEngine();
            if (engine == null) {
                Logger.log(TAG, "playvideo skip, due no player");
                return;
            }
            engine = recreateEngine();
            // Marks video mode so callbacks send the VIDEO_ event variants and onRenderStart is
            // reported.
            video = true;
            int[] effects = AudioEffects.DEFAULT_EFFECTS;
            float speed = 1.0f;
            if (bundle != null) {
                speed = bundle.getFloat("play_speed", 1.0f);
                String tag = bundle.getString("tag");
                String subTag = bundle.getString("sub_tag");
                engine.setTag(tag);
                engine.setSubTag(subTag);

                int playStartTime = bundle.getInt("play_start_time");
                int playEndTime = bundle.getInt("play_end_time");
                int djDuration = bundle.getInt("play_duration");
                int[] playEffect = bundle.getIntArray("play_effect");
                effects = playEffect != null ? playEffect : effects;

                boolean validStartTime = playStartTime > 0 && playStartTime < (djDuration * 1000);
                if (validStartTime) {
                    engine.setStartTime(playStartTime);
                }
                new StringBuilder().append("====tag:").append(tag).append(" sub_tag:").append(subTag).append(" playStartTime:").append(playStartTime).append(" playEndTime:").append(playEndTime).append(" ok:").append(validStartTime);
            }

            // The engine was just recreated, so no earlier surface remains on it. A null or
            // invalid surface leaves it without one until setSurface is called.
            if (surface != null && surface.isValid()) {
                engine.setSurface(surface);
            }
            // Video loops by default, so each completion is reported as VIDEO_LOOP.
            engine.setLooping(true);
            if (url.startsWith("file://")) {
                url = url.replace("file://", "");
            }
            engine.setDirectUrlUseDataLoader(url, CryptoUtils.md5(url));
            audioProcessor = new AudioEffectProcessor(effects);
            engine.setAudioProcessor(audioProcessor);
            paused = false;
            logger.recordEvent("PLAY_VIDEO", url);
            setSpeed(speed);
            engine.play();
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Creates an engine if none exists, so a surface can be attached before a source is set.
        TTVideoEngine engine = getOrCreateEngine();
        engine.setSurface(surface);
    }

    @Override
    public long getCurrentPosition() {
        // getOrCreateEngine never returns null here, so after stop or release this query builds a
        // new, unconfigured engine rather than returning 0.
        TTVideoEngine engine = getOrCreateEngine();
        if (engine != null) {
            return engine.getCurrentPlaybackTime();
        }
        return 0;
    }

    @Override
    public String getDataSource() {
        TTVideoEngine engine = getOrCreateEngine();
        if (engine != null) {
            return engine.getCurrentPlayPath();
        }
        return "";
    }

    @Override
    public long getDuration() {
        TTVideoEngine engine = getOrCreateEngine();
        if (engine != null) {
            return engine.getDuration();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        TTVideoEngine engine = getOrCreateEngine();
        if (engine != null) {
            return engine.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        TTVideoEngine engine = getOrCreateEngine();
        if (engine != null) {
            return engine.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean isLooping() throws RemoteException {
        TTVideoEngine engine = getOrCreateEngine();
        if (engine != null) {
            return engine.isLooping();
        }
        return false;
    }

    @Override
    public void pause() {
        TTVideoEngine engine = getOrCreateEngine();
        if (engine != null) {
            // The flag is set before pausing, so a prepare that completes later pauses the engine
            // again instead of reporting PREPARED.
            paused = true;
            engine.pause();
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void reset() {
        // Passing noop instead of markSeeking leaves seeking unset, so no SEEK event follows. The
        // loop event is instead sent right away, and only when a listener is set, which keeps
        // sendInfo from dereferencing null.
        seekEngine(0, RemoteTTVideoBinder::noop);
        if (listener != null) {
            sendInfo(video ? RemotePlayerInfo.PlayerEvent.VIDEO_LOOP : RemotePlayerInfo.PlayerEvent.LOOP, "seekToEndStartBegin");
        }
    }

    private static void noop() {
    }

    @Override
    public void release() {
        // If no engine exists, one is created only to be stopped and released; the field is then
        // cleared.
        TTVideoEngine engine = getOrCreateEngine();
        if (engine != null) {
            engine.stop();
            engine.release();
            videoEngine = null;
        }
    }

    @Override
    public void seekTo(long msec) {
        // markSeeking runs before the engine seek starts, so the flag is already set when the
        // state callback arrives.
        seekEngine(msec, this::markSeeking);
    }

    private void markSeeking() {
        seeking = true;
    }

    /**
     * The callback always runs before the seek. The long is cast to int, so values above
     * 2,147,483,647 wrap.
     */
    private void seekEngine(long msec, Runnable callback) {
        new StringBuilder().append("seekTo:").append(msec);
        TTVideoEngine engine = getOrCreateEngine();
        if (engine != null) {
            callback.run();
            engine.seekTo((int) msec, null);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        TTVideoEngine engine = getOrCreateEngine();
        if (engine != null) {
            engine.setLooping(looping);
        }
    }

    @Override
    public void setSpeed(float speed) throws RemoteException {
        PlaybackParams params = new PlaybackParams();
        params.setSpeed(speed);
        // Unlike most methods there is no null check; the engine is created if missing.
        TTVideoEngine engine = getOrCreateEngine();
        engine.setPlaybackParams(params);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        TTVideoEngine engine = getOrCreateEngine();
        if (engine != null) {
            engine.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void start() {
        TTVideoEngine engine = getOrCreateEngine();
        if (engine != null) {
            // Clears paused so a later onPrepared reports PREPARED instead of pausing again.
            paused = false;
            engine.play();
        }
    }

    @Override
    public void stop() {
        // Unlike release, this does not create an engine when none exists; exceptions from stop or
        // release are ignored.
        if (videoEngine != null) {
            try {
                videoEngine.stop();
                videoEngine.release();
            } catch (Exception ignore) {
            }
            videoEngine = null;
        }
    }

    @Override
    public void toggle() {

    }

    @Override
    public void detach() throws RemoteException {
        // Only initializes the app log through the helper; the engine is not stopped or released.
        PlayerEngineHelper.getInstance().initAppLog(AppContext2.getContext());
    }

    @Override
    public void setListener(OnRemotePlayerInfoListener listener) {
        // May be null, in which case every event and track record is dropped.
        this.listener = listener;
    }

    private void setupCallbacks(TTVideoEngine engine) {
        engine.setVideoEngineSimpleCallback(new VideoEngineSimpleCallback() {
            @Override
            public void onCompletion(TTVideoEngine ttVideoEngine) {
                logger.recordSimpleEvent("onCompletion");
                // A looping engine reports LOOP or VIDEO_LOOP and returns before the errorOccurred
                // check, so loop events are sent even after an error.
                if (ttVideoEngine.isLooping()) {
                    try {
                        RemotePlayerInfo info = new RemotePlayerInfo();
                        info.setEvent(video ? RemotePlayerInfo.PlayerEvent.VIDEO_LOOP : RemotePlayerInfo.PlayerEvent.LOOP);
                        if (listener != null) {
                            listener.onRemotePlayerInfo(info);
                        }
                    } catch (RemoteException e) {
                    }
                    return;
                }
                // A non-looping completion after an error is not reported, so the listener sees
                // ERROR without a following COMPLETE.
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
                    info.setEvent(video ? RemotePlayerInfo.PlayerEvent.VIDEO_COMPLETE : RemotePlayerInfo.PlayerEvent.COMPLETE);
                    listener.onRemotePlayerInfo(info);
                } catch (RemoteException e) {
                }
            }

            @Override
            public void onError(com.ss.ttvideoengine.utils.Error error) {
                logger.recordEvent("onError", error.toString());
                Logger.log(TAG, "onError:" + error.toString());
                // The flag is set before the listener check, so it takes effect even when no
                // listener is attached.
                errorOccurred = true;
                try {
                    if (listener == null) {
                        Logger.log(TAG, "onError callback, but has some error before, so return");
                        return;
                    }

                    RemotePlayerInfo info = new RemotePlayerInfo();
                    // The error code is carried in the progress field and the internal code in the
                    // duration field; receivers read them from there.
                    info.setProgress(error.code);
                    info.setDuration(error.internalCode);
                    info.setEvent(video ? RemotePlayerInfo.PlayerEvent.VIDEO_ERROR : RemotePlayerInfo.PlayerEvent.ERROR);
                    listener.onRemotePlayerInfo(info);
                } catch (RemoteException e) {
                }
            }

            @Override
            public void onPlaybackStateChanged(TTVideoEngine ttVideoEngine, int state) {
                if (listener == null) {
                    Logger.log(TAG, "onPlaybackStateChanged callback, but has some error before, so return");
                    return;
                }
                // A state change of 1 while seeking sends SEEK or VIDEO_SEEK once and clears the
                // flag, so later changes send nothing.
                if (seeking && state == 1) {
                    seeking = false;
                    RemotePlayerInfo.PlayerEvent event = video ? RemotePlayerInfo.PlayerEvent.VIDEO_SEEK : RemotePlayerInfo.PlayerEvent.SEEK;
                    sendInfo(event, "onPlaybackStateChanged");
                }
            }

            @Override
            public void onPrepare(TTVideoEngine ttVideoEngine) {
                logger.recordSimpleEvent("onPrepare");
            }

            @Override
            public void onPrepared(TTVideoEngine ttVideoEngine) {
                logger.recordSimpleEvent("onPrepared");
                // Cleared on every prepare, so a later completion of this source is reported
                // again.
                errorOccurred = false;
                try {
                    if (listener == null) {
                        Logger.log(TAG, "prepared callback, but has some error before, so return");
                        return;
                    }
                    // The binder's own pause keeps paused true and pauses the engine, and PREPARED
                    // is not sent; seeking is left as it was in this branch.
                    if (paused) {
                        RemoteTTVideoBinder.this.pause();
                        return;
                    }
                    // Cleared so that a state change right after preparing is not taken as the end
                    // of a seek.
                    seeking = false;
                    RemotePlayerInfo info = new RemotePlayerInfo();
                    info.setEvent(video ? RemotePlayerInfo.PlayerEvent.VIDEO_PREPARED : RemotePlayerInfo.PlayerEvent.PREPARED);
                    listener.onRemotePlayerInfo(info);
                } catch (RemoteException e) {
                }
            }

            @Override
            public void onRenderStart(TTVideoEngine ttVideoEngine) {
                logger.recordSimpleEvent("onRenderStart");
                Logger.log(TAG, "onRenderStart isVideo = " + video);
                // Audio playback sends no render event.
                if (!video) {
                    return;
                }
                try {
                    if (listener == null) {
                        Logger.log(TAG, "onRenderStart callback, but has some error before, so return");
                        return;
                    }
                    RemotePlayerInfo info = new RemotePlayerInfo();
                    info.setEvent(RemotePlayerInfo.PlayerEvent.VIDEO_RENDERING_START);
                    listener.onRemotePlayerInfo(info);
                } catch (RemoteException e) {
                }
            }

            @Override
            public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int progress) {

            }

            @Override
            public void onLoadStateChanged(TTVideoEngine ttVideoEngine, int state) {
            }

            @Override
            public void onStreamChanged(TTVideoEngine ttVideoEngine, int streamType) {
            }

            @Override
            public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int width, int height) {
            }

            @Override
            public void onVideoStatusException(int status) {
                // Logged to the recorder only; no event reaches the listener.
                logger.recordSimpleEvent("onVideoStatusException");
            }
        });
    }
}
