/*
 * Snapshot of the user's note account: the balance as a number and as text, today's sign-in state,
 * the minimum number of notes needed to use a gift, and whether doubling is allowed.
 */
package com.albevo.player.v2.business.note.model;

public class MusicalNoteStatus {
	/**
	 * 音符余额
	 */
	private int musicalNoteBalance;
	/**
	 * 音符余额文本
	 */
	private String musicalNoteBalanceStr;
	/**
	 * 是否今日已签到
	 */
	private boolean todaySign;
	/**
	 * 能够使用礼物的最小音符数
	 */
	private int musicalNoteGiftMinSpend;
	/**
	 * 是否允许翻倍
	 */
	private boolean doubling;

	/**
	 * The number and its text form are set separately; nothing here keeps getMusicalNoteBalanceStr
	 * in step with this value.
	 */
	public int getMusicalNoteBalance() {
		return musicalNoteBalance;
	}

	public String getMusicalNoteBalanceStr() {
		return musicalNoteBalanceStr;
	}

	public int getMusicalNoteGiftMinSpend() {
		return musicalNoteGiftMinSpend;
	}

	public boolean isDoubling() {
		return doubling;
	}

	public boolean isTodaySign() {
		return todaySign;
	}

	public void setDoubling(boolean doubling) {
		this.doubling = doubling;
	}

	public void setMusicalNoteBalance(int musicalNoteBalance) {
		this.musicalNoteBalance = musicalNoteBalance;
	}

	public void setMusicalNoteBalanceStr(String musicalNoteBalanceStr) {
		this.musicalNoteBalanceStr = musicalNoteBalanceStr;
	}

	public void setMusicalNoteGiftMinSpend(int musicalNoteGiftMinSpend) {
		this.musicalNoteGiftMinSpend = musicalNoteGiftMinSpend;
	}

	public void setTodaySign(boolean todaySign) {
		this.todaySign = todaySign;
	}
}
