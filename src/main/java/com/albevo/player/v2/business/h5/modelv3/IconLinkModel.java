/*
 * Pairs an icon and a name with a link taken from an ExtLinkItem.
 */
package com.albevo.player.v2.business.h5.modelv3;

import androidx.annotation.NonNull;

import app.model.reward.ExtLinkItem;

public class IconLinkModel extends LinkModel {

    private String icon;
    private String name;


    /**
     * The link goes through setLink, so the link time is stamped when the model is built.
     */
    public static IconLinkModel buildFromEntity(@NonNull ExtLinkItem entity) {
        IconLinkModel iconLink = new IconLinkModel();
        iconLink.icon = entity.icon;
        iconLink.name = entity.name;

        iconLink.setLink(entity.link);

        return iconLink;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

}
