package com.albevo.player.v2.repository.note.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * Exchange screen data: a rule link, one page of goods, and the user's counts as ints.
 */
public class NoteExchangeInfo implements HttpMarker {

    private static final long serialVersionUID = -7028890779300114174L;
    private String exchangeRuleLink;
    private GoodsPage goodsData;
    private int todayGotNoteNum;
    private int worksNum;

    public String getExchangeRuleLink() {
        return exchangeRuleLink;
    }

    public GoodsPage getGoodsData() {
        return goodsData;
    }

    public int getTodayGotNoteNum() {
        return todayGotNoteNum;
    }

    public int getWorksNum() {
        return worksNum;
    }

    /**
     * A page of ExchangeGoods. Here goodsLastId is an int, while other pages in this package carry
     * lastId as a String.
     */
    public static class GoodsPage implements HttpMarker {

        private static final long serialVersionUID = 644665569068236035L;
        private int goodsLastId;
        private List<ExchangeGoods> list;

        public int getGoodsLastId() {
            return goodsLastId;
        }

        public List<ExchangeGoods> getList() {
            return list;
        }
    }
}
