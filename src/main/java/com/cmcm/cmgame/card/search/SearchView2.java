/*
 * Contract for a view that can display the search hint taken from a SearchInfo.
 */
package com.cmcm.cmgame.card.search;

import app.cube.CubeView;

public interface SearchView2 extends CubeView {

  void showSearchHint(SearchInfo info);
}
