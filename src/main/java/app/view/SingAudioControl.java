/*
 * Audio controls for singing: voice volume, reverb level and pitch shift get and set, plus
 * accompaniment offset, monitoring toggle and accompaniment volume read.
 */
package app.view;

public interface SingAudioControl {

    float getVoiceVolume();

    void setVoiceVolume(float volume);

    void setAccompanyOffset(int offset);

    void setMonitorEnabled(boolean isEnable);

    int getReverbLevel();

    void setReverbLevel(int level);

    int getPitchShift();

    void setPitchShift(int pitch);

    float getAccompanyVolume();

}
