/*
 * Sign-in state: doubled note count, current multiplier and doubling flag, whether today is
 * signed, the balance as a number and as text, the combo length, the per-day SignConfig schedule
 * and today's reward.
 */
package com.albevo.player.v2.business.note.model;

import java.io.Serializable;
import java.util.List;

public class SignInInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
	 * changes to the class; changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = -5599528521183618850L;

	/**
	 * Stored alongside doublingNumber and todayReward but not computed from them here.
	 */
	private int doubledMusicalNote;
	/**
	 * 当前倍率
	 */
	private int doublingNumber;
	/**
	 * 是否开启double模式
	 */
	private boolean isDoubling;
	/**
	 * 今日是否已签到
	 */
	private boolean isSignToday;
	/**
	 * 当前音符余额
	 */
	private int musicalNoteBalance;
	/**
	 * 当前音符余额文本
	 */
	private String musicalNoteBalanceStr;
	/**
	 * 当前签到了多少天
	 */
	private int signCombo;
	/**
	 * 签到配置
	 */
	private List<SignConfig> signConfig;
	/**
	 * 今日签到奖励
	 */
	private int todayReward;

	public int getDoubledMusicalNote() {
		return doubledMusicalNote;
	}

	public int getDoublingNumber() {
		return doublingNumber;
	}

	public int getMusicalNoteBalance() {
		return musicalNoteBalance;
	}

	public String getMusicalNoteBalanceStr() {
		return musicalNoteBalanceStr;
	}

	public int getSignCombo() {
		return signCombo;
	}

	public List<SignConfig> getSignConfig() {
		return signConfig;
	}

	public int getTodayReward() {
		return todayReward;
	}

	/**
	 * The field is named isDoubling, but the accessors are isDoubling and setDoubling, so bean
	 * tools see a property named doubling; isSignToday and setSignToday follow the same pattern.
	 */
	public boolean isDoubling() {
		return isDoubling;
	}

	public boolean isSignToday() {
		return isSignToday;
	}

	public void setDoubledMusicalNote(int doubledMusicalNote) {
		this.doubledMusicalNote = doubledMusicalNote;
	}

	public void setDoubling(boolean doubling) {
		isDoubling = doubling;
	}

	public void setDoublingNumber(int doublingNumber) {
		this.doublingNumber = doublingNumber;
	}

	public void setMusicalNoteBalance(int musicalNoteBalance) {
		this.musicalNoteBalance = musicalNoteBalance;
	}

	public void setMusicalNoteBalanceStr(String musicalNoteBalanceStr) {
		this.musicalNoteBalanceStr = musicalNoteBalanceStr;
	}

	public void setSignCombo(int signCombo) {
		this.signCombo = signCombo;
	}

	public void setSignConfig(List<SignConfig> signConfig) {
		this.signConfig = signConfig;
	}

	public void setSignToday(boolean signToday) {
		isSignToday = signToday;
	}

	public void setTodayReward(int todayReward) {
		this.todayReward = todayReward;
	}
}
