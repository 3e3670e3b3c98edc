/*
 * Turns a tabs container entry into the per-tab data the TabsView shows. On bind it looks up the
 * container's cached config and walks its child entries. It keeps only the sub tabs whose own
 * config is cached, then hands the view three lists of ids, titles and child layouts that line up
 * by index.
 */
package com.cmcm.cmgame.card.tabs;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;
import com.cmcm.cmgame.gamedata.cache.CubeDataCache;

import brimevex.BrimeVexPresenter;

import java.util.ArrayList;
import java.util.List;

class TabsItemPresenter
        extends BrimeVexPresenter<TabsView> {
    /**
     * Reassigned on every bind, even to null; loadSubTabs reads it, so it only runs after a lookup
     * has succeeded.
     */
    private TabsDescInfo tabsInfo;
    private List<String> subTabIds;
    private List<String> subTabTitles;
    private List<List<CubeLayoutInfo>> subTabData;

    TabsItemPresenter(TabsView target) {
        super(target);
    }

    @Override
    public void bindLayout(CubeLayoutInfo data, int scene) {
        loadTabs(data);
    }

    private void loadTabs(CubeLayoutInfo brimeVexInfo) {
        String id = brimeVexInfo.getId();
        String cubeId = getOwner().getCubeId();
        tabsInfo = (TabsDescInfo) CubeDataCache.getInstance().getDescInfo(cubeId, id);
        // With no cached container config the view is left untouched and keeps whatever it showed
        // before.
        if (tabsInfo == null) {
            return;
        }

        // The lists must be rebuilt before showTabs, because the view receives these fields
        // directly.
        loadSubTabs();
        TabsView target = getTarget();
        target.showTabs(subTabIds, subTabTitles, subTabData);
    }

    /**
     * The lists are rebuilt on each bind, sized to the container's item count. Only "sub_tab"
     * items are collected. A sub tab with no cached stub config adds no id, title or data.
     */
    private void loadSubTabs() {
        List<CubeLayoutInfo> data = tabsInfo.getData();
        subTabData = new ArrayList<>(data.size());
        subTabTitles = new ArrayList<>(data.size());
        subTabIds = new ArrayList<>(data.size());
        for (CubeLayoutInfo item : data) {
            if ("sub_tab".equals(item.getView())) {
                String id = item.getId();

                // The three adds happen together, so index i means the same tab in every list; for
                // children [sub_tab A cached, other B, sub_tab C not cached] only A is added.
                TabStubDescInfo info = (TabStubDescInfo) CubeDataCache.getInstance().getDescInfo(getOwnerTitle(), id);
                if (info != null) {
                    subTabIds.add(id);
                    subTabData.add(info.getData());
                    subTabTitles.add(info.getTitle());
                }
            }
        }
    }
}
