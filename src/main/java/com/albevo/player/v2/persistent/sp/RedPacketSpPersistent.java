/*
 * Stores red-packet bubble show times as a JSON list in the "redPacket" preferences. It also
 * stores a floating position per type, building each position key by appending a suffix to the
 * type string.
 */
package com.albevo.player.v2.persistent.sp;

import com.google.gson.reflect.TypeToken;
import com.albevo.player.v2.utils.JsonUtils;
import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

import java.util.ArrayList;
import java.util.List;

public class RedPacketSpPersistent extends AbsSpPersistent {
    private static final String SP_NAME = "redPacket";
    private static final String SUFFIX_BY_LEFT_SIDE = "ByLeftSide";
    private static final String SUFFIX_TRANSLATION_Y = "TranslationY";
    private static final String KEY_BUBBLE_SHOW_TIME = "BubbleShowTime";
    public static final String TYPE_MERGE = "merge";
    public static final String TYPE_LIVE = "live";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public List<Long> getBubbleShowTimes() {
        String list = getString(KEY_BUBBLE_SHOW_TIME, "");
        List<Long> bubbleShowTimes = JsonUtils.fromJsonType(list, new TypeToken<List<Long>>() {
        }.getType());

        // A null result from JsonUtils is replaced by a new ArrayList, so callers receive a list
        // rather than null.
        if (bubbleShowTimes == null) {
            bubbleShowTimes = new ArrayList<>();
        }

        return bubbleShowTimes;
    }

    public void addBubbleShowTime(Long time) {
        // Reads the list, appends to it and writes it back, so the whole list is rewritten on each
        // call; nothing here removes older entries.
        List<Long> bubbleShowTimes = getBubbleShowTimes();
        bubbleShowTimes.add(time);
        putString(KEY_BUBBLE_SHOW_TIME, JsonUtils.toJsonArray(bubbleShowTimes));
    }

    public void setPosition(String type, boolean byLeftSide, int translationY) {
        // For type merge, the keys become mergeByLeftSide and mergeTranslationY.
        c(type + SUFFIX_BY_LEFT_SIDE, byLeftSide);
        putInt(type + SUFFIX_TRANSLATION_Y, translationY);
    }

    public boolean isByLeftSide(String type) {
        // The second argument is false for merge and true for any other type, including live.
        return d(type + SUFFIX_BY_LEFT_SIDE, !TYPE_MERGE.equals(type));
    }

    public int getTranslationY(String type) {
        // An unset translation reads as 45 for merge and 0 for any other type.
        return getInt(type + SUFFIX_TRANSLATION_Y, TYPE_MERGE.equals(type) ? 45 : 0);
    }
}
