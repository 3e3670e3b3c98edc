/*
 * View contract for the tabs card: it receives sub-tab ids, titles and child layouts as lists that
 * line up by index.
 */
package com.cmcm.cmgame.card.tabs;

import app.cube.CubeView;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.List;

public interface TabsView extends CubeView {
	void showTabs(List<String> subTabIds, List<String> subTabTitles, List<List<CubeLayoutInfo>> data);
}
