// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk): plain placeholder ads, no network traffic.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import adstub.StandInAds;

/** What every stand-in CSJ ad shares: its slot, its price and its placeholder view. */
abstract class TtAd {
    static final String NETWORK = "csj";
    final String codeId;
    private Double price;
    private View view;

    TtAd(AdSlot slot) {
        codeId = slot.codeId;
    }

    /** "price": the eCPM bidding code reads. */
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> m = new HashMap<>();
        m.put("price", StandInAds.ecpm(NETWORK));
        return m;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPrice() {
        return price;
    }

    /** Bidding result: the stand-in has nobody to report a win to. */
    public void win(Double auctionPrice) {
    }

    /** Bidding result: as with win, there is nobody to report a loss to. */
    public void loss(Double auctionPrice, String lossReason, String winBidder) {
    }

    /** Drops the placeholder view. */
    public void destroy() {
        view = null;
    }

    /** The one placeholder view of this ad, made on first use. */
    View view() {
        if (view == null) view = StandInAds.view(TTAdSdk.appContext, NETWORK, codeId);
        return view;
    }
}
