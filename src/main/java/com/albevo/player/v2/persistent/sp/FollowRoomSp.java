package com.albevo.player.v2.persistent.sp;

import com.lanrenex.toolkits.android.persistent.sp.AbsSpPersistent;

/** Local record of the follow-room entry: "count|yyyy-MM-dd|hour" of its last showing. */
public class FollowRoomSp extends AbsSpPersistent {

    private static final String SP_NAME = "follow_room";
    private static final String KEY_SHOW_INFO = "show_info";

    @Override
    protected String getPreferencesName() {
        return SP_NAME;
    }

    public String getShowInfo() {
        return getString(KEY_SHOW_INFO, "");
    }

    public void setShowInfo(String showInfo) {
        putString(KEY_SHOW_INFO, showInfo);
    }
}
