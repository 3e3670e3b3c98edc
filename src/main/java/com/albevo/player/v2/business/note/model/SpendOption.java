/*
 * One spend choice: price, type, description, image and a selected flag. ContributionEntry holds
 * one, MusicianGiftCard copies its description and image into a gift, and DoubleNoteSummary lists
 * them.
 */
package com.albevo.player.v2.business.note.model;

public class SpendOption {
	/**
	 * 礼物价格
	 */
    private int spendValue;
    private String type;
    /**
     * 描述
     */
    private String desc;
    /**
     * A per-object flag; setting it on one option does not clear it on the others.
     */
    private boolean selected;
	/**
	 * 图片
	 */
    private String imgUrl;

    public String getDesc() {
        return desc;
    }

	public String getImgUrl() {
		return imgUrl;
	}

	public int getSpendValue() {
		return spendValue;
	}

	public String getType() {
		return type;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSpendValue(int spendValue) {
		this.spendValue = spendValue;
	}

	public void setType(String type) {
		this.type = type;
	}

}
