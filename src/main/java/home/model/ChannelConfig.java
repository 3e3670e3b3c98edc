/*
 * Plain holder for a channel setup: a default channel string, a list of SourceSlot entries and an
 * icon text count. No checks or defaults are applied, so unset values stay null or 0.
 */
package home.model;

import app.model.SourceSlot;

import java.util.List;

/**
 * 频道配置
 */
public class ChannelConfig {

    private String defaultChannel;
    private List<SourceSlot> models;
    private int iconTextCount;

    public String getDefaultChannel() {
        return defaultChannel;
    }

    /**
     * Hands back the stored list reference itself, so a caller that changes it changes this
     * config's list.
     */
    public List<SourceSlot> getModels() {
        return models;
    }

    public int getIconTextCount() {
        return iconTextCount;
    }

    public void setDefaultChannel(String defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    public void setModels(List<SourceSlot> models) {
        this.models = models;
    }

    /**
     * Stores the value as given; a negative or zero count is not rejected here.
     */
    public void setIconTextCount(int iconTextCount) {
        this.iconTextCount = iconTextCount;
    }

}
