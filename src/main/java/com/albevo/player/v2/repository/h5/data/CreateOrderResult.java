package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of an order creation (/api/Order/CreateMemberOrder, CreateVideoSynthOrder): the trade number.
 */
public class CreateOrderResult implements HttpMarker {
    private static final long serialVersionUID = 1L;

    private long tradeNo;

    public long getTradeNo() {
        return tradeNo;
    }
}
