package com.lanrenex.services.player;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The ijk player, used when the TT engine may not be used or the DJ effect is on. Decoded PCM goes
 * to AudioPcm; the start position of playWithParams is sought once prepared.
 */
class FallbackPlayer extends BasePlayer {

    private IjkMediaPlayer player;
    private boolean prepared;
    private boolean looping;
    private float speed = 1.0f;
    private long pendingSeek;
    private boolean firstSeekPlay;

    private IjkMediaPlayer newPlayer() {
        release();
        IjkMediaPlayer p = new IjkMediaPlayer();
        p.setKeepInBackground(true);
        p.setAudioStreamType(AudioManager.STREAM_MUSIC);
        p.setLooping(looping);
        p.setOnPcmBufListener((mp, data, channel, rate) -> AudioPcm.INSTANCE.feed(data, false));
        p.setOnPreparedListener(mp -> {
            prepared = true;
            if (speed != 1.0f) {
                p.setSpeed(speed);
            }
            if (pendingSeek > 0) {
                firstSeekPlay = true;
                p.seekTo(pendingSeek);
                pendingSeek = 0;
            }
            p.start();
            if (listener != null) {
                listener.onPrepared(this);
            }
        });
        p.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompletion(this);
            }
        });
        p.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onError(this, what, extra, "ijk error " + what + "/" + extra);
            }
            return true;
        });
        p.setOnInfoListener((mp, what, extra) -> {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                listener.onRenderStart(this);
            }
            return false;
        });
        player = p;
        return p;
    }

    private void open(String url, Surface surface, int seekMs, float speed) throws IOException {
        if (!SoLoaderManager.INSTANCE.canUseIjk()) {
            if (listener != null) {
                listener.onNeedDownloadSo(this);
            }
            return;
        }
        IjkMediaPlayer p = newPlayer();
        this.url = url;
        this.speed = speed;
        this.pendingSeek = seekMs;
        p.setDataSource(url);
        if (surface != null) {
            p.setSurface(surface);
        }
        if (listener != null) {
            listener.onPrepare(this);
        }
        p.prepareAsync();
    }

    @Override
    public void play(String url, Bundle options) throws IOException {
        open(url, null, 0, options != null ? options.getFloat("play_speed", 1.0f) : 1.0f);
    }

    @Override
    public void playVideo(String url, Surface surface, Bundle options) throws IOException {
        open(url, surface, 0, options != null ? options.getFloat("play_speed", 1.0f) : 1.0f);
    }

    @Override
    public void playWithParams(String url, int seekMs, String audiosize, String audioID, float audioStopTime) throws IOException {
        open(url, null, seekMs, audioStopTime);
    }

    @Override
    public void playVideoWithParams(String url, int seekMs, String audiosize, String audioID, Surface surface, float audioStopTime) throws IOException {
        open(url, surface, seekMs, audioStopTime);
    }

    @Override
    public boolean isFirstSeekPlay() {
        boolean first = firstSeekPlay;
        firstSeekPlay = false;
        return first;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public String getDataSource() {
        return player != null ? player.getDataSource() : null;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null ? player.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return player != null ? player.getVideoWidth() : 0;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void pause() throws IllegalStateException {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void release() {
        IjkMediaPlayer p = player;
        player = null;
        prepared = false;
        if (p != null) {
            p.release();
        }
    }

    @Override
    public void seekTo(long ms) throws IllegalStateException {
        if (player != null) {
            player.seekTo(ms);
        }
    }

    @Override
    public void setLooping(boolean loop) {
        looping = loop;
        if (player != null) {
            player.setLooping(loop);
        }
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null && prepared) {
            player.setSpeed(speed);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    @Override
    public void start() throws IllegalStateException {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (player != null) {
            player.stop();
        }
        prepared = false;
    }
}
