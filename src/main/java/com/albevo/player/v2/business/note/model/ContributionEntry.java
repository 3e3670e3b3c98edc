/*
 * Holds one contributor's name, avatar, code and chosen SpendOption, all set once in the
 * constructor and only read back, since there are no setters; MusicianGiftCard reads the name,
 * avatar and option to build a card.
 */
package com.albevo.player.v2.business.note.model;

public class ContributionEntry {
	private String name;
	private String avatar;
	private String code;
	private SpendOption model;

	public ContributionEntry(String name, String avatar, String code, SpendOption model) {
		this.name = name;
		this.avatar = avatar;
		this.code = code;
		this.model = model;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCode() {
		return code;
	}

	public SpendOption getModel() {
		return model;
	}

	public String getName() {
		return name;
	}
}
