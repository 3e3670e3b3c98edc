/*
 * View holder for the search box. Tapping anywhere on the item opens CmSearchActivity, and
 * showSearchHint puts the cached search term into the hint text view.
 */
package com.cmcm.cmgame.card.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;
import com.cmcm.cmgame.search.CmSearchActivity;

/**
 * 搜索框模块
 */
public class SearchViewHolder extends BaseCubeViewHolder<SearchPresenter> implements SearchView2 {

  private Context context;
  private TextView titleView;

  protected SearchViewHolder(@NonNull View itemView) {
    super(itemView);
    // The context is kept for the fallback launch used when no host activity is available.
    context = itemView.getContext();
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openSearch();
      }
    });
    titleView = itemView.findViewById(R.id.search_hint);
  }

  private void openSearch() {
    // Preferring the host activity lets the search screen start inside the host's task, with its
    // transition animation turned off by overridePendingTransition(0,0).
    if(GameView.getHostActivity() != null){
      Intent intentSearch = new Intent(GameView.getHostActivity(), CmSearchActivity.class);
      intentSearch.putExtra("source", 1);
      GameView.getHostActivity().startActivity(intentSearch);
      GameView.getHostActivity().overridePendingTransition(0,0);
    }else{
      Intent intentSearch = new Intent(context, CmSearchActivity.class);
      intentSearch.putExtra("source", 1);
      // The fallback uses the view's context, which need not be an Activity, so NEW_TASK is
      // required for startActivity to succeed.
      intentSearch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intentSearch);
    }
  }

  @Override
  protected SearchPresenter createPresenter() {
    return new SearchPresenter(this);
  }

  @Override
  public void showSearchHint(SearchInfo info) {
    // A null info leaves the previous hint text in place.
    if (info != null) {
      titleView.setText(info.getName());
    }
  }
}
