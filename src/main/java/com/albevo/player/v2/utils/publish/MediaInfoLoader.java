package com.albevo.player.v2.utils.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.albevo.player.ffmpeg.FFmpegCmd;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Probes local media files off the main thread and reports on the main thread.
 * probe gives the publish type of a file (TYPE_NONE when it cannot be published, TYPE_VIDEO when
 * it has a video track, TYPE_AUDIO when it has sound only) and its duration in milliseconds;
 * detectAudioTrack tells whether audio can be taken from it.
 */
public class MediaInfoLoader {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 3;

    public interface MediaProbeCallback {
        void onResult(int type, long duration);
    }

    public interface AudioTrackCallback {
        void onResult(boolean exists);
    }

    private static final MediaInfoLoader INSTANCE = new MediaInfoLoader();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MediaInfoLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The app-private cache folder for media made while publishing (covers, frames), created if
     * missing.
     */
    public static String getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "media");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public void probe(String path, MediaProbeCallback callback) {
        executor.execute(() -> {
            long duration = FFmpegCmd.getVideoDuration(path);
            int type;
            if (FFmpegCmd.getMediaType(path) >= FFmpegCmd.MEDIA_TYPE_VIDEO_NO_AUDIO) {
                type = TYPE_VIDEO;
            } else if (FFmpegCmd.getAudioSampleRate(path) > 0) {
                type = TYPE_AUDIO;
            } else {
                type = TYPE_NONE;
            }
            mainHandler.post(() -> callback.onResult(type, duration));
        });
    }

    public void detectAudioTrack(String path, AudioTrackCallback callback) {
        executor.execute(() -> {
            boolean exists = FFmpegCmd.getAudioSampleRate(path) > 0;
            mainHandler.post(() -> callback.onResult(exists));
        });
    }
}
