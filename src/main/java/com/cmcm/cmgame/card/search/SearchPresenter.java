/*
 * Binds the search card by fetching its cached SearchInfo, showing its hint, and storing its hot
 * key.
 */
package com.cmcm.cmgame.card.search;

import com.cmcm.cmgame.PageReporter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.cache.CubeDataCache;
import com.cmcm.cmgame.search.SearchHotKey;

import brimevex.BrimeVexPresenter;

public class SearchPresenter extends BrimeVexPresenter<SearchView2> {

  @Override
  public void bindLayout(CubeLayoutInfo info, int position) {
    final SearchInfo searchInfo = (SearchInfo) CubeDataCache.getInstance()
        .getDescInfo(getOwnerTitle(), info.getId());

    // With no cached info, the hint and hot key are left untouched.
    if (searchInfo != null) {
      getTarget().showSearchHint(searchInfo);
      SearchHotKey.setHotKey(searchInfo.getHotKey());
    }
    // The page report runs on every bind, even when no info was found.
    PageReporter.reportPage("search_page", null);
  }

  public SearchPresenter(SearchView2 target2) {
    super(target2);
  }
}
