/*
 * Holds one home channel's display settings, its sub channels, which sub channel is current and
 * what id was last chosen inside it. The constructor seeds the list with an "all" entry whose key
 * is the empty string and makes that entry current, so a fresh model resolves to it.
 * getSelectedSubId and setSelectedSubId both look up the entry whose key equals subChannel. When
 * none matches, they fall back to defaultId instead.
 */
package com.albevo.player.v2.business.config.model;

import com.albevo.fm.R;
import com.albevo.player.services.base.AppContext;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;
import util.StringUtils;

public class ChannelModel {

    private String recommendType;
    private String name;
    private String label;
    private String icon;
    private boolean selected;
    private boolean autoPlay;
    private boolean editable;
    private float sortFactor;
    /**
     * Starts empty, and the constructor then adds the "all" entry. setSubChannels replaces the
     * whole list, so that entry survives only if the new list carries it.
     */
    private List<SubChannel> subChannels = new ArrayList<>();

    /**
     * Key of the current sub channel, matched against each entry's getSubChannel.
     */
    private String subChannel;
    // used when no sub channel matches the current one
    private String defaultId = "0";
    private String userSelected;

    /**
     * Reads the localized label from AppContext, so a context must exist before any ChannelModel
     * is built.
     */
    public ChannelModel() {
        SubChannel all = new SubChannel();
        all.setName(AppContext.getContext().getString(R.string.home_channel_all));
        all.setSubChannel("");
        subChannels.add(all);
        subChannel = "";
    }

    /**
     * Returns the id of the first entry whose key equals subChannel. For example, right after
     * construction subChannel is "" and matches the "all" entry, so that entry's id is returned
     * rather than defaultId.
     */
    public String getSelectedSubId() {
        if (ListUtils.isNotEmpty(subChannels)) {
            for (SubChannel item : subChannels) {
                if (StringUtils.equals(item.getSubChannel(), subChannel)) {
                    return item.getId();
                }
            }
        }
        return defaultId;
    }

    /**
     * Stores the id on the same entry that getSelectedSubId would read, so a set followed by a get
     * returns it. Only when no entry matches does it overwrite defaultId.
     */
    public void setSelectedSubId(String id) {
        if (ListUtils.isNotEmpty(subChannels)) {
            for (SubChannel item : subChannels) {
                if (StringUtils.equals(item.getSubChannel(), subChannel)) {
                    item.setId(id);
                    return;
                }
            }
        }
        this.defaultId = id;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public float getSortFactor() {
        return sortFactor;
    }

    public List<SubChannel> getSubChannels() {
        return subChannels;
    }

    public String getUserSelected() {
        return userSelected;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommendType(String type) {
        this.recommendType = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setSortFactor(float sortFactor) {
        this.sortFactor = sortFactor;
    }

    public void setSubChannels(List<SubChannel> subChannelModels) {
        this.subChannels = subChannelModels;
    }

    public void setUserSelected(String userSelected) {
        this.userSelected = userSelected;
    }
}
