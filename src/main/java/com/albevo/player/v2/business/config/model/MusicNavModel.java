/*
 * Models a music navigation area: a list of nav items, a list of music entries wrapped as
 * SourceSlots, and tip types for the row. MusicNavItem has three constructors that fill different
 * subsets of fields, notably either a remote icon URL or a local icon resource. It also offers
 * alias getters that return the same fields under second names. TipInfo and MusicNavTip are plain
 * text-and-icon holders.
 */
package com.albevo.player.v2.business.config.model;

import java.util.List;

import app.model.MultiValue;
import app.model.SourceSlot;

public class MusicNavModel implements MultiValue {

    /**
     * groups and musicList are independent lists, and the setters store the references they are
     * given without copying.
     */
    private List<MusicNavItem> groups;
    private List<SourceSlot> musicList;
    private TipInfo tipInfo;

    public List<MusicNavItem> getGroups() {
        return groups;
    }

    public List<SourceSlot> getMusicList() {
        return musicList;
    }

    public void setGroups(List<MusicNavItem> groups) {
        this.groups = groups;
    }

    public void setMusicList(List<SourceSlot> musicList) {
        this.musicList = musicList;
    }

    public static class MusicNavItem implements MultiValue {

        /**
         * Fields left out by the chosen constructor stay null, 0 or false until a setter fills
         * them. localIcon has no setter, so only the int constructor can give it a value.
         */
        private String name;
        private String icon;
        private String color;
        private String jumpUrl;
        private String title;
        private String type;
        private boolean download;
        private int localIcon;
        private String comment;

        /**
         * Remote-icon entry with a title. Type, color and localIcon stay unset, so getLocalIcon
         * returns 0.
         */
        public MusicNavItem(String name, String icon, String url, String title) {
            this.name = name;
            this.icon = icon;
            this.jumpUrl = url;
            this.title = title;
        }

        /**
         * Remote-icon entry with a type and text color but no title.
         */
        public MusicNavItem(String name, String type, String icon, String color, String url) {
            this.name = name;
            this.type = type;
            this.icon = icon;
            this.color = color;
            this.jumpUrl = url;
        }

        /**
         * Local-resource entry: icon is a resource id stored in localIcon, while the icon URL
         * stays null. A view can tell the two kinds apart by a non-zero getLocalIcon.
         */
        public MusicNavItem(String name, String type, int icon, String url) {
            this.name = name;
            this.type = type;
            this.localIcon = icon;
            this.jumpUrl = url;
        }

        public String getColor() {
            return color;
        }

        public String getComment() {
            return comment;
        }

        public String getIcon() {
            return icon;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getLocalIcon() {
            return localIcon;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        /**
         * download defaults to false and changes only through setDownload.
         */
        public boolean isDownload() {
            return download;
        }

        // The share and "more" screens read the same fields under these names.
        public String getLabel() {
            return name;
        }

        /**
         * getId returns type, not a separate id field.
         */
        public String getId() {
            return type;
        }

        public String getUrl() {
            return jumpUrl;
        }

        /**
         * getCount returns the comment string, whatever text it holds.
         */
        public String getCount() {
            return comment;
        }

        public String getTextColor() {
            return color;
        }

        /**
         * Returns 0 unless the local-resource constructor was used.
         */
        public int getIconRes() {
            return localIcon;
        }

        public String getIconUrl() {
            return icon;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setDownload(boolean download) {
            this.download = download;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class TipInfo implements MultiValue {

        /**
         * showText and tipsShowText are two separate texts; nothing here derives one from the
         * other.
         */
        private String showText;
        private String tipsShowText;
        private String icon;

        public String getIcon() {
            return icon;
        }

        public String getShowText() {
            return showText;
        }

        public String getTipsShowText() {
            return tipsShowText;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setTipsShowText(String tipsShowText) {
            this.tipsShowText = tipsShowText;
        }
    }

    /** The share row's tip: its text and the avatar shown beside it. */
    public static class MusicNavTip implements MultiValue {
        private String text;
        private String avatarUrl;

        public String getText() {
            return text;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}
