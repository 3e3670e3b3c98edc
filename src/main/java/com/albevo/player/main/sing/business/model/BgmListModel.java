package com.albevo.player.main.sing.business.model;

import com.albevo.player.v2.business.common.PagedListState;

import java.util.List;

/**
 * One page of accompaniment (BGM) songs, with the paging state to load the next one.
 */
public class BgmListModel extends PagedListState {

    private List<BgmModel> bgmList;

    public List<BgmModel> getBgmList() {
        return bgmList;
    }

    public void setBgmList(List<BgmModel> bgmList) {
        this.bgmList = bgmList;
    }
}
