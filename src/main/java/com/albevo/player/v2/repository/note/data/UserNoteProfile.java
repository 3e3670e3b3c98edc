package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Balance and received count come both as ints and as Strings. The Str fields hold text for
 * display, and the ints hold the numbers.
 */
public class UserNoteProfile implements HttpMarker {

    private static final long serialVersionUID = 3658441999214048642L;
    private String avatarPendant;
    private String avatarSmall;
    private String medalIcon;
    private int musicalNoteBalance;
    private String musicalNoteBalanceStr;
    private int musicianLevel;
    private String nickname;
    private int receivedMusicalNoteNum;
    private String receivedMusicalNoteNumStr;
    private int todayGotNoteNum;
    private int worksNum;
    /**
     * Read through isHasNoteValueRecords(). Being a primitive boolean, it is false when the key is
     * absent.
     */
    private boolean hasNoteValueRecords;

    public String getAvatarPendant() {
        return avatarPendant;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public String getMedalIcon() {
        return medalIcon;
    }

    public int getMusicalNoteBalance() {
        return musicalNoteBalance;
    }

    public String getMusicalNoteBalanceStr() {
        return musicalNoteBalanceStr;
    }

    public int getMusicianLevel() {
        return musicianLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public int getReceivedMusicalNoteNum() {
        return receivedMusicalNoteNum;
    }

    public String getReceivedMusicalNoteNumStr() {
        return receivedMusicalNoteNumStr;
    }

    public int getTodayGotNoteNum() {
        return todayGotNoteNum;
    }

    public int getWorksNum() {
        return worksNum;
    }

    public boolean isHasNoteValueRecords() {
        return hasNoteValueRecords;
    }
}
