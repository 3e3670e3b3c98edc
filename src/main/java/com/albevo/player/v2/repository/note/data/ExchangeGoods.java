package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Read-only entry in a goods page: fields are private and only getters exist, so nothing in this
 * class changes a value after deserialization.
 */
public class ExchangeGoods implements HttpMarker {

    private static final long serialVersionUID = -674725180567207640L;
    /**
     * exchangeCond
     * goodsDesc
     * goodsId
     * goodsName
     * goodsType
     * img
     * sort
     */

    private String exchangeCond;
    private String exchangeCondDesc;
    private String goodsDesc;
    private String goodsId;
    private String goodsName;
    private int goodsType;
    private String img;
    /**
     * needNoteNum and number are primitive ints, so they stay 0 when the response leaves them out.
     */
    private int needNoteNum;
    private int number;
    /**
     * sort is kept as a String, so ordering by it is textual unless parsed first.
     */
    private String sort;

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
}
