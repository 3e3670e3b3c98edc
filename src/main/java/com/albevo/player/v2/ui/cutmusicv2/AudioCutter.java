package com.albevo.player.v2.ui.cutmusicv2;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The cut screen's audio cut: cuts a stretch out of a local audio file. A WAV file is cut by copying
 * the PCM frames of the stretch into a new WAV file; other files have the samples of their first
 * audio track copied as they are (no re-encoding) with the platform's MediaExtractor and MediaMuxer
 * into an MPEG-4 file, so audio that MPEG-4 cannot hold without re-encoding (MP3, for one) fails to
 * cut.
 */
final class AudioCutter {

    private AudioCutter() {
    }

    /** The length of the file in milliseconds, 0 when it cannot be read. */
    public static long getDuration(String path) {
        try {
            Wav wav = Wav.read(path);
            if (wav != null) {
                return wav.frames() * 1000L / wav.sampleRate;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes the stretch from startUs to endUs of input to output (its name without extension gets
     * ".wav" or ".m4a"); returns the path written.
     */
    public static String cut(String input, String output, long startUs, long endUs) throws IOException {
        Wav wav = Wav.read(input);
        if (wav != null) {
            String path = output + ".wav";
            wav.cut(path, startUs, endUs);
            return path;
        }
        String path = output + ".m4a";
        remux(input, path, startUs, endUs);
        return path;
    }

    /** A PCM WAV file: its format chunk and where its data chunk lies. */
    private static final class Wav {
        final String path;
        final byte[] fmt;
        final int sampleRate;
        final int blockAlign;
        final long dataOffset;
        final long dataSize;

        private Wav(String path, byte[] fmt, long dataOffset, long dataSize) {
            this.path = path;
            this.fmt = fmt;
            ByteBuffer b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
            this.sampleRate = b.getInt(4);
            this.blockAlign = b.getShort(12) & 0xffff;
            this.dataOffset = dataOffset;
            this.dataSize = dataSize;
        }

        long frames() {
            return dataSize / blockAlign;
        }

        /** The WAV at path, or null when the file is no RIFF/WAVE file. */
        static Wav read(String path) throws IOException {
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                byte[] head = new byte[12];
                if (file.read(head) < 12 || !"RIFF".equals(ascii(head, 0)) || !"WAVE".equals(ascii(head, 8))) {
                    return null;
                }
                byte[] fmt = null;
                byte[] chunk = new byte[8];
                while (file.read(chunk) == 8) {
                    String id = ascii(chunk, 0);
                    long size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                    if ("fmt ".equals(id)) {
                        fmt = new byte[(int) size];
                        file.readFully(fmt);
                        file.seek(file.getFilePointer() + (size & 1));
                    } else if ("data".equals(id)) {
                        if (fmt == null || fmt.length < 16) {
                            throw new IOException("no format before the data of " + path);
                        }
                        return new Wav(path, fmt, file.getFilePointer(), Math.min(size, file.length() - file.getFilePointer()));
                    } else {
                        file.seek(file.getFilePointer() + size + (size & 1));
                    }
                }
                throw new IOException("no data in " + path);
            }
        }

        void cut(String output, long startUs, long endUs) throws IOException {
            long first = Math.max(0, startUs) * sampleRate / 1_000_000L;
            long last = Math.min(frames(), endUs * sampleRate / 1_000_000L);
            if (last <= first) {
                throw new IOException("nothing to cut between " + startUs + " and " + endUs + " us");
            }
            long size = (last - first) * blockAlign;
            ByteBuffer header = ByteBuffer.allocate(20 + fmt.length + 8).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (12 + fmt.length + 8 + size))
                    .put("WAVE".getBytes(StandardCharsets.US_ASCII));
            header.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(fmt.length).put(fmt);
            header.put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) size);
            try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(output)) {
                out.write(header.array());
                long skip = dataOffset + first * blockAlign;
                while (skip > 0) {
                    long n = in.skip(skip);
                    if (n <= 0) {
                        throw new IOException("short file " + path);
                    }
                    skip -= n;
                }
                byte[] buffer = new byte[64 * 1024];
                long left = size;
                while (left > 0) {
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (n < 0) {
                        throw new IOException("short file " + path);
                    }
                    out.write(buffer, 0, n);
                    left -= n;
                }
            } catch (IOException e) {
                new File(output).delete();
                throw e;
            }
        }

        private static String ascii(byte[] bytes, int offset) {
            return new String(bytes, offset, 4, StandardCharsets.US_ASCII);
        }
    }

    /** Copies the samples of the first audio track between startUs and endUs into output. */
    private static void remux(String input, String output, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(input);
            int track = -1;
            for (int i = 0; i < extractor.getTrackCount() && track < 0; i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                }
            }
            if (track < 0) {
                throw new IOException("no audio track in " + input);
            }
            extractor.selectTrack(track);
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int outTrack = muxer.addTrack(extractor.getTrackFormat(track));
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            int size;
            while ((size = extractor.readSampleData(buffer, 0)) >= 0 && extractor.getSampleTime() <= endUs) {
                if (firstUs < 0) {
                    firstUs = extractor.getSampleTime();
                }
                int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                info.set(0, size, extractor.getSampleTime() - firstUs, flags);
                muxer.writeSampleData(outTrack, buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
