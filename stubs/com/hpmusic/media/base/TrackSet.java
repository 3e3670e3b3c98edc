// Stand-in for the hpmusic audio engine (com.hpmusic.media): tracks played together, one android.media.MediaPlayer each.
package com.hpmusic.media.base;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class TrackSet {
    interface Events {
        void onStarted();

        void onPaused();

        void onResumed();

        void onProgress(long durationUs, long playedUs);

        void onTrackCompleted(int trackId);

        void onCompleted();

        void onError(Exception e);
    }

    private static final long TICK_MS = 100;

    private static final class Track {
        final int id;
        final MediaPlayer player = new MediaPlayer();
        long clipStartUs;
        long clipEndUs = -1;
        boolean done;

        Track(int id) {
            this.id = id;
        }
    }

    private final List<Track> tracks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Events events;
    private boolean playing;
    private boolean paused;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long longestUs = 0;
            long playedUs = 0;
            boolean allDone = true;
            for (Track t : tracks) {
                long posUs = t.player.getCurrentPosition() * 1000L;
                long endUs = t.clipEndUs >= 0 ? t.clipEndUs : t.player.getDuration() * 1000L;
                if (!t.done && t.clipEndUs >= 0 && posUs >= t.clipEndUs) {
                    t.player.pause();
                    finishTrack(t);
                }
                allDone &= t.done;
                longestUs = Math.max(longestUs, endUs - t.clipStartUs);
                playedUs = Math.max(playedUs, posUs - t.clipStartUs);
            }
            events.onProgress(longestUs, Math.max(0, playedUs));
            if (allDone && !tracks.isEmpty()) {
                playing = false;
                events.onCompleted();
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    TrackSet(Events events) {
        this.events = events;
    }

    /** Adds and prepares a track; returns its id, or -1 when the file cannot be opened. */
    int add(String path) {
        Track t = new Track(tracks.size() + 1);
        try {
            t.player.setDataSource(path);
            t.player.prepare();
        } catch (IOException | RuntimeException e) {
            t.player.release();
            events.onError(e);
            return -1;
        }
        t.player.setOnCompletionListener(mp -> finishTrack(t));
        tracks.add(t);
        return t.id;
    }

    private void finishTrack(Track t) {
        if (!t.done) {
            t.done = true;
            events.onTrackCompleted(t.id);
        }
    }

    private Track find(int id) {
        for (Track t : tracks) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    void setVolume(int id, float volume) {
        Track t = find(id);
        if (t != null) {
            t.player.setVolume(volume, volume);
        }
    }

    void setClip(int id, long startUs, long endUs) {
        Track t = find(id);
        if (t != null) {
            t.clipStartUs = startUs;
            t.clipEndUs = endUs;
        }
    }

    void start() {
        for (Track t : tracks) {
            t.done = false;
            t.player.seekTo((int) (t.clipStartUs / 1000));
            t.player.start();
        }
        playing = true;
        paused = false;
        events.onStarted();
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    void pause() {
        if (!playing) {
            return;
        }
        for (Track t : tracks) {
            if (t.player.isPlaying()) {
                t.player.pause();
            }
        }
        playing = false;
        paused = true;
        events.onPaused();
    }

    void resume() {
        if (!paused) {
            return;
        }
        for (Track t : tracks) {
            if (!t.done) {
                t.player.start();
            }
        }
        playing = true;
        paused = false;
        events.onResumed();
        handler.post(tick);
    }

    void seekTo(long us) {
        for (Track t : tracks) {
            t.done = false;
            t.player.seekTo((int) ((t.clipStartUs + us) / 1000));
        }
    }

    void stop() {
        handler.removeCallbacks(tick);
        for (Track t : tracks) {
            if (t.player.isPlaying()) {
                t.player.pause();
            }
            t.player.seekTo((int) (t.clipStartUs / 1000));
        }
        playing = false;
        paused = false;
    }

    void release() {
        stop();
        for (Track t : tracks) {
            t.player.release();
        }
        tracks.clear();
    }

    boolean isPlaying() {
        return playing;
    }

    boolean isPaused() {
        return paused;
    }
}
