/*
 * Stores ad and splash settings in the "adConfig" preferences, either as plain numbers or as JSON
 * text written by JsonUtils. The JSON readers fall back when the stored text is empty or throws
 * JsonSyntaxException: getDetailAdInfo and getSplashConfig return a fresh object, while the
 * avoid-ad, cold, hot and lock-screen readers return null. The cold strategy also keeps its last
 * read raw text in a field, so saveColdInfo can write that text back later.
 */
package com.albevo.player.v2.persistent.sp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.albevo.player.ad.business.model.SplashAdConfigModel;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

import org.json.JSONException;
import org.json.JSONObject;

import evtevex.AuthorityTimes;
import evtevex.EvteVex;
import ad.model.AdStrategy;
import util.StringUtils;

public class AdConfigSpPersistent extends AbsSpPersistent {

    private static final String SP_NAME = "adConfig";
    private static final String KEY_DELAY_TIME = "delayTime";
    private static final String KEY_EXPOSURE_COUNT = "exposure_count";
    private static final String KEY_EXPOSURE_TIME = "exposure_time";

    /**
     * 默认时长
     */
    public static final int DEFAULT_DELAY_TIME = 180;


    private static final String KEY_DETAIL_AVOID_AD = "key_detail_aviod_ad";
    private static final String KEY_DETAIL_AD_INFO = "key_detail_ad_info";

    private static final String KEY_SPLASH_COLD_INFO = "splash_cold_info_v3";
    private static final String KEY_SPLASH_HOT_INFO = "splash_hot_info_v3";
    private static final String KEY_SPLASH_LOCK_SCREEN = "splash_lock_screen_v3";

    private static final String KEY_SPLASH_LAST_SHOW = "splash_last_show";
    private static final String KEY_SPLASH_CONFIG = "splash_config";
    private static final String KEY_SPLASH_ENABLED = "isSplashEnabled";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public void setDelayTime(int delayTime) {
        putInt(KEY_DELAY_TIME, delayTime);
    }

    public int getDelayTime() {
        return getInt(KEY_DELAY_TIME, DEFAULT_DELAY_TIME);
    }

    public void setExposureCount(int count) {
        putInt(KEY_EXPOSURE_COUNT, count);
    }

    public int getExposureCount() {
        return getInt(KEY_EXPOSURE_COUNT, 1);
    }

    public void setExposureTime(long time) {
        putLong(KEY_EXPOSURE_TIME, time);
    }

    public long getExposureTime() {
        // Returns -1 when no exposure time has been stored.
        return getLong(KEY_EXPOSURE_TIME, -1);
    }

    public void setDetailAdInfo(EvteVex model) {
        String json = JsonUtils.toJson(model);
        putString(KEY_DETAIL_AD_INFO, json);
    }

    /**
     * Empty or unparseable JSON yields a fresh EvteVex rather than null.
     */
    @NonNull
    public EvteVex getDetailAdInfo() {
        String json = getString(KEY_DETAIL_AD_INFO, "");
        if (StringUtils.isEmpty(json)) {
            return new EvteVex();
        }
        try {
            return JsonUtils.fromJson(json, EvteVex.class);
        } catch (JsonSyntaxException e) {
            return new EvteVex();
        }
    }

    public void setAvoidAdInfo(AuthorityTimes model) {
        String json = JsonUtils.toJson(model);
        putString(KEY_DETAIL_AVOID_AD, json);
    }

    @Nullable
    public AuthorityTimes getAvoidAdInfo() {
        String json = getString(KEY_DETAIL_AVOID_AD, "");
        if (StringUtils.isEmpty(json)) {
            // Returns null rather than an empty object when nothing is stored, unlike
            // getDetailAdInfo.
            return null;
        }
        try {
            return JsonUtils.fromJson(json, AuthorityTimes.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void setColdInfo(String model) {
        putString(KEY_SPLASH_COLD_INFO, model);
    }

    /**
     * Holds the raw JSON from the last getColdInfo call so saveColdInfo can write it back. It is
     * assigned before parsing, so it is set even when the text turns out to be unparseable.
     */
    private String coldInfo;

    public AdStrategy getColdInfo() {
        coldInfo = getString(KEY_SPLASH_COLD_INFO, "");
        if (StringUtils.isEmpty(coldInfo)) {
            return null;
        }
        try {
            return JsonUtils.fromJson(coldInfo, AdStrategy.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Writes something only when getColdInfo ran first and read non-empty text. The cached text is
     * dropped either way, so a second call writes nothing. clearColdInfo leaves this field alone,
     * so calling clear and then save puts back the last value that was read.
     */
    public void saveColdInfo() {
        if (StringUtils.isNotEmpty(this.coldInfo)) {
            setColdInfo(coldInfo);
        }
        coldInfo = null;
    }

    public void clearColdInfo() {
        setColdInfo("");
    }

    public void setHotInfo(String model) {
        putString(KEY_SPLASH_HOT_INFO, model);
    }

    public void setLockScreenInfo(String model) {
        putString(KEY_SPLASH_LOCK_SCREEN, model);
    }

    public AdStrategy getHotInfo() {
        String json = getString(KEY_SPLASH_HOT_INFO, "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.fromJson(json, AdStrategy.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public AdStrategy getLockScreenInfo() {
        String json = getString(KEY_SPLASH_LOCK_SCREEN, "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.fromJson(json, AdStrategy.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public void setSplashLastShowTime() {
        // Stamps the current wall-clock time in milliseconds; getSplashLastShowTime returns 0
        // until this has run.
        putLong(KEY_SPLASH_LAST_SHOW, System.currentTimeMillis());
    }

    public long getSplashLastShowTime() {
        return getLong(KEY_SPLASH_LAST_SHOW, 0);
    }

    public void setSplashConfig(SplashAdConfigModel model) {
        String json = JsonUtils.toJson(model);
        putString(KEY_SPLASH_CONFIG, json);
    }

    /**
     * Returns a new default model when the stored text is empty or when either parser throws.
     */
    public SplashAdConfigModel getSplashConfig() {
        String json = getString(KEY_SPLASH_CONFIG, "");
        if (StringUtils.isEmpty(json)) {
            return new SplashAdConfigModel();
        }
        try {
            SplashAdConfigModel model = JsonUtils.fromJson(json, SplashAdConfigModel.class);

            // Text without the substring isSplashEnabled is read as a short-key layout, and its
            // values are copied onto the model. The check runs on the raw text, so that word
            // appearing anywhere, even inside a value, skips this step.
            if (!json.contains(KEY_SPLASH_ENABLED)) {
                JSONObject jsonObject = new JSONObject(json);
                int coldGroupId;
                int hotGroupId;
                String e = jsonObject.optString("e");
                // When e holds the word true or false, f and g carry separate cold and hot group
                // ids. For example, {"e":"true","f":3,"g":5} gives cold 3 and hot 5, and a missing
                // f or g gives 0.
                if (StringUtils.isEqual("true", e) || StringUtils.isEqual("false", e)) {
                    coldGroupId = jsonObject.optInt("f");
                    hotGroupId = jsonObject.optInt("g");
                } else {
                    // Otherwise e is one group id used for both cold and hot, parsed with 0 as the
                    // fallback; for example, {"e":"7"} gives cold 7 and hot 7.
                    int groupId = StringUtils.parseInt(e, 0);
                    coldGroupId = groupId;
                    hotGroupId = groupId;
                }
                model.setColdAdGroupId(coldGroupId);
                model.setHotAdGroupId(hotGroupId);
                // optBoolean yields false when a is absent.
                model.setSplashEnabled(jsonObject.optBoolean("a"));
            }
            return model;
        } catch (JsonSyntaxException | JSONException e) {
            return new SplashAdConfigModel();
        }
    }

    /**
     * Blanks only the cold, hot and splash config entries; lock-screen info, timing values and
     * counters stay as they are.
     */
    public void clearAll() {
        clearColdInfo();
        setHotInfo("");
        putString(KEY_SPLASH_CONFIG, "");
    }
}
