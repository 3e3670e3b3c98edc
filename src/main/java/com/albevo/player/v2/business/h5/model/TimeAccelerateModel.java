/*
 * A mutable set of values for a time acceleration: its duration, ratio, coin, type, total and used
 * acceleration time, and a countdown in seconds. It has only plain getters and setters, and no
 * values are derived or checked.
 */
package com.albevo.player.v2.business.h5.model;

public class TimeAccelerateModel {

    private int timeAccelerateDuration; // 加速时长

    /**
     * The only field with a non-zero default, so an unset model multiplies values by 1 and leaves
     * them unchanged.
     */
    private float accelerateRatio = 1; //倍率

    private int coin;

    private String type; // 类型

    /**
     * Total and used time are stored separately. Nothing here computes the remainder or checks
     * that used stays within total.
     */
    private int accelerateTimeTotal; // 可加速时长

    private int accelerateUsedTime; //已加速时长

    /**
     * The only duration whose name gives its unit, and it starts at 0 until setCountDownSeconds
     * runs.
     */
    private int countDownSeconds;

    public int getCountDownSeconds() {
        return countDownSeconds;
    }

    public void setCountDownSeconds(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public float getAccelerateRatio() {
        return accelerateRatio;
    }

    public int getAccelerateTimeTotal() {
        return accelerateTimeTotal;
    }

    public int getAccelerateUsedTime() {
        return accelerateUsedTime;
    }

    public int getCoin() {
        return coin;
    }

    public int getTimeAccelerateDuration() {
        return timeAccelerateDuration;
    }

    public String getType() {
        return type;
    }

    public void setAccelerateRatio(float accelerateRatio) {
        this.accelerateRatio = accelerateRatio;
    }

    public void setAccelerateTimeTotal(int accelerateTimeTotal) {
        this.accelerateTimeTotal = accelerateTimeTotal;
    }

    public void setAccelerateUsedTime(int accelerateUsedTime) {
        this.accelerateUsedTime = accelerateUsedTime;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setTimeAccelerateDuration(int timeAccelerateDuration) {
        this.timeAccelerateDuration = timeAccelerateDuration;
    }

    public void setType(String type) {
        this.type = type;
    }
}
