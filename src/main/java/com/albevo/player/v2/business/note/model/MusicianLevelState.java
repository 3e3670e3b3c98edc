/*
 * Records one musician level and whether its gift bag was opened, plus a level-shown marker that
 * the whole class shares.
 */
package com.albevo.player.v2.business.note.model;

public class MusicianLevelState {
	private int level;
	private int currentLevel;
	/**
	 * Static, so one value serves every instance: a single setCurrentShowLevel call changes
	 * isShown for all of them.
	 */
	private static int currentShowLevel;
	private boolean giftBagOpened;

	public static int getCurrentShowLevel() {
		return currentShowLevel;
	}

	public static void setCurrentShowLevel(int currentShowLevel) {
		MusicianLevelState.currentShowLevel = currentShowLevel;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public int getLevel() {
		return level;
	}

	public boolean isGiftBagOpened() {
		return giftBagOpened;
	}

	/**
	 * True once setCurrentShowLevel has recorded this level or a higher one as shown.
	 */
	public boolean isShown() {
		// With currentShowLevel at 3, a level-2 record is shown and a level-4 record is not; both
		// values start at 0, so a new record counts as shown.
		return level <= currentShowLevel;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	public void setGiftBagOpened(boolean giftBagOpened) {
		this.giftBagOpened = giftBagOpened;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
