package com.albevo.player.v2.business.config.model;

import java.util.Objects;

/**
 * A sub channel of a feed channel: its shown name, its key (subChannel, "" for "all") and the id
 * the feed pages from.
 * Two sub channels are equal when name and key match; the paging id changes as the feed pages.
 */
public class SubChannel {

    private String name;
    private String subChannel;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubChannel)) {
            return false;
        }
        SubChannel that = (SubChannel) o;
        return Objects.equals(name, that.name) && Objects.equals(subChannel, that.subChannel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, subChannel);
    }
}
