// Stand-in for the hpmusic audio engine (com.hpmusic.media): plays several tracks together through android.media.MediaPlayer.
package com.hpmusic.media.base;

import com.hpmusic.media.recorder.utils.AudioDecodeUtils;

public class MultiTrackPlayer {
    /** Length of a media file. */
    public static class MediaInfo {
        public final long durationUs;

        MediaInfo(long durationUs) {
            this.durationUs = durationUs;
        }
    }

    public interface PlaybackListener {
        void onStarted();

        void onPaused();

        void onResumed();

        void onProgress(long durationUs, long playedUs);

        void onTrackCompleted(int trackId);

        void onCompleted();

        void onError(Exception e);
    }

    private PlaybackListener listener;
    private int sampleRate;
    private final TrackSet tracks = new TrackSet(new TrackSet.Events() {
        @Override
        public void onStarted() {
            if (listener != null) listener.onStarted();
        }

        @Override
        public void onPaused() {
            if (listener != null) listener.onPaused();
        }

        @Override
        public void onResumed() {
            if (listener != null) listener.onResumed();
        }

        @Override
        public void onProgress(long durationUs, long playedUs) {
            if (listener != null) listener.onProgress(durationUs, playedUs);
        }

        @Override
        public void onTrackCompleted(int trackId) {
            if (listener != null) listener.onTrackCompleted(trackId);
        }

        @Override
        public void onCompleted() {
            if (listener != null) listener.onCompleted();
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

    public int addTrack(String path) {
        return tracks.add(path);
    }

    /** Output rate; MediaPlayer picks its own, so this is kept only. */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /** Part of the track that is played, in microseconds of the source. */
    public void setClipRange(int trackId, long startUs, long endUs) {
        tracks.setClip(trackId, startUs, endUs);
    }

    /** Where the track plays on the timeline; tracks start together here, so this sets where it ends. */
    public void setPlayRange(int trackId, long startUs, long endUs) {
        tracks.setClip(trackId, startUs, endUs);
    }

    public void setTrackVolume(int trackId, float volume) {
        tracks.setVolume(trackId, volume);
    }

    public void seekTo(long us) {
        tracks.seekTo(us);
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
