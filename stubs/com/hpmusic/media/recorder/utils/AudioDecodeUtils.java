// Stand-in for the hpmusic audio engine (com.hpmusic.media): reads audio files and decodes them to 16-bit PCM with MediaExtractor/MediaCodec.
package com.hpmusic.media.recorder.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioDecodeUtils {
    /** Length and layout of an audio file; duration in microseconds. */
    public static class AudioInfo {
        public final long duration;
        public final int sampleRate;
        public final int channelCount;

        AudioInfo(long duration, int sampleRate, int channelCount) {
            this.duration = duration;
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
        }
    }

    public interface PcmCallback {
        void onPcmData(String inputFilePath, byte[] pcmBytes, int offset, int length);

        void onFinished(String inputFilePath);

        void onError(String inputFilePath, Exception exception);
    }

    /** The first audio track's info, or null when the file has none. */
    public static AudioInfo getAudioInfo(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int track = audioTrack(extractor);
            if (track < 0) {
                return null;
            }
            MediaFormat f = extractor.getTrackFormat(track);
            long duration = f.containsKey(MediaFormat.KEY_DURATION) ? f.getLong(MediaFormat.KEY_DURATION) : 0;
            return new AudioInfo(duration, f.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                    f.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            extractor.release();
        }
    }

    private static int audioTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Decodes the part from startUs to endUs (endUs <= 0 means to the end) of the audio track and
     * hands the PCM to the callback; it stops early once cancel is set. The track argument is the
     * index among audio tracks.
     */
    public static void decodePcm(String path, int audioTrackIndex, long startUs, long endUs,
                                 AtomicBoolean cancel, PcmCallback callback) {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            int track = -1;
            for (int i = 0, n = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/") && n++ == audioTrackIndex) {
                    track = i;
                    break;
                }
            }
            if (track < 0) {
                throw new IOException("no audio track in " + path);
            }
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            if (startUs > 0) {
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            byte[] chunk = new byte[0];
            while (cancel == null || !cancel.get()) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10_000);
                    if (in >= 0) {
                        ByteBuffer buf = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buf, 0);
                        long time = extractor.getSampleTime();
                        if (size < 0 || (endUs > 0 && time > endUs)) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, time, 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10_000);
                if (out >= 0) {
                    if (info.size > 0 && info.presentationTimeUs >= startUs) {
                        ByteBuffer buf = codec.getOutputBuffer(out);
                        if (chunk.length < info.size) {
                            chunk = new byte[info.size];
                        }
                        buf.position(info.offset);
                        buf.get(chunk, 0, info.size);
                        callback.onPcmData(path, chunk, 0, info.size);
                    }
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            callback.onFinished(path);
        } catch (IOException | RuntimeException e) {
            callback.onError(path, e);
        } finally {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (IllegalStateException ignored) {
                    // already stopped
                }
                codec.release();
            }
            extractor.release();
        }
    }

    /** Loudness of 16-bit little-endian PCM as its RMS level, from 0 to 1. */
    public static float calculateVolume(byte[] pcm, int offset, int length) {
        int samples = length / 2;
        if (samples == 0) {
            return 0f;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            int lo = pcm[offset + 2 * i] & 0xff;
            int hi = pcm[offset + 2 * i + 1];
            double s = (short) ((hi << 8) | lo) / 32768.0;
            sum += s * s;
        }
        return (float) Math.sqrt(sum / samples);
    }
}
