/*
 * Holds one page of a contribution list with its paging cursor, the track it belongs to and the
 * caller's own entry. The list entries are typed as SourceSlot, while ContributionItem, the
 * per-person type defined here, implements MultiValue and does not extend SourceSlot, so code
 * reading the list must know what kind of slot each entry is. lastId and hasMore are stored
 * exactly as given, and nothing here checks them against the list. MusicInfo and ContributionItem
 * are plain nested holders filled through setters.
 */
package com.albevo.player.v2.business.note.model;

import app.model.MultiValue;
import app.model.SourceSlot;

import java.util.List;

public class ContributionListModel {
	private List<SourceSlot> contributionList;
	private String lastId;
	private boolean hasMore;
	private MusicInfo musicInfo;

	public List<SourceSlot> getContributionList() {
		return contributionList;
	}

	public String getLastId() {
		return lastId;
	}

	public MusicInfo getMusicInfo() {
		return musicInfo;
	}

	/**
	 * Returns null until setSelfContribution has been called.
	 */
	public ContributionItem getSelfContribution() {
		return selfContribution;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setContributionList(List<SourceSlot> contributionList) {
		this.contributionList = contributionList;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public void setMusicInfo(MusicInfo musicInfo) {
		this.musicInfo = musicInfo;
	}

	public void setSelfContribution(ContributionItem selfContribution) {
		this.selfContribution = selfContribution;
	}

	/**
	 * Declared after the accessors; Java resolves fields regardless of where they appear, so this
	 * order has no effect.
	 */
	private ContributionItem selfContribution;

	public static class MusicInfo {
		private String cover;
		private String musicalLabel;
		private String name;
		private String userAvatar;
		private String userNickname;

		public String getCover() {
			return cover;
		}

		public String getMusicalLabel() {
			return musicalLabel;
		}

		public String getName() {
			return name;
		}

		public String getUserAvatar() {
			return userAvatar;
		}

		public String getUserNickname() {
			return userNickname;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public void setMusicalLabel(String musicalLabel) {
			this.musicalLabel = musicalLabel;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setUserAvatar(String userAvatar) {
			this.userAvatar = userAvatar;
		}

		public void setUserNickname(String userNickname) {
			this.userNickname = userNickname;
		}
	}

	/**
	 * 贡献榜数据
	 */
	public static class ContributionItem implements MultiValue {
		private String avatarLarge;
		private String avatarSmall;
		/**
		 * Kept as text, so sorting or adding contribution values needs parsing first; as strings,
		 * "10" sorts before "9".
		 */
		private String contributionValue;
		private List<String> giftPics;
		private String nickname;
		/**
		 * Defaults to 0 when never set, so a 0 here cannot be told apart from a missing rank.
		 */
		private int rankIndex;
		private String uid;

		public String getAvatarLarge() {
			return avatarLarge;
		}

		public String getAvatarSmall() {
			return avatarSmall;
		}

		public String getContributionValue() {
			return contributionValue;
		}

		public List<String> getGiftPics() {
			return giftPics;
		}

		public String getNickname() {
			return nickname;
		}

		public int getRankIndex() {
			return rankIndex;
		}

		public String getUid() {
			return uid;
		}

		public void setAvatarLarge(String avatarLarge) {
			this.avatarLarge = avatarLarge;
		}

		public void setAvatarSmall(String avatarSmall) {
			this.avatarSmall = avatarSmall;
		}

		public void setContributionValue(String contributionValue) {
			this.contributionValue = contributionValue;
		}

		public void setGiftPics(List<String> giftPics) {
			this.giftPics = giftPics;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setRankIndex(int rankIndex) {
			this.rankIndex = rankIndex;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}
	}
}
