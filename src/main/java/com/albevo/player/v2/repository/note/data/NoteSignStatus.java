package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class NoteSignStatus implements HttpMarker {

    private static final long serialVersionUID = 5129676927212615407L;
    /**
     * The conf_list object is read into SignConfig, whose own list uses continuous_sign_in_days.
     * Here that same key holds a single int.
     */
    @SerializedName("conf_list")
    private SignConfig configInfo;
    private int doubledMusicalNote;
    private int doubleNum;
    @SerializedName("continuous_sign_in_days")
    private int signCombo;
    private int musicalNoteBalance;
    private String musicalNoteBalanceStr;
    private boolean musicalNoteIsDouble;
    @SerializedName("today_is_sign")
    private boolean isSignedToday;

    public SignConfig getConfigInfo() {
        return configInfo;
    }

    public int getDoubledMusicalNote() {
        return doubledMusicalNote;
    }

    public int getSignCombo() {
        return signCombo;
    }

    public int getDoubleNum() {
        return doubleNum;
    }


    public int getMusicalNoteBalance() {
        return musicalNoteBalance;
    }

    public String getMusicalNoteBalanceStr() {
        return musicalNoteBalanceStr;
    }

    public boolean isMusicalNoteIsDouble() {
        return musicalNoteIsDouble;
    }

    public boolean isSignedToday() {
        return isSignedToday;
    }
}
