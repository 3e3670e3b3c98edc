/*
 * Describes one exchangeable item: condition text, description, id, name, type, image, the number
 * of notes it needs, a stock number and a sort key, plus a processing flag that lives only on this
 * object.
 */
package com.albevo.player.v2.business.note.model;

public class ExchangeGoods {

	private String exchangeCond;
	private String exchangeCondDesc;
	private String goodsDesc;
	private String goodsId;
	private String goodsName;
	private int goodsType;
	private String img;
	private int needNoteNum;
	private int number;
	/**
	 * A string, so ordering by it directly compares characters: "10" comes before "9" unless it is
	 * parsed as a number first.
	 */
	private String sort;
	/**
	 * Not tied to any other field; it keeps whatever was last set and is false by default.
	 */
	private boolean processing;

	public String getExchangeCond() {
		return exchangeCond;
	}

	public String getExchangeCondDesc() {
		return exchangeCondDesc;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public String getImg() {
		return img;
	}

	public int getNeedNoteNum() {
		return needNoteNum;
	}

	public int getNumber() {
		return number;
	}

	public String getSort() {
		return sort;
	}

	/**
	 * Only an exact goodsType of 2 gives true here; with the default 0, or any value other than 1
	 * or 2, both this method and isGoodsTypeOne return false.
	 */
	public boolean isGoodsTypeTwo() {
		return 2 == goodsType;
	}

	public boolean isGoodsTypeOne() {
		return 1 == goodsType;
	}

	public boolean isProcessing() {
		return processing;
	}

	public void setExchangeCond(String exchangeCond) {
		this.exchangeCond = exchangeCond;
	}

	public void setExchangeCondDesc(String exchangeCondDesc) {
		this.exchangeCondDesc = exchangeCondDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setNeedNoteNum(int needNoteNum) {
		this.needNoteNum = needNoteNum;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setProcessing(boolean processing) {
		this.processing = processing;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
