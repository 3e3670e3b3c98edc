/*
 * Shared base for single-category search lists. It keeps the keyword and channel that subclasses
 * pass to their loadData. The data inherited from CommonListPresenter is the last loaded page.
 */
package com.albevo.player.main.search.presenter;

import com.albevo.player.v2.ui.common.CommonListPresenter;

import model2.MusicPage;
import ui.contract.ItemView2;

/**
 * 单项搜索结果
 *
 */

public abstract class SearchListPresenter extends CommonListPresenter<MusicPage, ItemView2> {

    protected String keyword;
    protected String channel;

    public SearchListPresenter(ItemView2 itemView2) {
        super(itemView2);
    }

    /**
     * Must be called before searching, since subclasses pass channel to the service as it stands.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }


    public void searchKeyword(String keyword, boolean refresh) {
        this.keyword = keyword;
        if (refresh) {
            // Clearing data makes the next loadData ask for page 1.
            data = null;
        }
        loadPage(refresh);
    }

    /**
     * Restores state without loading; a later non-refresh load asks for the page after
     * searchModel.
     */
    public void restoreSearch(String keyword, MusicPage searchModel) {
        this.keyword = keyword;
        this.data = searchModel;
    }
}
