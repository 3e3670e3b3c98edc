/*
 * Plays one voice clip at a time through a single MediaPlayer kept in static fields, so each play
 * call resets and reuses the same player and replaces the previous clip. The three play methods
 * follow the same steps: fetch the AudioManager if needed, record the music stream volume once,
 * create or reset the player, attach listeners, set the URL and start asynchronous preparation.
 * Playback then starts from the prepared listener. currentFilePath holds the URL only while a
 * preparation has been started. Audio focus is handled apart from playback: requestAudioFocus
 * takes it, and stopPlayback or release give it up.
 */
package com.albevo.player.kyplayer.voice;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Build;

import com.albevo.player.kyplayer.PlayerFacade;
import com.albevo.player.services.base.AppContext2;
import com.albevo.player.v2.business.media.model.FeedItemWrapper;
import com.albevo.player.v2.common.listener.AudioFocusListener;
import com.albevo.player.v2.widget.bullet.DanmuModelPool;

import java.io.IOException;

public class VoicePlayer {
    /**
     * -1 means no volume has been recorded yet. The first play call stores the music stream volume
     * here, and later calls leave it unchanged.
     */
    private static int savedVolume = -1;
    private static AudioManager audioManager;
    /**
     * One player shared by all play methods. It is null until the first play call, and null again
     * after release or after a stop that threw.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Holds the manager that requestAudioFocus took focus through, until stopPlayback or release
     * gives the focus up again through it.
     */
    private static AudioManager focusManager;
    /**
     * The same listener instance is passed when requesting and when abandoning focus, so the
     * abandon call names the listener that the request registered.
     */
    private static final AudioFocusListener audioFocusListener = new AudioFocusListener();
    /**
     * URL of the clip last handed to prepareAsync. It is null when idle, after an error reset,
     * stop or release, and after a data source IOException.
     */
    private static String currentFilePath;

    /**
     * Adapter with empty defaults, so callers of playVoice and playWithCallback override only the
     * events they need. Its onError returns false, but playWithCallback ignores that result and
     * reports the error as handled.
     */
    public static class VoiceCallback implements OnPreparedListener, OnSeekCompleteListener, OnCompletionListener, OnErrorListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
        }
    }

    /**
     * Plays from the start, because a start position of 0 makes playWithCallback skip the seek.
     */
    public static void playVoice(String voiceUrl, final VoiceCallback callback) {
        playWithCallback(voiceUrl, 0, callback);
    }

    /**
     * Resets the shared player back to idle so it can take a new data source. Returning false lets
     * MediaPlayer go on to call the completion listener.
     */
    private static boolean resetOnError(MediaPlayer mp, int what, int extra) {
        mediaPlayer.reset();
        currentFilePath = null;
        return false;
    }

    /**
     * startSeconds is whole seconds and is turned into milliseconds for seekTo, so 12 becomes
     * 12000. Unlike playWithCallback, this method seeks even when the value is 0. Either listener
     * may be null.
     */
    public static void playFromSeconds(String voiceUrl,
                                       final int startSeconds,
                                       final OnCompletionListener completionListener,
                                       final OnErrorListener errorListener) {
        if (audioManager == null) {
            audioManager = (AudioManager) AppContext2.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // 获取初始音量
        if (audioManager != null && savedVolume == -1) {
            // 保存当前音量
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // A reused player must be reset first, because setDataSource is only accepted in the idle
        // state. A newly created player is already idle.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener((mp, what, extra) -> resetOnError(mp, what, extra));
        } else {
            mediaPlayer.reset();
            currentFilePath = null;
        }
        // Only an IOException is caught. When it happens, currentFilePath stays null and no
        // preparation is started.
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(mp -> {
                notifyCompletion(completionListener, mp);
            });

            // notifyErrorListener always returns true, so the error counts as handled and
            // MediaPlayer does not follow it with onCompletion.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                return notifyErrorListener(errorListener, mp, what, extra);
            });

            // Runs once preparation finishes: seek, then start. The product startSeconds * 1000 is
            // an int, so values above 2147483 overflow it.
            mediaPlayer.setOnPreparedListener(mp -> {
                // 起始位置以秒为单位
                mp.seekTo(startSeconds * 1000);
                mp.start(); //开始播放
            });
            mediaPlayer.setVolume(1, 1);
            // setDataSource must come after the reset and the listener setup and before
            // prepareAsync. It is the call that can throw IOException.
            mediaPlayer.setDataSource(voiceUrl);

            mediaPlayer.prepareAsync(); //开始异步预处理 开启线程加载语音文件等资源
            // Set as soon as preparation starts, so it names the requested clip even before any
            // audio plays.
            currentFilePath = voiceUrl;
        } catch (IOException e) {
            e.printStackTrace();
            currentFilePath = null;
        }
    }

    /**
     * startPosition is in milliseconds and passed to seekTo; 0 or
     * negative plays from the beginning. The callback may be null and gets onPrepared before the
     * seek and start.
     */
    public static void playWithCallback(String voiceUrl, int startPosition, final VoiceCallback callback) {
        if (audioManager == null) {
            audioManager = (AudioManager) AppContext2.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // 获取初始音量
        if (audioManager != null && savedVolume == -1) {
            // 保存当前音量
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener((mp, what, extra) -> resetOnError(mp, what, extra));
        } else {
            mediaPlayer.reset();
            currentFilePath = null;
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(mp -> {
                if (callback != null) {
                    callback.onCompletion(mp);
                }
            });

            mediaPlayer.setOnPreparedListener(mp -> {
                if (callback != null) {
                    callback.onPrepared(mp);
                }
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                }
                mp.start(); //开始播放
            });
            // Returns true whatever the callback's onError returns, so MediaPlayer does not follow
            // an error with onCompletion.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if (callback != null) {
                    callback.onError(mp, what, extra);
                }
                return true;
            });
            // Among the play methods, only this one sets a seek-complete listener. It fires after
            // the seek made in the prepared listener when startPosition is positive.
            mediaPlayer.setOnSeekCompleteListener(cp -> {
                if (callback != null) {
                    callback.onSeekComplete(cp);
                }
            });

            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setDataSource(voiceUrl);

            mediaPlayer.prepareAsync(); //开始异步预处理 开启线程加载语音文件等资源
            currentFilePath = voiceUrl;
        } catch (IOException e) {
            e.printStackTrace();
            currentFilePath = null;
        }
    }

    /**
     * Plays from the beginning without seeking. Both listeners may be null.
     */
    public static void playWithListeners(String voiceUrl,
                                         final OnCompletionListener completionListener,
                                         final OnErrorListener errorListener) {
        if (audioManager == null) {
            audioManager = (AudioManager) AppContext2.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // 获取初始音量
        if (audioManager != null && savedVolume == -1) {
            // 保存当前音量
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener((mp, what, extra) -> resetAfterError(mp, what, extra));
        } else {
            mediaPlayer.reset();
            currentFilePath = null;
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(mp -> {
                notifyCompletion(completionListener, mp);
            });

            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                return notifyErrorListener(errorListener, mp, what, extra);
            });

            // Despite its name, the lambda parameter is the prepared MediaPlayer. startPlayer
            // simply starts it.
            mediaPlayer.setOnPreparedListener(OnPreparedListener -> {
                startPlayer(OnPreparedListener);
            });
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setDataSource(voiceUrl);

            mediaPlayer.prepareAsync(); //开始异步预处理 开启线程加载语音文件等资源
            currentFilePath = voiceUrl;
        } catch (IOException e) {
            e.printStackTrace();
            currentFilePath = null;
        }
    }

    private static boolean resetAfterError(MediaPlayer mp, int what, int extra) {
        mediaPlayer.reset();
        currentFilePath = null;
        return false;
    }

    private static void notifyCompletion(OnCompletionListener completionListener,
                                         MediaPlayer mp) {
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    /**
     * Passes the error to the listener if one is set, ignores the listener's return value, and
     * reports true to mark the error as handled.
     */
    private static boolean notifyErrorListener(OnErrorListener errorListener,
                                               MediaPlayer mp,
                                               int what, int extra) {
        if (errorListener != null) {
            errorListener.onError(mp, what, extra);
        }
        return true;
    }

    private static void startPlayer(MediaPlayer OnPreparedListener) {
        OnPreparedListener.start(); //开始播放
    }

    /**
     * Gives up focus first, then clears every listener, frees the native player and nulls the
     * field, so the next play call builds a new player.
     */
    public static void release() {
        currentFilePath = null;
        abandonAudioFocus();
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.release(); // 释放 MediaPlayer 内部的资源
            mediaPlayer = null;
        }
    }

    /**
     * Stops the clip and gives up focus. It then sets the main player's volume back to full and
     * unmutes danmu for the current feed. These last steps run even when no voice player exists.
     */
    public static void stopPlayback() {
        currentFilePath = null;
        abandonAudioFocus();
        if (mediaPlayer != null) {
            try {
                //调用stop方法以达到停止播放效果。再次播放，需要重新初始化data与prepare
                mediaPlayer.stop();
            } catch (Exception e) {
                // If stop throws, the player is released and the reference dropped, so the next
                // play call creates a fresh player.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        PlayerFacade.getInstance().setVolume(1, 1);
        // Null when no feed is current, in which case the unmute step is skipped.
        FeedItemWrapper item = PlayerFacade.getInstance().getCurrentFeed();
        if (item != null) {
            DanmuModelPool.INSTANCE.unmuteAll(item.getFeedModel().getCode());
        }
    }

    /**
     * Requests transient focus on API 26+ or full focus on older versions, and holds it until
     * stopPlayback or release.
     */
    public static void requestAudioFocus(Context context) {
        // Uses the context passed in rather than AppContext2. If no AudioManager is available, it
        // returns without changing focusManager.
        final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        // API 26 and above build an AudioFocusRequest. Older versions use the listener-based
        // overload with the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest audioFocusRequest = new AudioFocusRequest
                    .Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
            audioFocusRequest.acceptsDelayedFocusGain();
            // 请求焦点
            am.requestAudioFocus(
                    audioFocusRequest);
        } else {
            // 请求焦点
            am.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        // Stored whatever the request returned, so a later stop or release still abandons focus
        // through this manager.
        focusManager = am;
    }

    /**
     * Clearing focusManager after abandoning makes a second call do nothing until focus is
     * requested again.
     */
    private static void abandonAudioFocus() {
        if (focusManager != null) {
            // 放弃焦点
            focusManager.abandonAudioFocus(audioFocusListener);
            focusManager = null;
        }
    }

    /**
     * Exposes the shared player. It may be null, and the next play call can reset it under a
     * caller that still holds it.
     */
    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public static String getCurrentFilePath() {
        return currentFilePath;
    }

}
