// Stand-in for ByteDance TTVideoEngine (com.ss.ttvideoengine): plays through android.media.MediaPlayer.
package com.ss.ttvideoengine;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.ss.ttm.player.AudioProcessor;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.utils.Error;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TTVideoEngine {
    private static final Map<Integer, Object> GLOBAL_OPTIONS = new ConcurrentHashMap<>();
    private static final Map<String, String> PRELOAD_TASKS = new ConcurrentHashMap<>();

    private final Context context;
    private final Map<Integer, Integer> options = new ConcurrentHashMap<>();
    private MediaPlayer player;
    private VideoEngineSimpleCallback callback;
    private String tag;
    private String subTag;
    private String url;
    private String cacheKey;
    private int startTime;
    private boolean looping;
    private boolean prepared;
    private boolean playWhenPrepared;
    private Surface surface;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private PlaybackParams playbackParams;
    private AudioProcessor audioProcessor;

    public TTVideoEngine(Context context, int type) {
        this.context = context;
    }

    public static void setAppInfo(Context context, Map<String, Object> info) {
    }

    public static void setStringValue(int key, String value) {
        GLOBAL_OPTIONS.put(key, value);
    }

    public static void setIntValue(int key, int value) {
        GLOBAL_OPTIONS.put(key, value);
    }

    public static void startDataLoader(Context context) throws Exception {
    }

    /**
     * Remembers a preload request and, as the data loader does, saves the first preloadSize bytes of
     * the url as key.mdl in the cache folder set as option 0, on a thread of its own.
     */
    public static void addTask(String key, String videoId, String url, long preloadSize) {
        if (key != null && url != null) {
            PRELOAD_TASKS.put(key, url);
            Object dir = GLOBAL_OPTIONS.get(0);
            if (dir != null) {
                new Thread(() -> preload(url, new File(dir.toString(), key + ".mdl"), preloadSize), "data-loader").start();
            }
        }
    }

    private static void preload(String url, File file, long size) {
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            for (long left = size; left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0; left -= n) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            part.delete();
            return;
        }
        part.renameTo(file);
    }

    public void setIntOption(int key, int value) {
        options.put(key, value);
    }

    public void setVideoEngineSimpleCallback(VideoEngineSimpleCallback callback) {
        this.callback = callback;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public void setDirectUrlUseDataLoader(String url, String key) {
        this.url = url;
        this.cacheKey = key;
        releasePlayer();
    }

    public void setStartTime(int startTimeMs) {
        this.startTime = startTimeMs;
    }

    public void setAudioProcessor(AudioProcessor processor) {
        this.audioProcessor = processor;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public boolean isLooping() {
        return looping;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public void setPlaybackParams(PlaybackParams params) {
        this.playbackParams = params;
        if (player != null && prepared) {
            player.setPlaybackParams(new android.media.PlaybackParams().setSpeed(params.getSpeed()));
        }
    }

    /** Prepares the source when needed and starts playing. */
    public void play() {
        if (player != null && prepared) {
            player.start();
            return;
        }
        playWhenPrepared = true;
        if (player == null) {
            openPlayer();
        }
    }

    public void start() {
        play();
    }

    public void pause() {
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        playWhenPrepared = false;
        releasePlayer();
    }

    public void release() {
        stop();
        callback = null;
    }

    public void seekTo(int msec, SeekCompletionListener listener) {
        if (player != null && prepared) {
            player.seekTo(msec);
            if (listener != null) {
                listener.onCompletion(true);
            }
        } else {
            startTime = msec;
            if (listener != null) {
                listener.onCompletion(false);
            }
        }
    }

    public int getCurrentPlaybackTime() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public int getVideoWidth() {
        return player != null && prepared ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return player != null && prepared ? player.getVideoHeight() : 0;
    }

    public String getCurrentPlayPath() {
        return url;
    }

    private void openPlayer() {
        if (url == null) {
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        prepared = false;
        mp.setLooping(looping);
        mp.setVolume(leftVolume, rightVolume);
        if (surface != null) {
            mp.setSurface(surface);
        }
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (startTime > 0) {
                p.seekTo(startTime);
            }
            if (playbackParams != null) {
                p.setPlaybackParams(new android.media.PlaybackParams().setSpeed(playbackParams.getSpeed()));
            }
            if (callback != null) {
                callback.onPrepared(this);
            }
            if (playWhenPrepared) {
                p.start();
            }
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && callback != null) {
                callback.onRenderStart(this);
            }
            return false;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> {
            if (callback != null) {
                callback.onBufferingUpdate(this, percent);
            }
        });
        mp.setOnVideoSizeChangedListener((p, w, h) -> {
            if (callback != null) {
                callback.onVideoSizeChanged(this, w, h);
            }
        });
        mp.setOnCompletionListener(p -> {
            if (callback != null) {
                callback.onCompletion(this);
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (callback != null) {
                callback.onError(new Error("MediaPlayer", what, extra, "playback error"));
            }
            return true;
        });
        try {
            mp.setDataSource(context, android.net.Uri.parse(url));
            if (callback != null) {
                callback.onPrepare(this);
            }
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (callback != null) {
                callback.onError(new Error("MediaPlayer", -1, -1, String.valueOf(e.getMessage())));
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
