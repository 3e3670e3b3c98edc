// Stand-in for the hpmusic audio engine (com.hpmusic.media): plays a song's tracks together through android.media.MediaPlayer.
package com.hpmusic.media.base;

import com.hpmusic.media.recorder.utils.AudioDecodeUtils;

public class AudioPlayer {
    /** Length of a media file. */
    public static class MediaInfo {
        public final long durationUs;

        MediaInfo(long durationUs) {
            this.durationUs = durationUs;
        }
    }

    public interface PlaybackListener {
        void onStart();

        void onPause();

        void onResume();

        void onProgress(long durationUs, long playedUs);

        void onTrackFinished(int trackId);

        void onComplete();

        void onError(Exception e);
    }

    private PlaybackListener listener;
    private int sampleRate;
    private final TrackSet tracks = new TrackSet(new TrackSet.Events() {
        @Override
        public void onStarted() {
            if (listener != null) listener.onStart();
        }

        @Override
        public void onPaused() {
            if (listener != null) listener.onPause();
        }

        @Override
        public void onResumed() {
            if (listener != null) listener.onResume();
        }

        @Override
        public void onProgress(long durationUs, long playedUs) {
            if (listener != null) listener.onProgress(durationUs, playedUs);
        }

        @Override
        public void onTrackCompleted(int trackId) {
            if (listener != null) listener.onTrackFinished(trackId);
        }

        @Override
        public void onCompleted() {
            if (listener != null) listener.onComplete();
        }

        @Override
        public void onError(Exception e) {
            if (listener != null) listener.onError(e);
        }
    });

    /** The file's length, or null when it cannot be read. */
    public static MediaInfo getMediaInfo(String path) {
        AudioDecodeUtils.AudioInfo info = AudioDecodeUtils.getAudioInfo(path);
        return info == null ? null : new MediaInfo(info.duration);
    }

    /** Adds a track; MediaPlayer resamples by itself, so the rate is not needed. */
    public int addTrack(String path, int sampleRate) {
        return tracks.add(path);
    }

    /** Output rate; MediaPlayer picks its own, so this is kept only. */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public void setTrackVolume(int trackId, float volume) {
        tracks.setVolume(trackId, volume);
    }

    public void start() {
        tracks.start();
    }

    public void pause() {
        tracks.pause();
    }

    public void resume() {
        tracks.resume();
    }

    public void stop() {
        tracks.stop();
    }

    public void release() {
        tracks.release();
    }

    public boolean isPlaying() {
        return tracks.isPlaying();
    }

    public boolean isPaused() {
        return tracks.isPaused();
    }
}
