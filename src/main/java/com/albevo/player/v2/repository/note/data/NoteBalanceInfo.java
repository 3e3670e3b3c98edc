package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class NoteBalanceInfo implements HttpMarker {

    private static final long serialVersionUID = 4215540713250590221L;
    /**
     * musical_note_balance 用户当前余额
     * musical_note_to_gift_min 乐符兑换礼物的余额最低要求
     * musical_note_is_double 是否正在使用双倍
     * today_is_sign 今日是否签到
     */

    private int musicalNoteBalance;
    /**
     * Text form of the balance, kept beside the int value.
     */
    private String musicalNoteBalanceStr;
    @SerializedName("musical_note_to_gift_min")
    private int musicalNoteMinSpend;
    private boolean musicalNoteIsDouble;
    /**
     * The JSON key is today_is_sign. The field is named isSignToday, and the getter of the same
     * name returns it.
     */
    @SerializedName("today_is_sign")
    private boolean isSignToday;

    public int getMusicalNoteBalance() {
        return musicalNoteBalance;
    }

    public String getMusicalNoteBalanceStr() {
        return musicalNoteBalanceStr;
    }

    public int getMusicalNoteMinSpend() {
        return musicalNoteMinSpend;
    }

    public boolean isMusicalNoteIsDouble() {
        return musicalNoteIsDouble;
    }

    public boolean isSignToday() {
        return isSignToday;
    }
}
