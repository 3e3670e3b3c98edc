/*
 * Exchange data: the rule link, today's received note count, the works count, and a GoodsData page
 * that holds the goods list with its own cursor.
 */
package com.albevo.player.v2.business.note.model;

import java.util.List;

public class ExchangeInfo {

	private String exchangeRuleLink;
	private GoodsData goodsData;
	private int todayGotNoteNum;
	private int worksNum;

	public String getExchangeRuleLink() {
		return exchangeRuleLink;
	}

	public GoodsData getGoodsData() {
		return goodsData;
	}

	public int getTodayGotNoteNum() {
		return todayGotNoteNum;
	}

	public int getWorksNum() {
		return worksNum;
	}

	public void setExchangeRuleLink(String exchangeRuleLink) {
		this.exchangeRuleLink = exchangeRuleLink;
	}

	public void setGoodsData(GoodsData goodsData) {
		this.goodsData = goodsData;
	}

	public void setTodayGotNoteNum(int todayGotNoteNum) {
		this.todayGotNoteNum = todayGotNoteNum;
	}

	public void setWorksNum(int worksNum) {
		this.worksNum = worksNum;
	}

	public static class GoodsData {
		/**
		 * An int cursor, unlike the String lastId used by the other paged holders in this package;
		 * it is also 0 when never set.
		 */
		private int goodsLastId;
		/**
		 * Null until setGoodsList is called, so callers that iterate it must check first.
		 */
		private List<ExchangeGoods> goodsList;

		public int getGoodsLastId() {
			return goodsLastId;
		}

		public List<ExchangeGoods> getGoodsList() {
			return goodsList;
		}

		public void setGoodsLastId(int goodsLastId) {
			this.goodsLastId = goodsLastId;
		}

		public void setGoodsList(List<ExchangeGoods> goodsList) {
			this.goodsList = goodsList;
		}
	}
}
