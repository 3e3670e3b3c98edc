package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class MusicianLevelUser implements HttpMarker {

    private static final long serialVersionUID = -4301559122572150143L;
    private int currLevel;
    /**
     * isNeedGetPrize is an int, not a boolean. currLevel and musicianLevel are two separate ints.
     */
    private int isNeedGetPrize;
    private int musicianLevel;
    private String uid;

    public int getCurrLevel() {
        return currLevel;
    }

    public int getIsNeedGetPrize() {
        return isNeedGetPrize;
    }

    public int getMusicianLevel() {
        return musicianLevel;
    }

    public String getUid() {
        return uid;
    }
}
