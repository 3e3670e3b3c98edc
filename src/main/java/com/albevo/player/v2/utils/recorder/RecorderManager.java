package com.albevo.player.v2.utils.recorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.error.InvalidOutputException;
import app.error.RecorderInitException;

/**
 * Shared voice recorder: 44.1 kHz mono 16-bit PCM from the microphone, saved as a WAV file. A take
 * starts paused (onPrepared); resume() and pause() switch capturing, stop() ends the take. With
 * echo on, the voice is played back while recording. With pre-handling on, stop() reports where
 * the voice starts (leading silence cut) and the length of the take.
 */
public class RecorderManager {
    private static final int SAMPLE_RATE = 44100;
    private static final int SILENCE_AMPLITUDE = 1000;
    private static final RecorderManager INSTANCE = new RecorderManager();

    private RecorderContract.RecorderCallback callback;
    private volatile boolean recording;
    private volatile boolean paused;
    private volatile boolean cancel;
    private boolean preHandleFile;
    private Thread worker;

    public static RecorderManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(RecorderContract.RecorderCallback callback) {
        this.callback = callback;
    }

    public void setPreHandleFile(boolean preHandleFile) {
        this.preHandleFile = preHandleFile;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPaused() {
        return paused;
    }

    @SuppressLint("MissingPermission")
    public void start(String path, boolean echo) {
        if (recording) {
            stop(true);
        }
        // A take stopped just before may still be in its last read: let it end (and report its own
        // stop) before this take sets recording again, or its thread would go on as a second take.
        try {
            if (worker != null) {
                worker.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            if (callback != null) {
                callback.onError(new RecorderInitException());
            }
            return;
        }
        AudioTrack track = echo ? new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM) : null;
        recording = true;
        paused = true;
        cancel = false;
        boolean preHandle = preHandleFile;
        worker = new Thread(() -> capture(record, track, new File(path), bufferSize, preHandle), "recorder");
        worker.start();
        if (callback != null) {
            callback.onPrepared();
        }
    }

    public void pause() {
        if (recording && !paused) {
            paused = true;
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public void resume() {
        if (recording && paused) {
            paused = false;
            if (callback != null) {
                callback.onStart();
            }
        }
    }

    public void stop(boolean isCancel) {
        cancel = isCancel;
        recording = false;
    }

    private void capture(AudioRecord record, AudioTrack track, File file, int bufferSize, boolean preHandle) {
        byte[] buffer = new byte[bufferSize];
        long dataLength = 0;
        long firstVoiceByte = -1;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[44]);
            record.startRecording();
            if (track != null) {
                track.play();
            }
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read <= 0 || paused) {
                    continue;
                }
                out.write(buffer, 0, read);
                if (track != null) {
                    track.write(buffer, 0, read);
                }
                int amplitude = 0;
                for (int i = 0; i + 1 < read; i += 2) {
                    amplitude = Math.max(amplitude, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
                }
                if (firstVoiceByte < 0 && amplitude > SILENCE_AMPLITUDE) {
                    firstVoiceByte = dataLength;
                }
                dataLength += read;
                if (callback != null) {
                    callback.onProgress(dataLength * 1000 / (SAMPLE_RATE * 2), amplitude);
                }
            }
        } catch (IOException e) {
            recording = false;
            paused = false;
            if (callback != null) {
                callback.onError(new InvalidOutputException());
            }
            return;
        } finally {
            record.stop();
            record.release();
            if (track != null) {
                track.stop();
                track.release();
            }
        }
        WavFileUtils.writeWavHeader(file, WavFileUtils.buildWavHeader((int) dataLength, SAMPLE_RATE, 1, 16));
        paused = false;
        if (callback != null) {
            float duration = dataLength / (float) (SAMPLE_RATE * 2);
            float cutStart = firstVoiceByte < 0 ? 0 : firstVoiceByte / (float) (SAMPLE_RATE * 2);
            callback.onStop(file, preHandle, cutStart, duration, file.getAbsolutePath(), cancel);
        }
    }
}
