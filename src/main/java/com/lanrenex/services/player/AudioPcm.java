package com.lanrenex.services.player;

/**
 * The PCM tap of the player process: keeps the level (RMS of 16-bit samples, 0..1) of the last
 * decoded buffers, newest last, for the spectrum views. While muted, buffers count as silence.
 */
public final class AudioPcm {

    public static final AudioPcm INSTANCE = new AudioPcm();

    private static final int FRAMES = 64;

    private final double[] frames = new double[FRAMES];
    private int count;
    private int next;
    private volatile boolean muted;

    private AudioPcm() {
    }

    /**
     * @param pcm   16-bit little-endian samples
     * @param reset drop the levels kept so far
     */
    public synchronized void feed(byte[] pcm, boolean reset) {
        if (reset) {
            count = 0;
            next = 0;
        }
        if (pcm == null) {
            return;
        }
        double level = 0;
        int samples = pcm.length / 2;
        if (!muted && samples > 0) {
            double sum = 0;
            for (int i = 0; i + 1 < pcm.length; i += 2) {
                short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                sum += (double) s * s;
            }
            level = Math.sqrt(sum / samples) / 32768d;
        }
        frames[next] = level;
        next = (next + 1) % FRAMES;
        if (count < FRAMES) {
            count++;
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public synchronized double[] getFrameTimes() {
        double[] out = new double[count];
        int start = (next - count + FRAMES) % FRAMES;
        for (int i = 0; i < count; i++) {
            out[i] = frames[(start + i) % FRAMES];
        }
        return muted ? new double[count] : out;
    }
}
