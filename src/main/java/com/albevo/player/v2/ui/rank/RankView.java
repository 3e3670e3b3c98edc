/*
 * Callback through which RankPresenter delivers loaded ranking header data.
 */
package com.albevo.player.v2.ui.rank;

import com.albevo.player.mine.login.business.model.RankInfoModel;

public interface RankView {

    void showRankInfo(RankInfoModel rankInfoModel);

}
