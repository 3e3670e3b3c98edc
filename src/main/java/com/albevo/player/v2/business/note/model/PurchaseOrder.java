/*
 * Purchase result holding an order id, the remaining goods balance and a pendant id, each stored
 * as given.
 */
package com.albevo.player.v2.business.note.model;

public class PurchaseOrder {

	private String orderId;
	private int goodsBalance;
	private int pendantId;

	public int getGoodsBalance() {
		return goodsBalance;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getPendantId() {
		return pendantId;
	}

	public void setGoodsBalance(int goodsBalance) {
		this.goodsBalance = goodsBalance;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPendantId(int pendantId) {
		this.pendantId = pendantId;
	}
}
