/*
 * Plain mutable holder for one share entry: its drawable icon, its display title, and a free-form
 * type string that the adapter reports back when the entry is tapped.
 */
package com.albevo.player.v2.widget.share;

import androidx.annotation.DrawableRes;

/**
 * 分享项数据
 *
 */
public class ShareModel {
    //分享本地资源icon
    @DrawableRes
    private int iconRes;
    //分享名称
    private String title;
    //分享type(自定义)
    private String type;

    /**
     * Arguments come in title, icon, type order, which differs from the field order above.
     */
    public ShareModel(String title, int icon, String type) {
        this.title = title;
        this.iconRes = icon;
        this.type = type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
