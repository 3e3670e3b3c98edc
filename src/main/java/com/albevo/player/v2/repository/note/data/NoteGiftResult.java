package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;
import com.google.gson.annotations.SerializedName;

public class NoteGiftResult implements HttpMarker {

    private static final long serialVersionUID = 6214213412370411495L;

    /**
     * 提示语，eg：成功送出礼物『向日葵×1』，恭喜你的歌曲荣升为礼物影响力榜寒冠
     * add_rank_num 排名上升
     * music_received_musical_note_num
     * music_received_musical_note_num_str
     * user_musical_note_balance 用户剩余有余额
     * user_musical_note_balance_str
     */

    private String message;
    @SerializedName("music_received_musical_note_num")
    private String musicalNoteReceived;
    @SerializedName("music_received_musical_note_num_str")
    private String musicalNoteReceivedStr;
    @SerializedName("user_musical_note_balance")
    private int musicalNoteBalance;
    @SerializedName("user_musical_note_balance_str")
    private String musicalNoteBalanceStr;
    /**
     * Places gained, from add_rank_num. It stays 0 when the key is absent.
     */
    @SerializedName("add_rank_num")
    private int rankingUp;
    private int peopleNum;


    public String getMessage() {
        return message;
    }

    public int getMusicalNoteBalance() {
        return musicalNoteBalance;
    }

    public String getMusicalNoteBalanceStr() {
        return musicalNoteBalanceStr;
    }

    public String getMusicalNoteReceived() {
        return musicalNoteReceived;
    }

    public String getMusicalNoteReceivedStr() {
        return musicalNoteReceivedStr;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public int getRankingUp() {
        return rankingUp;
    }

}
