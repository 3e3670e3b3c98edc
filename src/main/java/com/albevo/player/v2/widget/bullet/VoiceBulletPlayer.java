/*
 * Wraps one MediaPlayer for a single voice bullet, identified by a music code and a bullet id,
 * behind a small PlayState machine. prepare builds the player and starts asynchronous preparation.
 * A play or pause made while preparing is recorded as a pending state, and onPrepared carries it
 * out. A seek made while the player cannot seek is kept in pendingSeekPosition until play or
 * resume applies it. An error marks the state ERROR and removes the bullet from DanmuModelPool,
 * and completion rewinds the player so it can play again.
 */
package com.albevo.player.v2.widget.bullet;

import android.media.MediaPlayer;

import com.albevo.player.services.base.Logger;
import com.albevo.player.v2.utils.MainHandler;

import java.io.IOException;

public class VoiceBulletPlayer {

    private static final String TAG = "VoiceBulletPlayer";
    private MediaPlayer player;
    private PlayState state;
    // Seek position requested before the player could seek; -1 when none is pending.
    private int pendingSeekPosition = -1;
    private float volume = 1f;
    private String musicCode;
    private String bulletId;
    private boolean played;

    public VoiceBulletPlayer(String musicCode, String bulletId) {
        this.state = PlayState.IDLE;
        this.musicCode = musicCode;
        this.bulletId = bulletId;
    }

    /**
     * Carries out whatever was asked during preparation: PENDING_PAUSE reaches pause() as
     * PREPARED, which pause ignores, so the player stays prepared and unstarted.
     */
    private void onPrepared(MediaPlayer mp) {
        if (state == PlayState.PREPARING) {
            setState(PlayState.PREPARED);
        } else if (state == PlayState.PENDING_PLAY) {
            setState(PlayState.PREPARED);
            play(pendingSeekPosition);
        } else if (state == PlayState.PENDING_PAUSE) {
            setState(PlayState.PREPARED);
            pause();
        }
    }

    /**
     * Returning true tells MediaPlayer the error is handled, so it does not also fire the
     * completion callback.
     */
    private boolean onError(MediaPlayer mp, int what, int extra) {
        setState(PlayState.ERROR);
        Logger.log(TAG, "prepareAsyc: error: " + what);
        DanmuModelPool.INSTANCE.removeDanmuById(musicCode, bulletId);
        return true;
    }

    /**
     * Rewinds to the start and returns to PREPARED, so a later play(pos) is accepted again.
     */
    private void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
        mp.pause();
        setState(PlayState.PREPARED);
    }

    public void pause() {
        if (state == PlayState.PLAYING) {
            player.pause();
            setState(PlayState.PAUSED);
        } else if (state == PlayState.PREPARING) {
            setState(PlayState.PENDING_PAUSE);
        }
    }

    /**
     * For example, play(1500) during preparation sets PENDING_PLAY, and the seek stores 1500 as
     * pending because that state cannot seek. onPrepared then calls play(1500), which starts the
     * player and seeks to 1500.
     */
    public void play(int pos) {
        if (state == PlayState.PREPARED || state == PlayState.PAUSED) {
            "play: ".concat(String.valueOf(pos));
            player.start();
            seekTo(pos);
            setState(PlayState.PLAYING);
            if (pendingSeekPosition != -1) {
                pendingSeekPosition = -1;
            }
            setPlayed(true);
        } else if (state == PlayState.PREPARING) {
            setState(PlayState.PENDING_PLAY);
            seekTo(pos);
        }
    }

    public void prepare(String dataSource) {
        // A new player is built only from IDLE or ERROR, so repeated calls while preparing or
        // playing are ignored.
        if (state != PlayState.IDLE && state != PlayState.ERROR) {
            Logger.log(TAG, "prepareAsyc: 状态为：" + state);
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(dataSource);
            player.setOnPreparedListener(mp -> VoiceBulletPlayer.this.onPrepared(mp));
            player.setOnErrorListener((mp, what, extra) -> VoiceBulletPlayer.this.onError(mp, what, extra));
            player.setOnCompletionListener(mp -> onCompletion(mp));
            player.prepareAsync();
            // Reached only if setDataSource did not throw; on IOException the error path is posted
            // instead, as the error listener's is, so the caller's startPlayer finishes first.
            setState(PlayState.PREPARING);
        } catch (IOException e) {
            e.printStackTrace();
            MainHandler.INSTANCE.post(() -> onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        }
    }

    /**
     * Any exception from release is swallowed, and the state still returns to IDLE so prepare can
     * build a fresh player.
     */
    public void release() {
        try {
            player.release();
        } catch (Exception e) {
        } finally {
            setState(PlayState.IDLE);
        }
    }

    public void resume() {
        if (state == PlayState.PAUSED) {
            player.start();
            setState(PlayState.PLAYING);
            if (pendingSeekPosition != -1) {
                seekTo(pendingSeekPosition);
                pendingSeekPosition = -1;
            }
        }
    }

    public void seekTo(int pos) {
        // Only these states have a prepared player, so any other state stores the position for
        // later.
        if (state == PlayState.PLAYING || state == PlayState.PREPARED || state == PlayState.PAUSED) {
            "seekTo: ".concat(String.valueOf(pos));
            player.seekTo(pos);
            pendingSeekPosition = -1;
        } else {
            pendingSeekPosition = pos;
        }
    }

    public void setVolume(float volume) {
        // A global sound-off forces silence over the requested level.
        if (DanmuModelPool.INSTANCE.isSoundOffAll()) {
            volume = 0f;
        }
        if (volume == this.volume) {
            return;
        }
        "setVolume: ".concat(String.valueOf(volume));
        // With no usable player the cached volume is left unchanged, so the same value is applied
        // on a later call once the player is ready.
        if (state == PlayState.IDLE || state == PlayState.ERROR) {
        } else {
            player.setVolume(volume, volume);
            this.volume = volume;
        }
    }

    public PlayState getState() {
        return state;
    }

    public boolean isPlayed() {
        return played;
    }

    public boolean isPlaying() {
        return state == PlayState.PLAYING;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public void setState(PlayState state) {
        this.state = state;
    }

    /**
     * Within this class, PENDING_PLAY and PENDING_PAUSE are entered only from PREPARING.
     */
    public enum PlayState {
        IDLE,
        PENDING_PLAY,
        PREPARING,
        PREPARED,
        PLAYING,
        PENDING_PAUSE,
        PAUSED,
        ERROR
    }
}
