// Stand-in for the hpmusic audio engine (com.hpmusic.media): mixes tracks into an AAC/MP4 file with MediaCodec and MediaMuxer.
package com.hpmusic.media.base;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.hpmusic.media.recorder.RecorderConstants;
import com.hpmusic.media.recorder.utils.AudioDecodeUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioMixer {
    private static final int RATE = 44100;
    private static final int CHANNELS = 2;

    /** Length and layout of an audio file; duration in microseconds. */
    public static class AudioInfo {
        public final long duration;

        AudioInfo(long duration) {
            this.duration = duration;
        }
    }

    /** Mix events; each method may be overridden on its own. */
    public interface MixListener {
        default void onPrepared(int session) {
        }

        default void onStart(int session) {
        }

        default void onTrackAdded(int trackId) {
        }

        default void onProgress(String output, long presentationTimeUs, int percent) {
        }

        default void onCancel(String output) {
        }

        /** The mix is written (also reported through onComplete). */
        default void onFinish(String output, long durationUs) {
        }

        /** The mix is written (also reported through onFinish). */
        default void onComplete(String output, long durationUs) {
        }

        default void onError(String output) {
        }
    }

    private static final class Track {
        final String path;
        float volume = 1f;
        long clipStartUs;
        long clipEndUs = -1;
        long placeStartUs;
        long placeEndUs = -1;

        Track(String path) {
            this.path = path;
        }
    }

    /** One mix: its tracks and output settings. */
    public static final class Session {
        final int id;
        final List<Track> tracks = new ArrayList<>();
        String mime = RecorderConstants.DEFAULT_FORMAT;
        int bitrate = 128000;

        Session(int id) {
            this.id = id;
        }
    }

    private int sessions;

    public Session createSession() {
        return new Session(++sessions);
    }

    public static AudioInfo getAudioInfo(String path) {
        AudioDecodeUtils.AudioInfo info = AudioDecodeUtils.getAudioInfo(path);
        return info == null ? null : new AudioInfo(info.duration);
    }

    /** Same as getAudioInfo. */
    public static AudioInfo loadAudioInfo(String path) {
        return getAudioInfo(path);
    }

    public int addTrack(Object session, String path) {
        List<Track> tracks = ((Session) session).tracks;
        tracks.add(new Track(path));
        return tracks.size() - 1;
    }

    public void setAudioFormat(Object session, String mime, int bitrate) {
        ((Session) session).mime = mime;
        ((Session) session).bitrate = bitrate;
    }

    /** Sets an output option; only the bit rate is known. */
    public void setOption(Object session, String key, int value) {
        if (RecorderConstants.KEY_BITRATE.equals(key)) {
            ((Session) session).bitrate = value;
        }
    }

    /** Uses only this part of the track's file. */
    public void trimTrack(Object session, int track, long startUs, long endUs) {
        Track t = ((Session) session).tracks.get(track);
        t.clipStartUs = startUs;
        t.clipEndUs = endUs;
    }

    /** Same as trimTrack. */
    public void setRange(Object session, int track, long startUs, long endUs) {
        trimTrack(session, track, startUs, endUs);
    }

    /** Places the track on the mix's timeline from startUs, cut at endUs. */
    public void setTrackRange(Object session, int track, long startUs, long endUs) {
        Track t = ((Session) session).tracks.get(track);
        t.placeStartUs = startUs;
        t.placeEndUs = endUs;
    }

    /** Same as setTrackRange. */
    public void setTrim(Object session, int track, long startUs, long endUs) {
        setTrackRange(session, track, startUs, endUs);
    }

    public void setTrackVolume(Object session, int track, float volume) {
        ((Session) session).tracks.get(track).volume = volume;
    }

    /** Same as setTrackVolume. */
    public void setVolume(Object session, int track, float volume) {
        setTrackVolume(session, track, volume);
    }

    /** Same as mixToFile. */
    public boolean mix(Object session, String output, AtomicBoolean cancel, MixListener listener) {
        return mixToFile(session, output, cancel, listener);
    }

    /** Writes the mix; returns false when it could not be started. */
    public boolean mixToFile(Object sessionObj, String output, AtomicBoolean cancel, MixListener listener) {
        Session session = (Session) sessionObj;
        if (session.tracks.isEmpty()) {
            return false;
        }
        listener.onPrepared(session.id);
        List<File> raws = new ArrayList<>();
        try {
            File dir = new File(output).getAbsoluteFile().getParentFile();
            long[] startFrames = new long[session.tracks.size()];
            long[] lengths = new long[session.tracks.size()];
            long total = 0;
            for (int i = 0; i < session.tracks.size(); i++) {
                Track t = session.tracks.get(i);
                File raw = File.createTempFile("mix", ".pcm", dir);
                raws.add(raw);
                long frames = decodeTo(t, raw, cancel);
                if (frames < 0) {
                    listener.onError(output);
                    return true;
                }
                startFrames[i] = t.placeStartUs * RATE / 1_000_000L;
                lengths[i] = t.placeEndUs >= 0
                        ? Math.min(frames, (t.placeEndUs - t.placeStartUs) * RATE / 1_000_000L) : frames;
                total = Math.max(total, startFrames[i] + lengths[i]);
                listener.onTrackAdded(i);
            }
            listener.onStart(session.id);
            if (!encode(session, raws, startFrames, lengths, total, output, cancel, listener)) {
                new File(output).delete();
                listener.onCancel(output);
                return true;
            }
            long durationUs = total * 1_000_000L / RATE;
            listener.onFinish(output, durationUs);
            listener.onComplete(output, durationUs);
        } catch (IOException | RuntimeException e) {
            listener.onError(output);
        } finally {
            for (File f : raws) {
                f.delete();
            }
        }
        return true;
    }

    /** Decodes the track's clip to 44.1 kHz stereo 16-bit PCM; returns its frames, or -1. */
    private static long decodeTo(Track t, File raw, AtomicBoolean cancel) throws IOException {
        AudioDecodeUtils.AudioInfo info = AudioDecodeUtils.getAudioInfo(t.path);
        if (info == null) {
            return -1;
        }
        final long[] frames = {0};
        final boolean[] failed = {false};
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(raw))) {
            Resampler resampler = new Resampler(info.sampleRate, info.channelCount, out, frames);
            AudioDecodeUtils.decodePcm(t.path, 0, t.clipStartUs, t.clipEndUs, cancel,
                    new AudioDecodeUtils.PcmCallback() {
                        @Override
                        public void onPcmData(String path, byte[] pcm, int offset, int length) {
                            try {
                                resampler.write(pcm, offset, length);
                            } catch (IOException e) {
                                failed[0] = true;
                            }
                        }

                        @Override
                        public void onFinished(String path) {
                        }

                        @Override
                        public void onError(String path, Exception exception) {
                            failed[0] = true;
                        }
                    });
        }
        return failed[0] ? -1 : frames[0];
    }

    /** Converts PCM to 44.1 kHz stereo by linear interpolation, writing 16-bit frames. */
    private static final class Resampler {
        private final double step;
        private final int channels;
        private final OutputStream out;
        private final long[] frames;
        private double pos;
        private final short[] prev = new short[2];
        private boolean havePrev;
        private long srcIndex;

        Resampler(int srcRate, int channels, OutputStream out, long[] frames) {
            this.step = (double) srcRate / RATE;
            this.channels = channels;
            this.out = out;
            this.frames = frames;
        }

        void write(byte[] pcm, int offset, int length) throws IOException {
            int bytesPerFrame = 2 * channels;
            for (int i = offset; i + bytesPerFrame <= offset + length; i += bytesPerFrame) {
                short l = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                short r = channels > 1 ? (short) ((pcm[i + 2] & 0xff) | (pcm[i + 3] << 8)) : l;
                if (havePrev) {
                    while (pos <= srcIndex) {
                        double frac = pos - (srcIndex - 1);
                        emit((short) (prev[0] + (l - prev[0]) * frac), (short) (prev[1] + (r - prev[1]) * frac));
                        pos += step;
                    }
                }
                prev[0] = l;
                prev[1] = r;
                havePrev = true;
                srcIndex++;
            }
        }

        private void emit(short l, short r) throws IOException {
            out.write(l & 0xff);
            out.write((l >> 8) & 0xff);
            out.write(r & 0xff);
            out.write((r >> 8) & 0xff);
            frames[0]++;
        }
    }

    private static boolean encode(Session session, List<File> raws, long[] startFrames, long[] lengths,
                                  long total, String output, AtomicBoolean cancel, MixListener listener) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, RATE, CHANNELS);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, session.bitrate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        List<DataInputStream> inputs = new ArrayList<>();
        int muxTrack = -1;
        long written = 0;
        boolean inputDone = false;
        int lastPercent = -1;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            for (File raw : raws) {
                inputs.add(new DataInputStream(new BufferedInputStream(new FileInputStream(raw))));
            }
            while (true) {
                if (cancel != null && cancel.get()) {
                    return false;
                }
                if (!inputDone) {
                    int in = encoder.dequeueInputBuffer(10_000);
                    if (in >= 0) {
                        ByteBuffer buf = encoder.getInputBuffer(in);
                        int frames = (int) Math.min(buf.capacity() / 4, total - written);
                        if (frames <= 0) {
                            encoder.queueInputBuffer(in, 0, 0, written * 1_000_000L / RATE, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            for (int f = 0; f < frames; f++) {
                                int l = 0;
                                int r = 0;
                                long frame = written + f;
                                for (int t = 0; t < inputs.size(); t++) {
                                    long idx = frame - startFrames[t];
                                    if (idx >= 0 && idx < lengths[t]) {
                                        float v = session.tracks.get(t).volume;
                                        l += (int) (Short.reverseBytes(inputs.get(t).readShort()) * v);
                                        r += (int) (Short.reverseBytes(inputs.get(t).readShort()) * v);
                                    }
                                }
                                buf.put((byte) clamp(l)).put((byte) (clamp(l) >> 8));
                                buf.put((byte) clamp(r)).put((byte) (clamp(r) >> 8));
                            }
                            encoder.queueInputBuffer(in, 0, frames * 4, written * 1_000_000L / RATE, 0);
                            written += frames;
                        }
                    }
                }
                int out = encoder.dequeueOutputBuffer(info, 10_000);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    muxTrack = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                } else if (out >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && muxTrack >= 0) {
                        muxer.writeSampleData(muxTrack, encoder.getOutputBuffer(out), info);
                        int percent = (int) (100 * written / Math.max(1, total));
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onProgress(output, info.presentationTimeUs, percent);
                        }
                    }
                    encoder.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return true;
                    }
                }
            }
        } finally {
            for (DataInputStream in : inputs) {
                in.close();
            }
            encoder.stop();
            encoder.release();
            if (muxTrack >= 0) {
                muxer.stop();
            }
            muxer.release();
        }
    }

    private static int clamp(int v) {
        return Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
    }
}
