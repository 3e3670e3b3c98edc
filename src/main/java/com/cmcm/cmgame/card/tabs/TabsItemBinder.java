/*
 * Registers the tabs card with the list: it claims layout entries whose view string is "tabs",
 * returns the tabs card layout resource as the view type, and wraps each created item view in a
 * TabsViewHolder.
 */
package com.cmcm.cmgame.card.tabs;

import android.text.TextUtils;
import android.view.View;

import app.cube.CubeContext;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.recycler.adapter.delegate.BrimeVexDelegate;

/**
 * 子 tab 标签，动态布局：{@link com.cmcm.cmgame.TabsPagerView}
 *
 * 容器协议：{@link com.cmcm.cmgame.gamedata.bean.TabsDescInfo}
 * 数据协议：{@link com.cmcm.cmgame.gamedata.bean.TabStubDescInfo}
 * */

public class TabsItemBinder extends BrimeVexDelegate<TabsViewHolder> {
    public TabsItemBinder(CubeContext owner) {
        super(owner);
    }

    @Override
    public int getItemViewType() {
        return R.layout.tabs_card_item;
    }

    @Override
    public TabsViewHolder createViewHolder(View itemView) {
        return new TabsViewHolder(itemView);
    }

    @Override
    public boolean isForViewType(CubeLayoutInfo item, int position) {
        // TextUtils.equals accepts a null view string, so entries without one are simply not
        // matched.
        return TextUtils.equals(item.getView(), "tabs");
    }
}
