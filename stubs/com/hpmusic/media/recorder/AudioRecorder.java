// Stand-in for the hpmusic audio engine (com.hpmusic.media): records the microphone with android.media.AudioRecord into a WAV file.
package com.hpmusic.media.recorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioRecorder {
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private RecordListener listener;
    private String accompanimentPath;
    private boolean earBack;
    private volatile boolean paused;
    private volatile boolean running;
    private volatile boolean cancelled;
    private Thread worker;
    private File output;

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    public void init() {
        cancelled = false;
        paused = false;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /** The accompaniment the singer hears; kept for the caller, recording is microphone only. */
    public void setAccompanimentPath(String path) {
        accompanimentPath = path;
    }

    /** In-ear monitoring; this stand-in does not route the microphone to the output. */
    public void setEarBack(boolean on) {
        earBack = on;
    }

    /** Starts recording into a 16-bit mono WAV file at this path. */
    @SuppressLint("MissingPermission")
    public synchronized void start(String path) {
        if (running) {
            return;
        }
        output = new File(path);
        running = true;
        paused = false;
        cancelled = false;
        worker = new Thread(this::record, "audio-recorder");
        worker.start();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Ends the recording; the listener gets the file. */
    public void stop() {
        running = false;
        join();
    }

    /** Ends the recording and deletes the file. */
    public void cancel() {
        cancelled = true;
        running = false;
        join();
    }

    public void release() {
        cancel();
        listener = null;
    }

    private void join() {
        Thread t = worker;
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        worker = null;
    }

    @SuppressLint("MissingPermission")
    private void record() {
        int rate = RecorderConstants.SAMPLE_RATE;
        int min = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord rec;
        try {
            rec = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 4096) * 2);
        } catch (RuntimeException e) {
            fail("cannot open microphone: " + e.getMessage());
            return;
        }
        if (rec.getState() != AudioRecord.STATE_INITIALIZED) {
            rec.release();
            fail("cannot open microphone");
            return;
        }
        long dataBytes = 0;
        try (RandomAccessFile file = new RandomAccessFile(output, "rw")) {
            file.setLength(0);
            file.write(new byte[44]);
            byte[] buf = new byte[Math.max(min, 4096)];
            rec.startRecording();
            while (running) {
                int n = rec.read(buf, 0, buf.length);
                if (n > 0 && !paused) {
                    file.write(buf, 0, n);
                    dataBytes += n;
                }
            }
            rec.stop();
            file.seek(0);
            file.write(wavHeader(dataBytes, rate));
        } catch (IOException e) {
            fail(e.getMessage());
            return;
        } finally {
            rec.release();
        }
        if (cancelled) {
            output.delete();
        } else if (listener != null) {
            listener.onComplete(output);
        }
    }

    private void fail(String message) {
        running = false;
        if (listener != null) {
            listener.onError(message);
        }
    }

    private static byte[] wavHeader(long dataBytes, int rate) {
        int channels = 1;
        int byteRate = rate * channels * 2;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt((int) (36 + dataBytes)).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(rate).putInt(byteRate).putShort((short) (channels * 2)).putShort((short) 16);
        b.put("data".getBytes()).putInt((int) dataBytes);
        return b.array();
    }
}
