/*
 * Wraps one lazily created MediaPlayer that loads a URL asynchronously, plays, pauses and seeks
 * it, and pushes state codes, duration and position to a PlaybackInfoListener. loadUrl or
 * loadUrlWithDisplay resets the player and calls prepareAsync. The prepared callback then reports
 * the duration and STATE_PREPARED, and starts playback if play was requested while preparation was
 * still running. While the player runs, a single-thread scheduled executor polls the position
 * every updateInterval ms; completion, release and reset shut that executor down. The flags
 * urlLoaded, prepared and playWhenPrepared are shared between the caller's methods and the
 * MediaPlayer callbacks.
 */
package com.albevo.player.v2.utils.publish;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;
import com.lanrenex.toolkits.android.toast.ToastUtils;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import util.StringUtils;

public class AudioPlayerImpl implements PlayerControl {
    /**
     * Codes passed to PlaybackInfoListener.onStateChanged; STATE_ERROR is -1, outside the 0..5
     * range of the others.
     */
    public static int STATE_STARTED = 0;
    public static int STATE_PAUSED = 1;
    public static int STATE_RESET = 2;
    public static int STATE_COMPLETED = 3;
    public static int STATE_PREPARED = 4;
    public static int STATE_PREPARING = 5;
    public static int STATE_ERROR = -1;
    /**
     * Milliseconds between progress reports; it is read only when the timer is scheduled, so a
     * change applies from the next startProgressTimer call.
     */
    public int updateInterval = 1000;
    private final String tag = AudioPlayerImpl.class.getSimpleName();
    private MediaPlayer mediaPlayer;
    private boolean urlLoaded = false;
    private boolean prepared = false;
    /**
     * Records a startPlayback call made before preparation finished; the prepared callback
     * consumes it, together with loopWhenPrepared, exactly once.
     */
    private boolean playWhenPrepared = false;
    private boolean loopWhenPrepared = false;
    private String currentUrl;
    private PlaybackInfoListener playbackListener;
    private ScheduledExecutorService progressExecutor;
    private Runnable progressRunnable;

    /**
     * Builds the player and registers its three callbacks only on first use; later calls keep the
     * existing player and the holder captured on that first call.
     */
    private void initMediaPlayer(final SurfaceHolder holder) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Stops polling and reports position 0 before announcing STATE_COMPLETED and
                    // completion.
                    stopProgressTimer(true);
                    if (playbackListener != null) {
                        playbackListener.onStateChanged(STATE_COMPLETED);
                        playbackListener.onPlaybackCompleted();
                    }
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    notifyPrepared();
                    if (holder != null) {
                        // The display is attached after notifyPrepared has reported the duration.
                        mediaPlayer.setDisplay(holder);
                    }
                    if (playWhenPrepared) {
                        playWhenPrepared = false;
                        // Replays the deferred request; prepared is already true here, so
                        // startPlayback goes straight to start() with the remembered loop flag.
                        startPlayback(loopWhenPrepared);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (playbackListener != null) {
                        playbackListener.onStateChanged(STATE_ERROR);
                    }
                    // Returning false makes MediaPlayer also invoke the completion listener, so an
                    // error is followed by STATE_COMPLETED and onPlaybackCompleted.
                    return false;
                }
            });
        }
    }

    private void startProgressTimer() {
        if (null == progressExecutor) {
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        if (progressRunnable == null) {
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    reportProgress();
                }
            };
        }
        // Initial delay 0 reports a position at once, then every updateInterval ms; with 1000 ms,
        // five seconds of playback yields about six reports.
        progressExecutor.scheduleAtFixedRate(progressRunnable, 0, updateInterval, TimeUnit.MILLISECONDS);
    }

    private void stopProgressTimer(boolean resetUIPlaybackPosition) {
        if (progressExecutor != null) {
            // shutdownNow interrupts the polling task; both references are cleared so the next
            // start builds a fresh executor, because a shut-down one rejects new tasks.
            progressExecutor.shutdownNow();
            progressExecutor = null;
            progressRunnable = null;

            if (resetUIPlaybackPosition) {
                if (playbackListener != null) playbackListener.onProgressChanged(0);
            }
        }
    }

    /**
     * Runs on the executor thread, so listener calls from here arrive off the main thread; player
     * exceptions are swallowed so that later scheduled runs are not suppressed.
     */
    private void reportProgress() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int mCurrentPosition = mediaPlayer.getCurrentPosition();
                if (playbackListener != null) {
                    playbackListener.onProgressChanged(mCurrentPosition);
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void loadUrl(String musiUrl) {
        // An empty URL only clears urlLoaded, so a later startPlayback shows the load-error toast
        // instead of waiting for preparation.
        if (StringUtils.isEmpty(musiUrl)) {
            urlLoaded = false;
            return;
        }
        if (playbackListener != null) {
            playbackListener.onStateChanged(STATE_PREPARING);
        }

        urlLoaded = true;
        currentUrl = musiUrl;
        // With both flags cleared, any play() before onPrepared only records a deferred request.
        prepared = false;
        playWhenPrepared = false;

        initMediaPlayer(null);
        try {
            // reset returns the player to the idle state, which setDataSource requires when a
            // source was set before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musiUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            urlLoaded = false;
            ToastUtils.show(AppContext2.getContext(), R.string.load_medie_error);
        }

    }

    @Override
    public void play() {
        startPlayback(false);
    }

    @Override
    public void startPlayback(boolean loop) {
        if (!urlLoaded) {
            ToastUtils.show(AppContext2.getContext(), R.string.load_medie_error);
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            loopWhenPrepared = loop;
            return;
        }
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            mediaPlayer.setLooping(loop);
            if (playbackListener != null) {
                playbackListener.onStateChanged(STATE_STARTED);
            }
            startProgressTimer();
        }
    }

    @Override
    public void notifyPrepared() {
        // Needs an existing player, since it reads the duration directly; the duration from
        // MediaPlayer is in milliseconds.
        int mDuration = mediaPlayer.getDuration();
        if (playbackListener != null) {
            playbackListener.onDurationChanged(mDuration);
            playbackListener.onProgressChanged(0);
            playbackListener.onStateChanged(STATE_PREPARED);
        }
    }

    @Override
    public void loadUrlWithDisplay(final SurfaceHolder holder, String musiUrl) {
        if (StringUtils.isEmpty(musiUrl)) {
            urlLoaded = false;
            return;
        }
        if (holder == null) {
            urlLoaded = false;
            return;
        }
        if (playbackListener != null) {
            playbackListener.onStateChanged(STATE_PREPARING);
        }

        urlLoaded = true;
        currentUrl = musiUrl;
        prepared = false;
        playWhenPrepared = false;

        initMediaPlayer(holder);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musiUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            urlLoaded = false;
            ToastUtils.show(AppContext2.getContext(), R.string.load_medie_error);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public void setVolume(float vol) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(vol, vol);
        }
    }

    @Override
    public void pause() {
        // Cancels any deferred start, so pausing during preparation keeps onPrepared from starting
        // playback.
        playWhenPrepared = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (playbackListener != null) {
                playbackListener.onStateChanged(STATE_PAUSED);
            }
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            // Polling stops before the player is released, and the listener's position is left as
            // it was; a later load creates a new player through initMediaPlayer.
            stopProgressTimer(false);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            loadUrl(currentUrl);
            if (playbackListener != null) {
                playbackListener.onStateChanged(STATE_RESET);
            }
            stopProgressTimer(true);
        }
    }

    @Override
    public void seekTo(int time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(time);
        }
    }

    /**
     * True from the moment prepareAsync is requested, even before preparation completes.
     */
    public boolean isLoaded() {
        return urlLoaded;
    }

    public void setPlaybackListener(PlaybackInfoListener mPlaybackInfoListener) {
        this.playbackListener = mPlaybackInfoListener;
    }
}
