package com.albevo.player.ffmpeg;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.hpmusic.media.base.AudioMixer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Audio and video track jobs on local files, run one at a time on a background thread; the
 * callback is called on that thread. Tracks are copied as they are (no re-encoding) with the
 * platform's MediaExtractor and MediaMuxer into an MPEG-4 container; a mix is decoded and
 * encoded again.
 */
public final class FFmpegAudioExtractor {

    public interface ExtractCallback {
        void onSuccess();

        void onFailure();

        void onProgress(float progress);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private FFmpegAudioExtractor() {
    }

    /** Copies the audio track of input into output. */
    public static void extractAudio(String input, String output, ExtractCallback callback) {
        run(output, callback, new String[]{input}, new String[]{"audio/"});
    }

    /** Puts the video track of video and the audio track of audio together into output. */
    public static void mergeAudioVideo(String video, String audio, String output, ExtractCallback callback) {
        run(output, callback, new String[]{video, audio}, new String[]{"video/", "audio/"});
    }

    /**
     * Puts the video track of video and the audio track of audio together into output. With
     * sameSource the audio was taken from this same video, and the video's own file is used for
     * both tracks.
     */
    public static void combine(String video, String audio, String output, boolean sameSource, ExtractCallback callback) {
        String audioSource = sameSource ? video : audio;
        run(output, callback, new String[]{video, audioSource}, new String[]{"video/", "audio/"});
    }

    /**
     * Mixes the audio of first and second into output (AAC in MPEG-4), decoded to PCM, each at its
     * volume, and encoded again by the audio engine's mixer. A negative offsetMs cuts that much off
     * the head of first; a positive one starts first that much later.
     */
    public static void mixAudio(String first, String second, String output, int offsetMs, float firstVolume,
                                float secondVolume, ExtractCallback callback) {
        EXECUTOR.execute(() -> {
            AudioMixer mixer = new AudioMixer();
            AudioMixer.Session session = mixer.createSession();
            int firstTrack = mixer.addTrack(session, first);
            int secondTrack = mixer.addTrack(session, second);
            long offsetUs = offsetMs * 1000L;
            if (offsetUs < 0) {
                mixer.trimTrack(session, firstTrack, -offsetUs, -1);
            } else {
                mixer.setTrackRange(session, firstTrack, offsetUs, -1);
            }
            mixer.setTrackVolume(session, firstTrack, firstVolume);
            mixer.setTrackVolume(session, secondTrack, secondVolume);
            boolean started = mixer.mixToFile(session, output, null, new AudioMixer.MixListener() {
                @Override
                public void onProgress(String path, long presentationTimeUs, int percent) {
                    callback.onProgress(percent / 100f);
                }

                @Override
                public void onComplete(String path, long durationUs) {
                    callback.onSuccess();
                }

                @Override
                public void onCancel(String path) {
                    callback.onFailure();
                }

                @Override
                public void onError(String path) {
                    callback.onFailure();
                }
            });
            if (!started) {
                callback.onFailure();
            }
        });
    }

    private static void run(String output, ExtractCallback callback, String[] sources, String[] mimePrefixes) {
        EXECUTOR.execute(() -> {
            if (remux(output, sources, mimePrefixes, callback)) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        });
    }

    /** Copies track i (the first whose mime starts with mimePrefixes[i]) of sources[i] to output. */
    private static boolean remux(String output, String[] sources, String[] mimePrefixes, ExtractCallback callback) {
        MediaExtractor[] extractors = new MediaExtractor[sources.length];
        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] muxerTracks = new int[sources.length];
            long totalUs = 1;
            for (int i = 0; i < sources.length; i++) {
                extractors[i] = new MediaExtractor();
                extractors[i].setDataSource(sources[i]);
                int track = findTrack(extractors[i], mimePrefixes[i]);
                if (track < 0) {
                    return false;
                }
                extractors[i].selectTrack(track);
                MediaFormat format = extractors[i].getTrackFormat(track);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    totalUs = Math.max(totalUs, format.getLong(MediaFormat.KEY_DURATION));
                }
                muxerTracks[i] = muxer.addTrack(format);
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < sources.length; i++) {
                while (true) {
                    int size = extractors[i].readSampleData(buffer, 0);
                    if (size < 0) {
                        break;
                    }
                    info.set(0, size, extractors[i].getSampleTime(), extractors[i].getSampleFlags());
                    muxer.writeSampleData(muxerTracks[i], buffer, info);
                    callback.onProgress((i + Math.min(1f, info.presentationTimeUs / (float) totalUs)) / sources.length);
                    extractors[i].advance();
                }
            }
            muxer.stop();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            for (MediaExtractor extractor : extractors) {
                if (extractor != null) {
                    extractor.release();
                }
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                    // a muxer that never started cannot be released cleanly
                }
            }
        }
    }

    private static int findTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }
}
