/*
 * Carries the options offered in double mode, whether double mode is on, the top-three entries as
 * strings and a double number, each stored as given.
 */
package com.albevo.player.v2.business.note.model;

import java.util.List;

public class DoubleNoteSummary {
	private List<SpendOption> itemModelList;
	private boolean musicalNoteIsDouble;
	private List<String> topThree;
	private int doubleNumber;
	public int getDoubleNumber() {
		return doubleNumber;
	}

	public List<SpendOption> getItemModelList() {
		return itemModelList;
	}

	public List<String> getTopThree() {
		return topThree;
	}

	/**
	 * The accessors call this property doubleMode while the field is named musicalNoteIsDouble, so
	 * mapping by field name and mapping by accessor name use different keys.
	 */
	public boolean isDoubleMode() {
		return musicalNoteIsDouble;
	}

	public void setDoubleNumber(int doubleNumber) {
		this.doubleNumber = doubleNumber;
	}

	public void setItemModelList(List<SpendOption> itemModelList) {
		this.itemModelList = itemModelList;
	}

	public void setDoubleMode(boolean musicalNoteIsDouble) {
		this.musicalNoteIsDouble = musicalNoteIsDouble;
	}

	public void setTopThree(List<String> topThree) {
		this.topThree = topThree;
	}
}
