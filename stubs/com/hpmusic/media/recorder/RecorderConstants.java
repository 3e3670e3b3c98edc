// Stand-in for the hpmusic audio engine (com.hpmusic.media): recording and mixing settings.
package com.hpmusic.media.recorder;

import android.content.Context;
import android.media.AudioManager;

public class RecorderConstants {
    /** Output format of mixes: AAC in an MP4 container. */
    public static final String DEFAULT_FORMAT = "audio/mp4a-latm";
    /** Mixer option key for the output bit rate. */
    public static final String KEY_BITRATE = "bitrate";
    /** Recording and playback rate; init() sets it to the device's native rate. */
    public static int SAMPLE_RATE = 44100;

    public static void init(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        String rate = am == null ? null : am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        if (rate != null) {
            try {
                SAMPLE_RATE = Integer.parseInt(rate);
            } catch (NumberFormatException ignored) {
                // keep the default
            }
        }
    }
}
