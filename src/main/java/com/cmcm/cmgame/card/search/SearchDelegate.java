/*
 * Adapter delegate for the search box card. It claims items whose view string is card_search, uses
 * the card_search layout as view type, and creates a SearchViewHolder per inflated view.
 */
package com.cmcm.cmgame.card.search;

import android.view.View;

import app.cube.CubeContext;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.recycler.adapter.delegate.BrimeVexDelegate;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class SearchDelegate extends BrimeVexDelegate<SearchViewHolder> {

  public SearchDelegate(CubeContext context) {
    super(context);
  }

  @Override
  public int getItemViewType() {
    return R.layout.card_search;
  }

  @Override
  public SearchViewHolder createViewHolder(View itemView) {
    return new SearchViewHolder(itemView);
  }

  @Override
  public boolean isForViewType(CubeLayoutInfo item, int position) {
    // A null view string simply fails the match because equals is called on the constant.
    return "card_search".equals(item.getView());
  }

}
