/*
 * Builds a card of a user's name, avatar and gifts from either of two sources. From a
 * ContributionEntry it adds at most one gift, and only when the entry's SpendOption is non-null.
 * From a NoteUserInfo it adds one gift per giftInfo entry, in order, and also copies the level
 * URL.
 */
package com.albevo.player.v2.business.note.model;

import com.albevo.player.v2.repository.note.data.NoteUserInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicianGiftCard {

	private String avatarSmall;
	private String username;
	/**
	 * Created along with the object, so both constructors can append to it directly.
	 */
	private List<GiftItem> giftList = new ArrayList<>();
	/**
	 * Left null by the ContributionEntry constructor; only the NoteUserInfo constructor sets it.
	 */
	public String musicianLevelUrl;

	public MusicianGiftCard(ContributionEntry entity) {
		SpendOption giftModel = entity.getModel();
		this.username = entity.getName();
		this.avatarSmall = entity.getAvatar();
		if (giftModel != null) {
			GiftItem item = new GiftItem();
			GiftItem.setGiftPic(item, giftModel.getImgUrl());
			GiftItem.setGiftName(item, giftModel.getDesc());
			giftList.add(item);
		}
	}

	/**
	 * Iterates flowInfo.giftInfo with a for-each loop, so a null list throws NullPointerException,
	 * and an empty list gives a card with no gifts.
	 */
	public MusicianGiftCard(NoteUserInfo flowInfo) {
		this.avatarSmall = flowInfo.avatarSmall;
		this.username = flowInfo.username;
		this.musicianLevelUrl = flowInfo.musicianLevelUrl;
		for (NoteUserInfo.GiftInfo giftInfo : flowInfo.giftInfo) {
			GiftItem item = new GiftItem();
			GiftItem.setGiftName(item, giftInfo.giftName);
			GiftItem.setGiftPic(item, giftInfo.giftPic);
			giftList.add(item);
		}
	}

	public String getAvatarSmall() {
		return avatarSmall;
	}

	public List<GiftItem> getGiftList() {
		return giftList;
	}

	public String getUsername() {
		return username;
	}

	public static class GiftItem {
		private String giftName;
		private String giftPic;

		/**
		 * Package-private and static, so only code in this package can fill a GiftItem.
		 */
		static void setGiftName(GiftItem item, String desc) {
			item.giftName = desc;
		}

		static void setGiftPic(GiftItem item, String imgUrl) {
			item.giftPic = imgUrl;
		}

		public String getGiftName() {
			return giftName;
		}

		public String getGiftPic() {
			return giftPic;
		}
	}
}
