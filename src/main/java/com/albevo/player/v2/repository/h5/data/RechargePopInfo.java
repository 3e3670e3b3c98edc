package com.albevo.player.v2.repository.h5.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Recharge pop-up shown by the welfare pages (/api/vip/rechargeEntrancePop): the VIP meal on
 * offer, which /api/Order/CreateMemberOrder orders by its id.
 */
public class RechargePopInfo implements HttpMarker {
    private static final long serialVersionUID = 1L;

    private long setMealId;
    private String title;
    private String desc;
    private String price;

    public long getSetMealId() {
        return setMealId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }
}
