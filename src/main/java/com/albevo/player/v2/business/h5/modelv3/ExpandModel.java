/*
 * Models the expand/collapse toggle of a list zone: the toggle state, the button text that goes
 * with it, a busy flag, the zone title and the slot items the toggle controls.
 */
package com.albevo.player.v2.business.h5.modelv3;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext2;

import java.util.ArrayList;
import java.util.List;

import app.model.MultiValue;
import app.model.SourceSlot;

public class ExpandModel implements MultiValue {

    public final static String EXPAND_EVENT_KEY = "DISPATCH_EVENT_EXPAND";
    /**
     * A new instance starts expanded but with a null expandText, because only setExpand fills the
     * text. ofExpand calls setExpand, so models built by that factory have their text set.
     */
    private boolean expand = true;
    private boolean doing = false;
    private String expandText;
    private String zoneTitle;

    private List<SourceSlot> items = new ArrayList<>();

    public static ExpandModel ofExpand(boolean expand) {
        ExpandModel expandModel = new ExpandModel();
        expandModel.setExpand(expand);
        return expandModel;
    }

    /**
     * Picks the label from one of two string resources through AppContext2.getContext(): true
     * loads mini_task_click_expand and false loads mini_task_click_pack_up. The state and its text
     * are updated together.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
        if (expand) {
            expandText = AppContext2.getContext().getString(R.string.mini_task_click_expand);
        } else {
            expandText = AppContext2.getContext().getString(R.string.mini_task_click_pack_up);
        }
    }

    public List<SourceSlot> getItems() {
        return items;
    }

    public String getExpandText() {
        return expandText;
    }

    public String getZoneTitle() {
        return zoneTitle;
    }

    public boolean isDoing() {
        return doing;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setDoing(boolean doing) {
        this.doing = doing;
    }

    public void setZoneTitle(String zoneTitle) {
        this.zoneTitle = zoneTitle;
    }
}
