/*
 * Holds the settings for the coin reward dialog, which CoinBannerDialog.showCoinDialog fills with
 * Gson from a JSON string and then reads only through these getters. There are no setters, so
 * values come solely from deserialization, and any key missing from the JSON leaves its field null
 * or zero.
 */
package com.albevo.player.v2.third.ad.tt;

import java.io.Serializable;

public class CoinAdConfig implements Serializable {
    private static final long serialVersionUID = 5799463404360929088L;
    private String adId;
    private String topImageUrl;
    private String title;
    private String coinImgUrl;
    private int coin;
    private String btnText;
    private String subBtnText;
    private String subBtnColor;
    /**
     * Seconds before the dialog's countdown starts; zero or less makes the close button and
     * receive button usable at once.
     */
    private int btnDelay;

    public String getAdId() {
        return adId;
    }

    public int getBtnDelay() {
        return btnDelay;
    }

    public String getBtnText() {
        return btnText;
    }

    public int getCoin() {
        return coin;
    }

    public String getCoinImgUrl() {
        return coinImgUrl;
    }

    public String getSubBtnColor() {
        return subBtnColor;
    }

    public String getSubBtnText() {
        return subBtnText;
    }

    public String getTitle() {
        return title;
    }

    public String getTopImageUrl() {
        return topImageUrl;
    }
}
