package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class NoteSignInfo implements HttpMarker {

    private static final long serialVersionUID = -5683126893993135657L;
    private int coinNum;
    private int musicalNoteBalance;
    private String musicalNoteBalanceStr;
    private int musicalNum;
    private SignRecord signInfo;
    /**
     * times is a String, not a number.
     */
    private String times;

    public int getCoinNum() {
        return coinNum;
    }

    public int getMusicalNoteBalance() {
        return musicalNoteBalance;
    }

    public String getMusicalNoteBalanceStr() {
        return musicalNoteBalanceStr;
    }

    public int getMusicalNum() {
        return musicalNum;
    }

    public SignRecord getSignInfo() {
        return signInfo;
    }

    public String getTimes() {
        return times;
    }

    /**
     * SignRecord is an inner, non-static class, so each instance is tied to an enclosing
     * NoteSignInfo. Creating one outside needs that outer instance.
     */
    public class SignRecord implements HttpMarker {
        private static final long serialVersionUID = -3672315161462110593L;
        //continuous_sign_in_days 已连签
        //sign_time 签到时间戳
        @SerializedName("continuous_sign_in_days")
        private int signCombo;
        /**
         * A long, so the sign-in timestamp is not limited to int range.
         */
        private long signTime;

        public int getSignCombo() {
            return signCombo;
        }

        public long getSignTime() {
            return signTime;
        }
    }
}
