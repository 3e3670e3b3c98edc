/*
 * Mutable holder for a cash amount, a coin count, withdrawal and UI flags, and a nested
 * TaskListModel. It has no construction logic, so every value is the Java default (0, false or
 * null) until its setter runs.
 */
package com.albevo.player.v2.business.h5.model;

public class RedPacketInfoModel {

    /**
     * Stored as float, so values such as 0.1 are held only approximately.
     */
    private float cashCount;
    private int coinCount;
    private TaskListModel redPacketAccelerateModel;
    private boolean hasWithdrawal;
    private boolean newUI;

    public float getCashCount() {
        return cashCount;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public TaskListModel getRedPacketAccelerateModel() {
        return redPacketAccelerateModel;
    }

    public boolean isHasWithdrawal() {
        return hasWithdrawal;
    }

    public boolean isNewUI() {
        return newUI;
    }

    public void setCashCount(float cashCount) {
        this.cashCount = cashCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setHasWithdrawal(boolean hasWithdrawal) {
        this.hasWithdrawal = hasWithdrawal;
    }

    public void setNewUI(boolean newUI) {
        this.newUI = newUI;
    }

    public void setRedPacketAccelerateModel(TaskListModel redPacketAccelerateModel) {
        this.redPacketAccelerateModel = redPacketAccelerateModel;
    }
}
