package com.albevo.player.v2.business.note.model;

/**
 * Result of sending musical notes to a work: the sender's new balance, what the work has now
 * received, and the sender's place and ranking change on the contribution list.
 */
public class GiftResult {

    private String message;
    private int musicalNoteBalance;
    private String musicalNoteBalanceStr;
    private String musicalNoteReceived;
    private String musicalNoteReceivedStr;
    private int rankingUp;
    private int peopleNum;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMusicalNoteBalance(int musicalNoteBalance) {
        this.musicalNoteBalance = musicalNoteBalance;
    }

    public void setMusicalNoteBalanceStr(String musicalNoteBalanceStr) {
        this.musicalNoteBalanceStr = musicalNoteBalanceStr;
    }

    public void setMusicalNoteReceived(String musicalNoteReceived) {
        this.musicalNoteReceived = musicalNoteReceived;
    }

    public void setMusicalNoteReceivedStr(String musicalNoteReceivedStr) {
        this.musicalNoteReceivedStr = musicalNoteReceivedStr;
    }

    public void setRankingUp(int rankingUp) {
        this.rankingUp = rankingUp;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getBalance() {
        return musicalNoteBalance;
    }

    public String getBalanceText() {
        return musicalNoteBalanceStr;
    }

    /** Notes the work has received, as the server sent it. */
    public String getNoteValue() {
        return musicalNoteReceived;
    }

    /** The sender's place on the contribution list. */
    public int getRewardNumber() {
        return peopleNum;
    }

    /** How many places the sender moved up. */
    public int getRewardValue() {
        return rankingUp;
    }
}
