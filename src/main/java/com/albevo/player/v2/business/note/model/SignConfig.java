/*
 * One day in the sign-in schedule: its day count, whether it was signed, its reward amount, and
 * whether it is today or tomorrow. The flags are independent and none is derived here. SignInInfo
 * carries a list of these.
 */
package com.albevo.player.v2.business.note.model;

public class SignConfig {

	private int dayCount;
	private boolean sign;
	private int signRewardAmount;
	private boolean today;
	private boolean tomorrow;

	public int getDayCount() {
		return dayCount;
	}

	public int getSignRewardAmount() {
		return signRewardAmount;
	}

	public boolean isSign() {
		return sign;
	}

	public boolean isToday() {
		return today;
	}

	public boolean isTomorrow() {
		return tomorrow;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	public void setSign(boolean sign) {
		this.sign = sign;
	}

	public void setSignRewardAmount(int signRewardAmount) {
		this.signRewardAmount = signRewardAmount;
	}

	public void setToday(boolean today) {
		this.today = today;
	}

	public void setTomorrow(boolean tomorrow) {
		this.tomorrow = tomorrow;
	}
}
