/*
 * Holds the tabs pager for one list row and acts as its TabsView. The presenter it creates pushes
 * the sub-tab lists here, and they are forwarded to the pager.
 */
package com.cmcm.cmgame.card.tabs;

import android.view.View;

import androidx.annotation.NonNull;

import app.cube.CubeContext;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.TabsPagerView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.viewholder.BaseCubeViewHolder;

import java.util.List;

class TabsViewHolder extends BaseCubeViewHolder<TabsItemPresenter> implements TabsView {
    private TabsPagerView tabsPager;

    TabsViewHolder(@NonNull View itemView) {
        super(itemView);

        tabsPager = itemView.findViewById(R.id.tabs_pager_view);
    }

    @Override
    public void showTabs(List<String> subTabIds, List<String> subTabTitles, List<List<CubeLayoutInfo>> data) {
        CubeContext owner = getPresenter().getOwner();
        // The pager gets the presenter's owner context before its tabs, so setTabs runs with that
        // context already in place.
        tabsPager.setCubeContext(owner);
        tabsPager.setTabs(subTabIds, subTabTitles, data);
    }

    @Override
    public TabsItemPresenter createPresenter() {
        return new TabsItemPresenter(this);
    }
}
