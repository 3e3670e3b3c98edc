/*
 * Wraps a single ijkplayer instance behind the remote player stub and turns its callbacks into
 * RemotePlayerInfo events for one registered listener. Every public operation first checks
 * ensureLoaded, which asks SoLoaderManager whether the native library can be used, and otherwise
 * returns a neutral value. setDataSource (audio) and openVideo (video) discard the old player,
 * build and configure a fresh one, and apply the bundle's start offset and speed before
 * prepareAsync. The prepared, info, completion and error callbacks then read the shared flags
 * isVideo, isPaused, isSeeking, isStartSeek and hasError to choose which event to send.
 * setListener must run before playback, or those events are only logged.
 */
package com.lanrenex.services.player;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Surface;

import com.albevo.player.services.base.AppContext2;
import com.albevo.player.services.base.CryptoUtils;
import com.albevo.player.services.base.Logger;

import util.StringUtils;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class RemoteIjkBinder extends RemotePlayer.PlayerStub {

    private static final String TAG = "RemoteIjkBinder";

    /**
     * Created lazily by getOrCreatePlayer and discarded by resetPlayer, release and stop. Null
     * means the next access builds a new instance with listeners attached.
     */
    private IjkMediaPlayer player;
    /**
     * Set by onError and cleared by onPrepared. While it is set, completion events are dropped, so
     * a failed item does not also report COMPLETE.
     */
    private boolean hasError = false;
    /**
     * Selects the VIDEO_ variant of the prepared, error, completion, seek and loop events.
     * openVideo sets it and setDataSource clears it.
     */
    private boolean isVideo = false;
    /**
     * Set by seekTo before the seek is issued and consumed by the next 10009 info, which then
     * reports SEEK instead of LOOP. onPrepared also clears it.
     */
    private boolean isSeeking = false;
    /**
     * Set by pause, and cleared by start and by each new source. If it is still set when
     * preparation finishes, onPrepared pauses again instead of reporting PREPARED.
     */
    private boolean isPaused = false;
    /**
     * True when the current source got a seek-at-start offset, so the first 10009 info, caused by
     * that initial seek, is absorbed without an event.
     */
    private boolean isStartSeek = false;

    /**
     * Receives every RemotePlayerInfo event. When it is null, the player callbacks log and return
     * without reporting.
     */
    private OnRemotePlayerInfoListener callback;

    /**
     * 是否加载
     */
    private boolean libLoaded = false;

    /**
     * Synchronized so that concurrent binder calls cannot build two players. A failure during
     * construction is only printed, so callers null-check the result.
     */
    private synchronized IjkMediaPlayer getOrCreatePlayer() {
        if (player == null) {
            try {
                player = new IjkMediaPlayer();
                player.setKeepInBackground(true);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                attachListeners(player);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return player;
    }

    /**
     * Only a positive answer is cached. A false result is asked again on every call, so the
     * library can become usable later without recreating the binder.
     */
    private boolean ensureLoaded() {
        if (libLoaded) {
            return true;
        }
        libLoaded = SoLoaderManager.INSTANCE.canUseIjk();
        return libLoaded;
    }

    /**
     * Must run on every new instance, because a player without these listeners would never report
     * prepared, error, completion or info events.
     */
    private void attachListeners(final IjkMediaPlayer player) {
        player.setOnPreparedListener(iMediaPlayer -> onPrepared(player, iMediaPlayer));
        player.setOnErrorListener((iMediaPlayer, what, extra) -> onError(iMediaPlayer, what, extra));
        player.setOnCompletionListener(iMediaPlayer -> onCompletion(iMediaPlayer));
        player.setOnInfoListener((iMediaPlayer, what, extra) ->
                onInfo(player, iMediaPlayer, what, extra));
    }

    private static void noop() {
        // No-op
    }

    /**
     * Forwards each decoded PCM chunk to the shared AudioPcm sink with false as its flag. The
     * channel and rate arguments are not used.
     */
    private static void onPcmBuffer(IMediaPlayer iMediaPlayer, byte[] data, int channel, long rate) {
        AudioPcm.INSTANCE.feed(data, false);
    }

    private void markSeeking() {
        isSeeking = true;
    }

    /**
     * hasError is cleared first so that completion of this newly prepared item is reported again,
     * even if the previous item failed.
     */
    private void onPrepared(IjkMediaPlayer player, IMediaPlayer iMediaPlayer) {
        hasError = false;
        try {
            if (callback == null) {
                Logger.info(TAG, "prepared callback, but has some error before, so return");
                return;
            }
            Logger.info(TAG, "OnPreparedListener \t isPlaying:" + player.isPlaying() + "\t isPause:" + isPaused +
                    " isStartSeekPlay：" + isStartSeek + " isDragSeek：" + isSeeking);
            // A pause that arrived during preparation wins over start-on-prepared. The player is
            // paused again, no PREPARED event is sent, and isSeeking is left as it was.
            if (isPaused) {
                pause();
                return;
            }
            // Drops any seek issued before preparation finished, so the next 10009 info is not
            // reported as a user seek.
            isSeeking = false;
            RemotePlayerInfo info = new RemotePlayerInfo();
            info.setEvent(isVideo ? RemotePlayerInfo.PlayerEvent.VIDEO_PREPARED : RemotePlayerInfo.PlayerEvent.PREPARED);
            callback.onRemotePlayerInfo(info);
        } catch (RemoteException e) {
            // NO-OP
        }
    }

    /**
     * Returns false on every path. The error codes travel in timing fields, what in progress and
     * extra in duration, so receivers read them from there.
     */
    private boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        hasError = true;
        try {
            if (callback == null) {
                Logger.info(TAG, "onError callback, but has some error before, so return");
                return false;
            }
            RemotePlayerInfo info = new RemotePlayerInfo();
            info.setDuration(extra);
            info.setProgress(what);
            Logger.info(TAG, "onError: " + what + " " + extra);
            info.setEvent(isVideo ? RemotePlayerInfo.PlayerEvent.VIDEO_ERROR : RemotePlayerInfo.PlayerEvent.ERROR);
            callback.onRemotePlayerInfo(info);
        } catch (RemoteException e) {
            // No-op
        }
        return false;
    }

    /**
     * Skipped after an error, so a failure followed by end-of-stream produces only the ERROR
     * event.
     */
    private void onCompletion(final IMediaPlayer iMediaPlayer) {
        if (hasError) {
            Logger.info(TAG, "completed callback, but has some error before, so return");
            return;
        }
        try {
            if (callback == null) {
                Logger.info(TAG, "completed callback, but listener is null, so return");
                return;
            }
            RemotePlayerInfo info = new RemotePlayerInfo();
            info.setEvent(isVideo ? RemotePlayerInfo.PlayerEvent.VIDEO_COMPLETE : RemotePlayerInfo.PlayerEvent.COMPLETE);
            callback.onRemotePlayerInfo(info);
        } catch (RemoteException e) {
            // No-op
        }
    }

    /**
     * Returning true marks the info as handled. Only 10009 and rendering start are handled; other
     * codes, and a 10009 whose report throws, fall through to false.
     */
    private boolean onInfo(IjkMediaPlayer player, IMediaPlayer iMediaPlayer, int what, int extra) {
        StringBuilder stringBuilder = new StringBuilder().append("OnInfoListener what:").append(what).
                append("\t extra:").append(extra).append("\t isPlaying:").append(player.isPlaying());
        if (this.callback == null) {
            Logger.info(TAG, "onInfo callback, but listener is null, so return");
            return false;
        }
        // 10009 is reported once a seek finishes or playback restarts from the beginning
        if (what == 10009) {
            try {
                RemotePlayerInfo info = new RemotePlayerInfo();
                Logger.info(TAG, "isStartSeekPlay-->" + isStartSeek);
                // The first 10009 after a seek-at-start source comes from that start seek, so it
                // is consumed silently. Example: with play_start_time 30000 and play_duration 120,
                // the first 10009 is absorbed and a later drag seek reports SEEK.
                if (isStartSeek) {
                    isStartSeek = false;
                    return true;
                }
                // A pending drag seek becomes SEEK. A 10009 with no seek pending is treated as the
                // player looping back to the start.
                if (isSeeking) {
                    isSeeking = false;
                    info.setEvent(isVideo ? RemotePlayerInfo.PlayerEvent.VIDEO_SEEK : RemotePlayerInfo.PlayerEvent.SEEK);
                } else {
                    info.setEvent(isVideo ? RemotePlayerInfo.PlayerEvent.VIDEO_LOOP : RemotePlayerInfo.PlayerEvent.LOOP);
                }
                Logger.info(TAG, "onInfo callback-->" + info.getEvent().name());
                this.callback.onRemotePlayerInfo(info);
                return true;
            } catch (RemoteException e) {
                // NO-OP
            }
        } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            try {
                RemotePlayerInfo info = new RemotePlayerInfo();
                info.setEvent(RemotePlayerInfo.PlayerEvent.VIDEO_RENDERING_START);
                callback.onRemotePlayerInfo(info);
            } catch (RemoteException e) {
                // NO-OP
            }
            return true;
        }
        return false;
    }

    /**
     * Stops and releases the current instance, ignoring failures from a player in a bad state. It
     * then nulls the field so getOrCreatePlayer builds a fresh player with listeners, which lets
     * each new source start clean. It returns null if creation fails.
     */
    private IjkMediaPlayer resetPlayer() {
        try {
            player.stop();
            player.release();
        } catch (Exception e) {
            // no-op
        }
        player = null;
        player = getOrCreatePlayer();
        return player;
    }

    /**
     * Runs the hook before seekTo so flags such as isSeeking are set before any resulting info
     * callback reads them. reset passes a no-op and seekTo passes markSeeking.
     */
    private void seekAndRun(long position, Runnable runnable) {
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            runnable.run();
            StringBuilder stringBuilder = new StringBuilder().append("=====seekTo:").append(position).append("\t isDragSeek:").append(isSeeking);
            player.seekTo(position);
        }

    }

    @Override
    public void setDataSource(String dataSource, Bundle bundle) throws RemoteException {
        if (!ensureLoaded()) {
            return;
        }
        if (StringUtils.isEmpty(dataSource)) {
            Logger.info(TAG, "play dataSource is null");
            return;
        }
        try {
            if (getOrCreatePlayer() == null) {
                Logger.info(TAG, "play skip, due no player");
                return;
            }
            IjkMediaPlayer player = resetPlayer();
            isVideo = false;
            // The MD5 of the URL names both cache files, so the same URL reuses the same .tmp data
            // file and .tmp2 map in the app cache directory, and different URLs never share files.
            String md5 = CryptoUtils.md5(dataSource);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_file_path",
                    AppContext2.getContext().getCacheDir().getAbsolutePath() + "/" + md5 + "." + "tmp");
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "cache_map_path",
                    AppContext2.getContext().getCacheDir().getAbsolutePath() + "/" + md5 + "." + "tmp2");
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "parse_cache_map", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "auto_save_map", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");
            player.setOption(1, "analyzeduration", 1);
            player.setOption(1, "analyzemaxduration", 1);
            player.setOption(1, "dns_cache_clear", 1L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
            player.setOnPcmBufListener(RemoteIjkBinder::onPcmBuffer);
            // HLS playlists go to the player directly. Any other URL gets the ijkio:cache:ffio:
            // prefix so it is read through the cache files set above. The check is a
            // case-insensitive substring match, so a URL with .m3u8 anywhere, even in its query,
            // also skips the cache.
            if (dataSource.toLowerCase().contains("." + "m3u8")) {
                player.setDataSource(dataSource);
            } else {
                player.setDataSource("ijkio:cache:ffio:" + dataSource);
            }
            // Audio never loops here, whereas openVideo turns looping on.
            player.setLooping(false);
            this.isPaused = false;
            // Without a bundle, no start offset or speed is applied for this source.
            if (bundle != null) {
                float playSpeed = bundle.getFloat("play_speed", 1.0F);
                String tag = bundle.getString("tag");
                String subTag = bundle.getString("sub_tag");
                int playStartTime = bundle.getInt("play_start_time");
                int playEndTime = bundle.getInt("play_end_time");
                // play_duration is multiplied by 1000 so that it compares with play_start_time in
                // the same unit.
                int playDuration = bundle.getInt("play_duration") * 1000;
                boolean ok = false;
                // A start offset is used only if it is positive and inside the item. Example: 5000
                // with play_duration 10 (10000 after scaling) passes, while 12000 or 0 does not. A
                // missing key reads as 0, so there is no seek-at-start.
                if (playStartTime > 0 && playStartTime < playDuration) {
                    ok = true;
                }
                if (ok) {
                    // seek-at-start makes the player begin at this offset during preparation.
                    // isStartSeek then tells onInfo to swallow the 10009 that this seek produces.
                    player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "seek-at-start", playStartTime);
                    isStartSeek = true;
                } else {
                    isStartSeek = false;
                }
                StringBuilder stringBuilder = new StringBuilder().append("====tag:").append(tag).
                        append(" sub_tag:").append(subTag).
                        append(" playStartTime:").append(playStartTime).
                        append(" playEndTime:").append(playEndTime).
                        append(" ok:").append(ok);
                // setSpeed reaches the same fresh instance through getOrCreatePlayer, so the speed
                // is applied before prepareAsync.
                setSpeed(playSpeed);
            }
            // Readiness arrives later through onPrepared, or through onError on failure.
            player.prepareAsync();
        } catch (IOException e) {
            Logger.error(TAG, "play", e);
            // An IOException from setDataSource is rethrown as RemoteException, so the remote
            // caller sees the failure with its message.
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public void openVideo(String dataSource, Surface surface, Bundle bundle) throws RemoteException {
        if (!ensureLoaded()) {
            return;
        }
        if (StringUtils.isEmpty(dataSource)) {
            Logger.info(TAG, "playvideo skip, due no resource");
            return;
        }
        try {
            if (getOrCreatePlayer() == null) {
                Logger.info(TAG, "playvideo skip, due no player");
                return;
            }
            IjkMediaPlayer player = resetPlayer();
            isVideo = true;
            // mediacodec 0 selects software decoding.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");
            // A tiny probesize together with analyzeduration 1 keeps stream probing short before
            // playback starts.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", 842225234L);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(dataSource);
            player.setScreenOnWhilePlaying(true);
            // Video loops by default, which is why a 10009 with no pending seek is reported as
            // VIDEO_LOOP.
            player.setLooping(true);
            this.isPaused = false;
            if (bundle != null) {
                float playSpeed = bundle.getFloat("play_speed", 1.0F);
                String tag = bundle.getString("tag");
                String subTag = bundle.getString("sub_tag");
                int playStartTime = bundle.getInt("play_start_time");
                int playEndTime = bundle.getInt("play_end_time");
                int playDuration = bundle.getInt("play_duration") * 1000;
                boolean ok = false;
                if (playStartTime > 0 && playStartTime < playDuration) {
                    ok = true;
                }
                if (ok) {
                    player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "seek-at-start", playStartTime);
                    isStartSeek = true;
                } else {
                    isStartSeek = false;
                }
                StringBuilder stringBuilder = new StringBuilder().append("====tag:").append(tag).
                        append(" sub_tag:").append(subTag).
                        append(" playStartTime:").append(playStartTime).
                        append(" playEndTime:").append(playEndTime).
                        append(" ok:").append(ok);
                setSpeed(playSpeed);
            }
            player.prepareAsync();
        } catch (IOException e) {
            Logger.error(TAG, "playVideo: ", e);
            throw new RemoteException(e.getMessage());
        }

    }

    /**
     * This and the other getters return 0 or an empty string when the library is unavailable or no
     * player could be made. Calling one creates a player if none exists yet.
     */
    @Override
    public long getCurrentPosition() {
        if (!ensureLoaded()) {
            return 0;
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public String getDataSource() {
        if (!ensureLoaded()) {
            return "";
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            return player.getDataSource();
        }
        return "";
    }

    @Override
    public long getDuration() {
        if (!ensureLoaded()) {
            return 0;
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (!ensureLoaded()) {
            return 0;
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (!ensureLoaded()) {
            return 0;
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    /**
     * Loads the native libraries once, begins native profiling and silences logging before
     * building the first player. release ends that profiling session.
     */
    @Override
    public void init() {
        if (!ensureLoaded()) {
            return;
        }
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);
        player = getOrCreatePlayer();
    }

    @Override
    public boolean isLooping() throws RemoteException {
        if (!ensureLoaded()) {
            return false;
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            return player.isLooping();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * isPaused is set even during preparation, and onPrepared honours it there.
     */
    @Override
    public void pause() {
        if (!ensureLoaded()) {
            return;
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            this.isPaused = true;
            player.pause();
        }
    }

    /**
     * Only seeks the current player to 0. isSeeking is not set, so the resulting 10009 is reported
     * as LOOP unless a start seek is pending.
     */
    @Override
    public void reset() {
        if (!ensureLoaded()) {
            return;
        }
        seekAndRun(0, RemoteIjkBinder::noop);
    }

    /**
     * The field is nulled after release so that a later call builds a new instance.
     */
    @Override
    public void release() {
        if (!ensureLoaded()) {
            return;
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            player.stop();
            player.release();
            this.player = null;
        }
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    public void seekTo(long position) {
        if (!ensureLoaded()) {
            return;
        }
        seekAndRun(position, this::markSeeking);
    }

    @Override
    public void selectTracks(int[] audioSessionIds) throws RemoteException {

    }

    @Override
    public void setLooping(boolean isLooping) {
        if (!ensureLoaded()) {
            return;
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            player.setLooping(isLooping);
        }
    }

    @Override
    public void setSpeed(float speed) throws RemoteException {
        if (!ensureLoaded()) {
            return;
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (!ensureLoaded()) {
            return;
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        player.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (!ensureLoaded()) {
            return;
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Clearing isPaused here keeps a later onPrepared from pausing again.
     */
    @Override
    public void start() {
        if (!ensureLoaded()) {
            return;
        }
        IjkMediaPlayer player = getOrCreatePlayer();
        if (player != null) {
            isPaused = false;
            player.start();
        }
    }

    /**
     * Works on the field directly, so it never creates a player. Failures from stop or release are
     * ignored, and the field is nulled so the next call starts fresh.
     */
    @Override
    public void stop() {
        if (!ensureLoaded()) {
            return;
        }
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Exception ignore) {
                // NO-OP
            }
            player = null;
        }
    }

    /**
     * The callback is stored even when the library is missing, and in that case it immediately
     * receives NEED_DOWNLOAD_IJK_SO. A null callback only clears the listener.
     */
    @Override
    public void setListener(OnRemotePlayerInfoListener callback) {
        this.callback = callback;
        if (!ensureLoaded()) {
            try {
                if (callback == null) {
                    Logger.info(TAG, "SoLoaderManager init callback, but has some error before, so return");
                    return;
                }
                RemotePlayerInfo info = new RemotePlayerInfo();
                info.setEvent(RemotePlayerInfo.PlayerEvent.NEED_DOWNLOAD_IJK_SO);
                callback.onRemotePlayerInfo(info);
            } catch (RemoteException e) {
                // NO-OP
            }
        }
    }

    @Override
    public void setHeaders(String header, String headerValue, int flag) throws RemoteException {

    }

    /**
     * Muting acts on the shared AudioPcm sink, not on the player volume, and works even when the
     * library is unavailable.
     */
    @Override
    public void setMuted(boolean mute) throws RemoteException {
        AudioPcm.INSTANCE.setMuted(mute);
    }

    /**
     * The frame times come from AudioPcm, which onPcmBuffer feeds on the audio path only.
     */
    @Override
    public double[] getFrameTimes() throws RemoteException {
        return AudioPcm.INSTANCE.getFrameTimes();
    }

    @Override
    public void setOptions(Bundle options) throws RemoteException {

    }

    @Override
    public String getMetadata() throws RemoteException {
        return "ijk";
    }

    @Override
    public void resume() {

    }

    @Override
    public void toggle() {

    }

    @Override
    public void detach() throws RemoteException {

    }
}
