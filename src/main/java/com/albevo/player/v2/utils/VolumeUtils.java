/*
 * Reads the music stream's current and maximum volume and returns the current level as a
 * whole-number percentage string. It returns "-1" when the audio service is unavailable or either
 * read throws.
 */
package com.albevo.player.v2.utils;

import android.content.Context;
import android.media.AudioManager;

import java.text.DecimalFormat;

public class VolumeUtils {
    public static final String AUDIO_DIR = "Audios";

    private static DecimalFormat decimalFormat = new DecimalFormat("#");

    public static String getVolumePercent(Context context) {
        Object object = context.getSystemService(Context.AUDIO_SERVICE);
        if (object instanceof  AudioManager){
            AudioManager am = (AudioManager) object;
            int musicVoiceMax = -1;
            try {
                musicVoiceMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }catch (Exception e){

            }
            int musicVoiceCurrent = -1;
            try {
                musicVoiceCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            }catch (Exception e){

            }
            new StringBuilder().append("musicVoiceMax:").append(musicVoiceMax).append("musicVoiceCurrent:").append(musicVoiceCurrent);
            if (musicVoiceMax!=-1 && musicVoiceCurrent!=-1) {
                // The "#" pattern keeps no decimals and rounds half-even: current 7 with max 15
                // gives 46.67, which formats as "47%".
                String percent = decimalFormat.format((1.0f * 100.0f * musicVoiceCurrent / musicVoiceMax)*1.0f)+"%";
                return percent;
            }
        }
        return "-1";
    }
}
