package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * goods_balance 剩余乐符数
 * orderId 订单
 * pendant_id 挂件ID
 */

public class PendantOrder implements HttpMarker {

    private static final long serialVersionUID = -8350543752753092411L;
    private int goodsBalance;
    /**
     * orderId is a String and pendantId is an int, so the two ids are not interchangeable.
     */
    private String orderId;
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
}
