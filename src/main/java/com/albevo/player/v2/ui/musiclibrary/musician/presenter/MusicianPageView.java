/*
 * Callbacks the page presenter picks by request kind: a refresh result, a load-more result, or a
 * failure.
 */
package com.albevo.player.v2.ui.musiclibrary.musician.presenter;

import app.model2.RankPage;

public interface MusicianPageView {

    void showRefresh(RankPage example);

    void showLoadMore(RankPage example);

    void onError();

}
