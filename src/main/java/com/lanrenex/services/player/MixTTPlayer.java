/*
 * Wraps one TTVideoEngine, built and configured in the constructor, behind the BasePlayer contract
 * so callers can play audio or video through a common player type. play and playVideo unpack an
 * optional Bundle into speed, start time, effect tracks and tags, then hand off to playWithParams
 * or playVideoWithParams. Those methods point the engine at the URL, attach a fresh
 * AudioEffectProcessor and start playback. The fields tag, subTag and selectedTracks are written
 * by play/playVideo and read by the WithParams methods, so calling a WithParams method directly
 * reuses whatever the previous play left there. Engine callbacks are forwarded to the inherited
 * listener with this wrapper as the source.
 */
package com.lanrenex.services.player;

import android.os.Bundle;
import android.view.Surface;

import com.albevo.player.ffmpeg.AudioEffects;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.CryptoUtils;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineSimpleCallback;

import java.io.IOException;

/**
 * 一站式播放器Wrapper
 */
public class MixTTPlayer extends BasePlayer {
    private static final String TAG = "MixTTPlayer";
    private TTVideoEngine engine;
    /**
     * Replaced on every playWithParams/playVideoWithParams call and null before the first one, so
     * setAudioSessionIds called earlier only reaches the base class.
     */
    private AudioEffectProcessor audioProcessor;
    /**
     * Reset by play and playVideo on each call; only playWithParams passes tag and subTag on to
     * the engine.
     */
    private String tag;
    private String subTag;




    /**
     * One engine serves this wrapper for its whole life and is reused across plays; the integer
     * options are applied before the callback is attached and before any play.
     */
    public MixTTPlayer() {
        engine = new TTVideoEngine(AppContext2.getContext(), 0);
        engine.setIntOption(415, 1);
        engine.setIntOption(160, 1);
        engine.setIntOption(21, 1);
        engine.setIntOption(18, 1);
        // Each callback calls super first, then copies listener into a local, so the null check
        // and the call see the same reference even if the field changes in between.
        engine.setVideoEngineSimpleCallback(new VideoEngineSimpleCallback() {
            @Override
            public void onCompletion(TTVideoEngine ttVideoEngine) {
                super.onCompletion(ttVideoEngine);
                MixPlayer.MixPlayerListener listener = MixTTPlayer.this.listener;
                if (listener != null) {
                    listener.onCompletion(MixTTPlayer.this);
                }
            }

            // The listener gets the engine's code, its internal code and the error's string form.
            @Override
            public void onError(com.ss.ttvideoengine.utils.Error error) {
                super.onError(error);
                MixPlayer.MixPlayerListener listener = MixTTPlayer.this.listener;
                if (listener != null) {
                    listener.onError(MixTTPlayer.this, error.code, error.internalCode, error.toString());
                }
            }

            @Override
            public void onPrepare(TTVideoEngine ttVideoEngine) {
                super.onPrepare(ttVideoEngine);
                MixPlayer.MixPlayerListener listener = MixTTPlayer.this.listener;
                if (listener != null) {
                    listener.onPrepare(MixTTPlayer.this);
                }
            }

            @Override
            public void onPrepared(TTVideoEngine ttVideoEngine) {
                super.onPrepared(ttVideoEngine);
                MixPlayer.MixPlayerListener listener = MixTTPlayer.this.listener;
                if (listener != null) {
                    listener.onPrepared(MixTTPlayer.this);
                }
            }

            @Override
            public void onRenderStart(TTVideoEngine ttVideoEngine) {
                super.onRenderStart(ttVideoEngine);
                MixPlayer.MixPlayerListener listener = MixTTPlayer.this.listener;
                if (listener != null) {
                    listener.onRenderStart(MixTTPlayer.this);
                }
            }


        });
    }

    @Override
    public void setAudioSessionIds(int[] sessionIds) {
        // The ids are stored in the base class and also pushed to the live processor, so a change
        // applies to the current playback without restarting it.
        super.setAudioSessionIds(sessionIds);
        if (audioProcessor != null) {
            audioProcessor.setEffects(sessionIds);
        }
    }


    @Override
    public void play(String url, Bundle extra) throws IOException {
        float speed = 1.0f;
        // Defaults apply when extra is null. When extra is present, a missing "tag" or "sub_tag"
        // key makes Bundle.getString return null. A missing "play_effect" key likewise yields a
        // null array, which playWithParams replaces with the default effects.
        selectedTracks = AudioEffects.DEFAULT_EFFECTS;
        tag = "";
        subTag = "";
        int playStartTime = 0;
        String rule = "";
        String rootPath = "";
        if (extra != null) {
            speed = extra.getFloat("play_speed", 1.0f);
            tag = extra.getString("tag");
            subTag = extra.getString("sub_tag");
            playStartTime = extra.getInt("play_start_time");
            int playEndTime = extra.getInt("play_end_time");
            int djDuration = extra.getInt("play_duration");
            selectedTracks = extra.getIntArray("play_effect");

            // play_duration is multiplied by 1000 before the comparison, so it is treated as
            // seconds against a millisecond start. Example: duration 180 gives a limit of 180000,
            // so a start of 90000 is kept and 200000 becomes 0. A missing duration reads as 0,
            // which forces the start to 0.
            boolean validStartTime = playStartTime > 0 && playStartTime < (djDuration * 1000);
            if (!validStartTime) {
                playStartTime = 0;
            }
            new StringBuilder().append("====tag:").append(tag).append(" sub_tag:").append(subTag).append(" playStartTime:").append(playStartTime).append(" playEndTime:").append(playEndTime).append(" ok:").append(validStartTime);

            rule = extra.getString("play_effect_rule");
            rootPath = extra.getString("play_effect_root_path");
            new StringBuilder().append("=====playVideo djEffectRootPath:").append(rootPath).append(" djEffectRule:").append(rule);
        }
        // An out-of-range or absent start time arrives here as 0, which playWithParams skips.
        playWithParams(url, playStartTime, rule, rootPath, speed);
    }

    @Override
    public void playVideo(String url, Surface surface, Bundle extra) throws IOException {
        float speed = 1.0f;
        selectedTracks = AudioEffects.DEFAULT_EFFECTS;
        tag = "";
        subTag = "";
        int playStartTime = 0;
        if (extra != null) {
            speed = extra.getFloat("play_speed", 1.0f);
            tag = extra.getString("tag");
            subTag = extra.getString("sub_tag");
            playStartTime = extra.getInt("play_start_time");
            int playEndTime = extra.getInt("play_end_time");
            int djDuration = extra.getInt("play_duration");
            selectedTracks = extra.getIntArray("play_effect");

            boolean validStartTime = playStartTime > 0 && playStartTime < (djDuration * 1000);
            if (!validStartTime) {
                playStartTime = 0;
            }
            new StringBuilder().append("====tag:").append(tag).append(" sub_tag:").append(subTag).append(" playStartTime:").append(playStartTime).append(" playEndTime:").append(playEndTime).append(" ok:").append(validStartTime);
        }
        // Video playback passes empty rule and root-path strings; only the surface and speed come
        // from the caller.
        playVideoWithParams(url, playStartTime, "", "", surface, speed);
    }


    /**
     * 音频播放
     * @param url           地址
     * @param startTime     起始时间
     * @param rule          混音规则
     * @param rootPath      根路径
     * @param speed         速度
     */
    @Override
    public void playWithParams(String url, int startTime, String rule, String rootPath, float speed) throws IOException {
        this.url = url;
        // These tags come from the last play call. They may be null when extra lacked the keys.
        engine.setTag(tag);
        engine.setSubTag(subTag);
        // Audio never loops here, unlike the video path.
        engine.setLooping(false);

        // The data-loader key is the MD5 of the URL, so the same URL always maps to the same key.
        String killerSepc = CryptoUtils.md5(url);
        engine.setDirectUrlUseDataLoader(url, killerSepc);

        // A start time of 0 or below is not passed to the engine.
        if (startTime > 0) {
            engine.setStartTime(startTime);
        }
        // A new processor is built for every play. A null selectedTracks, as from a Bundle without
        // "play_effect", falls back to the default effects.
        if (this.selectedTracks != null) {
            audioProcessor = new AudioEffectProcessor(selectedTracks);
        } else {
            audioProcessor = new AudioEffectProcessor(AudioEffects.DEFAULT_EFFECTS);
        }
        engine.setAudioProcessor(audioProcessor);
        new StringBuilder().append("=====inter play (audioEqualizer != null):").append(selectedTracks != null);

        // Speed is applied before play so playback begins at the requested rate.
        setSpeed(speed);
        engine.play();
    }

    @Override
    public boolean isPlaying() {
        return false;
    }
    /**
     * 播放视频
     * @param url       地址
     * @param surface   视图
     * @param rule      混音规则
     * @param rootPath  规则根路径
     * @param speed     速度
     */
    @Override
    public void playVideoWithParams(String url, int startTime, String rule, String rootPath, Surface surface, float speed) throws IOException {
        this.url = url;
        // A null or invalid surface is not passed to the engine, so the engine's current surface
        // setting is left as it is.
        if (surface != null && surface.isValid()) {
            engine.setSurface(surface);
        }
        // Video loops by default; callers can change this later through setLooping.
        engine.setLooping(true);
        if (url.startsWith("file://")) {
            url = url.replace("file://", "");
        }
        String killerSpec = CryptoUtils.md5(url);
        engine.setDirectUrlUseDataLoader(url, killerSpec);
        if (startTime > 0) {
            engine.setStartTime(startTime);
        }
        if (this.selectedTracks != null) {
            audioProcessor = new AudioEffectProcessor(selectedTracks);
        } else {
            audioProcessor = new AudioEffectProcessor(AudioEffects.DEFAULT_EFFECTS);
        }
        engine.setAudioProcessor(audioProcessor);
        new StringBuilder().append("=====inter playVideo (audioEqualizer != null):").append(selectedTracks != null);

        setSpeed(speed);
        engine.play();
    }

    @Override
    public void setSpeed(float speed) {
        // The speed is recorded in the base class and sent to the engine as new PlaybackParams, so
        // it can be changed mid-playback.
        super.setSpeed(speed);
        PlaybackParams params = new PlaybackParams();
        params.setSpeed(speed);
        engine.setPlaybackParams(params);
    }

    @Override
    public void setHeader(String data, String serverDevId, int count) {
        // This is a static engine call, so it does not depend on this wrapper's engine instance;
        // the second argument is always null.
        TTVideoEngine.addTask(data, null,
                serverDevId, count);
    }

    @Override
    public long getCurrentPosition() {
        return engine.getCurrentPlaybackTime();
    }

    @Override
    public String getDataSource() {
        return engine.getCurrentPlayPath();
    }

    @Override
    public long getDuration() {
        return engine.getDuration();
    }

    @Override
    public int getVideoHeight() {
        return engine.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return engine.getVideoWidth();
    }

    @Override
    public boolean isLooping() {
        return engine.isLooping();
    }

    @Override
    public void pause() throws IllegalStateException {
        engine.pause();
    }

    @Override
    public void release() {
        // The engine is created only in the constructor, so nothing in this class replaces it
        // after release.
        engine.release();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        // The cast keeps only the low 32 bits, so a value above 2,147,483,647 wraps to a different
        // int.
        engine.seekTo((int) msec, null);
    }

    @Override
    public void setLooping(boolean looping) {
        engine.setLooping(looping);
    }

    @Override
    public void setSurface(Surface surface) {
        engine.setSurface(surface);
    }

    @Override
    public void setVolume(float left, float right) {
        engine.setVolume(left, right);
    }

    @Override
    public void start() throws IllegalStateException {
        engine.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        engine.stop();
    }
}
