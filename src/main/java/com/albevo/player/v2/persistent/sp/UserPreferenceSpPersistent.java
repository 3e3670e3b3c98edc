/*
 * Reads and writes user preference values: recommendation and teenager-mode flags, a teenager-mode
 * secret string, the font size type, the music preference, age and gender. getPreferencesName
 * returns null here, unlike the named stores beside it.
 */
package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

@Deprecated
public class UserPreferenceSpPersistent extends AbsSpPersistent {
    private static final String KEY_RECOMMEND = "recommend";
    private static final String KEY_TEENAGER_MODE = "teenager_mode";
    private static final String KEY_TEENAGER_MODE_SECRET = "teenager_mode_secret";
    private static final String KEY_FONT_SIZE_TYPE = "font_size_type";
    private static final String KEY_SET_MUSIC_PREFERENCE = "set_music_preference";
    private static final String KEY_AGE = "age";
    private static final String KEY_GENDER = "gender";

    private static final String KEY_STAY_DURATION_PUSH_TIMES = "stay_duration_push_times";

    @Override
    protected String getPreferencesName() {
        return null;
    }

    public boolean isRecommend() {
        // Passes true with the key here, while isTeenagerMode passes false.
        return d(KEY_RECOMMEND, true);
    }

    public void setRecommend(boolean state) {
        c(KEY_RECOMMEND, state);
    }

    public boolean isTeenagerMode() {
        return d(KEY_TEENAGER_MODE, false);
    }

    public void setTeenagerMode(boolean state) {
        c(KEY_TEENAGER_MODE, state);
    }

    public String getTeenagerModeSecret() {
        // Returns an empty string when no secret is stored.
        return getString(KEY_TEENAGER_MODE_SECRET, "");
    }

    public void setTeenagerModeSecret(String modeSecret) {
        putString(KEY_TEENAGER_MODE_SECRET, modeSecret);
    }

    public int getFontSizeType() {
        // Returns 0 until a font size type has been stored.
        return getInt(KEY_FONT_SIZE_TYPE, 0);
    }

    public void setFontSizeType(int fontSizeType) {
        putInt(KEY_FONT_SIZE_TYPE, fontSizeType);
    }

    public boolean isSetMusicPreference() {
        return d(KEY_SET_MUSIC_PREFERENCE, true);
    }

    public void setMusicPreference(boolean setMusicPreference) {
        c(KEY_SET_MUSIC_PREFERENCE, setMusicPreference);
    }

    public int getMusicPreferenceType() {
        // Maps isSetMusicPreference to 1 for true and 2 for false.
        return isSetMusicPreference() ? 1 : 2;
    }

    public String getAge() {
        // Age is kept as text and is not parsed here.
        return getString(KEY_AGE, "");
    }

    public void setAge(String age) {
        putString(KEY_AGE, age);
    }

    public Integer getGender() {
        // -1 stands for unset, so getGender returns null instead of a number.
        int gender = getInt(KEY_GENDER, -1);
        // Storing -1 through setGender therefore also reads back as null.
        if (gender == -1) {
            return null;
        }
        return gender;
    }

    public void setGender(int gender) {
        putInt(KEY_GENDER, gender);
    }
}
