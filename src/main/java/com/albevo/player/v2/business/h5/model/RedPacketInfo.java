/*
 * Maps a RedPacketBusiness entity to three display strings: a name, a description and a link.
 */
package com.albevo.player.v2.business.h5.model;

import com.albevo.player.v2.repository.redpacket.data.RedPacketBusiness;

public class RedPacketInfo {

    private String name;

    private String desc;

    private String link;

    /**
     * The name comes from the entity's coin value, the description from its business name and the
     * link from its over-business name. A null entity throws NullPointerException.
     */
    public static RedPacketInfo fromEntity(RedPacketBusiness entity) {
        RedPacketInfo info = new RedPacketInfo();
        info.name = entity.getCoin();
        info.desc = entity.getBusinessName();
        info.link = entity.getOverBusinessName();
        return info;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
