package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

/**
 * Remembers which tab of the publish tools page was open last, so simple mode can reopen it.
 */
public class PublishSpStore extends AbsSpPersistent {

    private static final String SP_NAME = "publishTools";

    private static final String KEY_LAST_TAB_INDEX = "last_tab_index";

    private static final String KEY_USED_RIDS = "used_rids";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    /**
     * Reads 0 until set.
     */
    public int getLastTabIndex() {
        return getInt(KEY_LAST_TAB_INDEX, 0);
    }

    public void setLastTabIndex(int index) {
        putInt(KEY_LAST_TAB_INDEX, index);
    }

    /**
     * The rids of the recordings already published, joined with commas; "" until one is.
     */
    public String getUsedRids() {
        return getString(KEY_USED_RIDS, "");
    }

    public void setUsedRids(String usedRids) {
        putString(KEY_USED_RIDS, usedRids);
    }
}
