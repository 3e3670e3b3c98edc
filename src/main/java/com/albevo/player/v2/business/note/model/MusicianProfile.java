/*
 * Profile snapshot: avatar, pendant, medal, nickname, note balance and received-note count (each
 * as a number and as text), today's note count, works count, musician level, minimum works count,
 * and whether note value records exist. Each value is stored as set, and the number and text pairs
 * are not kept in step here.
 */
package com.albevo.player.v2.business.note.model;

public class MusicianProfile {

	private int todayGotNoteNum;
	private int musicalNoteBalance;
	private String musicalNoteBalanceStr;
	private String avatarSmall;
	private String avatarPendant;
	private String medalIcon;
	private String nickname;
	/**
	 * False by default, so a profile where this was never set reads as having no records.
	 */
	private boolean hasNoteValueRecords;
	private int worksNum;
	/**
	 * Set independently of receivedMusicalNoteNumStr, so a caller that updates one must update the
	 * other.
	 */
	private int receivedMusicalNoteNum;
	private String receivedMusicalNoteNumStr;
	private int musicianLevel;
	/**
	 * Stored next to worksNum but never compared with it in this class.
	 */
	private int musicianMinWorksNum;

	public void setWorksNum(int worksNum) {
		this.worksNum = worksNum;
	}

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

	public int getMusicianMinWorksNum() {
		return musicianMinWorksNum;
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

	/**
	 * True only for a level of 1 or more; the default 0 or any negative level counts as not a
	 * musician.
	 */
	public boolean isMusician() {
		return this.musicianLevel > 0;
	}

	public void setAvatarPendant(String avatarPendant) {
		this.avatarPendant = avatarPendant;
	}

	public void setAvatarSmall(String avatarSmall) {
		this.avatarSmall = avatarSmall;
	}

	public void setHasNoteValueRecords(boolean hasNoteValueRecords) {
		this.hasNoteValueRecords = hasNoteValueRecords;
	}

	public void setMedalIcon(String medalIcon) {
		this.medalIcon = medalIcon;
	}

	public void setMusicalNoteBalance(int musicalNoteBalance) {
		this.musicalNoteBalance = musicalNoteBalance;
	}

	public void setMusicalNoteBalanceStr(String musicalNoteBalanceStr) {
		this.musicalNoteBalanceStr = musicalNoteBalanceStr;
	}

	public void setMusicianLevel(int musicianLevel) {
		this.musicianLevel = musicianLevel;
	}

	public void setMusicianMinWorksNum(int musicianMinWorksNum) {
		this.musicianMinWorksNum = musicianMinWorksNum;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setReceivedMusicalNoteNum(int receivedMusicalNoteNum) {
		this.receivedMusicalNoteNum = receivedMusicalNoteNum;
	}

	public void setReceivedMusicalNoteNumStr(String receivedMusicalNoteNumStr) {
		this.receivedMusicalNoteNumStr = receivedMusicalNoteNumStr;
	}

	public void setTodayGotNoteNum(int todayGotNoteNum) {
		this.todayGotNoteNum = todayGotNoteNum;
	}
}
