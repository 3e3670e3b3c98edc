/*
 * Converts the repository's channel ranking entity into a plain list of ChannelInfo entries
 * carrying name, type and update time. fromEntity builds a fresh list in the entity's order.
 * ChannelInfo's getName turns a missing name into an empty string, so views need no null check for
 * it.
 */
package com.albevo.player.v2.business.config.model;

import java.util.ArrayList;
import java.util.List;

import com.albevo.player.v2.repository.config.data.AppConfig.MusicianRank;

public class ChannelListModel {

    private List<ChannelInfo> channels;

    /**
     * Copies each repository channel into a new ChannelInfo, keeping the same order. The entity's
     * channel list must not be null, since the for-each loop would throw on it.
     */
    public static ChannelListModel fromEntity(MusicianRank entity) {
        ChannelListModel res = new ChannelListModel();
        List<ChannelInfo> channels = new ArrayList<>();
        for (com.albevo.player.v2.repository.config.data.AppConfig.ChannelInfo item : entity.getChannels()) {
            ChannelInfo info = new ChannelInfo();
            info.setName(item.getName());
            info.setType(item.getType());
            info.setUpdateTime(item.getUpdateTime());
            channels.add(info);
        }
        res.setChannels(channels);
        return res;
    }

    public List<ChannelInfo> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelInfo> channels) {
        this.channels = channels;
    }

    public static class ChannelInfo {
        private String name;
        private int type;
        private String updateTime;

        public String getName() {
            // Unlike the other getters, this one turns a null name into an empty string.
            return name == null ? "" : name;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(String upDateTime) {
            this.updateTime = upDateTime;
        }
    }
}
