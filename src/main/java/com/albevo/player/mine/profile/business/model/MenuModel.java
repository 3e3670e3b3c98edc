package com.albevo.player.mine.profile.business.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One entry of the profile page's menus and tabs. */
public class MenuModel implements Parcelable {
    private String id;
    private String menuId;
    private String name;
    private String title;
    private String subTitle;
    private String icon;
    private String cover;
    private String link;
    private String value;
    private String count;
    private String statName;
    private String type;
    private String code;
    private String key;
    private String trackEvent;

    public MenuModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStatName() {
        return statName;
    }

    public void setStatName(String statName) {
        this.statName = statName;
    }

    public String getType() {
        return type;
    }

    /** Callers that make a tab by hand (the works list, the download tab) name it by its type: the menu id the list reads. */
    public void setType(String type) {
        this.type = type;
        this.menuId = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public String getTrackEvent() {
        return trackEvent;
    }

    protected MenuModel(Parcel in) {
        id = in.readString();
        menuId = in.readString();
        name = in.readString();
        title = in.readString();
        subTitle = in.readString();
        icon = in.readString();
        cover = in.readString();
        link = in.readString();
        value = in.readString();
        count = in.readString();
        statName = in.readString();
        type = in.readString();
        code = in.readString();
        key = in.readString();
        trackEvent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(menuId);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(icon);
        dest.writeString(cover);
        dest.writeString(link);
        dest.writeString(value);
        dest.writeString(count);
        dest.writeString(statName);
        dest.writeString(type);
        dest.writeString(code);
        dest.writeString(key);
        dest.writeString(trackEvent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuModel> CREATOR = new Creator<MenuModel>() {
        @Override
        public MenuModel createFromParcel(Parcel in) {
            return new MenuModel(in);
        }

        @Override
        public MenuModel[] newArray(int size) {
            return new MenuModel[size];
        }
    };
}
