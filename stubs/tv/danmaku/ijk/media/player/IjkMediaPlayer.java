// Stand-in for ijkplayer (tv.danmaku.ijk): plays through android.media.MediaPlayer; no native library.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int IJK_LOG_SILENT = 8;

    private static final String CACHE_PREFIX = "ijkio:cache:ffio:";

    /** Loads the native libraries; not needed by this stand-in. */
    public interface IjkLibLoader {
        void loadLibrary(String name);
    }

    /** Would receive decoded PCM; MediaPlayer does not hand PCM out, so it is never called. */
    public interface OnPcmBufListener {
        void onPcmBuf(IMediaPlayer mp, byte[] data, int channels, long sampleRate);
    }

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Object> options = new HashMap<>();
    private String dataSource;
    private boolean prepared;
    private OnPreparedListener onPrepared;
    private OnPcmBufListener onPcmBuf;

    public static void loadLibrariesOnce(IjkLibLoader loader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    public IjkMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            Object seekAtStart = options.get("seek-at-start");
            if (seekAtStart instanceof Long && (Long) seekAtStart > 0) {
                player.seekTo((int) (long) (Long) seekAtStart);
            }
            Object autoStart = options.get("start-on-prepared");
            if (autoStart instanceof Long && (Long) autoStart != 0) {
                player.start();
            }
            if (onPrepared != null) {
                onPrepared.onPrepared(this);
            }
        });
    }

    public void setOption(int category, String name, long value) {
        options.put(name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(name, value);
    }

    public void setKeepInBackground(boolean keep) {
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnInfoListener(OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
        // ijkplayer reports a finished seek as info 10009 (audio seek rendering start).
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onInfo(this, 10009, 0));
    }

    public void setOnPcmBufListener(OnPcmBufListener listener) {
        onPcmBuf = listener;
    }

    /** A cache-protocol source plays its underlying URL. */
    public void setDataSource(String path) throws IOException {
        dataSource = path;
        player.setDataSource(path.startsWith(CACHE_PREFIX) ? path.substring(CACHE_PREFIX.length()) : path);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        dataSource = uri.toString();
        player.setDataSource(context, uri);
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        prepared = false;
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
        prepared = false;
    }

    public void release() {
        player.release();
        prepared = false;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public boolean isLooping() {
        return player.isLooping();
    }

    public void setSpeed(float speed) {
        if (prepared) {
            player.setPlaybackParams(new android.media.PlaybackParams().setSpeed(speed));
        }
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }
}
