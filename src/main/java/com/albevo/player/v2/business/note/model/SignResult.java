/*
 * Result of a sign-in: coin and note amounts, the new note balance as a number and as text, the
 * combo length and a times string, each stored as given.
 */
package com.albevo.player.v2.business.note.model;

import java.io.Serializable;

public class SignResult implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable across compatible class changes;
	 * altering it stops older forms from deserializing.
	 */
	private static final long serialVersionUID = -8962874108661415571L;

	private int coinNum;
	private int musicalNoteBalance;
	private String musicalNoteBalanceStr;
	private int musicalNum;
	private int signCombo;
	/**
	 * Kept as text; nothing here parses it.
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

	public int getSignCombo() {
		return signCombo;
	}

	public String getTimes() {
		return times;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public void setMusicalNoteBalance(int musicalNoteBalance) {
		this.musicalNoteBalance = musicalNoteBalance;
	}

	public void setMusicalNoteBalanceStr(String musicalNoteBalanceStr) {
		this.musicalNoteBalanceStr = musicalNoteBalanceStr;
	}

	public void setMusicalNum(int musicalNum) {
		this.musicalNum = musicalNum;
	}

	public void setSignCombo(int signCombo) {
		this.signCombo = signCombo;
	}

	public void setTimes(String times) {
		this.times = times;
	}
}
