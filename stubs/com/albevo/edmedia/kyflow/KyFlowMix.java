// Stand-in for the edmedia flow mixer (com.albevo.edmedia.kyflow): lays the added songs end to end on one
// timeline, cut at the mix time, and writes them as AAC/MP4 through the AudioMixer stand-in on a background
// thread. The output is always 44.1 kHz stereo, and fades and looping are not applied.
package com.albevo.edmedia.kyflow;

import com.albevo.edmedia.kymix.entity.KyMixEntity;
import com.hpmusic.media.base.AudioMixer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class KyFlowMix {

    /** Engine error code for a song that cannot be read. */
    public static final int ERROR_DEMUXER = 1;

    public interface OnFlowMixListener {
        /** The mix is written; its start and end on the timeline in seconds. */
        void onComplete(double startTime, double endTime);

        void onError(int code, int ffmpegCode);

        void onProgress(int progress);
    }

    private final List<KyMixEntity> songs = new ArrayList<>();
    private OnFlowMixListener listener;
    private AtomicBoolean cancel = new AtomicBoolean();

    public void clearSong() {
        songs.clear();
    }

    public void addSong(KyMixEntity entity) {
        songs.add(entity);
    }

    public void setOnMixListener(OnFlowMixListener listener) {
        this.listener = listener;
    }

    /**
     * Starts mixing into output; mixTime is the length in seconds (0 or less: all of the songs).
     * Returns 0 once started, -1 when there is nothing to mix.
     */
    public int start(float mixTime, int sampleRate, String output) {
        if (songs.isEmpty()) {
            return -1;
        }
        List<KyMixEntity> mix = new ArrayList<>(songs);
        OnFlowMixListener callback = listener;
        cancel = new AtomicBoolean();
        AtomicBoolean cancelled = cancel;
        new Thread(() -> run(mix, mixTime, output, callback, cancelled), "KyFlowMix").start();
        return 0;
    }

    public void stop() {
        cancel.set(true);
    }

    private static void run(List<KyMixEntity> mix, float mixTime, String output, OnFlowMixListener callback,
                            AtomicBoolean cancelled) {
        AudioMixer mixer = new AudioMixer();
        AudioMixer.Session session = mixer.createSession();
        long limitUs = mixTime > 0 ? (long) (mixTime * 1_000_000L) : Long.MAX_VALUE;
        long offsetUs = 0;
        for (KyMixEntity song : mix) {
            AudioMixer.AudioInfo info = AudioMixer.getAudioInfo(song.getPath());
            if (info == null) {
                if (callback != null) {
                    callback.onError(ERROR_DEMUXER, -1);
                }
                return;
            }
            if (offsetUs >= limitUs) {
                break;
            }
            long endUs = Math.min(offsetUs + info.duration, limitUs);
            int track = mixer.addTrack(session, song.getPath());
            mixer.setTrackRange(session, track, offsetUs, endUs);
            offsetUs = endUs;
        }
        mixer.mixToFile(session, output, cancelled, new AudioMixer.MixListener() {
            @Override
            public void onProgress(String out, long presentationTimeUs, int percent) {
                if (callback != null) {
                    callback.onProgress(percent);
                }
            }

            @Override
            public void onComplete(String out, long durationUs) {
                if (callback != null) {
                    callback.onComplete(0, durationUs / 1_000_000d);
                }
            }

            @Override
            public void onError(String out) {
                if (callback != null) {
                    callback.onError(ERROR_DEMUXER, -1);
                }
            }
        });
    }
}
