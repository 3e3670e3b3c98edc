/*
 * Plays two MediaPlayer instances as one unit: a front player whose progress is reported and whose
 * completion restarts both players from the start, and a back player that draws to a Surface and
 * loops on its own. init must run before the prepare methods, because they do nothing while a
 * player is null. Each prepare call resets its player, and the player starts itself once
 * asynchronous preparation finishes. Preparing the front player also starts a single-thread
 * scheduler that reports the front position about once a second to the PositionListener. Pause and
 * resume act on both players and are mirrored to the PlayStatusListener; release frees both
 * players and shuts the scheduler down.
 */
package com.albevo.player.v2.ui.publishv2.utils;

import android.media.MediaPlayer;
import android.view.Surface;

import com.albevo.player.services.base.Logger;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import util.StringUtils;

/**
 * 双播放器manager
 */
public class DualMediaPlayManager {

    private static final String LOG_TAG = "MulMediaPlayManager";

    /**
     * Its position feeds the PositionListener, and its preparation fires onPlay.
     */
    private MediaPlayer frontPlayer;
    private MediaPlayer backPlayer;
    /**
     * Created lazily together with progressTask and cleared together with it, so after
     * stopProgressUpdates the next schedule builds a new executor instead of reusing a shut-down
     * one.
     */
    private ScheduledExecutorService scheduler;
    private Runnable progressTask;
    private PositionListener positionListener;
    PlayStatusListener playStatusListener;

    public interface PlayStatusListener {
        void onPause();

        void onPlay();

        void onVideoSizeChanged(int width, int height);
    }

    public interface PositionListener {
        void onPosition(int pos);
    }

    /**
     * The back player loops by restarting on completion. Its error listener returns false, which
     * MediaPlayer treats as unhandled and follows with the completion listener, so an error here
     * leads to another start().
     */
    private void setupBackPlayerListeners() {
        this.backPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                backPlayer.start();
            }
        });

        this.backPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });

        this.backPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (playStatusListener != null) {
                    playStatusListener.onVideoSizeChanged(width, height);
                }
            }
        });
        this.backPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }
        });
    }

    /**
     * On front completion the front restarts from the beginning and the back is rewound to 0, so
     * both loops begin together.
     */
    private void setupFrontPlayerListeners() {
        this.frontPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // 前景播放结束后循环播放，背景从头开始
                frontPlayer.start();
                backPlayer.seekTo(0);
                backPlayer.start();
            }
        });

        this.frontPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                // Runs on every front preparation; prepareFrontMedia stops the old scheduler
                // first, so only one polling task is active.
                scheduleProgressUpdates();
                Logger.log(LOG_TAG, "=====front play");
                if (playStatusListener != null) {
                    playStatusListener.onPlay();
                }
            }
        });

        this.frontPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }
        });
    }

    /**
     * The first report runs immediately and later ones every 1000 ms. Callers must stop earlier
     * updates before calling again, as prepareFrontMedia does, or the task would be scheduled
     * twice.
     */
    private void scheduleProgressUpdates() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        if (null == progressTask) {
            progressTask = new Runnable() {
                @Override
                public void run() {
                    reportPosition();
                }
            };
        }

        scheduler.scheduleAtFixedRate(progressTask, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow interrupts a report that is in progress. With reset true, the listener is sent
     * position 0; both calls shown pass false.
     */
    private void stopProgressUpdates(boolean reset) {
        final ScheduledExecutorService localRef = scheduler;
        if (null != localRef) {
            localRef.shutdownNow();
            scheduler = null;
            progressTask = null;
            if (reset) {
                if (positionListener != null) {
                    positionListener.onPosition(0);
                }
            }
        }
    }

    /**
     * Runs on the scheduler thread and reports only while the front player is playing, so a paused
     * player produces no updates. Exceptions are caught because a periodic task that throws is not
     * run again.
     */
    private void reportPosition() {
        try {
            if (frontPlayer != null && frontPlayer.isPlaying()) {
                int pos = frontPlayer.getCurrentPosition();
                if (positionListener != null) {
                    positionListener.onPosition(pos);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each player is stopped before it is released, and its field is nulled so later calls skip
     * it; the progress updates stop last and do not reset the reported position.
     */
    public void release() {
        if (null != frontPlayer) {
            frontPlayer.stop();
            frontPlayer.release();
            frontPlayer = null;
        }
        if (null != backPlayer) {
            backPlayer.stop();
            backPlayer.release();
            backPlayer = null;
        }
        stopProgressUpdates(false);

    }

    public void init() {
        this.frontPlayer = new MediaPlayer();
        this.backPlayer = new MediaPlayer();
        setupFrontPlayerListeners();
        setupBackPlayerListeners();
    }

    /**
     * The listener is notified between pausing the front player and pausing the back player.
     */
    public void pause() {
        if (frontPlayer != null) {
            frontPlayer.pause();
        }
        if (playStatusListener != null) {
            playStatusListener.onPause();
        }
        if (backPlayer != null) {
            backPlayer.pause();
        }
    }

    /**
     * Also silences the back player; resumeWithBackVolume restores full volume, while plain resume
     * leaves it muted.
     */
    public void pauseMuteBack() {
        if (frontPlayer != null) {
            frontPlayer.pause();
        }
        if (playStatusListener != null) {
            playStatusListener.onPause();
        }
        if (backPlayer != null) {
            backPlayer.setVolume(0f, 0f);
            backPlayer.pause();
        }
    }

    /**
     * reset drops any previous source. The volume is changed only when playWithVolume is false,
     * after prepareAsync has been issued. On an IOException or IllegalStateException the trace is
     * printed and the player stays in whatever state it reached.
     */
    public void prepareBackMedia(String path, Surface surface, boolean playWithVolume) {
        if (!StringUtils.isEmpty(path) && backPlayer != null) {
            try {
                backPlayer.reset();
                backPlayer.setDataSource(path);
                if (surface != null) {
                    backPlayer.setSurface(surface);
                }
                backPlayer.prepareAsync();
                if (!playWithVolume) {
                    backPlayer.setVolume(0f, 0f);
                }
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void prepareBackMediaMuted(String path, Surface surface) {
        prepareBackMedia(path, surface, false);
    }

    /**
     * Progress polling stops before reset so the scheduler does not query a player that is being
     * reset; onPrepared starts it again.
     */
    public void prepareFrontMedia(String mediaPath) {
        if (!StringUtils.isEmpty(mediaPath) && frontPlayer != null) {
            stopProgressUpdates(false);
            try {
                frontPlayer.reset();
                frontPlayer.setDataSource(mediaPath);

                frontPlayer.prepareAsync();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void resume() {
        if (frontPlayer != null) {
            frontPlayer.start();
        }
        if (playStatusListener != null) {
            playStatusListener.onPlay();
        }
        if (backPlayer != null) {
            backPlayer.start();
        }
    }

    public void resumeWithBackVolume() {
        if (frontPlayer != null) {
            frontPlayer.start();
        }
        if (playStatusListener != null) {
            playStatusListener.onPlay();
        }
        if (backPlayer != null) {
            backPlayer.setVolume(1f, 1f);
            backPlayer.start();
        }
    }

    public void setPlayStatusListener(PlayStatusListener listener) {
        this.playStatusListener = listener;
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }
}
