/*
 * Callback that receives the MenuModel of a tapped grid cell.
 */
package com.albevo.player.v2.widget.gridpager;

import com.albevo.player.mine.profile.business.model.MenuModel;

public interface GridPagerItemViewListener {

    void onItemClick(MenuModel menuModel);

}
