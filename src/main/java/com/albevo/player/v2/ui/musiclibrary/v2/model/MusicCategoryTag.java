package com.albevo.player.v2.ui.musiclibrary.v2.model;


/**
 * A channel tag: name, icon and sign.
 */
public class MusicCategoryTag {
    private final String name;
    private final String icon;
    private final String sign;

    public MusicCategoryTag(String name, String icon, String sign) {
        this.name = name;
        this.icon = icon;
        this.sign = sign;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSign() {
        return sign;
    }
}
